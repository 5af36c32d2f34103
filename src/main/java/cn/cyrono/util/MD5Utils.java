/*
 * MD5 of a string as lowercase hex, used to hash device identifiers before they are sent.
 */
package cn.cyrono.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * null stays null; an empty string hashes like any other.
     */
    public static String string2MD5(String inStr) {
        if (inStr == null) return null;
        try {
            byte[] md5Bytes = MessageDigest.getInstance("MD5").digest(inStr.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexValue = new StringBuilder();
            for (byte b : md5Bytes) {
                hexValue.append(String.format("%02x", b));
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
