// Stand-in for the host's SyMUtil (sym): persistence, server parameters (SyMParameter), the DCServerInfo row and date text.
package com.adventnet.sym.server.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.Row;
import com.me.devicemanagement.framework.server.exception.SyMException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class SyMUtil {

    public static Persistence getPersistence() {
        return new Persistence();
    }

    /** PARAM_VALUE of the SyMParameter row named paramName; null when there is none. */
    public static String getSyMParameterFromDB(String paramName) {
        try {
            Object value = DBUtil.getValueFromDB("SyMParameter", "PARAM_NAME", paramName, "PARAM_VALUE");
            return value == null ? null : value.toString();
        } catch (SyMException e) {
            throw new IllegalStateException("Cannot read server parameter " + paramName, e);
        }
    }

    /** The DCServerInfo row: upper-case column names to values as strings (columns without a value left out); null when there is no row. */
    public static Properties getDCServerInfo() throws SyMException {
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable("DCServerInfo"));
        query.addSelectColumn(Column.getColumn("DCServerInfo", "*"));
        try {
            Row row = DataAccess.get(query).getFirstRow("DCServerInfo");
            return row == null ? null : DBUtil.toProperties(row);
        } catch (DataAccessException e) {
            throw new SyMException("Cannot read DCServerInfo", e);
        }
    }

    /** The epoch-millis time as local date and time text; null for null. */
    public static String getDate(Long timeMillis) {
        return timeMillis == null ? null : new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(timeMillis));
    }
}
