/*
 * Turns bytes into their MD5 digest as upper-case hex, 32 characters for the 16-byte hash.
 */
package com.lanvitro.bluishwhite.wxapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 微信支付签名用的MD5摘要
 */
public class HashUtil {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * MD5摘要，返回大写的十六进制字符串
     */
    public static String hash(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md = digest.digest(data);

            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                // The high nibble comes first; masking after the shift maps a negative byte such
                // as -1 to "FF".
                str[k++] = HEX_DIGITS[(b >>> 4) & 0x0f];
                str[k++] = HEX_DIGITS[b & 0x0f];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers get null if the platform has no MD5.
            return null;
        }
    }
}
