/*
 * Gathers the server's license details into one JSONObject for the health-check report. A static
 * initializer loads the license through Wield from the directory named by the server.home system
 * property, and it runs once, the first time the class is used. getLicenseDetails then fills a new
 * JSONObject each call from that shared Wield instance: expiry dates, user type, product category
 * and the properties of each licensed module. Some modules are looked up under a second name when
 * the first lookup returns nothing.
 */
package com.me.dconpremise.standalone.healthChecker.util;

import com.adventnet.tools.prevalent.DataClass;
import com.adventnet.tools.prevalent.InputFileParser;
import com.adventnet.tools.prevalent.Wield;
import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * All state is static and created in the static block, so every caller reads the same Wield
 * instance.
 */
public class LicenseDetails {

    private static Logger logger;
    private static Wield wieldObj;
    private static final String AMSEXPIRY = "AMSExpiry";
    private static final String EVLTION_EXP_DATE ="EvaluationExpiryDate";
    private static final String LIC_TYPE = "UserType";
    private static final String PROD_CTGRY = "ProductCategoryString";
    private static final String LIC_VERSION = "LicenseVersion";
    public static final String MODULE_USERS = "Users_ModuleProperties";
	public static final String MODULE_MOBILEDEVICES = "MobileDevices_ModuleProperties";
    private static final String MODULE_LIC_PROPS = "LicenseDetails_ModuleProperties";
    public static final String MODULE_COMPUTERS = "SOM_ModuleProperties";
    private static final String MODULE_TECHNICIANS = "Technicians_ModuleProperties";
    private static final String MODULE_VULNERABILITY = "Vulnerability_ModuleProperties";
    private static final String MODULE_PATCH = "Patch_ModuleProperties";
    public static final String MODULE_OSDEPLOYER = "OSDeployer_ModuleProperties";
    private static final String MODULE_SECURITY = "Security_ModuleProperties";
    private static final String MODULE_BROWSERSECURITY = "BrowserSecurity_ModuleProperties";
    private static final String MODULE_DEVICECONTROL= "DeviceControl_ModuleProperties";
    private static final String MODULE_APPLICATIONCONTROL = "ApplicationControl_ModuleProperties";
    private static final String MODULE_BITLOCKER = "BitLocker_ModuleProperties";
    public static final String MODULE_ENDPOINT = "Endpoint_ModuleProperties";
    private static final String MODULE_ENDPOINTDLP = "EndpointDLP_ModuleProperties";
    /**
     * Fallback version used when the license XML cannot be read. It is also the value that decides
     * which category string getProductCategoryString returns.
     */
    private static final String LICENSE_VERSION="11";
	
    static {
        // Assigned before Wield is loaded, so the log lines in this block and any later errors go
        // to the shared health-check log.
        logger = ServerHealthChecker.getLogger();
        logger.log(Level.INFO,"########## Starting LicenseDetails ##########");
        logger.log(Level.INFO,"Loading wield object");
        String homeDir = System.getProperty("server.home");

        wieldObj = Wield.getInstance();
        // Loads the license from the "lib" folder under server.home. If server.home is not set,
        // homeDir is null and is passed as it is.
        wieldObj.validateInvoke("License Agreement", homeDir, false, "lib", true);

    }
   public static String getEMSLicenseVersion()
   {
       // Starts at "11", so any failure below, such as a missing file or a parse error, returns
       // "11".
       String version=LICENSE_VERSION;
       try
       {
           String productHomeDir = System.getProperty("server.home");
           // Reads lib/AdventNetLicense.xml under server.home and takes the product version of the
           // "ID" details entry.
           String filePath = productHomeDir + File.separator + "lib"+ File.separator +"AdventNetLicense.xml";
           InputFileParser parser = new InputFileParser(filePath);
           DataClass data = parser.getDataClass();
           version = data.getDetails("ID").getProductVersion();
       }
       catch(Exception e)
       {
         logger.log(Level.SEVERE,"Exception while getting EMS License Version",e);
       }
       return version;
   }
   public static String getProductCategoryString(Wield w)
   {
       String version = getEMSLicenseVersion();
       // For example, version "11" takes the license type string, while any other value, such as
       // "10", takes the product category string.
       if(!version.equalsIgnoreCase(LICENSE_VERSION))
       {
           return w.getProductCategoryString();
       }
       return w.getLicenseTypeString();
   }
   /**
    * Adds an MDMEdition key to the MobileDevices properties. The value comes from that module's
    * own Edition when present, otherwise from the MobileLicenseEdition module.
    */
   private static Properties getMobileDeviceProperties(Wield wield){
       Properties mobileDevices = wield.getModuleProperties("MobileDevices");
       if (mobileDevices != null && !mobileDevices.isEmpty()) {
           if (!mobileDevices.containsKey("Edition")) {
               Properties mdmEditionProp = wield.getModuleProperties("MobileLicenseEdition");
               if (mdmEditionProp != null) {
                   // If MobileLicenseEdition has no MDMEdition, the value is null. Properties
                   // rejects null values with an exception, which setLicProps catches.
                   Object mdmEdition = mdmEditionProp.get("MDMEdition");
                   mobileDevices.put("MDMEdition", mdmEdition);
               }
           }
           else
           {
               Object mdmEdition = mobileDevices.get("Edition");
               mobileDevices.put("MDMEdition", mdmEdition);

           }
       }
       return mobileDevices;
   }
   private static Properties getSOMProperties(Wield wield)
   {
       Properties somProperty = wield.getModuleProperties("Computers");
       // Licenses that have no "Computers" module fall back to "SOM". The result may still be
       // null.
       if (somProperty == null) {
           somProperty = wield.getModuleProperties("SOM");
       }
       return somProperty;
   }
    private static void setLicProps(JSONObject jsonObject) {
        // Everything runs in one try block, so the first exception stops the filling and leaves a
        // partial object. Modules whose lookup returns null are left out, because JSONObject.put
        // with a null value removes the key.
        try {
            jsonObject.put(AMSEXPIRY, wieldObj.getAMSExpiry());
            jsonObject.put(EVLTION_EXP_DATE, wieldObj.getEvaluationExpiryDate());
            jsonObject.put(LIC_TYPE, wieldObj.getUserType());
            jsonObject.put(PROD_CTGRY, getProductCategoryString(wieldObj));
            jsonObject.put(LIC_VERSION, wieldObj.getLicenseTypeString());
            // Only the Users, MobileDevices, Computers, OSDeployer and Endpoint keys are public
            // constants.
            jsonObject.put(MODULE_USERS, wieldObj.getModuleProperties("Users"));
            jsonObject.put(MODULE_TECHNICIANS, wieldObj.getModuleProperties("Technicians"));
            jsonObject.put(MODULE_LIC_PROPS, wieldObj.getModuleProperties("LicenseDetails"));
            jsonObject.put(MODULE_MOBILEDEVICES,getMobileDeviceProperties(wieldObj));
            jsonObject.put(MODULE_COMPUTERS,getSOMProperties(wieldObj));
            jsonObject.put(MODULE_OSDEPLOYER, wieldObj.getModuleProperties("OSDeployer"));
            jsonObject.put(MODULE_VULNERABILITY, wieldObj.getModuleProperties("Vulnerability"));
            jsonObject.put(MODULE_PATCH, wieldObj.getModuleProperties("Patch"));
            jsonObject.put(MODULE_BROWSERSECURITY, wieldObj.getModuleProperties("BrowserSecurity"));
            jsonObject.put(MODULE_SECURITY, wieldObj.getModuleProperties("Security"));
            jsonObject.put(MODULE_DEVICECONTROL, wieldObj.getModuleProperties("DeviceControl"));
            jsonObject.put(MODULE_APPLICATIONCONTROL, wieldObj.getModuleProperties("ApplicationControl"));
            jsonObject.put(MODULE_BITLOCKER, wieldObj.getModuleProperties("BitLocker"));
			// Prefers the "EndpointManagement" module and uses "Endpoint" only when the former
			// returns null.
			Properties endpointProps=wieldObj.getModuleProperties("EndpointManagement");
            jsonObject.put(MODULE_ENDPOINT, endpointProps==null?wieldObj.getModuleProperties("Endpoint"):endpointProps);
            jsonObject.put(MODULE_ENDPOINTDLP, wieldObj.getModuleProperties("EndpointDLP"));
            logger.log(Level.INFO,"Loaded properties : "+ jsonObject.toString());
        } catch (Exception ex) {
            // Logged as a warning and not rethrown, so getLicenseDetails never throws from here.
            logger.log(Level.WARNING,"Exception in writing json properties : ", ex);
        }
    }

    public static JSONObject getLicenseDetails() {
        // A new object each call, so callers may change the result without affecting later calls.
        JSONObject jsonObject = new JSONObject();
        setLicProps(jsonObject);
        return jsonObject;
    }

}
