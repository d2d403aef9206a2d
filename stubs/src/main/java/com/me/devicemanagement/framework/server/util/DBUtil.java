// Stand-in for the host's framework DBUtil: the kind of the active database.
package com.me.devicemanagement.framework.server.util;

import com.adventnet.db.api.RelationalAPI;

public class DBUtil {

    /** "postgres" or "mssql", from the connection URL; null when it names neither. */
    public static String getActiveDBName() {
        return RelationalAPI.getInstance().getDBAdapter().getDBType();
    }
}
