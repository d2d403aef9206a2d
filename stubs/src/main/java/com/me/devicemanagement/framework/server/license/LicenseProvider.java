// Stand-in for the host's LicenseProvider: the managed mobile device count (ManagedDevice rows); the licence parts hold no licence.
package com.me.devicemanagement.framework.server.license;

import com.adventnet.sym.server.util.DBUtil;
import com.me.devicemanagement.framework.server.exception.SyMException;

public class LicenseProvider {

    private static final LicenseProvider INSTANCE = new LicenseProvider();

    public static LicenseProvider getInstance() {
        return INSTANCE;
    }

    /** No licence: the endpoint service is off. */
    public boolean isEndpointServiceEnabled() {
        return false;
    }

    public MDMLicenseAPI getMDMLicenseAPI() {
        return new MDMLicenseAPI();
    }

    public DCLicenseAPI getDCLicenseAPI() {
        return new DCLicenseAPI();
    }

    public OSDLicenseAPI getOSDLicenseAPI() {
        return new OSDLicenseAPI();
    }

    /** Mobile device management figures. */
    public static class MDMLicenseAPI {

        public int getManagedDeviceCount() throws SyMException {
            return DBUtil.getRecordCount("ManagedDevice", "RESOURCE_ID", null);
        }
    }

    /** Computer licence figures. */
    public static class DCLicenseAPI {

        /** Computers counted both as managed and as image-deployed: with no deployments counted (see OSDLicenseAPI), none. */
        public int getUnifiedMCAndImgDeploymentCount() {
            return 0;
        }
    }

    /** OS deployment licence figures. */
    public static class OSDLicenseAPI {

        /** No licence: no deployed machine count (-1). */
        public int getDeployedMachinesCount(int machineType) {
            return -1;
        }

        /** No licence: no licensed machine count. */
        public String getLicensedMachineCount(int machineType) {
            return null;
        }
    }
}
