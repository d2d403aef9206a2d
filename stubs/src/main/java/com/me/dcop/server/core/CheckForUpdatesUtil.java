// Stand-in for the host's CheckForUpdatesUtil: whether a custom service pack (PPM) is installed, from setting custom.ppm.
package com.me.dcop.server.core;

import standin.StandinHost;

public class CheckForUpdatesUtil {

    public static boolean hasCustomPPM() {
        return StandinHost.flag("custom.ppm");
    }
}
