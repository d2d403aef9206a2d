// Stand-in for the host's DBUtil (sym): the active database kind and small reads of the stand-in database.
package com.adventnet.sym.server.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.me.devicemanagement.framework.server.exception.SyMException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class DBUtil {

    /** "postgres" or "mssql", from the connection URL; null when it names neither. */
    public static String getActiveDBName() {
        return RelationalAPI.getInstance().getDBAdapter().getDBType();
    }

    /**
     * Each row of the table in the DataObject as Properties: the table's column names in upper case,
     * the values as strings; columns without a value are left out.
     */
    public static List<Properties> getListfromDataObject(DataObject dataObject, String tableName) throws SyMException {
        List<Properties> list = new ArrayList<>();
        Iterator rows = dataObject.getRows(tableName);
        while (rows.hasNext()) {
            list.add(toProperties((Row) rows.next()));
        }
        return list;
    }

    /** The row's columns: upper-case names to values as strings, columns without a value left out. */
    public static Properties toProperties(Row row) {
        Properties properties = new Properties();
        for (String column : row.getColumnNames()) {
            Object value = row.get(column);
            if (value != null) {
                properties.setProperty(column.toUpperCase(), String.valueOf(value));
            }
        }
        return properties;
    }

    /** returnColumn of the first row of the table whose criteriaColumn equals value; null when none. */
    public static Object getValueFromDB(String tableName, String criteriaColumn, Object value, String returnColumn)
            throws SyMException {
        try {
            Criteria criteria = new Criteria(Column.getColumn(tableName, criteriaColumn), value, QueryConstants.EQUAL);
            Row row = DataAccess.get(tableName, criteria).getFirstRow(tableName);
            return row == null ? null : row.get(returnColumn);
        } catch (DataAccessException e) {
            throw new SyMException("Cannot read " + tableName + "." + returnColumn, e);
        }
    }

    /** The number of rows of the table (with a value in the column) that meet the criteria; all rows when it is null. */
    public static int getRecordCount(String tableName, String columnName, Criteria criteria) throws SyMException {
        SelectQuery query = new SelectQueryImpl(Table.getTable(tableName));
        query.addSelectColumn(Column.getColumn(tableName, columnName).count());
        if (criteria != null) {
            query.setCriteria(criteria);
        }
        try (Connection conn = RelationalAPI.getInstance().getConnection()) {
            DataSet ds = RelationalAPI.getInstance().executeQuery(query, conn);
            try {
                return ds.next() ? (Integer) ds.getValue(1) : 0;
            } finally {
                ds.close();
            }
        } catch (SQLException | QueryConstructionException e) {
            throw new SyMException("Cannot count the rows of " + tableName, e);
        }
    }
}
