// Stand-in for the host's SYMClientUtil: the database name from the connection URL, the backup folder setting, and whether a path is remote.
package com.me.devicemanagement.onpremise.webclient.common;

import com.adventnet.db.api.RelationalAPI;
import com.me.devicemanagement.onpremise.server.util.ScheduleDBBackupUtil;

import standin.StandinHost;

public class SYMClientUtil {

    /**
     * The database the URL names: jdbc:postgresql://host:port/<name>?... or the databaseName (or
     * database) property of jdbc:sqlserver://host:port;databaseName=<name>; null when it names none.
     */
    public static String getDataBaseName() {
        String url = RelationalAPI.getConnectionSettings().getProperty("url", "");
        if (url.startsWith("jdbc:sqlserver:")) {
            for (String part : url.split(";")) {
                String[] keyValue = part.split("=", 2);
                if (keyValue.length == 2 && (keyValue[0].trim().equalsIgnoreCase("databaseName")
                        || keyValue[0].trim().equalsIgnoreCase("database"))) {
                    return keyValue[1].trim();
                }
            }
            return null;
        }
        int start = url.indexOf("//");
        int slash = start < 0 ? -1 : url.indexOf('/', start + 2);
        if (slash < 0) {
            return null;
        }
        String name = url.substring(slash + 1);
        int query = name.indexOf('?');
        name = query < 0 ? name : name.substring(0, query);
        return name.isEmpty() ? null : name;
    }

    /** Setting backup.location: the scheduled database backup folder; null when not configured. */
    public static String getdbBackUpDirLoc() {
        return StandinHost.setting("backup.location");
    }

    /** A UNC path, \\host\share or //host/share: the same rule as ScheduleDBBackupUtil.isRemoteBackupPath. */
    public static boolean isRemote(String path) {
        return ScheduleDBBackupUtil.isRemoteBackupPath(path);
    }
}
