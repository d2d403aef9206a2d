// Stand-in for the host's DataSet: a forward-only view of a JDBC result.
package com.adventnet.ds.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataSet {

    private final Statement statement;
    private final ResultSet resultSet;

    public DataSet(Statement statement, ResultSet resultSet) {
        this.statement = statement;
        this.resultSet = resultSet;
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    /** The value of the column with this name, ignoring case. */
    public Object getValue(String columnName) throws SQLException {
        return resultSet.getObject(columnName);
    }

    /** The value of the column at this 1-based position. */
    public Object getValue(int columnIndex) throws SQLException {
        return resultSet.getObject(columnIndex);
    }

    public String getAsString(String columnName) throws SQLException {
        return resultSet.getString(columnName);
    }

    public void close() throws SQLException {
        statement.close();
    }
}
