// Stand-in for the host's SoMUtil: the scope of management, i.e. the ManagedComputer rows with MANAGED_STATUS 61.
package com.adventnet.sym.server.admin;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.sym.server.util.DBUtil;
import com.me.devicemanagement.framework.server.exception.SyMException;

import java.util.ArrayList;
import java.util.List;

import standin.StandinHost;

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

    /** Setting agent.exclude.versions: agent versions left out of the upgrade counts (comma list); empty when not configured. */
    public List<String> getAgentExcludeVersionList() {
        List<String> versions = new ArrayList<>();
        String setting = StandinHost.setting("agent.exclude.versions");
        if (setting != null) {
            for (String version : setting.split(",")) {
                if (!version.trim().isEmpty()) {
                    versions.add(version.trim());
                }
            }
        }
        return versions;
    }
}
