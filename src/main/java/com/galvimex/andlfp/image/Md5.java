/*
 * Returns the MD5 digest of a string, taken over its platform-default-charset bytes, as 32
 * lowercase hex characters.
 */
package com.galvimex.andlfp.image;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    public static String encode(String pS) {
        byte[] uniqueKey = pS.getBytes();
        byte[] hash = null;

        try {
            hash = MessageDigest.getInstance("MD5").digest(uniqueKey);
        } catch (NoSuchAlgorithmException e) {
            throw new Error("No MD5 support in this VM.");
        }

        StringBuilder hashString = new StringBuilder();

        for (int i = 0; i < hash.length; ++i) {
            // toHexString sign-extends negative bytes, so -1 gives ffffffff and the last two
            // characters give ff. Values below 16 give one digit, so 10 gives a, padded to 0a.
            String hex = Integer.toHexString(hash[i]);

            if (hex.length() == 1) {
                hashString.append('0');
                hashString.append(hex.charAt(hex.length() - 1));
            } else {
                hashString.append(hex.substring(hex.length() - 2));
            }
        }

        return hashString.toString();
    }
}
