/*
 * Packages a finished health-check report, made up of its JSON and its technician and customer
 * HTML copies, into a multipart form and posts it through CreatorUtil. postDataToCreator reads all
 * inputs from one map with fixed keys and pulls a license ID out of the nested JSON to identify
 * the record. It returns true only when the upload call reports success.
 */
package com.me.dconpremise.standalone.healthChecker.report;

import com.adventnet.mfw.ConsoleOut;
import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;
import com.me.devicemanagement.framework.server.util.CreatorUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PostToCreator {

    /**
     * Shared with ServerHealthChecker and fetched once, when this class initializes.
     */
    public static Logger logger = ServerHealthChecker.getLogger();

    /**
     * Every failure returns false: a missing license path prints License error, any other
     * exception (including a missing report or a value of the wrong type in the map) is only
     * logged, and a rejected upload prints a console message.
     */
    public boolean postDataToCreator(Map<String, Object> data, String supportTechnicianID) {
        try {
            String jsonFilePath = (String) data.get("json_report_file_path");
            String customerHTMLFilePath = (String) data.get("customer_html_report_file_path");
            String techHTMLFilePath = (String) data.get("technician_html_report_file_path");
            JSONObject reportJsonObject = (JSONObject) data.get("json_report");
            String customerHTML = (String) data.get("customer_html_report_string");
            String techHTML = (String) data.get("technician_html_report_string");

            String applicationName = "YOUR_CREATOR_APP_LINK_NAME";
            String formName = "HealthCheckCollector";
            String zcOwnerName = "YOUR_CREATOR_OWNER_NAME";
            // Build parameters to upload
            Map<String, Object> formFieldDetails = new HashMap<>();
            // Every level of this path must exist; a missing one throws JSONException and leads to
            // the License error branch before anything is sent.
            String licenseID = reportJsonObject.getJSONObject("home_tab").getJSONObject("license_details").getJSONObject("license_file_details")
            .getJSONObject("LicenseDetails_ModuleProperties").getString("LicenseID");// NO I18N
            formFieldDetails.put("LicID", licenseID);
            // An empty ID leaves TechnicianName out of the form; a null ID throws here and is
            // caught by the generic handler.
            if (supportTechnicianID.length() > 0) {
                formFieldDetails.put("TechnicianName", supportTechnicianID);
            }
            Map<String, Object> jsonFileDetails = new HashMap<>();
            jsonFileDetails.put("file_data",reportJsonObject.toString());
            jsonFileDetails.put("file_path",jsonFilePath);
            
            Map<String, Object> techHTMLFileDetails = new HashMap<>();
            techHTMLFileDetails.put("file_data",techHTML);
            techHTMLFileDetails.put("file_path",techHTMLFilePath);

            Map<String, Object> customerHTMLFileDetails = new HashMap<>();
            customerHTMLFileDetails.put("file_data",customerHTML);
            customerHTMLFileDetails.put("file_path",customerHTMLFilePath);

            // Each of the three files is sent as its content plus its local path, under the form
            // field name used as its key.
            Map<String, Map<String, Object>> fileDetails = new HashMap<>();
            fileDetails.put("JsonReport",jsonFileDetails);
            fileDetails.put("TechnicianHtml",techHTMLFileDetails);
            fileDetails.put("CustomerHtml",customerHTMLFileDetails);

            Map<String, String> apiProps = new HashMap<>();
            apiProps.put("zcOwnerName",zcOwnerName);
            apiProps.put("appLinkName",applicationName);
            apiProps.put("formLinkName",formName);

            CreatorUtil creatorUtil = new CreatorUtil();
            // The form data must be set before creatorDataPost, which performs the post using
            // these fields and files.
            creatorUtil.setMultipartFormData(formFieldDetails,fileDetails);
            boolean result = creatorUtil.creatorDataPost(apiProps,2);
            if(result) {
                ConsoleOut.println("\nHealth check report uploaded successfully!");
                return true;
            } else {
                ConsoleOut.println("\nError while uploading healthCheck Details");
            }   
        } catch (JSONException je)  {
            ConsoleOut.println("License error.");
            logger.log(Level.SEVERE, "License not applied and hence unable to fetch LicenseID.",je);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error while uploading healthCheck Details",e);
        }
    return false;
    }
    
}
