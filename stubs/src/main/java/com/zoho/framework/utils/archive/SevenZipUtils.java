// Stand-in for the host's SevenZipUtils: packs a folder into an AES-256 password-protected zip through zip4j.
package com.zoho.framework.utils.archive;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class SevenZipUtils {

    /**
     * Writes the folder, under its own name, into a new zipFile (an older file there is replaced).
     * Returns 0 on success; throws when there is no password or the folder cannot be packed.
     */
    public static int zip(File zipFile, File folder, String password) throws IOException, InterruptedException {
        if (password == null || password.isEmpty()) {
            throw new IOException("A password is needed to protect " + zipFile);
        }
        if (!folder.isDirectory()) {
            throw new IOException("No folder to pack: " + folder);
        }
        if (zipFile.exists() && !zipFile.delete()) {
            throw new IOException("Cannot replace " + zipFile);
        }
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.AES);
        parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        try (ZipFile zip = new ZipFile(zipFile, password.toCharArray())) {
            zip.addFolder(folder, parameters);
        }
        return 0;
    }
}
