// Stand-in for the host's AuthUtil: the stand-in's password hash, lower-case hex of digest(salt + password).
package com.adventnet.authentication.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class AuthUtil {

    /** Null when there is no password or algorithm, or the JDK does not know the algorithm. */
    public static String getEncryptedPassword(String password, String salt, String algorithm) {
        if (password == null || algorithm == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            return HexFormat.of().formatHex(digest.digest(((salt == null ? "" : salt) + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
