/*
 * Decrypts a Base64 string with AES in ECB mode, using the key string's ASCII bytes as the key,
 * and returns the UTF-8 text, or null on any failure.
 */
package app.cache;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密
 */
public class AesDecryptor {

    /**
     * AES ECB解密
     */
    public static String decryptAes(String seekKey, String toDecrypt) {
        try {
            // The key must be 16, 24 or 32 bytes long, or init throws and null is returned.
            byte[] keyBytes = seekKey.getBytes("ASCII");
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] bytes = cipher.doFinal(Base64.decode(toDecrypt, Base64.DEFAULT));
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
