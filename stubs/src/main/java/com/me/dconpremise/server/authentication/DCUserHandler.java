// Stand-in for the host's DCUserHandler: the number of users with a login (AaaLogin rows).
package com.me.dconpremise.server.authentication;

import com.adventnet.sym.server.util.DBUtil;
import com.me.devicemanagement.framework.server.exception.SyMException;

public class DCUserHandler {

    public static int getUsersCountWithLogin() {
        try {
            return DBUtil.getRecordCount("AaaLogin", "LOGIN_ID", null);
        } catch (SyMException e) {
            throw new IllegalStateException("Cannot count the users", e);
        }
    }
}
