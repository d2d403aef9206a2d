/*
 * Holds the fixed English text, icon identifiers and color tokens that the health-check report and
 * its console prompts are built from, plus one lookup method for text from a locale properties
 * file. Most members are plain strings, but a few carry slots (%s, {0}/{1}, or angle-bracket
 * markers) that must be filled before display. GENERATION_TIME is the only constant computed at
 * class load, by calling the shared helper's getGeneratedDateTime. getI18NContent reads a
 * properties file under the server home directory, caches the first copy it loads in a static
 * field, and returns the key itself when no text is found.
 */
package com.me.dconpremise.standalone.healthChecker.report;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every member is static, so the class is used without an instance; only getI18NContent can return
 * text that is not fixed here.
 */
public class HealthCheckI18N {

    /**
     * Must stay declared above GENERATION_TIME, because static fields initialize in source order
     * and GENERATION_TIME calls this helper during that pass; declared lower, it would still be
     * null there and class initialization would fail with an ExceptionInInitializerError.
     */
    public static HealthCheckHelper helper = new HealthCheckHelper();

    //report
    public static final String GENERATED_AT = "Generated at";
    public static final String DOCUMENT_TITLE = "DesktopCentral Health Check";
    public static final String NAV_TITLE = "Health Check - Results";
    /**
     * Evaluated once when the class initializes, not per report, so every report built in the same
     * run shows the same time; since it comes from a method call it is not a compile-time constant
     * and is not inlined into other classes.
     */
    public static final String GENERATION_TIME = helper.getGeneratedDateTime();
    public static final String SERVER_REQUIREMENTS = "Minimum system requirements for UEMS service";
    public static final String MSSQL_REQUIREMENTS = "Minimum system requirements for MSSQL service";
    public static final String DATABASE_HEALTH_STATUS = "Database Health Status";
    public static final String BUILD_DETAILS = "Build Details";
    public static final String DETAILS = "Details";
    public static final String BUILD_HISTORY = "Build History";
    public static final String VERSION_DETAILS  = "Version Details";
    /**
     * The three numbered choices and the closing prompt with no trailing newline form the console
     * menu, so any code that interprets the typed number depends on this 1, 2, 3 order.
     */
    public static final String CUSTOMER_CONSENT_MESSAGE = "We need administrator's permission to access, process and store Endpoint Central server's health metrics," +
                                                            " We don't take any PII. Kindly login as administrator to approve this process.\n1) Yes, Send data anonymously.\n2) Yes, Store data locally.\n3) Exit.\nChoose your option:";
    public static final String SAVE_TECH_HTML_REPORT_LOCALLY_CONSENT = "Do you want to save technician report locally? ([Y]es/[N]o):";
    /**
     * The expected form uses a forward slash; INVALID_USERNAME_FORMAT repeats the same form, so
     * the two must change together.
     */
    public static final String ENTER_DOMAIN_USERNAME = "Enter the domain and username as (domain/username): ";
    public static final String ENTER_PASSWORD = "Enter password: ";
    public static final String ENTER_SUPPORT_TECH_PASSWORD = "Enter support technician password: ";
    public static final String INVALID_USERNAME_FORMAT = "Please enter the credentials in this format: domain/username.";
    public static final String AUTH_FAILURE_MESSAGE = "Either username or password is incorrect."
                                                            +" Please verify the username and password and try again.";
    /**
     * Ends in a newline so that the next console output starts on a fresh line.
     */
    public static final String REPORT_GENERATION_ABORTED = "Report generation aborted.\n";
    /**
     * {0} and {1} follow java.text.MessageFormat syntax; formatting with 2 and 3 gives
     * Attempts:2/3, and under that syntax a literal apostrophe added here would have to be
     * doubled.
     */
    public static final String ATTEMPTS = "Attempts:{0}/{1}";
    public static final String NOT_ADMIN_FAILURE_MESSAGE = "The user does not have administrative privileges."
                                                                +" Please sign in as administrator and try again.";
    public static final String COPYRIGHT = "(C) Copyright 2024, Example Vendor Inc.";
    public static final String SERVER_SUMMARY = "Server Summary";

    //report overview
    public static final String OVERVIEW = "Overview";

    //table
    public static final String TABLE_HEADING_SERVICES = "Services";
    public static final String TABLE_HEADING_REQUIRED = "Required";
    public static final String TABLE_HEADING_AVAILABLE = "Available";
    public static final String TABLE_HEADING_REMARKS = "Remarks";

    public static final String SUCCESS = "Success";
    public static final String FAILURE = "Failure";

    //Database
    public static final String DATABASE_TYPE = "Database Type";
    public static final String TEMP_DB_SIZE = "Temp DB size";
    public static final String DB_SIZE = "DB Size";
    public static final String TRANSACTION_LOG_SIZE = "Transaction log size";
    public static final String NO_PERMISSION = "No Permission";
    public static final String ALLOTTED_RAM = "Allotted RAM";
    public static final String DATABASE_RECOVERY_MODEL_IS_SIMPLE = "Database Recovery Model is simple";
    public static final String BACKUP_LOCATION = "Backup Location";
    public static final String TOP_ROW_TABLES = "Top tables contains more rows";
    public static final String TABLE_NAME = "Table Name";
    public static final String TOTAL_NO_OF_ROWS = "Total no of rows";
    public static final String BACKUP = "Backup";
    public static final String PATCH_STORE = "Patch Store";
    public static final String SOFTWARE_REPOSITORY = "Software Repository";
    public static final String MSSQL_MIGRATION = "MSSQL Migration";
    public static final String MIGRATION_REQUIRED = "Migration Required";
    public static final String MIGRATION_NOT_REQUIRED = "Migration Not Required";
    public static final String ACTIVE = "Active";
    public static final String NOT_ACTIVE = "Not Active";
    public static final String ENABLED = "Enabled";
    public static final String DISABLED = "Disabled";
    public static final String CLOSE = "Close";
    public static final String DATABASE_OPTIMIZATION = "Database Optimization";
    public static final String DATABASE_HOST = "Database Host";
    public static final String MS_SQL = "MSSQL";
    public static final String PG_SQL = "PGSQL";

    //Core
    public static final String CORE = "Core";
    public static final String RAM = "RAM";
    public static final String FREE_SPACE = "Free Space";
    public static final String USED_SPACE = "Used Space";
    public static final String FREE_SPACE_IN_UEMS = "Free space in UEMS";
    public static final String VIRTUAL_MACHINE = "Virtual Machine";
    public static final String VIRTUAL_PROCESSOR = "Virtual Processor";
    public static final String SOCKETS = "Sockets";
    public static final String HYPER_THREADING = "Hyper threading";
    public static final String TRUE = "True";
    public static final String FALSE = "False";
    public static final String ERROR = "Oops Error!!!";

    public static final String CURRENT_BUILD = "Current Build";
    public static final String CURRENT_VERSION = "Current version";
    public static final String CUSTOM_BUILD = "Custom Build";
    public static final String LATEST_AVAILABLE_VERSION = "Latest available version";
    public static final String UPDATE_STATUS = "Update Status";
    public static final String UPDATE_REQUIRED = "Update Required";
    public static final String UPDATE_NOT_REQUIRED = "Update Not Required";
    public static final String UPDATED_ON = "Updated on";
    public static final String INSTALLED_ON = "Installed on";
    /**
     * Holds a literal <N> marker rather than a %s slot, so String.format leaves it untouched and
     * the day count has to be substituted by text replacement, for example 12 giving Updated 12
     * days before.
     */
    public static final String UPDATED_N_DAYS_BEFORE = "Updated <N> days before";

    public static final String BUILD_VERSION = "Build Version";
    public static final String UPDATED_TIME = "Updated Time";
    public static final String UPGRADE_TYPE = "Upgrade Type";

    //Storage Location
    public static final String STORAGE_LOCATION = "Storage Location";
    public static final String STORAGE_NAME = "Storage Name";
    public static final String LOCATION = "Location";
    public static final String LOCATION_TYPE = "Location Type";
    public static final String REMOTE_OFFICE = "Remote office";
    public static final String LOCAL = "Local";
    public static final String REMOTE = "Remote";
    public static final String PATH = "Path";
    public static final String FILE_NOT_FOUND = "File not found";

    //Server Maintenance
    public static final String SERVER_MAINTENANCE = "Server Maintenance";
    public static final String SERVER_MAINTENANCE_ACTIVE = "Scheduled Server Maintenance is Active";
    public static final String SERVER_MAINTENANCE_NOT_ACTIVE = "Scheduled Server Maintenance is not Active";
    public static final String SERVER_MAINTENANCE_SCHEDULE_TIME = "Server Maintenance Schedule Time";
    public static final String LAST_MAINTENANCE_RUN_TIME = "Last Maintenance Run time";
    public static final String NEXT_MAINTENANCE_SCHEDULED_TIME = "Next Maintenance scheduled on";

    //DB Size Difference
    public static final String DB_SIZE_DIFFERENCE = "DB Size Difference";

    //PG Vacuum History
    public static final String PG_VACUUM_HISTORY = "PG vacuum history";
    public static final String HISTORY = "History";

    //Queue details
    public static final String QUEUE_DETAILS = "Queue Details";
    public static final String QUEUE_NAME = "Queue Name";
    public static final String COUNT = "Count";
    public static final String PENDING_FROM = "Pending from";
    public static final String NO_TASKS_PENDING_IN_QUEUE = "No tasks pending in queue";

    //Server components
    public static final String SERVER_COMPONENTS = "Server Components";
    public static final String WEB_SERVER = "Web Server";
    public static final String DC_SERVICE = "DC Service";
    public static final String DC_SERVICE_IN_LOCAL_SYSTEM_ACCOUNT = "DC Service running in Local System account";
    /**
     * Negative counterpart of DC_SERVICE_IN_LOCAL_SYSTEM_ACCOUNT, and the only message here with a
     * Warning: prefix.
     */
    public static final String DC_SERVICE_NOT_IN_LOCAL_SYSTEM_ACCOUNT = "Warning:DC Service not running in Local System account";



    //HProf Status
    public static final String HPROF_STATUS = "HProf";
    /**
     * Ends with a colon and space so the count can be appended directly; appending 3 yields
     * ...File count : 3.
     */
    public static final String HPROF_TEXT = "Hprof file detected at BIN directory, File count : ";
    public static final String HPROF_FILE_NAME = "File Name";
    public static final String HPROF_LAST_MODIFIED_TIME = "Last modified at";

    //Reverse Proxy Server
    public static final String REDIS_ENABLED = "Redis Enabled";
    public static final String NGINX_DISABLED = "Nginx Disabled";
    public static final String SGS_ENABLED = "SGS Enabled";
    public static final String SGS_DISABLED = "SGS Disabled";
    public static final String FOS_ENABLED = "FOS Enabled";
    public static final String FOS_DISABLED = "FOS Disabled";

    //reverseProxyServer_reccommendation
    public static final String NGINX_RECOMMENDATION = "Nginx is recommended for better performance";
    /**
     * The %s takes the managed-computer threshold, as in String.format with 1000 giving ...more
     * than 1000 followed by the trailing space kept after the slot.
     */
    public static final String REDIS_RECOMMENDATION = "Redis is recommended if managed computer is more than %s ";

    //Som summary
    public static final String SOM_SUMMARY = "SoM Summary";
    public static final String SCOPE_OF_MANAGEMENT = "Scope of Management";
    public static final String CUSTOMERS = "Customers";
    public static final String DISTRIBUTION_SERVER = "Distribution Server";
    public static final String COMPUTERS = "Computers";
    public static final String MOBILE_DEVICE = "Mobile Devices";

    //Agent Communication Count
    public static final String AGENT_COMMUNICATION_COUNT = "Agent Communication Count";
    public static final String COMMUNICATION_THROUGH_DS = "Communication via Distribution Server";
    public static final String DIRECT_COMMUNICATION = "Direct Communication";
    public static final String LOCAL_OFFICE = "Local Office";

    //License Details
    public static final String LICENSE_DETAILS = "License Details";
    public static final String LICENSED_COMPUTERS  = "Licensed Computers";
    public static final String MANAGED_COMPUTERS = "Managed Computers";
    public static final String LICENSED_ENDPOINTS = "Licensed Endpoints";
    public static final String MANAGED_ENDPOINTS = "Managed Endpoints";
    public static final String LICENSED_TECHNICIANS = "Licensed Technicians";
    public static final String MANAGED_TECHNICIANS = "Managed Technicians";
    public static final String ACTIVE_DIRECTORY_COMPUTERS = "Active Directory Computers";
    public static final String ACTIVE_DIRECTORY_COMPUTERS_NOT_SCANNED = "Not Scanned";
    public static final String TECHNICIANS = "Technicians";

    //Bandwidth
    public static final String BANDWIDTH = "Bandwidth";
    public static final String BANDWIDTH_USAGE = "Bandwidth Usage";
    public static final String NO_OF_DAYS = "Number of days";
    public static final String TOTAL_BANDWIDTH = "Total Bandwidth Used";

    //Replication Policy
    public static final String REPLICATION_POLICY =  "Replication Policy";
    public static final String REPLICATION_POLICY_COUNT = "Replication Policy Count";

    //Distribution Server Status
    public static final String DISTRIBUTION_SERVER_STATUS = "Distribution Server Status";
    public static final String NON_HEALTHY_DISTRIBUTION_SERVER = "Non-healthy Distribution Server";
    public static final String DS_YET_TO_INSTALL = "Yet to install";
    public static final String DS_YET_TO_UPGRADE = "Yet to upgrade";
    public static final String DS_OFFLINE_OR_REPLICATION_FAILED = "Offline (or) Replication failed";

    //Remote Agents
    public static final String REMOTE_AGENTS = "Remote Agents";
    public static final String NUMBER_OF_REMOTE_AGENTS = "Number of Remote Office";
    /**
     * The day count comes from whatever replaces "<replace_Days>", so the token must stay spelled
     * exactly.
     */
    public static final String REMOTE_AGENTS_NOT_CONTACTED_DS_FOR_N_DAYS = "Remote Agents not contacted DS for <replace_Days> days";

    //Distribution Server Reports
    public static final String DISTRIBUTION_SERVER_REPORTS = "Distribution Server Reports";
    public static final String BRANCH_ID = "Branch ID";
    public static final String TOTAL_AGENT_COUNT = "Total Agent Count";
    public static final String NON_CONTACTED_DS_AGENT = "Non-contacted DS Agent";
    public static final String STATUS = "Status";

    //Agent Status
    public static final String AGENT_STATUS = "Agent Status";
    /**
     * <REPLACE_NUMBER> differs in spelling and case from <replace_Days> above, so each string
     * needs its own token replaced, and String.format changes neither.
     */
    public static final String AGENTS_NOT_CONTACTED_SERVERORDS_FOR_MORE_THAN_N_DAYS = "Agents that have not contacted Server/DS for more than <REPLACE_NUMBER> days";

    //Agents Not Uprgaded
    public static final String AGENTS_NOT_UPGRADED = "Agents not upgraded";
    public static final String LIST_OF_AGENTS_NOT_UPGRADED = "List of Agents not upgraded";
    public static final String LATEST_AGENT_VERSIONS = "Latest agent versions";
    public static final String AGENT_VERSION = "Agent version";

    //Operating System
    public static final String OPERATING_SYSTEM = "Operating System";
    public static final String WINDOWS = "Windows";
    public static final String LINUX = "Linux";
    public static final String MAC = "Mac";
    public static final String TOTAL = "Total";
    public static final String OTHER = "Other";
    /**
     * An HTML entity rather than a space character, so it renders as a non-breaking space only in
     * HTML output and shows up literally in plain text.
     */
    public static final String SPACE = "&nbsp;";

    //Overview Tab Content
    public static final String FOS_CONFIGURED = "FOS is configured";
    public static final String SGS_CONFIGURED = "SGS is configured";
    public static final String FOS_NOT_CONFIGURED = "FOS is not configured.";
    public static final String SGS_NOT_CONFIGURED = "SGS is not configured";
    public static final String NGINX_RECOMMENDED_OVERVIEW_TAB = "NGINX is highly recommended to increase server performance.";
    public static final String VALIDATE_CUSTOM_NGINX_OVERVIEW_TAB = "Need to ensure the purpose of running the server in Custom Nginx for seamless functionality.";
    /**
     * The first %s is the location name and the second the licensed-computer threshold; Backup and
     * 1000 give Recommended to move to remote location for Backup, If licensed computers is
     * greater than 1000.
     */
    public static final String REMOTE_LOCATION_RECOMMENDED_OVERVIEW_TAB = "Recommended to move to remote location for %s, If licensed computers is greater than %s.";
    public static final String MSSQL_REQUIRED_OVERVIEW_TAB = "Recommended to move PgSQL to MSSQL, if endpoints count is more than %s.";
    /**
     * Unlike the neighboring messages, the 2500 threshold is written into the text instead of a %s
     * slot, so a change to the limit also means editing this string.
     */
    public static final String DIRECT_COMMUNICATION_LIMIT_EXCEEDS_OVERVIEW_TAB = "More than 2500 agents directly contacts server," +
                                                                                    " Use Distribution Server to reduce server load.";
    /**
     * The first %s is the gigabyte figure placed directly before GB, and the second is the
     * location; 10 and Patch Store give Disk space is lower than 10GB for Patch Store.
     */
    public static final String DISK_SPACE_LOWER_OVERVIEW_TAB = "Disk space is lower than %sGB for %s.";

    //Icons used in report
    public static final String GREEN_TICK_ICON  = "success";
    public static final String RED_CROSS_ICON = "failure";
    public static final String EXCLAMATION_ICON = "exclamation";
    public static final String RED_SLASH_ICON = "disable";

    public static final String PERSON_ICON = "person";
    public static final String COMPUTERS_CONNECTED_ICON = "connectedComputers";
    public static final String SERVER_ICON = "server";
    public static final String COMPUTER_ICON = "computer";
    public static final String MOBILE_ICON  = "mobile";
    public static final String LOGO_ICON = "logo";

    /**
     * Hyphenated lowercase tokens naming text colors, kept separate from the visible labels above.
     */
    public static final String BLACK_TEXT = "black-text";
    public static final String RED_TEXT = "red-text";
    public static final String GREY_TEXT = "grey-text";
    public static final String BLUE_TEXT = "blue-text";



    /**
     * Cache of the first successfully loaded properties file; it stays null until a load succeeds,
     * so a failed read is retried on the next call.
     */
    private static Properties i18n = null;

    /**
    *
    * @param key the key to be searched in ApplicationResources.properties
    * @param readFromFile whether to reload the properties file instead of using the cached copy
    * @return - content in specific locale, or the key itself if not found
    */
   public static String getI18NContent(String key, boolean readFromFile){
       // Rebuilt on every call from the server.home system property; if that property is unset,
       // string concatenation inserts the text null, the open fails and the key is returned.
       String i18nFileLocation = System.getProperty("server.home") + File.separator + "lib" + File.separator
               + "resources" + File.separator + "device_mgmt_framework" + File.separator + "ApplicationResources.properties";
       try{
           // The file is read when nothing is cached yet or when the caller forces it with
           // readFromFile; otherwise the lookup uses the cache without touching the disk.
           if( (i18n == null) || readFromFile) {
               Properties properties = new Properties();
               try (FileInputStream in = new FileInputStream(i18nFileLocation)) {
                   properties.load(in);
               }
               // Only the first load fills the cache; a forced reload answers this one call from
               // the fresh copy but leaves an existing cache unchanged, so later calls passing
               // false still see the first copy.
               if (i18n == null) {
                   i18n = properties;
               }
               // A missing key gives back the key itself instead of null, so an unknown key such
               // as dc.missing.label is shown unchanged.
               String res = properties.getProperty(key);
               return (res != null) ? res : key;
           }
           String res = i18n.getProperty(key);
           return (res != null) ? res : key;
       } catch(IOException e){
           Logger.getLogger(HealthCheckI18N.class.getName()).log(Level.SEVERE, "Error while fetching I18N file"+" \n FIle path:" + i18nFileLocation, e);
           return key;
       }
   }

}
