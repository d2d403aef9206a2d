// Stand-in for the host's framework SyMUtil: server parameters (SyMParameter) and the installation folder (server.home).
package com.me.devicemanagement.framework.server.util;

import java.io.File;
import java.io.IOException;

import standin.StandinHost;

public class SyMUtil {

    /** PARAM_VALUE of the SyMParameter row named paramName; null when there is none. */
    public static String getServerParameter(String paramName) {
        return com.adventnet.sym.server.util.SyMUtil.getSyMParameterFromDB(paramName);
    }

    /** The canonical path of server.home. */
    public static String getInstallationDir() throws IOException {
        if (StandinHost.serverHome() == null) {
            throw new IOException("server.home is not set");
        }
        return new File(StandinHost.serverHome()).getCanonicalPath();
    }
}
