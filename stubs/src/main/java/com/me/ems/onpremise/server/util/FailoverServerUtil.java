// Stand-in for the host's FailoverServerUtil: whether a failover server is configured, from setting fos.configured.
package com.me.ems.onpremise.server.util;

import standin.StandinHost;

public class FailoverServerUtil {

    public static boolean isFosConfigured() {
        return StandinHost.flag("fos.configured");
    }
}
