/*
 * Input checks for sign-up forms: a password pattern, and an 18-character ID number check. The ID
 * check verifies the format first, then the final check character from a weighted sum of the first
 * 17 digits.
 */
package com.zenrira.fsgrid.college.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 注册、找回密码的输入校验
 */
public class Utils {

    /**
     * 10~18位可见ASCII字符，且字母、数字、特殊符号都要有
     */
    private static final Pattern PASSWORD = Pattern.compile(
            "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[^A-Za-z\\d])[\\x21-\\x7E]{10,18}$");
    /**
     * Seventeen digits followed by a digit or an X in either case.
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 18位身份证号校验（含校验位）
     *
     * @return 合法时返回 ""，否则返回错误提示
     */
    public static String getIdCardNumErrorMsg(String idCardNum) {
        if (TextUtils.isEmpty(idCardNum)) {
            return "身份证号不能为空";
        }
        if (!ID_CARD.matcher(idCardNum).matches()) {
            return "身份证号格式错误";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits, each multiplied by the weight at its position.
            sum += (idCardNum.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // sum % 11 selects the expected check character from ID_CARD_CHECK_CODES; a remainder of 2
        // expects 'X'. The last character is uppercased, so 'x' matches too.
        if (ID_CARD_CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idCardNum.charAt(17))) {
            return "身份证号校验位错误";
        }
        return "";
    }

    /**
     * 身份证号为空或不合法
     */
    public static boolean isEmptyIdCardNum(String idCardNum) {
        // True for an empty, malformed or wrong-check-character number.
        return !TextUtils.isEmpty(getIdCardNumErrorMsg(idCardNum));
    }
}
