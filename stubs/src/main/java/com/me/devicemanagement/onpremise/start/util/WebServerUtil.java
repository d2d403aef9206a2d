// Stand-in for the host's WebServerUtil: the web server in use and its storage folders, from settings webserver.name, store.loc and swrepository.loc.
package com.me.devicemanagement.onpremise.start.util;

import java.util.Properties;

import standin.StandinHost;

public class WebServerUtil {

    /** E.g. apache, nginx or nginxCustom; null when not configured. */
    public static String getWebServerName() {
        return StandinHost.setting("webserver.name");
    }

    /** store.loc (patch store) and swrepository.loc (software repository), each only when configured. */
    public static Properties getWebServerSettings() {
        Properties settings = new Properties();
        for (String key : new String[] {"store.loc", "swrepository.loc"}) {
            String value = StandinHost.setting(key);
            if (value != null) {
                settings.setProperty(key, value);
            }
        }
        return settings;
    }
}
