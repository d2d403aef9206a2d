// Stand-in for the host's ScalabilityUtil: the scalability and scalability-audit loggers.
package com.me.devicemanagement.framework.server.scalability;

import java.util.logging.Logger;

public class ScalabilityUtil {

    public static Logger getScalabilityLogger() {
        return Logger.getLogger("ScalabilityLogger");
    }

    public static Logger getScalabilityAuditLogger() {
        return Logger.getLogger("ScalabilityAuditLogger");
    }
}
