/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. Encryption runs aesEncrypt, then aesEncryptThrows, then aesEncryptToBytes, and
 * finally base64Encode. Decryption runs aesDecrypt, then aesDecryptThrows, then base64Decode, and
 * finally aesDecryptByBytes. The key string's bytes in the default charset become the raw AES key,
 * so a 16-character ASCII key gives a 128-bit key. The non-throwing wrappers fail differently:
 * encryption returns null, while decryption returns an empty string.
 */
package com.zenrira.fsgrid.college.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * ECB uses no IV, so the same plaintext and key always give the same ciphertext. Padding
     * rounds the output up to whole 16-byte blocks: a 10-byte input gives 16 bytes, and a 16-byte
     * input gives 32.
     */
    private static final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";
    private static final String KEY = "AES1212121212121";

    /**
     * Passed as the key text itself; its 16 ASCII characters make a 128-bit key.
     */
    public static final String LOGIN_AES_KEY = "LOGIN_AES_16_KEY";
    public static final String IDENT_AES_16_KEY = "IDENT_AES_16_KEY";

    /**
     * @param content
     * @return AES_16位密钥加密 密钥：LOGIN_AES_KEY
     */
    public static String aesEncryptPwd(String content) {
        // Null or empty input returns "" before any cipher work, though aesEncrypt can still
        // return null if the cipher fails.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return aesEncrypt(content, LOGIN_AES_KEY);
    }

    /**
     * Same flow as aesEncryptPwd, with IDENT_AES_16_KEY as the key text.
     */
    public static String aesEncryptIdent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return aesEncrypt(content, IDENT_AES_16_KEY);
    }


    /**
     * The signum of 1 reads the bytes as an unsigned big-endian magnitude, so leading zero bytes
     * vanish: {0x00, 0x0F} with radix 16 gives "f".
     */
    public static String binary(byte[] bytes, int radix) {
        // 这里的1代表正数
        return new BigInteger(1, bytes).toString(radix);
    }

    /**
     * base 64 encode
     *
     * @param bytes 待编码的byte[]
     * @return 编码后的base 64 code
     */
    public static String base64Encode(byte[] bytes) {
        // Base64.DEFAULT wraps lines and ends with a newline, which aesEncrypt strips afterwards.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * base 64 decode
     *
     * @param base64Code 待解码的base 64 code
     * @return 解码后的byte[]
     */
    public static byte[] base64Decode(String base64Code) throws Exception {
        // Null or empty input yields null instead of an empty array.
        return TextUtils.isEmpty(base64Code) ? null : Base64.decode(base64Code, Base64.DEFAULT);
    }

    /**
     * AES加密
     *
     * @param content    待加密的内容
     * @param encryptKey 加密密钥
     * @return 加密后的byte[]
     */
    public static byte[] aesEncryptToBytes(String content, String encryptKey) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(128);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        // The key bytes must be 16, 24 or 32 long, or init throws InvalidKeyException; getBytes()
        // uses the default charset.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptKey.getBytes(), "AES"));
        // The plaintext is encoded as UTF-8 before encryption.
        return cipher.doFinal(content.getBytes("utf-8"));
    }

    /**
     * AES加密 加密异常返回null
     *
     * @param content    加密内容
     * @param encryptKey 加密钥
     */
    public static String aesEncrypt(String content, String encryptKey) {
        try {
            String encrypt = aesEncryptThrows(content, encryptKey);
            //去掉换行符
            encrypt = encrypt.replaceAll(System.getProperty("line.separator"), "");
            return encrypt;
        } catch (Exception e) {
            // Any failure, including a NullPointerException from null content or key, is reported
            // only as null.
            return null;
        }
    }

    /**
     * AES加密为base 64 code
     *
     * @param content    待加密的内容
     * @param encryptKey 加密密钥
     * @return 加密后的base 64 code
     */
    public static String aesEncryptThrows(String content, String encryptKey) throws Exception {
        return base64Encode(aesEncryptToBytes(content, encryptKey));
    }

    /**
     * AES解密
     *
     * @param encryptBytes 待解密的byte[]
     * @param decryptKey   解密密钥
     * @return 解密后的String
     */
    public static String aesDecryptByBytes(byte[] encryptBytes, String decryptKey) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(128);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        // 初始化密码器，第一个参数为加密(Encrypt_mode)或者解密(Decrypt_mode)操作，第二个参数为使用的KEY
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptKey.getBytes(), "AES"));
        // A wrong key or damaged ciphertext usually makes doFinal throw during padding removal.
        byte[] decryptBytes = cipher.doFinal(encryptBytes);
        // Decodes with the default charset rather than the explicit UTF-8 used when encrypting.
        return new String(decryptBytes);
    }

    /**
     * AES解密 解密异常返回空串
     *
     * @param content    解密内容
     * @param decryptKey 解密钥
     */
    public static String aesDecrypt(String content, String decryptKey) {
        try {
            return aesDecryptThrows(content, decryptKey);
        } catch (Exception e) {
            // The exception is printed and swallowed, so a failure returns "" just like an empty
            // plaintext would.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * AES解密
     *
     * @param base64Code 经base 64编码的AES密文
     * @param decryptKey 解密密钥
     * @return 解密后的String
     */
    public static String aesDecryptThrows(String base64Code, String decryptKey) throws Exception {
        // Empty input returns null, so aesDecrypt passes null through for "" or null ciphertext.
        return TextUtils.isEmpty(base64Code) ? null : aesDecryptByBytes(base64Decode(base64Code), decryptKey);
    }

    /**
     * Round-trip demo that prints the plaintext, the key, the ciphertext and the decrypted result.
     */
    public static void main(String[] args) throws Exception {
        String content = "Admin@123!";
        System.out.println("加密前：" + content);
        // 密钥
        String key = "LOGIN_AES_16_KEY";

        System.out.println("加密密钥和解密密钥：" + key);

        String encrypt = AESUtil.aesEncrypt(content, key);
        System.out.println("加密后：" + encrypt);

        String decrypt = AESUtil.aesDecrypt(encrypt, key);
        System.out.println("解密后：" + decrypt);

    }

}
