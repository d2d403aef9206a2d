// Stand-in for the host's BranchOfficeUtil: counts of remote offices (BranchOfficeDetails) and distribution servers (DisServerDetails).
package com.adventnet.sym.server.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.me.devicemanagement.framework.server.exception.SyMException;
import com.me.devicemanagement.framework.server.model.AgentsStatsHolder;

public class BranchOfficeUtil {

    /** The id of the local office, the server's own site. */
    private static final long LOCAL_OFFICE_ID = 1L;

    /** The offices other than the local office. */
    public static int getOfficesCount() throws SyMException {
        return DBUtil.getRecordCount("BranchOfficeDetails", "BRANCH_OFFICE_ID",
            new Criteria(Column.getColumn("BranchOfficeDetails", "BRANCH_OFFICE_ID"), LOCAL_OFFICE_ID, QueryConstants.NOT_EQUAL));
    }

    public static int getDSCount() throws SyMException {
        return DBUtil.getRecordCount("DisServerDetails", "RESOURCE_ID", null);
    }

    /** Counts of agents by the way they reach the server, read when asked. */
    public static AgentsStatsHolder getAgentsDSCount() {
        return new AgentsStatsHolder();
    }
}
