// Stand-in for the host's ReplicationPolicyUtil: the replication policies (ReplicationPolicy rows) as JSON.
package com.adventnet.sym.webclient.admin.som;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplicationPolicyUtil {

    /** One object per policy meeting the criteria (all when null), keyed by upper-case column name, by POLICY_NAME. */
    public static JSONArray fetchAvailablePolicyDetails(Criteria criteria) {
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable("ReplicationPolicy"));
        query.addSelectColumn(Column.getColumn("ReplicationPolicy", "*"));
        if (criteria != null) {
            query.setCriteria(criteria);
        }
        query.addSortColumn(new SortColumn("ReplicationPolicy", "POLICY_NAME", true));
        JSONArray policies = new JSONArray();
        try {
            Iterator rows = DataAccess.get(query).getRows("ReplicationPolicy");
            while (rows.hasNext()) {
                Row row = (Row) rows.next();
                JSONObject policy = new JSONObject();
                for (String column : row.getColumnNames()) {
                    Object value = row.get(column);
                    policy.put(column.toUpperCase(), value == null ? JSONObject.NULL : value);
                }
                policies.put(policy);
            }
        } catch (DataAccessException e) {
            throw new IllegalStateException("Cannot read the replication policies", e);
        }
        return policies;
    }
}
