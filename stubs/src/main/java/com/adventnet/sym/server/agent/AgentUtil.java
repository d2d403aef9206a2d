// Stand-in for the host's AgentUtil: the agent version the server ships (DCServerInfo.AGENT_VERSION).
package com.adventnet.sym.server.agent;

import com.adventnet.sym.server.util.SyMUtil;
import com.me.devicemanagement.framework.server.exception.SyMException;

import java.util.Properties;

public class AgentUtil {

    /** Null when there is no DCServerInfo row or it has no agent version. */
    public static String getMasterAgentVersion() throws SyMException {
        Properties serverInfo = SyMUtil.getDCServerInfo();
        return serverInfo == null ? null : serverInfo.getProperty("AGENT_VERSION");
    }
}
