// Stand-in for the host's DataAccess: reads query results into DataObjects.
package com.adventnet.persistence;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataAccess {

    public static DataObject get(SelectQuery query) throws DataAccessException {
        SelectQueryImpl selectQuery = (SelectQueryImpl) query;
        try (Connection conn = RelationalAPI.getInstance().getConnection()) {
            List<Column> columns = selectQuery.resultColumns(conn);
            DataObject dataObject = new DataObject();
            try (PreparedStatement statement = selectQuery.prepare(conn, columns); ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    Map<String, Row> rowsByTable = new LinkedHashMap<>();
                    for (int i = 0; i < columns.size(); i++) {
                        String table = columns.get(i).getTableAlias();
                        rowsByTable.computeIfAbsent(table.toLowerCase(), name -> new Row(table))
                            .set(columns.get(i).getColumnName(), rs.getObject(i + 1));
                    }
                    rowsByTable.values().forEach(dataObject::addRow);
                }
            }
            return dataObject;
        } catch (SQLException e) {
            throw new DataAccessException(e);
        }
    }

    /** The rows of one table that meet the criteria. */
    public static DataObject get(String tableName, Criteria criteria) throws DataAccessException {
        SelectQuery query = new SelectQueryImpl(Table.getTable(tableName));
        query.addSelectColumn(Column.getColumn(tableName, "*"));
        query.setCriteria(criteria);
        return get(query);
    }
}
