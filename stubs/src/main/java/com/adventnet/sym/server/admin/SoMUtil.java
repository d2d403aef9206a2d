// Stand-in for the host's SoMUtil: the scope of management, i.e. the ManagedComputer rows with MANAGED_STATUS 61, and the current agent versions.
package com.adventnet.sym.server.admin;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.sym.server.util.DBUtil;
import com.adventnet.sym.server.util.SyMUtil;
import com.me.devicemanagement.framework.server.exception.SyMException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SoMUtil {

    /** The MANAGED_STATUS of a computer in the scope of management. */
    private static final int MANAGED = 61;

    private static final SoMUtil INSTANCE = new SoMUtil();

    public static SoMUtil getInstance() {
        return INSTANCE;
    }

    /** The managed computers; the stand-in keeps no narrower scopes, so the argument selects nothing further. */
    public int getManagedComputersCount(String scope) throws SyMException {
        return DBUtil.getRecordCount("ManagedComputer", "RESOURCE_ID", getScopeCriteria());
    }

    /** The managed computers; the stand-in keeps no narrower scopes, so the flag selects nothing further. */
    public int getManagedComputersCount(boolean scoped) throws SyMException {
        return DBUtil.getRecordCount("ManagedComputer", "RESOURCE_ID", getScopeCriteria());
    }

    public Criteria getScopeCriteria() {
        return new Criteria(Column.getColumn("ManagedComputer", "MANAGED_STATUS"), MANAGED, QueryConstants.EQUAL);
    }

    /** The server's current agent versions (DCServerInfo AGENT_VERSION, MAC_AGENT_VERSION, LINUX_AGENT_VERSION): agents at these are up to date; empty when there is no row. */
    public List<String> getAgentExcludeVersionList() {
        List<String> versions = new ArrayList<>();
        Properties serverInfo;
        try {
            serverInfo = SyMUtil.getDCServerInfo();
        } catch (SyMException e) {
            throw new IllegalStateException("Cannot read the current agent versions", e);
        }
        if (serverInfo != null) {
            for (String column : new String[] {"AGENT_VERSION", "MAC_AGENT_VERSION", "LINUX_AGENT_VERSION"}) {
                if (serverInfo.getProperty(column) != null) {
                    versions.add(serverInfo.getProperty(column));
                }
            }
        }
        return versions;
    }
}
