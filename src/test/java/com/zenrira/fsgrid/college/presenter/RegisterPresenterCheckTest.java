/*
 * Runs RegisterPresenter.checkEmpty with fixed values for every field except the password and the
 * ID number, and compares the returned text. An empty string means the form passes; any other text
 * names the rule that failed. The last test calls the ID check in Utils directly.
 */
package com.zenrira.fsgrid.college.presenter;

import com.unnamed.b.atv.model.TreeNode;
import com.zenrira.fsgrid.college.bean.OrgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The register form's password and ID-card rules (Utils), as RegisterPresenter.checkEmpty applies
 * them: an empty result lets the form through.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterCheckTest {

    private static final String PASSWORD_ERROR = "密码格式错误(10~18位字母数字特殊符号组合)";
    private static final String VALID_ID = "11010519491231002X";

    private final RegisterPresenter presenter = new RegisterPresenter();

    /**
     * The password is passed twice and one OrgBean backs both tree nodes, so only the two varied
     * values can fail.
     */
    private String check(String password, String idCard) {
        OrgBean org = new OrgBean();
        org.setCodeId("1");
        org.setCodeVal("一级");
        TreeNode level1 = new TreeNode(org);
        TreeNode level2 = new TreeNode(org);
        return presenter.checkEmpty("user", password, password, "张三", idCard, "13800000000", "单位", level1, level2);
    }

    @Test
    public void passwordNeedsLettersDigitsAndSymbolsWithin10To18() {
        // Ten and eighteen characters pass, nine and nineteen fail, and so does a password lacking
        // symbols, letters or digits.
        assertEquals("", check("Abcdef123!", VALID_ID));
        assertEquals("", check("a1!a1!a1!a1!a1!a1!", VALID_ID));
        assertEquals(PASSWORD_ERROR, check("abcdef1234", VALID_ID));
        assertEquals(PASSWORD_ERROR, check("abcdefghi!", VALID_ID));
        assertEquals(PASSWORD_ERROR, check("123456789!", VALID_ID));
        assertEquals(PASSWORD_ERROR, check("Ab1!Ab1!a", VALID_ID));
        assertEquals(PASSWORD_ERROR, check("a1!a1!a1!a1!a1!a1!a", VALID_ID));
    }

    @Test
    public void idCardNeeds18DigitsWithMatchingCheckCode() {
        assertEquals("", check("Abcdef123!", "440301199003071513"));
        // A lower-case x in the last place is accepted. A letter other than X there, or only 16
        // characters, is a format error, and a wrong last digit on an otherwise well-formed number
        // is a check-code error.
        assertEquals("", check("Abcdef123!", "11010519491231002x"));
        assertEquals("身份证号不能为空", check("Abcdef123!", ""));
        assertEquals("身份证号格式错误", check("Abcdef123!", "4403011990030715"));
        assertEquals("身份证号格式错误", check("Abcdef123!", "44030119900307151A"));
        assertEquals("身份证号校验位错误", check("Abcdef123!", "440301199003071514"));
    }

    @Test
    public void emptyIdCardNumMeansAnyIdCardError() {
        // Returns true for a number whose check code does not match and false for a valid one.
        assertEquals(true, com.zenrira.fsgrid.college.utils.Utils.isEmptyIdCardNum("440301199003071514"));
        assertEquals(false, com.zenrira.fsgrid.college.utils.Utils.isEmptyIdCardNum(VALID_ID));
    }
}
