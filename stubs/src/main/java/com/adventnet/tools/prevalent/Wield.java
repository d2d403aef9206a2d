// Stand-in for the host's Wield: the licence checker; the stand-in host holds no licence and accepts none.
package com.adventnet.tools.prevalent;

import java.util.Properties;

public class Wield {

    private static final Wield INSTANCE = new Wield();

    public static Wield getInstance() {
        return INSTANCE;
    }

    /** Finds no valid licence, whatever the home and directory given. */
    public boolean validateInvoke(String agreementTitle, String homeDir, boolean showDialog, String licenseDir, boolean standalone) {
        return false;
    }

    public String getAMSExpiry() {
        return null;
    }

    public String getEvaluationExpiryDate() {
        return null;
    }

    public String getUserType() {
        return null;
    }

    public String getProductCategoryString() {
        return null;
    }

    public String getLicenseTypeString() {
        return null;
    }

    /** No licence: no module is licensed, so no module has properties. */
    public Properties getModuleProperties(String moduleName) {
        return null;
    }
}
