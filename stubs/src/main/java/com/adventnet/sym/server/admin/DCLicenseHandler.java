// Stand-in for the host's DCLicenseHandler: the stand-in host holds no licence, so every licence value is absent.
package com.adventnet.sym.server.admin;

public class DCLicenseHandler {

    private static final DCLicenseHandler INSTANCE = new DCLicenseHandler();

    public static DCLicenseHandler getInstance() {
        return INSTANCE;
    }

    /** No licence: no licence type. */
    public String getLicenseType() {
        return null;
    }

    /** No licence: no product type. */
    public String getProductType() {
        return null;
    }

    /** No licence: no server licence property. */
    public boolean isServerPropertyPresent() {
        return false;
    }

    /** No licence: no licensed computer count. */
    public String getNoOfComutersManaged() {
        return null;
    }

    /** No licence: no licensed server count. */
    public String getNoOfServersLicense() {
        return null;
    }

    /** No licence: no licensed technician count. */
    public String getNoOfTechnicians() {
        return null;
    }

    /** No licence: no licensed mobile device count. */
    public String getNoOfMobileDevicesManaged() {
        return null;
    }
}
