// Stand-in for the host's ReplicationPolicyUtil: the replication policies (ReplicationPolicy rows) as JSON.
package com.adventnet.sym.webclient.admin.som;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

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
        try (Connection conn = RelationalAPI.getInstance().getConnection()) {
            List<Column> columns = query.resultColumns(conn);
            try (PreparedStatement statement = query.prepare(conn, columns); ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    JSONObject policy = new JSONObject();
                    for (int i = 0; i < columns.size(); i++) {
                        Object value = rs.getObject(i + 1);
                        policy.put(columns.get(i).getColumnName().toUpperCase(), value == null ? JSONObject.NULL : value);
                    }
                    policies.put(policy);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read the replication policies", e);
        }
        return policies;
    }
}
