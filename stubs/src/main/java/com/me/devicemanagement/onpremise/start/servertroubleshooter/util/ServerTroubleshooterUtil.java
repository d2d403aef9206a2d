// Stand-in for the host's ServerTroubleshooterUtil: one value from a properties file.
package com.me.devicemanagement.onpremise.start.servertroubleshooter.util;

import java.io.File;

import standin.StandinHost;

public class ServerTroubleshooterUtil {

    /** Null when the file is missing or unreadable or has no such key. */
    public static String getPropertyValueFromFile(String filePath, String key) {
        return StandinHost.load(new File(filePath)).getProperty(key);
    }
}
