// Stand-in for the host's LNWPropertiesLoader: a tuning parameter, read from the setting of the same key.
package com.me.devicemanagement.framework.server.scalability;

import standin.StandinHost;

public class LNWPropertiesLoader {

    /** Null when the parameter is not configured. */
    public static String getLNWParam(String key) {
        return StandinHost.setting(key);
    }
}
