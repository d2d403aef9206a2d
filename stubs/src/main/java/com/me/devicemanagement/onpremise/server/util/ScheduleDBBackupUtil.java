// Stand-in for the host's ScheduleDBBackupUtil: the database backup folder, from setting backup.location, and whether a path is a network share.
package com.me.devicemanagement.onpremise.server.util;

import standin.StandinHost;

public class ScheduleDBBackupUtil {

    /** Null when no backup location is configured. */
    public static String getBackupLocation() {
        return StandinHost.setting("backup.location");
    }

    /** True for a UNC path naming a host and a share: \\host\share or //host/share. */
    public static boolean isRemoteBackupPath(String path) {
        return path != null && path.trim().matches("(\\\\\\\\|//)[^\\\\/]+[\\\\/][^\\\\/]+.*");
    }
}
