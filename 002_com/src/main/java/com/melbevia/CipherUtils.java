/*
 * Produces AES-CBC ciphertext as Base64 text, and random strings drawn from letters, digits and
 * nine symbols. generateSecret asks generateComplexString for 32 characters, and
 * generateComplexString keeps drawing from randomString until every character class appears.
 */
package com.melbevia;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    /**
     * encryptAes turns the key and IV into bytes with the platform default charset. For AES the
     * key must yield 16, 24 or 32 bytes and the IV exactly 16, or cipher.init throws.
     */
    private static String AES_KEY = "YOUR_AES_KEY_16B";//aes加密key
    private static String AES_IV = "10892e0173078102";//aes加密偏移量

    /**
     * AES-128加密
     */
    public static String encryptAes(String source) throws Exception{
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = AES_KEY.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(AES_IV.getBytes()));
        byte[] encrypted = cipher.doFinal(source.getBytes("utf-8"));
        // Base64.DEFAULT breaks the output into lines and appends a newline, so the result is not
        // a single-line token.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static String generateSecret(){
        return generateComplexString(32);
    }

    public static String randomString(int randomLength){
        // The alphabet has 71 characters: 52 letters, 10 digits and 9 symbols. SecureRandom picks
        // each character independently and uniformly, and a length of 0 or less yields an empty
        // string.
        char[] SOURCE_CHARS = ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" + "1234567890" + "~;<@#:>%^").toCharArray();
        StringBuilder strBuilder = new StringBuilder();
        SecureRandom rand = new SecureRandom();
        for (int i = 0; i < randomLength; i++) {
            strBuilder.append(SOURCE_CHARS[rand.nextInt(SOURCE_CHARS.length)]);
        }
        return strBuilder.toString();
    }

    public static String generateComplexString(int size) {
        String password = null;
        // Retries until the string holds a lower case letter, an upper case letter, a digit and a symbol
        while (size == 32) {
            String newPass = randomString(size);
            if (newPass.matches(".*[a-z]{1,}.*") && newPass.matches(".*[A-Z]{1,}.*")
                    && newPass.matches(".*\\d{1,}.*") && newPass.matches(".*[~;<@#:>%^]{1,}.*")) {
                password = newPass;
                break;
            } else {
                randomString(size);
            }
        }
        // Any size other than 32 skips the loop and returns a fixed message string instead of
        // random characters.
        if (size != 32) {
            password = "长度不得少于32位!";
        }
        return password;
    }
}
