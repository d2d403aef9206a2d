// Stand-in for the host's UpdatesParamUtil: update parameters, kept as SyMParameter rows.
package com.me.devicemanagement.framework.server.util;

public class UpdatesParamUtil {

    /** PARAM_VALUE of the SyMParameter row named paramName; null when there is none. */
    public static String getUpdParameter(String paramName) {
        return com.adventnet.sym.server.util.SyMUtil.getSyMParameterFromDB(paramName);
    }
}
