/*
 * Returns the uppercase hex MD5 of a string, or an empty string for null or empty input.
 */
package app.cache;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        StringBuilder sbRet = new StringBuilder();
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that encoding.
            byte[] bytesOfMessage = key.getBytes();
            byte[] bytes = md5.digest(bytesOfMessage);
            for (int i = 0; i < bytes.length; i++) {
                int bt = bytes[i] & 0xff;
                String str = Integer.toHexString(bt);
                // Pads one-digit bytes, e.g. 0x0a becomes "0a", so the result always has 32
                // characters.
                if (str.length() == 1)
                    str = "0" + str;
                sbRet.append(str);
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return sbRet.toString().toUpperCase();
    }
}
