/* Stand-in for the app's JNI encryption library (pure Java, no native code): EncryptStr returns
 * the lower-case hex HMAC-SHA256 of data keyed with key (null counts as ""). */
package com.yuebai.encrypt;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class NativeCalls {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public NativeCalls() {
    }

    public String EncryptStr(String key, String data) {
        byte[] keyBytes = (key != null ? key : "").getBytes(UTF_8);
        byte[] dataBytes = (data != null ? data : "").getBytes(UTF_8);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // An empty key is not allowed by SecretKeySpec; HMAC treats it as one zero byte anyway.
            mac.init(new SecretKeySpec(keyBytes.length > 0 ? keyBytes : new byte[1], "HmacSHA256"));
            byte[] hash = mac.doFinal(dataBytes);
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }
}
