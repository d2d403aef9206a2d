/*
 * Collects the output of each health-check tab generator into one combined JSON report and four
 * growing HTML strings, and writes report files to disk. Each addReport call stores a tab's JSON
 * under its key and appends that tab's customer and technician headers and containers.
 * getCustomerHtml and getTechnicianHtml later place those accumulated strings into the shared page
 * template. getReport stamps consent and technician fields into the report; when sensitive data is
 * not wanted, it returns a stripped deep copy, so the accumulated report keeps everything. The
 * file writers replace any existing file and log write failures instead of throwing them.
 */
package com.me.dconpremise.standalone.healthChecker.meta;

import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;
import com.me.dconpremise.standalone.healthChecker.report.HealthCheckHelper;
import com.me.dconpremise.standalone.healthChecker.report.HealthCheckI18N;
import com.me.dconpremise.standalone.healthChecker.report.TabContentGenerator;
import com.me.devicemanagement.onpremise.server.factory.ApiFactoryProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthCheckMetaData {

    public static Logger logger = ServerHealthChecker.getLogger();

    private Set<String> sensitiveDataSet = null;
    /**
     * Holds one entry per addReport key; a repeated key overwrites the earlier tab's JSON, while
     * the HTML strings below keep both tabs.
     */
    private JSONObject totalReport = new JSONObject();
    private HealthCheckHelper healthCheckHelper = new HealthCheckHelper();
    /**
     * These four strings only grow by concatenation in addReport and are read by getCustomerHtml
     * and getTechnicianHtml; they start empty, so a page built before any tab is added gets empty
     * tab and content sections.
     */
    private String customerTab = "";
    private String customerContent = "";
    private String technicianTab = "";
    private String technicianContent = "";

    /**
     * Lists the keys that sanitize removes at any depth of the report when sensitive data is not
     * requested; a new set is built on each call.
     */
    private Set<String> getSensitiveDataKeywordsSet() {
        Set<String> set = new HashSet<>();
        set.add("SecondaryContact");
        set.add("PrimaryContact");
        return set;
    }

    /**
     * Fetches the tab JSON once and passes that same object to both container builders, so the
     * JSON and HTML describe one snapshot. Each of the five steps has its own try block, so a
     * generator that fails on, say, the technician tab still gets its customer content appended.
     * Only the JSON step leaves a marker, by trying to store the string error under the key.
     */
    public void addReport(String key, TabContentGenerator tabContentGenerator) {
        JSONObject tabJson = tabContentGenerator.getTabJson();
        try {
            totalReport.put(key, tabJson);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unable to add json data key=" + key, e);
            totalReport.put(key, "error");
        }
        try {
            customerTab = customerTab + tabContentGenerator.getCustomerTab().getElement();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unable to add customerTab html data ", e);
        }
        try {
            technicianTab = technicianTab + tabContentGenerator.getTechnicianTab().getElement();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unable to add technicianTab html data ", e);
        }
        try {
            technicianContent = technicianContent + tabContentGenerator.getTechnicianContainer(tabJson).getElement();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unable to add technicianContent html data ", e);
        }
        try {
            customerContent = customerContent + tabContentGenerator.getCustomerContainer(tabJson).getElement();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unable to add customerContent html data ", e);
        }

    }

    public HealthCheckMetaData() {
        sensitiveDataSet = new HashSet<>();
    }

    /**
     * Rejects any path whose canonical form does not begin with the server home validation path,
     * by throwing the IOException wrapped in an unchecked RuntimeException. Otherwise it deletes
     * an existing file, creates missing parent folders and writes the JSON text. Write errors are
     * only logged, so the returned File may be missing or partial.
     */
    public File createJsonFile(String filePath, JSONObject data) {
        try {
            // The canonical form resolves .. segments and links, so a path such as home/../other
            // is compared as other.
            if (!new File(filePath).getCanonicalPath().startsWith(ApiFactoryProvider.getFileAccessAPI().getPathForServerHomeValidation())) {
                throw new IOException("Filepath is outside of the target dir: " + filePath);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        File file = new File(filePath);
        logger.info("File creation started:" + filePath);
        if (file.exists()) {
            file.delete();
        }
        file.getParentFile().mkdirs();
        //write the content
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file, false);
            fileWriter.write(data.toString());
            logger.info("File creation completed:" + filePath);
        } catch (IOException e) {
            logger.log(Level.WARNING, "error on json file creation Filepath:" + filePath, e);
        } finally {
            //close the file
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    logger.log(Level.WARNING, "error while closing file", e);
                }
            }
        }
        return new File(filePath);

    }

    /**
     * Follows the same delete, mkdirs and write sequence as createJsonFile. The text goes through
     * a BufferedWriter over the FileWriter, and an IOException is logged while the File is still
     * returned.
     */
    public File createHtmlFile(String filePath, String fileContent) {

        File file = new File(filePath);
        logger.info("File creation started:" + filePath);
        if (file.exists()) {
            file.delete();
        }
        file.getParentFile().mkdirs();

        //write the content
        BufferedWriter bw = null;
        FileWriter fw = null;
        try {

            fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            bw.write(fileContent);
            logger.info("File creation completed:" + filePath);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Cant create HTML file, path:" + filePath, e);
        } finally {
            try {
                // Closing the BufferedWriter first flushes its buffer into fw; fw is closed
                // afterwards.
                if (bw != null)
                    bw.close();

                if (fw != null)
                    fw.close();
            } catch (IOException ex) {
                logger.log(Level.SEVERE, "Cant create HTML file", ex);
            }
        }
        return file;
    }


    /**
     * Recursively deletes the key wherever the walk reaches it. If this object holds a non-null
     * value for key, that entry is removed and the recursion stops here, so deeper copies under
     * sibling keys of this object stay. Otherwise each child JSONObject, and each JSONObject
     * element of a child JSONArray, is searched in turn; an array nested directly inside an array
     * is not entered. A key mapped to JSON null counts as absent, so it stays and the search goes
     * deeper.
     */
    public static void removeSensitiveData(String key, JSONObject jsonObject) {
        //case 1: key present directly in this object
        if (!jsonObject.isNull(key)) {
            jsonObject.remove(key);
        } else {
            Iterator<String> outerIterator = jsonObject.keys();
            while (outerIterator.hasNext()) {
                Object tmpObj = jsonObject.get(outerIterator.next());
                //case 2: nested jsonobj
                if (tmpObj instanceof JSONObject) {
                    try {
                        removeSensitiveData(key, (JSONObject) tmpObj);
                    } catch (JSONException e) {
                        logger.log(Level.WARNING, "can't remove Keys form jsonobj \n" + jsonObject.toString(), e);
                    }
                } else if (tmpObj instanceof JSONArray) {
                    // case 3: json objects inside an array
                    JSONArray tmpJSONArray = (JSONArray) tmpObj;
                    Iterator<Object> iterator = tmpJSONArray.iterator();
                    while (iterator.hasNext()) {
                        Object arrayDataTabsObject = iterator.next();
                        if (arrayDataTabsObject instanceof JSONObject) {
                            try {
                                removeSensitiveData(key, (JSONObject) arrayDataTabsObject);
                            } catch (JSONException e) {
                                logger.log(Level.WARNING, "can't remove Keys form jsonobj \n" + "key=" + key, e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes customer_consent and the given technician ID into the accumulated report itself, so
     * they persist for later calls. With sensitiveDataNeeded false, the report is round-tripped
     * through its JSON text to get an independent deep copy, and only that copy is sanitized. With
     * true, the live report object is returned, and later addReport calls change it.
     */
    public JSONObject getReport(boolean sensitiveDataNeeded, String supportTechnicianID) throws JSONException {
        totalReport.put("customer_consent", true);
        totalReport.put("support_technician_id", supportTechnicianID);

        if (!sensitiveDataNeeded) {
            JSONObject totalReportCopy = new JSONObject(totalReport.toString());
            sanitize(totalReportCopy);
            return totalReportCopy;
        }
        return totalReport;
    }

    /**
     * Fills placeholders in the helper's page template by regular-expression replacement, one
     * after another. Content is passed through Matcher.quoteReplacement, so dollar signs and
     * backslashes in it stay literal.
     */
    public String getHtml(String tabs, String content) {
        return healthCheckHelper.getHealthCheckHtmlStructure()
                .replaceAll("replace_document_title", "DesktopCentral Health Check")
                .replaceAll("replace_nav_title", "Health Check - Results")
                .replaceAll("replace_generated_at_text", "Generated at")
                .replaceAll("replace_generation_time", HealthCheckI18N.GENERATION_TIME)
                .replaceAll("replace_tabs", tabs)
                .replaceAll("replace_scripts", healthCheckHelper.getScript())
                .replaceAll("replace_style", healthCheckHelper.getStyle())
                .replaceAll("replace_contents", Matcher.quoteReplacement(content))
                .replaceAll("replace_copyright", "(C) Copyright 2024, Acme Software Ltd.");
    }

    public String getCustomerHtml() {
        return getHtml(customerTab, customerContent);
    }

    public String getTechnicianHtml() {
        return getHtml(technicianTab, technicianContent);
    }

    /**
     * Runs removeSensitiveData once per keyword, and each pass walks the whole object from the
     * top.
     */
    private void sanitize(JSONObject jsonObject) {

        for (String sensitiveKey : getSensitiveDataKeywordsSet()) {
            removeSensitiveData(sensitiveKey, jsonObject);
        }

    }

}
