// Stand-in for the host's MssqlTxLogMaintainanceUtil: whether the SQL Server database uses the simple recovery model.
package com.me.devicemanagement.onpremise.server.dbtuning;

import com.adventnet.db.api.RelationalAPI;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MssqlTxLogMaintainanceUtil {

    /** Asked of the connected database when it is SQL Server; false elsewhere or when it cannot be read. */
    public static boolean isRecoveryModeSimple() {
        if (!"mssql".equals(RelationalAPI.getInstance().getDBAdapter().getDBType())) {
            return false;
        }
        try (Connection conn = RelationalAPI.getInstance().getConnection();
             Statement statement = conn.createStatement();
             ResultSet rs = statement.executeQuery("SELECT recovery_model_desc FROM sys.databases WHERE database_id = DB_ID()")) {
            return rs.next() && "SIMPLE".equalsIgnoreCase(rs.getString(1));
        } catch (SQLException e) {
            return false;
        }
    }
}
