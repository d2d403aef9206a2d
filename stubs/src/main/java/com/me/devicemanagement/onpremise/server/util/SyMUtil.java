// Stand-in for the host's on-premise SyMUtil: persistence and the installation folder (server.home).
package com.me.devicemanagement.onpremise.server.util;

import com.adventnet.persistence.Persistence;

import java.io.IOException;

public class SyMUtil {

    public static Persistence getPersistence() {
        return new Persistence();
    }

    /** The canonical path of server.home. */
    public static String getInstallationDir() throws IOException {
        return com.me.devicemanagement.framework.server.util.SyMUtil.getInstallationDir();
    }
}
