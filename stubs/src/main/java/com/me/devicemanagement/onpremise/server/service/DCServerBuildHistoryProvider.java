// Stand-in for the host's DCServerBuildHistoryProvider: the current build, the highest BUILD_NUMBER in DCServerBuildHistory.
package com.me.devicemanagement.onpremise.server.service;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;

public class DCServerBuildHistoryProvider {

    private static final DCServerBuildHistoryProvider INSTANCE = new DCServerBuildHistoryProvider();

    public static DCServerBuildHistoryProvider getInstance() {
        return INSTANCE;
    }

    /** -1 when no build is recorded. */
    public int getCurrentBuildNumberFromDB() {
        SelectQuery query = new SelectQueryImpl(Table.getTable("DCServerBuildHistory"));
        query.addSelectColumn(Column.getColumn("DCServerBuildHistory", "BUILD_NUMBER"));
        query.addSortColumn(new SortColumn("DCServerBuildHistory", "BUILD_NUMBER", false));
        try {
            Row highest = DataAccess.get(query).getFirstRow("DCServerBuildHistory");
            return highest == null ? -1 : (Integer) highest.get("BUILD_NUMBER");
        } catch (DataAccessException e) {
            throw new IllegalStateException("Cannot read the build history", e);
        }
    }
}
