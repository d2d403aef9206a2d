// Stand-in for the host's AgentsStatsHolder: agents reaching the server through a distribution server, directly, or per office.
package com.me.devicemanagement.framework.server.model;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.sym.server.util.DBUtil;
import com.me.devicemanagement.framework.server.exception.SyMException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AgentsStatsHolder {

    private static final int MANAGED = 61;

    /** Members of offices that have a master agent (a distribution server). */
    public long fetchDSAgentsCount() {
        return count("SELECT COUNT(m.RESOURCE_ID) FROM BranchMemberResourceRel m"
            + " INNER JOIN BranchOfficeDetails b ON b.BRANCH_OFFICE_ID = m.BRANCH_OFFICE_ID"
            + " WHERE b.HAS_MASTERAGENT = ?", Boolean.TRUE);
    }

    /** Managed computers that are not members of an office with a master agent. */
    public long fetchDirectCommunicationCount() {
        return count("SELECT COUNT(c.RESOURCE_ID) FROM ManagedComputer c WHERE c.MANAGED_STATUS = ?"
            + " AND NOT EXISTS (SELECT 1 FROM BranchMemberResourceRel m"
            + " INNER JOIN BranchOfficeDetails b ON b.BRANCH_OFFICE_ID = m.BRANCH_OFFICE_ID"
            + " WHERE m.RESOURCE_ID = c.RESOURCE_ID AND b.HAS_MASTERAGENT = ?)", MANAGED, Boolean.TRUE);
    }

    /** Members of the office. */
    public long getAgentsCountByOfficeID(long officeId) {
        try {
            return DBUtil.getRecordCount("BranchMemberResourceRel", "RESOURCE_ID",
                new Criteria(Column.getColumn("BranchMemberResourceRel", "BRANCH_OFFICE_ID"), officeId, QueryConstants.EQUAL));
        } catch (SyMException e) {
            throw new IllegalStateException("Cannot count the members of office " + officeId, e);
        }
    }

    private static long count(String sql, Object... values) {
        try (Connection conn = RelationalAPI.getInstance().getConnection();
             PreparedStatement statement = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            try (ResultSet rs = statement.executeQuery()) {
                return rs.next() ? rs.getLong(1) : 0;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot count agents", e);
        }
    }
}
