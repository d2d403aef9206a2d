// Stand-in for the host's DBPostgresOptimizationUtil: the database optimizations applied (DbOptimization rows).
package com.me.devicemanagement.onpremise.server.dbtuning;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;

public class DBPostgresOptimizationUtil {

    private static final DBPostgresOptimizationUtil INSTANCE = new DBPostgresOptimizationUtil();

    public static DBPostgresOptimizationUtil getInstance() {
        return INSTANCE;
    }

    /** The DbOptimization rows of that kind of database (DB_TYPE, e.g. "postgres"). */
    public DataObject getDbPostgresOptimizeDO(String dbType) throws DataAccessException {
        return DataAccess.get("DbOptimization",
            new Criteria(Column.getColumn("DbOptimization", "DB_TYPE"), dbType, QueryConstants.EQUAL, false));
    }
}
