// Stand-in for the host's RelationalAPI: JDBC connections and queries on the stand-in database.
package com.adventnet.db.api;

import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import standin.StandinHost;

public class RelationalAPI {

    private static final RelationalAPI INSTANCE = new RelationalAPI();

    public static RelationalAPI getInstance() {
        return INSTANCE;
    }

    /** url, username and password of conf/database_params.conf under the server home. */
    public static Properties getConnectionSettings() {
        return StandinHost.load(StandinHost.file("conf", "database_params.conf"));
    }

    /** A new connection; the caller closes it. */
    public Connection getConnection() throws SQLException {
        Properties settings = getConnectionSettings();
        return DriverManager.getConnection(settings.getProperty("url", ""), settings.getProperty("username"),
            settings.getProperty("password"));
    }

    public DataSet executeQuery(SelectQuery query, Connection conn) throws QueryConstructionException, SQLException {
        SelectQueryImpl selectQuery = (SelectQueryImpl) query;
        PreparedStatement statement = selectQuery.prepare(conn, selectQuery.resultColumns(conn));
        return new DataSet(statement, statement.executeQuery());
    }

    public DataSet executeQuery(String sql, Connection conn) throws SQLException {
        Statement statement = conn.createStatement();
        return new DataSet(statement, statement.executeQuery(sql));
    }

    public DBAdapter getDBAdapter() {
        return new DBAdapter();
    }

    /** The kind of database the connection URL names. */
    public static class DBAdapter {

        public String getDBType() {
            String url = getConnectionSettings().getProperty("url", "");
            if (url.startsWith("jdbc:postgresql:")) {
                return "postgres";
            }
            return url.startsWith("jdbc:sqlserver:") ? "mssql" : null;
        }
    }
}
