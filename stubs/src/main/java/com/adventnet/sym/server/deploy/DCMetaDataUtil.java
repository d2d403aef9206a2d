// Stand-in for the host's DCMetaDataUtil: the folder holding the files served to clients (<server.home>/client-data).
package com.adventnet.sym.server.deploy;

import standin.StandinHost;

public class DCMetaDataUtil {

    private static final DCMetaDataUtil INSTANCE = new DCMetaDataUtil();

    public static DCMetaDataUtil getInstance() {
        return INSTANCE;
    }

    public String getClientDataParentDir() {
        return StandinHost.file("client-data").getPath();
    }
}
