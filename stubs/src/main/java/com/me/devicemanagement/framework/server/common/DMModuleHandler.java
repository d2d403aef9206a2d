// Stand-in for the host's DMModuleHandler: whether the OS deployment module is on, from setting osd.enabled.
package com.me.devicemanagement.framework.server.common;

import standin.StandinHost;

public class DMModuleHandler {

    public static boolean isOSDEnabled() {
        return StandinHost.flag("osd.enabled");
    }
}
