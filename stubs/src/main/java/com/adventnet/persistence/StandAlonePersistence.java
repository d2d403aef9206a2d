// Stand-in for the host's StandAlonePersistence: checks the stand-in database answers and holds that connection until stopDB.
package com.adventnet.persistence;

import com.adventnet.db.api.RelationalAPI;

import java.sql.Connection;
import java.sql.SQLException;

public class StandAlonePersistence {

    private static Connection connection;

    public void startServer() throws Exception {
        Connection conn = RelationalAPI.getInstance().getConnection();
        if (!conn.isValid(10)) {
            conn.close();
            throw new SQLException("The database does not answer");
        }
        connection = conn;
    }

    public void stopDB() throws Exception {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
