// Stand-in for the host's ApiFactoryProvider: the on-premise one, handing out the file access API, which knows the canonical server home.
package com.me.devicemanagement.onpremise.server.factory;

import java.io.IOException;

public class ApiFactoryProvider {

    private static final FileAccessAPI FILE_ACCESS_API = new FileAccessAPI();

    public static FileAccessAPI getFileAccessAPI() {
        return FILE_ACCESS_API;
    }

    /** The host's file access, as far as the tool asks it. */
    public static class FileAccessAPI {

        /** The canonical path of server.home, that paths written by the tool must lie under. */
        public String getPathForServerHomeValidation() throws IOException {
            return com.me.devicemanagement.framework.server.util.SyMUtil.getInstallationDir();
        }
    }
}
