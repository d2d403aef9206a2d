// Stand-in for the host's ChecksumProvider: the MD5 of a file, as lower-case hex.
package com.me.devicemanagement.framework.server.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class ChecksumProvider {

    private static final ChecksumProvider INSTANCE = new ChecksumProvider();

    public static ChecksumProvider getInstance() {
        return INSTANCE;
    }

    public String GetMD5HashFromFile(String filePath) throws IOException, NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try (InputStream in = new DigestInputStream(Files.newInputStream(Paths.get(filePath)), md5)) {
            in.transferTo(java.io.OutputStream.nullOutputStream());
        }
        return HexFormat.of().formatHex(md5.digest());
    }
}
