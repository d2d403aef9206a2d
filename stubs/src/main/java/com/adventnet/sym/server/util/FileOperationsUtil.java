// Stand-in for the host's FileOperationsUtil: sorts files by last-modified time, newest first.
package com.adventnet.sym.server.util;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileOperationsUtil {

    private static final FileOperationsUtil INSTANCE = new FileOperationsUtil();

    public static FileOperationsUtil getInstance() {
        return INSTANCE;
    }

    /** A sorted copy; the given array is left as it was. */
    public File[] sortFilesWithLastModifiedTime(File[] files) {
        File[] sorted = files.clone();
        Arrays.sort(sorted, Comparator.comparingLong(File::lastModified).reversed());
        return sorted;
    }
}
