// Stand-in for the host's on-premise DBUtil: the kind of the active database and the database server's host, from the connection URL.
package com.me.devicemanagement.onpremise.server.util;

import com.adventnet.db.api.RelationalAPI;

import java.util.LinkedHashMap;
import java.util.Map;

public class DBUtil {

    /** "postgres" or "mssql", from the connection URL; null when it names neither. */
    public static String getActiveDBName() {
        return RelationalAPI.getInstance().getDBAdapter().getDBType();
    }

    /** db.host.name: the host of jdbc:<kind>://host[:port]...; empty when the URL names no host. */
    public static Map<String, String> getDBServerProperties() {
        Map<String, String> properties = new LinkedHashMap<>();
        String url = RelationalAPI.getConnectionSettings().getProperty("url", "");
        int start = url.indexOf("//");
        if (start < 0) {
            return properties;
        }
        String rest = url.substring(start + 2);
        int end = rest.length();
        for (char stop : new char[] {'/', ';', '?'}) {
            int at = rest.indexOf(stop);
            if (at >= 0 && at < end) {
                end = at;
            }
        }
        String hostAndPort = rest.substring(0, end);
        // [::1]:5432 keeps its brackets; host:port drops the port.
        String host = hostAndPort.startsWith("[") ? hostAndPort.substring(0, hostAndPort.indexOf(']') + 1)
            : hostAndPort.split(":")[0];
        if (!host.isEmpty()) {
            properties.put("db.host.name", host);
        }
        return properties;
    }
}
