/*
 * Builds the nested maps behind a server health report. getHomeTab and getSomTab each call a
 * series of section builders and store each result under a fixed key, with validateData turning a
 * null result into "data_not_available". Each section runs in its own try block, so a failing
 * section is logged and left out while the rest still appear. Sizing checks compare this machine's
 * cores, threads, RAM and disk, and those of SQL Server, against a tier of SystemRequirements.json
 * chosen by the licensed endpoint count. The static initializer loads healthCheck.properties, the
 * tier keys and several counts once, and every later call shares those cached values; the
 * remaining data is read from the database, license APIs, log files and external commands on each
 * call.
 */
package com.me.dconpremise.standalone.healthChecker.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.sym.server.admin.CustomerInfoUtil;
import com.adventnet.sym.server.admin.DCLicenseHandler;
import com.adventnet.sym.server.admin.SoMUtil;
import com.adventnet.sym.server.inventory.InvFileScanUtil;
import com.adventnet.sym.server.util.BranchOfficeUtil;
import com.adventnet.sym.server.util.DBUtil;
import com.adventnet.sym.server.util.FileOperationsUtil;
import com.adventnet.sym.server.util.SyMUtil;
import com.adventnet.sym.webclient.admin.som.ReplicationPolicyUtil;
import com.me.dconpremise.server.authentication.DCUserHandler;
import com.me.dconpremise.server.util.ServerProfileUtil;
import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;
import com.me.dcop.maintenance.core.MaintenanceUtil;
import com.me.dcop.maintenance.task.PostgresVacuumFullTask;
import com.me.dcop.server.core.CheckForUpdatesUtil;
import com.me.devicemanagement.framework.server.common.DMModuleHandler;
import com.me.devicemanagement.framework.server.exception.SyMException;
import com.me.devicemanagement.framework.server.fileaccess.FileAccessUtil;
import com.me.devicemanagement.framework.server.license.LicenseProvider;
import com.me.devicemanagement.framework.server.model.AgentsStatsHolder;
import com.me.devicemanagement.framework.server.util.DateTimeUtil;
import com.me.devicemanagement.framework.server.util.UpdatesParamUtil;
import com.me.devicemanagement.framework.utility.collections.map.Mapz;
import com.me.devicemanagement.framework.utility.collections.map.immutable.ImmutableTreeMap;
import com.me.devicemanagement.framework.utility.properties.ImmutablePropertiex;
import com.me.devicemanagement.framework.utility.properties.Propertiex;
import com.me.devicemanagement.framework.utils.JsonUtils;
import com.me.devicemanagement.framework.utils.unit.SizeUnit;
import com.me.devicemanagement.onpremise.server.service.DCServerBuildHistoryProvider;
import com.me.devicemanagement.onpremise.server.util.ScheduleDBBackupUtil;
import com.me.devicemanagement.onpremise.start.StartupUtil;
import com.me.devicemanagement.onpremise.start.servertroubleshooter.util.ServerTroubleshooterUtil;
import com.me.devicemanagement.onpremise.start.util.WebServerUtil;
import com.me.devicemanagement.onpremise.webclient.common.SYMClientUtil;
import com.me.ems.onpremise.common.queuecount.core.QueueCountUtil;
import com.me.ems.onpremise.server.api.v1.service.PostgresOptimizationService;
import com.me.ems.onpremise.server.util.FailoverServerUtil;
import com.me.ems.onpremise.support.utils.SupportTabUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthCheckUtil {
    private static final Logger logger = ServerHealthChecker.getLogger();
    /**
     * Read once at class load. Several methods below read the server.home property again
     * themselves rather than using this field.
     */
    public static final String serverHome = System.getProperty("server.home");
    private static final String systemReqFilePath =
        File.separator + "conf" + File.separator + "HealthChecker" + File.separator + "SystemRequirements.json";

    /**
     * Shared by the tier-key scan in the static block and by every requirement method, and each of
     * those methods reloads the file through it on every call.
     */
    private static final File systemReqJsonFile = new File(serverHome + systemReqFilePath);

	static {
        // Static initializers run in textual order, so this check runs after logger and
        // systemReqJsonFile are set. A missing file is only logged here and does not stop class
        // loading.
        if(!systemReqJsonFile.exists()) {
        	logger.info("SystemRequirements.json file not found!!");
        	}
    }
    /**
     * Maps each tier threshold, parsed as an int, to its original key string.
     * getKeyForComputerCount calls ceilingEntry on it to pick the smallest tier that is at least
     * the endpoint count.
     */
    private static final ImmutableTreeMap<Integer,String> computerCountTiers;
    /**
     * Largest tier key read at load, or 250 when no key is larger. It is the lookup used when a
     * count is above every tier.
     */
    private static final int maxKey;

    private static final ImmutablePropertiex healthProps;
    /**
     * These counts are fetched once in the static block below and never refreshed, so reports show
     * the values from class load rather than from the time of the call.
     */
    private static final long distributionServerCount;
    private static final long remoteOfficeCount;
    private static final long customerCount;
    private static final int managedComputerCount;
    private static final int licensedEndpointsCount;
    private static final int mobileDeviceCount;

    static {
        final String propFilePath = System.getProperty("server.home") + File.separator + "conf" + File.separator +
                    "HealthChecker" + File.separator + "healthCheck.properties";
        // healthProps stays empty, so every setting takes its default, when healthCheck.properties
        // is missing or cannot be read.
        ImmutablePropertiex healthPropsTemp = new Propertiex().immutable();
		try (FileInputStream fileInputStream = new FileInputStream(propFilePath)){
            healthPropsTemp = Propertiex.loadProps(fileInputStream).immutable();
        } catch (final IOException e) {
            logger.info("Exception while loading healthCheck.properties");
            logger.info("Going to check using default values");
        }
        healthProps = healthPropsTemp;

        // An AtomicInteger is used because the lambda below may only capture effectively final
        // locals, and it still needs to raise the running maximum.
        AtomicInteger maxKeyTemp = new AtomicInteger(250);
        //immutable TreeMap<Integer, String> to find the key for given value. 
        computerCountTiers = Mapz.createImmutableTreeMap(TreeMap :: new, treeMap -> {
        Iterator keys=null;
            try {
                // Each top-level key of SystemRequirements.json is parsed as an int and stored.
                // For example, keys "250", "1000" and "5000" give tiers 250, 1000 and 5000 and a
                // maxKey of 5000.
                final JSONObject jsonObject = JsonUtils.loadJsonFiles(systemReqJsonFile.getAbsolutePath());
                keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    int keyInt = Integer.parseInt(key);
                    treeMap.put(keyInt, key);
                    if (keyInt > maxKeyTemp.get()) {
                        maxKeyTemp.set(keyInt);
                    }
                }
            }catch (Exception e){
                // A failure here, such as an unreadable file, is logged. The map keeps whatever
                // keys were added before the failure.
                logger.info("Exception while reading JSON file");
            }
        });
        maxKey = maxKeyTemp.get();

        // On a caught error, findManagedComputersCount and findLicensedEndpointsCount return -2,
        // and the other find methods return 0, so those failures do not stop class loading.
        managedComputerCount = findManagedComputersCount();

        licensedEndpointsCount = findLicensedEndpointsCount();

        customerCount = findCustomerCount();

        remoteOfficeCount = findRemoteOfficeCount();

        distributionServerCount = findDSCount();

        mobileDeviceCount = findMobileDeviceCount();
    }

    /**
     * Exposes the loaded settings as read-only Properties. Callers either pass a default to
     * getProperty or check the result for null.
     */
    public static Properties getHealthProps() {
        return healthProps;
    }

    public static void initialize() {
        // Calling this loads the class and runs its static initializer
    }

    public static Map<String, Object> getHomeTab() {
        Map<String, Object> homeTab = new LinkedHashMap<>();
        try {
            Long qCountLimit = 0L;
            int daysInQueue = 0;
            // qCountLimit and daysInQueue default to 0, which makes getQueueDetails list every
            // queue holding any items, with no age filter. A non-numeric value throws here, before
            // any section runs, so the outer catch returns a map holding only "error": true.
            if(healthProps.getProperty("qCountLimit")!=null){
                qCountLimit = Long.parseLong(healthProps.getProperty("qCountLimit"));
            }
            if(healthProps.getProperty("daysInQueue")!=null){
                daysInQueue = Integer.parseInt(healthProps.getProperty("daysInQueue"));
            }

            // Each section has its own try, so one failing builder is logged and its key omitted
            // while the others still run. The LinkedHashMap keeps the sections in the order they
            // are added here.
            try {
                logger.info("HomeTab => uems_service_minimum_requirements json creation started.");
                homeTab.put("uems_service_minimum_requirements", validateData(getUemsServerMinimumRequirements()));
                logger.info("HomeTab => uems_service_minimum_requirements json creation ended.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in ServerSummaryTabJson => uems_service_minimum_requirements", e);
            }

            try {
                logger.info("HomeTab => database_details json creation started.");
                homeTab.put("database_details", validateData(getDatabaseDetails()));
                logger.info("HomeTab => database_details json creation ended.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in ServerSummaryTabJson => database_details", e);
            }

            try {
                logger.info("HomeTab => build_details json creation started.");
                homeTab.put("build_details", validateData(getBuildDetails()));
                logger.info("HomeTab => build_details json creation ended.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in ServerSummaryTabJson => build_details", e);
            }

            try {
                logger.info("HomeTab => license_details json creation started.");
                homeTab.put("license_details", validateData(getLicenseDetails()));
                logger.info("HomeTab => license_details json creation ended.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in ServerSummaryTabJson => license_details", e);
            }

            try {
                logger.info("HomeTab => server_components json creation started.");
                homeTab.put("server_components", validateData(getServerComponents()));
                logger.info("HomeTab => server_components json creation ended.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in ServerSummaryTabJson => server_components", e);
            }

            try {
                logger.info("HomeTab => web_server json creation started.");
                homeTab.put("web_server", validateData(getWebServer()));
                logger.info("HomeTab => web_server json creation ended.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in ServerSummaryTabJson => web_server", e);
            }

            try {
                logger.info("HomeTab => customer_environment json creation started.");
                homeTab.put("customer_environment", validateData(getCustomerEnvironment()));
                logger.info("HomeTab => customer_environment json creation ended.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in ServerSummaryTabJson => customer_environment", e);
            }

            try {
                logger.info("HomeTab => storage_location json creation started.");
                homeTab.put("storage_location", validateData(getStorageLocation()));
                logger.info("HomeTab => storage_location json creation ended.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in ServerSummaryTabJson => storage_location", e);
            }

            try {
                logger.info("HomeTab => server_maintenance json creation started.");
                homeTab.put("server_maintenance", validateData(getServerMaintenance()));
                logger.info("HomeTab => server_maintenance json creation ended.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in ServerSummaryTabJson => server_maintenance", e);
            }

            try {
                logger.info("HomeTab => queue_details json creation started.");
                homeTab.put("queue_details", validateData(getQueueDetails(qCountLimit, daysInQueue)));
                logger.info("HomeTab => queue_details json creation ended.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in ServerSummaryTabJson => queue_details", e);
            }
        } catch (Exception e) {
            // Reached only by failures outside the per-section blocks, such as the property
            // parsing above. Any sections already added stay in the map alongside "error".
            logger.log(Level.SEVERE, "unHandled => Error while getting Home tab data", e);
            homeTab.put("error", Boolean.TRUE);
        }
        return homeTab;
    }

        /**
         * Uses the same per-section pattern as getHomeTab. The distribution server and agent
         * status sections come from DSStatusCheckerUtil and AgentStatusCheckerUtil rather than
         * from this class.
         */
        public static Map<String, Object> getSomTab() {
            Map<String, Object> somTab = new LinkedHashMap<>();
            try {
            try {
                logger.info("SoMTab => som_summary Json creation started.");
                somTab.put("som_summary", validateData(getSomSummary()));
                logger.info("SoMTab => som_summary Json creation completed.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in SoMTabJson => uems_service_minimum_requirements", e);
            }

            try {
                logger.info("SoMTab => agent_communication Json creation started.");
                somTab.put("agent_communication", validateData(getAgentCommunication()));
                logger.info("SoMTab => agent_communication Json creation completed.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in SoMTabJson => uems_service_minimum_requirements", e);
            }

            try {
                logger.info("SoMTab => distribution_server_status Json creation started.");
                somTab.put("distribution_server_status",
                        validateData(DSStatusCheckerUtil.getDistributionServerStatus()));
                logger.info("SoMTab => distribution_server_status Json creation completed.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in SoMTabJson => uems_service_minimum_requirements", e);
            }

            try {
                logger.info("SoMTab => agent_status Json creation started.");
                somTab.put("agent_status", validateData(AgentStatusCheckerUtil.getInstance().getAgentStatus()));
                logger.info("SoMTab => agent_status Json creation completed.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in SoMTabJson => uems_service_minimum_requirements", e);
            }

            try {
                logger.info("SoMTab => bandwidth Json creation started.");
                somTab.put("bandwidth", validateData(getBandwidth()));
                logger.info("SoMTab => bandwidth Json creation completed.");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in SoMTabJson => uems_service_minimum_requirements", e);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "unHandled => Error while getting Som tab data", e);
            somTab.put("error", Boolean.TRUE);
        }
            return somTab;
        }

    /**
     * Collects the server's own sizing checks. First comes the VM flag, then, on a VM only, the
     * socket count and hyperthreading flag from wmic, then the processor, RAM and disk results.
     * Each part has its own catch, so a failing part only sets its keys to "data_not_available" or
     * leaves them out.
     */
    private static Map<String, Object> getUemsServerMinimumRequirements() {
        Map<String, Object> serverReq = new LinkedHashMap<>();

        // Uses the count cached at class load. A value of -2 from a failed lookup falls into the
        // lowest tier in getKeyForComputerCount.
        int computerCount = getLicensedEndpointsCount(); // getting number of licensed endpoints

        logger.info("getting Is Virtual machine");
        boolean isVirtualMachine = false;
        try {
            isVirtualMachine = ServerProfileUtil.isVirtualMachine(); // getting machine is physical or virtual
        } catch (Throwable e) {
            // Throwable rather than Exception is caught, so even an Error from the VM probe leaves
            // isVirtualMachine false and the report continues.
            logger.log(Level.SEVERE, "Error while getting Virtual machine", e);
        }
        serverReq.put("is_virtual_machine", isVirtualMachine);

    try{
        if (isVirtualMachine){
	    logger.info("VirtualMachine detected.");
	    // Runs only on a VM and only through cmd with wmic. Any failure lands in the catch at the
	    // end of this block and leaves the socket and hyperthreading keys out.
	    ProcessBuilder pb = new ProcessBuilder("cmd", "/c", "wmic cpu get name, NumberOfCores, NumberOfLogicalProcessors /Format:List");
	    Process process = pb.start();
	    try (BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
	         BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
	    String s = null;
	    List<String> output = new ArrayList<String>();
	    // Blank lines are dropped, so the count and the indexes below work on the property lines
	    // only.
	    while ((s = stdInput.readLine()) != null) {
		if(!s.equals(""))
		    output.add(s);
		}		
		
		// Three non-blank lines are taken per processor entry, so, for example, six lines give two
		// sockets.
		int noOfSockets = output.size() /3;
		serverReq.put("no_of_sockets", noOfSockets);

		// Reads the value after '=' on the second and third lines, which the code takes as the
		// first entry's core and logical processor counts. For example, NumberOfCores=4 with
		// NumberOfLogicalProcessors=8 marks hyperthreading as enabled, while 4 and 4 marks it
		// disabled.
		int noOfCores = Integer.parseInt(output.get(1).substring(output.get(1).indexOf("=") +1));
		int noOfLogicalCores = Integer.parseInt(output.get(2).substring(output.get(2).indexOf("=")+1));
		if (noOfCores<noOfLogicalCores)
		    serverReq.put("is_hyperthreading_enabled", true);
		else
		    serverReq.put("is_hyperthreading_enabled", false);
		
		// stderr is read only after stdout reaches its end. Its text is only logged and does not
		// change the result.
		StringBuilder err = new StringBuilder();
		
		while ((s = stdError.readLine()) != null) 
		    err.append(s);
	
		if(err.length()!=0)
		{
		    logger.warning("error getting VM details wmi query" + pb);
		    logger.warning(err.toString());
		}  
	    } finally {
		// Ends the wmic process whether reading succeeded or threw.
		process.destroy();
	    }
	    }
	 }catch(Exception e){
	    logger.log(Level.SEVERE,"cant get HyperThreading Value");
	}    
        
        try {
            logger.info("getting Server Processor details");
            // Only JSONException is caught here. Other exceptions from the processor check
            // propagate out of this method, and getHomeTab then drops the whole
            // uems_service_minimum_requirements section.
            Map<String,Object> processor = getProcessorRequirementHash(computerCount, isVirtualMachine); // getting processor requirement hash
            serverReq.putAll(processor);
        } catch (JSONException e) {
            logger.log(Level.SEVERE, "cant get processor data", e);
            serverReq.put("available_core", "data_not_available");
            serverReq.put("required_core", "data_not_available");
            serverReq.put("core_requirement_satisfied", "data_not_available");
        }

        try {
            logger.info("getting Server RAM details");
            Map<String,Object> ram = getRAMRequirementHash(computerCount); // getting ram requirements
            serverReq.putAll(ram);
        } catch (JSONException e) {
            logger.log(Level.SEVERE, "cant get RAM data", e);
            serverReq.put("available_ram", "data_not_available");
            serverReq.put("required_ram", "data_not_available");
            serverReq.put("ram_requirement_satisfied", "data_not_available");
        }
  
        try {
            logger.info("getting Server DISK details");
            // Unlike the two checks above, this catch takes any Exception, so the disk keys always
            // end up either filled or marked "data_not_available".
            Map checkForDiskSpace = checkForDiskSpace(); // Getting free disk space where installationis done.
            serverReq.putAll(checkForDiskSpace);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "cant get  FreeDisk space data", e);    
            serverReq.put("available_diskpace", "data_not_available");
            serverReq.put("required_diskspace", "data_not_available");
            serverReq.put("diskspace_requirement_satisfied", "data_not_available");
        }
        return serverReq;
    }

    /**
     * Returns postgres details under "postgres_sql", or SQL Server details plus sizing under
     * "ms_sql" and "mssql_service_minimum_requirements". Any other active database name, or a null
     * one, yields an empty map.
     */
    private static Map<String, Object> getDatabaseDetails() {
        Map<String, Object> databaseDetails = new LinkedHashMap<>();
        logger.info("Collecting DataBase Status details...");
        String activeDB = DBUtil.getActiveDBName();

        Map<String, Object> pgsqlStatus = new LinkedHashMap<>();
        Map<String, Object> mssqlStatus = new LinkedHashMap<>();
        Map<String, Object> mssqlServiceMinimumRequirements = new LinkedHashMap<>();
        if(activeDB != null){
            logger.log(Level.INFO, "Active DB : {0}", new Object[]{activeDB});
            if (activeDB.equalsIgnoreCase("postgres")) {
                pgsqlStatus = DatabaseCheckerUtil.getPgSqlDetails(); //postgres sql details
                pgsqlStatus.putAll(com.me.devicemanagement.onpremise.server.util.DBUtil.getDBServerProperties());
                // With the default threshold of 10000, for example, 12000 licensed endpoints set
                // mssql_migration_required to true and 9000 set it to false. A -2 count from a
                // failed lookup gives false for any positive threshold. A non-numeric property
                // value throws out of this method.
                int mssqlRecommendedEndpointsCount=Integer.parseInt(getHealthProps().getProperty("mssqlRecommendedEndpointsCount","10000"));
                pgsqlStatus.put("mssql_recommended_endpoints_count",mssqlRecommendedEndpointsCount);
                if(getLicensedEndpointsCount()>=mssqlRecommendedEndpointsCount){
                    pgsqlStatus.put("mssql_migration_required",Boolean.TRUE);
                } else {
                    pgsqlStatus.put("mssql_migration_required",Boolean.FALSE);
                }
                PostgresOptimizationService postgresOptimizationService = new PostgresOptimizationService();
                // The optimization details and the top tables each have their own catch, so either
                // can fail without losing the rest of pgsqlStatus. The first stores the error
                // message in place of the details; the second leaves its key out.
                try {
                    pgsqlStatus.put("postgres_optimization_details", postgresOptimizationService.getPostgresOptimizationDetails());
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Error while getting postgres optimization details", e);
                    Map<String, String> error = new HashMap<>();
                    error.put("error", e.getMessage());
                    pgsqlStatus.put("postgres_optimization_details", error); 
                }
                try {
                    String maximumRowTablesDetailsLimitProperty = getHealthProps().getProperty("maximumRowTablesDetailsLimit");
                    // The limit defaults to 30 when the property is unset; a non-numeric value
                    // throws and is handled by the catch below.
                    int maximumRowTablesDetailsLimit = maximumRowTablesDetailsLimitProperty != null ? Integer.parseInt(maximumRowTablesDetailsLimitProperty) : 30;
                    pgsqlStatus.put("top_row_count_tables", DatabaseCheckerUtil.getTopRowCountTables(activeDB,maximumRowTablesDetailsLimit)); //top filled tables
                }
                catch (Exception e){
                    logger.log(Level.SEVERE,"Exception raised in fetching top filled rows tables",e);
                }
            } else if (activeDB.equalsIgnoreCase("mssql")) {
                mssqlStatus = DatabaseCheckerUtil.getMsSqlDetails(); //sql server details
                mssqlStatus.putAll(com.me.devicemanagement.onpremise.server.util.DBUtil.getDBServerProperties());
                // SQL Server sizing uses the same cached licensed endpoint count to pick its tier.
                mssqlServiceMinimumRequirements = getMsSqlMinRequirement(getLicensedEndpointsCount()); //sql server requirements
            }
        }
        logger.info("DataBase Status details collected");
        logger.info("DataBase Status Check Json creation started....");
        // activeDB is checked a second time because all three maps above are always created; only
        // the ones matching the active database are attached.
        if(activeDB != null) {
            if (activeDB.equalsIgnoreCase("postgres")) {
                databaseDetails.put("postgres_sql", pgsqlStatus);
            } else if (activeDB.equalsIgnoreCase("mssql")) {
                databaseDetails.put("ms_sql", mssqlStatus);
            databaseDetails.put("mssql_service_minimum_requirements", mssqlServiceMinimumRequirements);
            }
        }
        logger.info("DataBase Status Check Json creation completed");
        return databaseDetails;
    }

    /**
     * Reports the current build, update availability, the first and last recorded install times,
     * whether a 64-bit migration is needed, and up to ten build history entries.
     */
    private static Map<String, Object> getBuildDetails() {
        Map<String, Object> buildDetailsMap = new LinkedHashMap<>();

        // To get custom PPM
        boolean hasCustomPPM = false;
        try {
            // Throwable is caught, so any failure in this check treats the build as not having a
            // custom PPM.
            hasCustomPPM = CheckForUpdatesUtil.hasCustomPPM();
        } catch (Throwable e) {
            logger.warning("cant get hasCustomPPM setting value as hasCustomPPM=false");
        }

        int currentBuild = DCServerBuildHistoryProvider.getInstance().getCurrentBuildNumberFromDB();
        String updates_url = UpdatesParamUtil.getUpdParameter("UPDATE_DOWNLOAD_URL");
        String update_version = UpdatesParamUtil.getUpdParameter("LATEST_BUILD_VERSION");
        String update_type = UpdatesParamUtil.getUpdParameter("UPDATE_VERSION_TYPE");
        // The build number goes under custom_build when hasCustomPPM is true and under
        // current_build otherwise, so only one of the two keys ever appears.
        if (hasCustomPPM) {
            buildDetailsMap.put("custom_build", String.valueOf(currentBuild));
        } else {
            buildDetailsMap.put("current_build", String.valueOf(currentBuild));
        }
        String showUpdate = UpdatesParamUtil.getUpdParameter("showVersionMsg");
        buildDetailsMap.put("latestbuild_available_version", update_version);

        // Selects build types 1 and 2 sorted by BUILD_NUMBER descending, so the first row is the
        // highest build and the last row the lowest.
        SelectQuery selectQuery = new SelectQueryImpl(Table.getTable("DCServerBuildHistory"));
        SortColumn sortColumn = new SortColumn("DCServerBuildHistory", "BUILD_NUMBER", false);
        selectQuery.addSelectColumn(new Column("DCServerBuildHistory", "BUILD_NUMBER"));
        selectQuery.addSelectColumn(new Column("DCServerBuildHistory", "BUILD_DETECTED_AT"));
        selectQuery.setCriteria(new Criteria(Column.getColumn("DCServerBuildHistory", "BUILD_TYPE"),
                String.valueOf(2), QueryConstants.EQUAL).or(new Criteria
                (Column.getColumn("DCServerBuildHistory", "BUILD_TYPE"), String.valueOf(1),
                        QueryConstants.EQUAL)));
        selectQuery.addSortColumn(sortColumn);
        DataObject dataObject;
        Iterator rows = null;
        try {
            dataObject = SyMUtil.getPersistence().get(selectQuery);
            rows = dataObject.getRows("DCServerBuildHistory");
        } catch (DataAccessException e) {
            logger.log(Level.SEVERE, "can't get updatedNdaysBefore data from dcserverbuildhistory", e);
        }
        Row firstInstalledRow = null;
        Row lastInstalledRow = null;
        // The first row is kept as lastInstalledRow, and firstInstalledRow is overwritten on every
        // pass. For builds 110, 105 and 100 in that order, last is 110 and first is 100.
        while (rows.hasNext()) {
            Row row = (Row) rows.next();
            if (lastInstalledRow == null) {
                lastInstalledRow = row;
            }
            firstInstalledRow = row;
        }
        // With no matching rows, neither the dates nor update_required is set.
        if (firstInstalledRow != null) {
            Long buildFirstInstallationTime = (Long) firstInstalledRow.get("BUILD_DETECTED_AT");
            int firstInstallationBuildNumber = (int) firstInstalledRow.get("BUILD_NUMBER");
            Date firstInstallationDate = new Date(buildFirstInstallationTime);
            String firstInstallationDateStr = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(firstInstallationDate);
            Long buildLastInstallationTime = (Long) lastInstalledRow.get("BUILD_DETECTED_AT");
            Date lastInstallationDate = new Date(buildLastInstallationTime);
            String lastInstallationDateStr = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(lastInstallationDate);

            // update_required is true only when the download URL, the version message flag and the
            // update type are all present and the flag reads "true", ignoring case.
            if (updates_url != null && showUpdate != null && update_type != null) {
                if (showUpdate.equalsIgnoreCase("true")) {
                    buildDetailsMap.put("update_required", Boolean.TRUE);
                    // Days are counted only while the current build is the earliest recorded one.
                    // For a first detection 40.5 days ago, the truncating conversion gives 40.
                    if (firstInstallationBuildNumber == currentBuild) {
                        Date currentDate = new Date();
                        long diffInMillies = Math.abs(currentDate.getTime() - firstInstallationDate.getTime());
                        long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);

                        buildDetailsMap.put("update_ndays_before", diff);
                    }
                } else {
                    buildDetailsMap.put("update_required", Boolean.FALSE);
                }
            } else {
                buildDetailsMap.put("update_required", Boolean.FALSE);
            }
            buildDetailsMap.put("first_installed_date", firstInstallationDateStr);
            buildDetailsMap.put("last_installed_date", lastInstallationDateStr);
        }
        try {
            boolean isDC64Bit = StartupUtil.isDCProduct64bit();
            buildDetailsMap.put("migration_needed_to_64_bit", !isDC64Bit);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "can't get dc architecture (64/32 bit) ", e);
            buildDetailsMap.put("migration_needed_to_64_bit", "data_not_available");
        }
        // Each entry is added before the check, so count reaches 10 on the tenth entry and the
        // loop stops with exactly ten, or fewer if the history is shorter.
        try {
            SupportTabUtils supportTabUtils = new SupportTabUtils();
            List buildHistory = new ArrayList();
            int count = 0;
            for (Object ob : supportTabUtils.getBuildHistoryDetails()) {
                buildHistory.add(ob);
                ++count;
                if (count > 9) break;
            }
            buildDetailsMap.put("build_history", buildHistory);
        }
        catch (Exception e) {
            // A failure replaces the history list with a map holding the error message, so
            // consumers of build_history must accept either shape.
            logger.log(Level.SEVERE, "Error while getting build history", e);
            Map<String, String> error = new HashMap<>();
            error.put("error", e.getMessage());
            buildDetailsMap.put("build_history", error);
        }
        return buildDetailsMap;
    }

    /**
     * Collects the license file details and the counts from loadAdWGDetails, then per-module
     * license and managed counts. Which blocks appear depends on the license type and on whether
     * the endpoint service is enabled.
     */
    private static Map< String, Object>  getLicenseDetails() {
        LicenseProvider licenseProvider = LicenseProvider.getInstance();
        Map<String, Object> licenseDetails = new LinkedHashMap<>();
        try {
            licenseDetails.put("license_file_details", LicenseDetails.getLicenseDetails());
            loadAdWGDetails(licenseDetails);
        } catch(Exception e) {
            logger.log(Level.SEVERE, "license details error",e);
        }
        DCLicenseHandler dcLicenseHandler=DCLicenseHandler.getInstance();
        String licenseType=dcLicenseHandler.getLicenseType();
        String productType=dcLicenseHandler.getProductType();
        boolean isEndpointEnabled;
        try {
            // Requires license type "R". A null type throws here and is caught, so the flag
            // becomes false.
            isEndpointEnabled = LicenseProvider.getInstance().isEndpointServiceEnabled() && licenseType.equals("R");
        } catch(Exception e){
            isEndpointEnabled=false;
        }
        boolean serverPropertyPresent;
        // Decides whether the separately licensed server count is added to license_count below; a
        // failure counts as not present.
        try{
             serverPropertyPresent = dcLicenseHandler.isServerPropertyPresent();
        } catch(Exception e){
             serverPropertyPresent = false;
        }
        try{
            if(isEndpointEnabled)
            {
                Map<String, Object> endpointDetails=new LinkedHashMap<>();
                String numberOfSystems=dcLicenseHandler.getNoOfComutersManaged();
                // The cast selects the String overload of getManagedComputersCount; the
                // non-endpoint branch below calls an overload that takes false.
                int managedCompCount=SoMUtil.getInstance().getManagedComputersCount((String) null);
                int managedDeviceCount=licenseProvider.getMDMLicenseAPI().getManagedDeviceCount();
                int osdCommonCount=licenseProvider.getDCLicenseAPI().getUnifiedMCAndImgDeploymentCount();
                int deployedServerMachinesCount = LicenseProvider.getInstance().getOSDLicenseAPI().getDeployedMachinesCount(1);
                int deployedWorkStationMachinesCount = LicenseProvider.getInstance().getOSDLicenseAPI().getDeployedMachinesCount(2);
                // A deployed count of -1 is counted as 0, so it cannot lower the total.
                deployedServerMachinesCount = deployedServerMachinesCount==-1 ? 0 : deployedServerMachinesCount;
                deployedWorkStationMachinesCount =  deployedWorkStationMachinesCount == -1 ? 0 :deployedWorkStationMachinesCount;
                // osdCommonCount is subtracted from the sum. For example, 800 computers, 100
                // mobile devices, 5 servers and 10 workstations with 15 common give 800 + 100 + 5
                // + 10 - 15 = 900.
                int totalEndpoints=managedCompCount+managedDeviceCount+deployedServerMachinesCount+deployedWorkStationMachinesCount-osdCommonCount;
                // Integer.valueOf throws on a null or non-numeric licensed count. The outer catch
                // then drops endpoint_details and every entry after it, including license_type.
                if (serverPropertyPresent){
                        endpointDetails.put("license_count",Integer.valueOf(numberOfSystems)+Integer.valueOf(dcLicenseHandler.getNoOfServersLicense()));
                        } else {
                            endpointDetails.put("license_count",Integer.valueOf(numberOfSystems));
                }
                endpointDetails.put("managed_count",totalEndpoints);
                licenseDetails.put("endpoint_details",endpointDetails);
            }
            licenseDetails.put("license_type", licenseType);
            if (licenseType != null && licenseType.equals("R")) {
                try {
                    Map<String, Object> technicianDetails = new LinkedHashMap<>();
                    String noOfTech = dcLicenseHandler.getNoOfTechnicians();
                    // The technician block has its own catch, so a failure here still lets the
                    // system, mobile and OSD details follow.
                    int userCount = DCUserHandler.getUsersCountWithLogin();
                    technicianDetails.put("managed_count", userCount);
                    if (noOfTech != null) {
                        technicianDetails.put("license_count", Integer.parseInt(noOfTech));
                    }else{
                        technicianDetails.put("license_count", 0);
                    }
                    licenseDetails.put("technician_details", technicianDetails);
                }
                catch(Exception ex) {
                    logger.log(Level.WARNING, "Exception while getting the technicians count from the license file", ex);
                }
                    if(!isEndpointEnabled) {
                        Map<String, Object> systemDetails=new LinkedHashMap<>();
                        String numberOfSystems=dcLicenseHandler.getNoOfComutersManaged();
                        int managedCompCount=SoMUtil.getInstance().getManagedComputersCount(false);
                        if (serverPropertyPresent){
                            systemDetails.put("license_count",Integer.valueOf(numberOfSystems)+Integer.valueOf(dcLicenseHandler.getNoOfServersLicense()));
                        } else{
                            systemDetails.put("license_count", Integer.valueOf(numberOfSystems));
                        }
                    systemDetails.put("managed_count",managedCompCount);       
                    licenseDetails.put("system_details",systemDetails);

                    String numberOfMobileDevices=dcLicenseHandler.getNoOfMobileDevicesManaged();
                    int managedDeviceCount=LicenseProvider.getInstance().getMDMLicenseAPI().getManagedDeviceCount();
                    // Mobile details appear only when the license gives a non-empty mobile device
                    // count.
                    if(numberOfMobileDevices!=null && !numberOfMobileDevices.isEmpty()) {
                        Map<String, Object> mobileDeviceDetails=new LinkedHashMap<>();
                        mobileDeviceDetails.put("license_count", Integer.parseInt(numberOfMobileDevices));
                        mobileDeviceDetails.put("managed_count",managedDeviceCount);
                        licenseDetails.put("mobile_device_details",mobileDeviceDetails);
                        }
                        // OSD server and workstation entries are added only outside TOOLSADDON,
                        // PMP, MSP and RAP setups and only when OSD is enabled. As above, a
                        // deployed count of -1 becomes 0.
                        if(!productType.equalsIgnoreCase("TOOLSADDON")){
                            if(!CustomerInfoUtil.isPMP() && !CustomerInfoUtil.getInstance().isMSP() && !CustomerInfoUtil.getInstance().isRAP() && DMModuleHandler.isOSDEnabled() && !isEndpointEnabled)
                            {
                                int deployedServerMachinesCount = LicenseProvider.getInstance().getOSDLicenseAPI().getDeployedMachinesCount(1);
                                int deployedWorkStationMachinesCount = LicenseProvider.getInstance().getOSDLicenseAPI().getDeployedMachinesCount(2);
                                String numberOfServerMachines = LicenseProvider.getInstance().getOSDLicenseAPI().getLicensedMachineCount(1);
                                deployedServerMachinesCount = deployedServerMachinesCount==-1 ? 0 : deployedServerMachinesCount;
                                String numberOfWSMachines = LicenseProvider.getInstance().getOSDLicenseAPI().getLicensedMachineCount(2);
                                deployedWorkStationMachinesCount =  deployedWorkStationMachinesCount == -1 ? 0 :deployedWorkStationMachinesCount;
                                    Map<String, Object> osdServerDetails=new LinkedHashMap<>();
                                    osdServerDetails.put("license_count", Integer.parseInt(numberOfServerMachines));
                                    osdServerDetails.put("managed_count", deployedServerMachinesCount);
                                    licenseDetails.put("osd_server_details", osdServerDetails);
                                    Map<String, Object> osdWsDetails=new LinkedHashMap<>();
                                   	osdWsDetails.put("license_count", Integer.parseInt(numberOfWSMachines));
                                    osdWsDetails.put("managed_count", deployedWorkStationMachinesCount);
                                    licenseDetails.put("osd_workstation_details", osdWsDetails);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            logger.log(Level.SEVERE, "problem while getting license details", e);
        }
        return licenseDetails;
    }

    private static Map<String, Object> getServerComponents() {
        // A HashMap is used, so these keys, unlike the tab's sections, have no fixed order.
        Map<String, Object> serverComponents = new HashMap<>();
        boolean isRedisEnabled = false;
        try{
            isRedisEnabled=getRedisEnableStatus();
        }catch (Exception e){
            logger.log(Level.SEVERE,"Error while getting redis status",e);
        }
        serverComponents.put("is_redis_enabled",isRedisEnabled);
        serverComponents.put("is_fos_enabled", FailoverServerUtil.isFosConfigured());
        // Boolean.parseBoolean returns false for null, so a missing parameter, or a failed read in
        // getServerParam, counts as not enabled.
        serverComponents.put("is_sgs_enabled", Boolean.parseBoolean(getServerParam("forwarding_server_config")));
        int redisRecommendedLicenseEndpointCount;
        try {
            redisRecommendedLicenseEndpointCount =Integer.parseInt(getHealthProps().getProperty("redisRecommendedLicensedEndpointCount","15000"));
        }catch (Exception e){
            logger.severe("Error while getting redisRecommendedMCCount from health.properties, setting default value 15000");
            redisRecommendedLicenseEndpointCount=15000;
        }
        // Redis is recommended only while it is off and the licensed endpoint count reaches the
        // threshold, which defaults to 15000. For example, 16000 endpoints with Redis off give
        // true plus the threshold under redis_recommended_mc_count; that key is absent in every
        // other case.
        if(!isRedisEnabled && getLicensedEndpointsCount()>=redisRecommendedLicenseEndpointCount){
            serverComponents.put("redis_recommended_mc_count",redisRecommendedLicenseEndpointCount);
            serverComponents.put("redis_recommended",Boolean.TRUE);
        }
        else{
            serverComponents.put("redis_recommended",Boolean.FALSE);
        }
        return serverComponents;
    }

    private static String getServerParam(String paramKey) {
        // Returns null when the database read throws, so callers must handle a null result.
        String result = null;
        try {
            result = SyMUtil.getSyMParameterFromDB(paramKey);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "exception in get Server Param: {0}", e);
        }
        return result;
    }

    private static Map<String, Object> getWebServer() {
        Map<String, Object> webserver = new HashMap<>();
        boolean isNginxEnabled = getNginxEnableStatus();
        webserver.put("nginx_enabled", isNginxEnabled);
        // custom_nginx_enabled is reported only when the web server name mentions nginx at all.
        if(isNginxEnabled){
            webserver.put("custom_nginx_enabled", getCustomNginxEnabledStatus());
        }
        return webserver;
    }

    private static Map<String, Object> getCustomerEnvironment() {
        Map<String, Object> customerEnvironment = new HashMap<>();
        // None of these three calls is wrapped here, so an exception thrown out of any of them
        // drops the whole customer_environment section in getHomeTab.
        String avStatus = getAntivirusDetailsInfo();
        boolean isDcServiceRunningInLocalSysAccount = isServiceRunninginLocalSystemAccount();
        customerEnvironment.put("antivirus_detection_status", avStatus);
        customerEnvironment.put("dc_service_running_in_local_system_account",
                isDcServiceRunningInLocalSysAccount);
        customerEnvironment.put("hprof",getHprofDetails());
        return customerEnvironment;
    }

    private static Map<String, Object> getStorageLocation() {
        // Builds the same set of keys for the backup, patch store and software repository
        // locations, each compared against one shared threshold.
        Map<String, Object> storageLocation = new HashMap<>();
        String backUpLocation = ScheduleDBBackupUtil.getBackupLocation();
        boolean isRemoteBackup = DatabaseCheckerUtil.isRemotePathForDBBackup();

        String patchStoreLoc = DatabaseCheckerUtil.getPatchStoreLoc();
        boolean isRemotePatchStore = SYMClientUtil.isRemote(patchStoreLoc);

        String swRepoLoc = DatabaseCheckerUtil.getSWRepositryLoc();
        boolean isRemoteSWRepo = SYMClientUtil.isRemote(swRepoLoc);
        int licensedEndpointsCount = getLicensedEndpointsCount();
        int minLicensedEndpointCountForRemoteFileLocation;

        try {
            // The threshold defaults to 2500, and a non-numeric value also falls back to 2500.
            minLicensedEndpointCountForRemoteFileLocation = Integer.parseInt(getHealthProps().getProperty("minLicensedEndpointCountForRemoteStorage", "2500"));
            logger.log(Level.INFO, "minimumComputerCountForRemoteFileLocation :" + String.valueOf(minLicensedEndpointCountForRemoteFileLocation ));
        } catch (Exception e) {
            minLicensedEndpointCountForRemoteFileLocation = 2500;
        }

        logger.log(Level.INFO, "Getting Backup Location Details");
        Map<String, Object> backupLocationMap = new HashMap<>();
        // Migration is flagged only for a local location at or above the threshold. For example,
        // 3000 licensed endpoints with a local backup path give true, while a remote path, or 2000
        // endpoints, gives false.
        if (!isRemoteBackup && licensedEndpointsCount >= minLicensedEndpointCountForRemoteFileLocation) {
            backupLocationMap.put("is_remote_location_migration_required", Boolean.TRUE);
        } else{
            backupLocationMap.put("is_remote_location_migration_required", Boolean.FALSE);
        }
        backupLocationMap.put("limit_count", minLicensedEndpointCountForRemoteFileLocation);
        backupLocationMap.put("computer_count", licensedEndpointsCount);
        backupLocationMap.put("name", "Backup");
        backupLocationMap.put("location", backUpLocation);
        backupLocationMap.put("is_remote", isRemoteBackup);
        // getStorageDetails sums the size of every file under the location, so the time this
        // section takes grows with the contents of the three folders.
        backupLocationMap.putAll(getStorageDetails(backUpLocation));

        logger.log(Level.INFO, "Getting Patch Store Location Details");
        Map<String, Object> patchStoreLocationMap = new HashMap<>();
        if (!isRemotePatchStore && licensedEndpointsCount >= minLicensedEndpointCountForRemoteFileLocation) {
            patchStoreLocationMap.put("is_remote_location_migration_required", Boolean.TRUE);
        } else{
            patchStoreLocationMap.put("is_remote_location_migration_required", Boolean.FALSE);
        }
        patchStoreLocationMap.put("limit_count", minLicensedEndpointCountForRemoteFileLocation);
        patchStoreLocationMap.put("computer_count", licensedEndpointsCount);
        patchStoreLocationMap.put("location", patchStoreLoc);
        patchStoreLocationMap.put("name", "Patch Store");
        patchStoreLocationMap.put("is_remote", isRemotePatchStore);
        patchStoreLocationMap.putAll(getStorageDetails(patchStoreLoc));

        logger.log(Level.INFO, "Getting SW Repo Location Details");
        Map<String, Object> softwareRepoLocationMap = new HashMap<>();
        if (!isRemoteSWRepo && licensedEndpointsCount >= minLicensedEndpointCountForRemoteFileLocation) {
            softwareRepoLocationMap.put("is_remote_location_migration_required", Boolean.TRUE);
        } else{
            softwareRepoLocationMap.put("is_remote_location_migration_required", Boolean.FALSE);
        }
        softwareRepoLocationMap.put("limit_count", minLicensedEndpointCountForRemoteFileLocation);
        softwareRepoLocationMap.put("computer_count", licensedEndpointsCount);
        softwareRepoLocationMap.put("location", swRepoLoc);
        softwareRepoLocationMap.put("name", "Software Repository");
        softwareRepoLocationMap.put("is_remote", isRemoteSWRepo);
        softwareRepoLocationMap.putAll(getStorageDetails(swRepoLoc));

        storageLocation.put("backup_location", backupLocationMap);
        storageLocation.put("patch_store_location", patchStoreLocationMap);
        storageLocation.put("software_repository_location", softwareRepoLocationMap);

        return storageLocation;
    }

    private static Map<String, Object> getServerMaintenance() {
        boolean isMaintenanceSch = DatabaseCheckerUtil.isMaintenanceTaskScheduled();
        String lastMaintenanceTime = "-";
        String maintenanceTimeStr = "-";
        // The last run time and the schedule string stay "-" unless a maintenance task is
        // scheduled; the next time and the last duration are read either way.
        if (isMaintenanceSch) {
            lastMaintenanceTime = com.me.devicemanagement.framework.server.util.SyMUtil.getServerParameter("LastMaintenanceTime");
            lastMaintenanceTime = lastMaintenanceTime == null ? "-" : lastMaintenanceTime;
            maintenanceTimeStr = DatabaseCheckerUtil.getMaintenanceScheduleTimeString();
        }

        Map<String, Object> maintenanceWindowTask = new HashMap<>();
        maintenanceWindowTask.put("is_server_maintenance_scheduled", isMaintenanceSch);
        maintenanceWindowTask.put("server_maintenance_time", maintenanceTimeStr);
        maintenanceWindowTask.put("last_maintenance_run_time", lastMaintenanceTime);
        // validateData marks a null next run time as "data_not_available"; the other values are
        // stored exactly as returned.
        maintenanceWindowTask.put("next_maintenance_scheduled_time", validateData(DatabaseCheckerUtil.getNextMaintenanceTime()));
        maintenanceWindowTask.put("last_maintenance_running_duration", MaintenanceUtil.timeTakenForLastMaintenance());

        JSONArray pgVacuumDetails = getDbSizeDiffInPostgresVacuum();
        // The vacuum entry is omitted, not marked unavailable, when the database is not postgres,
        // when the result file is absent, or when reading it fails.
        if (pgVacuumDetails != null) {
            maintenanceWindowTask.put("last_maintenance_pg_vacuum_performance", pgVacuumDetails);
        }
        return maintenanceWindowTask;
    }

    private static Map<String, Object> getQueueDetails (Long qCountLimit, int daysInQueue) {
        // Lists queues with more than qCountLimit items, largest first. When daysInQueue is
        // positive, it lists only those whose oldest posted data is at least that many days old.
        Map<String, Object> queueDetails = new LinkedHashMap<>();
        List<Map<String, Object>> queueList = new ArrayList<>();
        Connection conn = null;
        DataSet ds = null;
        Statement stmt = null;
        
        try {
        	// A refresh failure is only logged, and the query below still reads DCQueueSummary as
        	// it stands.
        	boolean isRedis=getRedisEnableStatus();
            QueueCountUtil.refreshQueueForHealthCheck(isRedis);
        }catch(Exception e) {
			 logger.log(Level.SEVERE, "Error while refreshing queue count {0}", e);
        }
        try {
            conn=RelationalAPI.getInstance().getConnection();
            // stmt is only closed in the finally block; the query itself runs through
            // RelationalAPI on conn.
            stmt=conn.createStatement();
            Table table = new Table("DCQueueSummary");
            SelectQuery selectQuery = new SelectQueryImpl(table);
            Column metadata_id = new Column("DCQueueSummary", "Q_METADATA_ID");
            Column q_count = new Column("DCQueueSummary", "Q_COUNT");
            Column queue_name = new Column("DCQueueMetaData", "QUEUE_NAME");
            Column data_posted_time_low = new Column("DCQueueSummary", "DATA_POSTED_TIME_LOW");
            selectQuery.addSelectColumn(metadata_id);
            selectQuery.addSelectColumn(q_count);
            selectQuery.addSelectColumn(queue_name);
            selectQuery.addSelectColumn(data_posted_time_low);
            selectQuery.addSortColumn(new SortColumn("DCQueueSummary", "Q_COUNT", false));

            // fromDate is the start of the range covering the past daysInQueue days, and it is
            // used only when daysInQueue is positive.
            HashMap<String, Long> dataPostedTimeHash = DateTimeUtil.getDateRangeFromNoOfDaysPast(daysInQueue, true);
            Long lastPostedDate = dataPostedTimeHash.get("fromDate");

            // With the defaults of 0 and 0, the criteria reduce to Q_COUNT > 0. With qCountLimit
            // 100 and daysInQueue 2, a queue needs more than 100 items and a DATA_POSTED_TIME_LOW
            // at or before fromDate, and a stored -1 is excluded.
            Criteria criteria =new Criteria(q_count, qCountLimit, QueryConstants.GREATER_THAN);
            if(daysInQueue>0){
                criteria = criteria.and(new Criteria(data_posted_time_low, lastPostedDate, QueryConstants.LESS_EQUAL));
                criteria = criteria.and(new Criteria(data_posted_time_low, -1, QueryConstants.NOT_EQUAL));
            }
            selectQuery.setCriteria(criteria);

            // The inner join to DCQueueMetaData supplies QUEUE_NAME, so summary rows without a
            // metadata row are not listed.
            Join join = new Join("DCQueueSummary","DCQueueMetaData",new String[]{"Q_METADATA_ID"},new String[]{"Q_METADATA_ID"}, Join.INNER_JOIN);
            selectQuery.addJoin(join);
            ds = RelationalAPI.getInstance().executeQuery(selectQuery, conn);
            while(ds.next()){
                Map<String, Object> map = new HashMap<>();
                map.put("queueName", ds.getValue("QUEUE_NAME"));
                map.put("queueCount", ds.getValue("Q_COUNT"));
                try{
                    // Formats the epoch-millisecond value as dd/MM/yyyy. If the value is not a
                    // Long, the cast fails and the raw value is stored instead.
                    Long miliSec = (Long)ds.getValue("DATA_POSTED_TIME_LOW");
                    DateFormat simple = new SimpleDateFormat("dd/MM/yyyy");
                    Date result = new Date(miliSec);
                    map.put("fromDate", simple.format(result));
                }catch(Exception e){
                    map.put("fromDate", ds.getValue("DATA_POSTED_TIME_LOW"));
                }
                queueList.add(map);
            }
            // The count is always set, even when it is 0, while "data" appears only when at least
            // one queue matched.
            queueDetails.put("no_of_queue_with_pending_data_for_2ormore_days", queueList.size());
            if(!queueList.isEmpty()){
                queueDetails.put("data", queueList);
            }
        }
        catch (Exception e) {
            logger.log(Level.SEVERE,"Error in getting queue count ", e);
        } finally {
            try {
                if(ds!=null){
                    ds.close();
                }
                if(stmt!=null){
                    stmt.close();
                }
                if(conn!=null){
                    conn.close();
                }
            } catch (Exception e) {
                logger.log(Level.SEVERE,"Error in finally block  ", e);
            }
        }
        return queueDetails;
    }

    public static Map<String,Object> getSomSummary() {
        Map<String,Object> somSummary = new LinkedHashMap<>();
        // customer_count appears only for MSP. Every count here except user_count comes from the
        // values cached at class load; user_count is queried on each call.
        boolean isMSP = CustomerInfoUtil.getInstance().isMSP();
        if (isMSP) {
            somSummary.put("customer_count", customerCount);
            }
            somSummary.put("remote_office_count", remoteOfficeCount);
            somSummary.put("distribution_server_count", distributionServerCount);
            somSummary.put("computer_count", getManagedComputersCount());
            somSummary.put("mobile_device_count", mobileDeviceCount);
            somSummary.put("user_count",DCUserHandler.getUsersCountWithLogin());
        return somSummary;
    }

    public static Map<String, Object> getAgentCommunication() {
        // Agents of office id 1 are the ones reported as local_office_count.
        long localOfficeId = 1L;
        AgentsStatsHolder agentsDSCount = BranchOfficeUtil.getAgentsDSCount();
        long dsCommunicationCount = agentsDSCount.fetchDSAgentsCount();
        long directCommunicationCount = agentsDSCount.fetchDirectCommunicationCount();
        long localOfficeCount = agentsDSCount.getAgentsCountByOfficeID(localOfficeId);

        Map<String, Object> agentCommunicationResult = new LinkedHashMap();
        agentCommunicationResult.put("ds_communication_count", dsCommunicationCount);
        agentCommunicationResult.put("direct_communication_count", directCommunicationCount);
        agentCommunicationResult.put("local_office_count", localOfficeCount);
        return agentCommunicationResult;
    }

    private static Map<String, Object> getProcessorRequirementHash(int computerCount, boolean isVm) throws JSONException {

        // Reads the DesktopCentralServer.Processor entry of the chosen tier and compares the
        // required cores and threads with the machine's. On a VM both requirements are doubled, so
        // a tier needing 4 cores and 8 threads requires 8 and 16.
        String key = getKeyForComputerCount(computerCount);
        Map<String, Object> processorHash = new LinkedHashMap<>();
        // SystemRequirements.json is re-read on every call, so edits to a tier's values apply
        // without a restart. The set of tier keys in computerCountTiers, however, was fixed at
        // class load.
        JSONObject systemReq = JsonUtils.loadJsonFiles(systemReqJsonFile.getAbsolutePath());
        JSONObject countSpecificJson =  (JSONObject) systemReq.get(key);
        if(countSpecificJson != null) {
            JSONObject DCServerJson = (JSONObject) countSpecificJson.get("DesktopCentralServer");
            JSONObject ProcessorJson = (JSONObject) DCServerJson.get("Processor");
            String NumberofCores = (String) ProcessorJson.get("NumberOfCores"); // getting number of cores needed
            String NumberofThreads = (String) ProcessorJson.get("NumberOfThreads"); // getting no. of threads needed
            int availNCores = ServerProfileUtil.cpuPhysicalCoreCount(); // getting number of cores available
            int availNThreads = ServerProfileUtil.cpuLogicalCoreCount(); // getting number of threads available
            int reqNCores = 1;
            int reqNThreads = 1;
            if (NumberofCores != null) {
                reqNCores = Integer.parseInt(NumberofCores);
            }
            if (NumberofThreads != null) {
                reqNThreads = Integer.parseInt(NumberofThreads);
            }
            reqNCores = isVm ? (reqNCores * 2) : reqNCores;
            reqNThreads = isVm ? (reqNThreads * 2) : reqNThreads;
            // Only when this is called from ServerHealthChecker.main on a VM is the user asked for
            // the processor count, which replaces the detected core count; the thread count is
            // left as detected.
            if(ServerProfileUtil.isVirtualMachine() && isTriggeredByHealthCheckMain()) {
				logger.info("Virtual Processor detected, getting virtual processor count from input, "
						+ "Existing Virtual Processor Count : " + availNCores);
				availNCores = getVirtualProcessorCountFromInput(availNCores);
				logger.info("new Virtual Processor Count : " + availNCores);
            }
            processorHash.put("available_core", availNCores);
            processorHash.put("required_core", reqNCores);
            // Equal counts pass; a shortfall of even one marks the requirement unmet.
            if (availNCores < reqNCores) {
                processorHash.put("core_requirement_satisfied", false);
            } else {
                processorHash.put("core_requirement_satisfied", true);
            }
            processorHash.put("available_thread", availNThreads);
            processorHash.put("required_thread", reqNThreads);
            if (availNThreads < reqNThreads) {
                processorHash.put("thread_requirement_satisfied", false);
            } else {
                processorHash.put("thread_requirement_satisfied", true);
            }
        }
        return processorHash;
    }
    
	private static boolean isTriggeredByHealthCheckMain() {
		// Walks the current call stack looking for a ServerHealthChecker.main frame, so the
		// console prompts happen only in the standalone run and not when this code is reached some
		// other way.
		boolean triggeredByHealthcheckMain = false;
		for (StackTraceElement st : new Throwable().getStackTrace()) {
			if (st.getClassName().equalsIgnoreCase("com.me.dconpremise.standalone.healthChecker.ServerHealthChecker")
					&& st.getMethodName().equalsIgnoreCase("main")) {
				triggeredByHealthcheckMain = true;
				break;
			}
		}
		return triggeredByHealthcheckMain;
	}

	private static int getVirtualProcessorCountFromInput(int availNCores) {
		// Writes straight to the stdout descriptor with autoflush, bypassing System.out, so the
		// prompt is shown before nextLine blocks.
		@SuppressWarnings("resource")
		FileOutputStream fdOut = new FileOutputStream(FileDescriptor.out);
        PrintStream consoleOut = new PrintStream(new BufferedOutputStream(fdOut, 128), true);
		// Closing the Scanner at the end of this block also closes System.in.
		try(Scanner input = new Scanner(System.in);) {
			int inputTryCount = 0;
			// Pre-increment against 6 runs the body for tries 1 to 5. An empty line, a non-number,
			// or any answer other than Y or Yes each uses up a try.
			while(++inputTryCount < 6) {
				try {
				consoleOut.print("Please enter the virtual processor count as displayed in the 'Performance > "
						+ "CPU' tab of Task Manager : ");
				String inputStr = input.nextLine();
				logger.info("Virtual Processor Count entered by user : "+ inputStr);
				if(inputStr.isEmpty()) {
					consoleOut.println("Input cannot be empty. Please enter a valid number.");
					continue;
				}
				int virtualProcessorCount = Integer.parseInt(inputStr);
				consoleOut.print("VirtualProcessorCount is '"+virtualProcessorCount+"', Please confirm ([Y]es/[N]o) : ");
				String confirm = input.nextLine();
				if(confirm.equalsIgnoreCase("Y") || confirm.equalsIgnoreCase("Yes")) {
					availNCores = virtualProcessorCount;
					logger.info("Virtual Processor Count set as : "+ availNCores);
					break;
				}else{
					continue;
				}
				}catch(Exception e) {
					logger.log(Level.WARNING, "Handled Error while getting virtual processor count from input", e);
					consoleOut.println("Please enter a valid number");
				}
			}
			// inputTryCount reaches 6 only when all five tries ran without a confirmed break, in
			// which case the detected count is kept.
			if(inputTryCount >= 6) {
				consoleOut.println("You have entered wrong input more than 5 times, Setting virtual processor as :"+availNCores);
			}
		}catch(Exception e) {
			logger.log(Level.WARNING, "Handled Error while getting virtual processor count from input", e);
		} finally {
			// The stdout stream is left open when the call came from main, because closing it
			// would close the process's standard output.
			if(!isTriggeredByHealthCheckMain()) {
				try {
					fdOut.close();
				} catch (IOException e) {
				}
			}
		}
		logger.info("Virtual Processor Count : "+availNCores);
		return availNCores;
	}


    private static Map<String, Object> getRAMRequirementHash(int computerCount) throws JSONException {
        // Compares the tier's DesktopCentralServer.RAM_Capacity, in GB, with the machine's RAM
        // converted from bytes to GB. Both values are formatted with "#", so they appear as whole
        // numbers such as "16".
        Map<String,Object> ramHash = new LinkedHashMap<>();
        String key = getKeyForComputerCount(computerCount);
        JSONObject systemReq = JsonUtils.loadJsonFiles(systemReqJsonFile.getAbsolutePath());
        JSONObject countSpecificJson =  (JSONObject) systemReq.get(key);
        if(countSpecificJson != null) {
            JSONObject DCServerJson = (JSONObject) countSpecificJson.get("DesktopCentralServer");
            String RAM_Capacity = (String) DCServerJson.get("RAM_Capacity");
            int RAMInGB = Integer.parseInt(RAM_Capacity);
            Long reqRAM = Long.valueOf(RAMInGB);
            Long availRAM = SizeUnit.BYTE.toGigabyte(ServerProfileUtil.getAvailableRAM().longValue()).toLong();
            ramHash.put("available_ram", new DecimalFormat("#").format(availRAM));
            ramHash.put("required_ram", new DecimalFormat("#").format(reqRAM));
            if (availRAM < reqRAM) {
                ramHash.put("ram_requirement_satisfied", false);
            } else {
                ramHash.put("ram_requirement_satisfied", true);
            }
        }
        return ramHash;
    }

    //SQL server requirements configuration from SystemRequirements.json and validation code

    private static Map<String, Object> getMsSqlMinRequirement(int computerCount) {
        // Merges the SQL Server processor, RAM and disk results. Their key sets do not overlap, so
        // no entry overwrites another.
        Map<String, Object> msSqlMinRequirementMap = new LinkedHashMap<>();
        logger.info("getMsSqlMinRequirement => Getting SQL Server Processor");
        Map<String, Object> sqlProcessorHash = getSQLServerProcessorReqHash(computerCount);
        msSqlMinRequirementMap.putAll(sqlProcessorHash);

        logger.info("getMsSqlMinRequirement => Getting SQL Server RAM");
        Map<String,Object> sqlServerRAM = getSQLServerRAMReqHash(computerCount);
        msSqlMinRequirementMap.putAll(sqlServerRAM);

        logger.info("getMsSqlMinRequirement => Getting SQL Server Hard Disk");
        Map<String,Object> sqlServerHardDisk = getSQLServerHardDiskReqHash(computerCount);
        msSqlMinRequirementMap.putAll(sqlServerHardDisk);
        return msSqlMinRequirementMap;
    }

    public static JSONObject getSqlServerMinimumRequirementsJson() {
        // Last-resort SQL Server requirements, used when SystemRequirements.json has neither a
        // tier SQLServer entry nor a SQLServerMinRequirements entry: 4 cores, 8 threads, 8 GB of
        // RAM and 20 GB of disk, stored as strings like the file's values.
        JSONObject sqlServerMinRequirements = new JSONObject();
        Map<String, String> sqlprocessor = new HashMap<>();
        sqlprocessor.put("NumberOfThreads", "8");
        sqlprocessor.put("NumberOfCores", "4");
        sqlServerMinRequirements.put("SQL_Processor", sqlprocessor);
        sqlServerMinRequirements.put("SQL_RAM", "8");
        sqlServerMinRequirements.put("SQL_HardDisk", "20");
        return sqlServerMinRequirements;
    }

    private static Map<String, Object> getSQLServerProcessorReqHash(int computerCount) {
        Map<String, Object> processorHash = new LinkedHashMap<>();
        String key = getKeyForComputerCount(computerCount);

        JSONObject SQLServerJson = null;
        JSONObject systemReq = JsonUtils.loadJsonFiles(systemReqJsonFile.getAbsolutePath());
        // Falls back in order: the tier's SQLServer object, then a top-level
        // SQLServerMinRequirements object, then the built-in values. org.json's get throws
        // JSONException on a missing key, which is what moves each step to the next.
        try {
            JSONObject countSpecificJson =  (JSONObject) systemReq.get(key);
            SQLServerJson = (JSONObject) countSpecificJson.get("SQLServer");
        }catch (JSONException e){
            logger.log(Level.SEVERE, "Handled => Error while getting sql server requirements ", e);
            try {
                if(SQLServerJson == null) {
                    SQLServerJson = (JSONObject) systemReq.get("SQLServerMinRequirements");
                }
            }catch (JSONException ex){
                logger.log(Level.SEVERE, "Handled => Error while getting sql server minimum requirements ", ex);
                logger.info("setting hard coded sql server minimum requirements..");
                SQLServerJson = getSqlServerMinimumRequirementsJson();
            }
        }
        if(SQLServerJson != null) {
            JSONObject sqlProcessorJson = (JSONObject) SQLServerJson.get("SQL_Processor");
            if(sqlProcessorJson!=null){
            String SQLNumberofCores = (String) sqlProcessorJson.get("NumberOfCores");
            String SQLNumberofThreads = (String) sqlProcessorJson.get("NumberOfThreads");
            int SQLReqNCores = 2;
            if (SQLNumberofCores != null) {
                SQLReqNCores = Integer.parseInt(SQLNumberofCores);
            }
            int SQLReqNThreads = 2;
            if (SQLNumberofThreads != null) {
                SQLReqNThreads = Integer.parseInt(SQLNumberofThreads);
            }
            logger.info("Getting SQL Server Cores count");
            int SQLAvailNCores = ServerProfileUtil.getSQLServerCoresCount();
            logger.info("Getting SQL Server Threads count");
            int SQLAvailNThreads = ServerProfileUtil.getSQLServerThreadsCount();

            // A reported count below 1 is shown as "No Permission" but is still compared as a
            // number, so it also marks the requirement unmet. For example, 0 available against 4
            // required gives "No Permission" and false.
            processorHash.put("available_core", SQLAvailNCores < 1 ? "No Permission" : SQLAvailNCores);
            processorHash.put("required_core", SQLReqNCores);
            if (SQLAvailNCores < SQLReqNCores) {
                processorHash.put("core_requirement_satisfied", false);
            } else {
                processorHash.put("core_requirement_satisfied", true);
            }
            processorHash.put("available_thread", SQLAvailNThreads < 1 ? "No Permission" : SQLAvailNThreads);
            processorHash.put("required_thread", SQLReqNThreads);
            if (SQLAvailNThreads < SQLReqNThreads) {
                processorHash.put("thread_requirement_satisfied", false);
            } else {
                processorHash.put("thread_requirement_satisfied", true);
            }
          }
        }
        return processorHash;
    }

    private static Map<String, Object> getSQLServerRAMReqHash(int computerCount) {
        Map<String, Object> ramHash = new LinkedHashMap<>();
        String key = getKeyForComputerCount(computerCount);
        JSONObject systemReq = JsonUtils.loadJsonFiles(systemReqJsonFile.getAbsolutePath());
        JSONObject sqlServerJson = null;
        try {
            JSONObject countSpecificJson = (JSONObject) systemReq.get(key);
            sqlServerJson = (JSONObject) countSpecificJson.get("SQLServer");
        }catch (JSONException e){
            logger.log(Level.SEVERE, "Handled => Error while getting sql server requirements ", e);
            try {
                if(sqlServerJson == null) {
                    sqlServerJson = (JSONObject) systemReq.get("SQLServerMinRequirements");
                }
            }catch (JSONException ex){
                logger.log(Level.SEVERE, "Handled => Error while getting sql server minimum requirements ", ex);
                logger.info("setting hard coded sql server minimum requirements..");
                sqlServerJson = getSqlServerMinimumRequirementsJson();
            }
        }
            String SQLRAM_Capacity = (String) sqlServerJson.get("SQL_RAM");
            int SQLRAMInGB = Integer.parseInt(SQLRAM_Capacity);
            Long SQLReqRAM = Long.valueOf(SQLRAMInGB);
            logger.info("Getting SQL Server RAM");
            Long SQLavailRAM = SizeUnit.BYTE.toGigabyte(ServerProfileUtil.getSQLServerRAMAvailability().longValue()).toLong();
            // Same convention as the processor check: under 1 GB available is shown as "No
            // Permission" and fails the comparison.
            ramHash.put("available_ram", SQLavailRAM < 1 ? "No Permission" : SQLavailRAM );
            ramHash.put("required_ram", SQLRAMInGB);
            if (SQLavailRAM < SQLReqRAM) {
                ramHash.put("ram_requirement_satisfied", false);
            } else {
                ramHash.put("ram_requirement_satisfied", true);
            }
        return ramHash;
    }

    private static Map<String, Object> getSQLServerHardDiskReqHash(int computerCount){
        Map<String, Object> memoryhash = new LinkedHashMap<>();
        String key = getKeyForComputerCount(computerCount);
        try {
        JSONObject systemReq = JsonUtils.loadJsonFiles(systemReqJsonFile.getAbsolutePath());
        JSONObject sqlServerJson=null;
        try {
            JSONObject countSpecificJson =  (JSONObject) systemReq.get(key);
             sqlServerJson = (JSONObject) countSpecificJson.get("SQLServer");
        } catch (JSONException e) {
            logger.log(Level.SEVERE, "Handled => Error while getting sql server requirements ", e);
            try{
                sqlServerJson = (JSONObject) systemReq.get("SQLServerMinRequirements");
            }catch (JSONException ex){
                logger.log(Level.SEVERE, "Handled => Error while getting sql server minimum requirements ", ex);
                logger.info("setting hard coded sql server minimum requirements..");
                sqlServerJson = getSqlServerMinimumRequirementsJson();
            }
        }
                String sqlHardDisk = (String) sqlServerJson.get("SQL_HardDisk");
                int SQLRequiredHardDiskInGB = Integer.parseInt(sqlHardDisk);
                logger.info(" getSQLServerHardDiskReqHash => Getting SQL Server Hard Disk");
                float SQLHardDiskSizeInGB = SizeUnit.BYTE.toGigabyte(ServerProfileUtil.getSQLServerHardDiskAvailability().longValue()).toFloat();
                // Free space is formatted with up to two decimals, so 45.678 GB shows as "45.68".
                // Below 1 GB it shows "No Permission" and fails the check.
                memoryhash.put("available_diskpace", SQLHardDiskSizeInGB < 1 ? "No Permission" : new DecimalFormat("##.##").format(SQLHardDiskSizeInGB));
                memoryhash.put("required_diskspace", SQLRequiredHardDiskInGB);
                if (SQLHardDiskSizeInGB < SQLRequiredHardDiskInGB) {
                    memoryhash.put("diskspace_requirement_satisfied", false);
                } else {
                    memoryhash.put("diskspace_requirement_satisfied", true);
                }
        }catch (JSONException e){
            // Unlike the processor and RAM checks, this method catches a JSONException, whether
            // from reading the file or from a missing field, and sets all three keys to
            // "data_not_available".
            logger.log(Level.SEVERE, "Exception while parsing JSON file ", e);
            memoryhash.put("available_diskpace", "data_not_available");
            memoryhash.put("required_diskspace", "data_not_available");
            memoryhash.put("diskspace_requirement_satisfied", "data_not_available");
        }
        return memoryhash;
    }

    private static boolean getRedisEnableStatus() {
        // parseBoolean treats null, or any text other than "true" ignoring case, as false.
        return Boolean.parseBoolean(SyMUtil.getSyMParameterFromDB("enableRedis"));
    }

    private static Boolean getNginxEnableStatus() {
        Boolean isNginxEnabled = false;
        try {
            String webServerName = WebServerUtil.getWebServerName().toLowerCase();
            // The name is lowercased first, so the match ignores case, and a name containing
            // "nginxCustom" also counts as nginx here.
            if (webServerName.contains("nginx".toLowerCase())) {
                isNginxEnabled = true;
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while getting Nginx status", e);
        }
        return isNginxEnabled;
    }
    
    private static boolean getCustomNginxEnabledStatus() {
    	Boolean isCustomNginxEnabled = false;
        try {
            String webServerName = WebServerUtil.getWebServerName().toLowerCase();
            // Both sides are lowercased, so any capitalization of nginxCustom in the name matches.
            if (webServerName.contains("nginxCustom".toLowerCase())) {
            	isCustomNginxEnabled = true;
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while getting Nginx status", e);
        }
        return isCustomNginxEnabled;
	}

    private static boolean isServiceRunninginLocalSystemAccount() {
        // Reads ExistingStartName from logs/service_status.props. A null value is treated the same
        // as LocalSystem, so this returns true unless some other account name is found.
        String serverHome = System.getProperty("server.home");
        String serviceStatusFile = serverHome + File.separator + "logs" + File.separator + "service_status.props";
        String ServiceRunningAccount = ServerTroubleshooterUtil.getPropertyValueFromFile(serviceStatusFile, "ExistingStartName");
        return (ServiceRunningAccount == null || ServiceRunningAccount.equalsIgnoreCase("LocalSystem")) ;
    }

    public static long convertReadableSizeToBytes(String maxmemory) {
        // Splits at every boundary between digits and non-digits and takes the first two pieces as
        // number and unit. For example, "512 MB" splits into "512" and " MB" and gives 536870912,
        // and "2GB" gives 2147483648. Any unit other than GB, MB or KB gives 0. The long literals
        // keep the product from overflowing int.
        String array[] = maxmemory.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
        long memoryInBytes = 0;
        int size = Integer.parseInt(array[0]);
        String sizeFormat = array[1];
        if (sizeFormat.trim().equalsIgnoreCase("GB")) {
            memoryInBytes = (size * 1024L * 1024L * 1024L);
        } else if (sizeFormat.trim().equalsIgnoreCase("MB")) {
            memoryInBytes = (size * 1024L * 1024L);
        } else if (sizeFormat.trim().equalsIgnoreCase("KB")) {
            memoryInBytes = (size * 1024L);
        }
        return memoryInBytes;
    }

    private static JSONObject getBandwidth() {

        // Unlike the other sections, this returns a JSONObject holding two maps and a JSONArray,
        // combining WAN agent details, replication policies and bandwidth usage.
        JSONObject bandwidthStatusCheckJsonObj = new JSONObject();
        Map<String, Object> wanAgentDetails = AgentStatusCheckerUtil.getInstance().getRemoteOfficeAgentDetails();
        JSONArray replicationPolicy = ReplicationPolicyUtil.fetchAvailablePolicyDetails(null);
        Map<String, Object> bandWidthHash = getBandwidthUsage();

        bandwidthStatusCheckJsonObj.put("WAN_Agent", wanAgentDetails);
        bandwidthStatusCheckJsonObj.put("replication_policy", replicationPolicy);
        bandwidthStatusCheckJsonObj.put("bandwidth_usage", bandWidthHash);

        return bandwidthStatusCheckJsonObj;
    }

    public static Map<String, Object> getBandwidthUsage() {
        // Sums the "Overall" rows of AccessLogData. Each matching row counts as one day and
        // contributes its readable size converted to bytes.
        Map<String, Object> bandwidthUsage = new LinkedHashMap<>();
        Connection conn=null;
        DataSet ds = null;
        Statement stmt = null;
        try {
                conn = RelationalAPI.getInstance().getConnection();
                stmt = conn.createStatement();
                Table table = new Table("AccessLogData");
                SelectQuery selectQuery = new SelectQueryImpl(table);
                Column reqTimeColumn = new Column("AccessLogData", "Req_Time");
                Column typeColumn = new Column("AccessLogData", "Type");
                Column total_size_col = new Column("AccessLogData", "Total_Size");
                Column total_size_readable_col = new Column("AccessLogData", "Total_Size_Readable");
                selectQuery.addSelectColumn(typeColumn);
                selectQuery.addSelectColumn(reqTimeColumn);
                selectQuery.addSelectColumn(total_size_col);
                selectQuery.addSelectColumn(total_size_readable_col);
                Criteria criteria= new Criteria(typeColumn,"Overall",QueryConstants.EQUAL);
                selectQuery.setCriteria(criteria);
                ds = RelationalAPI.getInstance().executeQuery(selectQuery, conn);

                int nDays = 0;
                long totalBandWidth = 0;
                List<Map<String,Object>> bandwidthList = new ArrayList<Map<String,Object>>();

                while (ds.next()) {
                    nDays++;
                    Date reqTime = (Date) ds.getValue("Req_Time");
                    String  readableStr = (String) ds.getValue("Total_Size_Readable");
                    long longValue = convertReadableSizeToBytes(readableStr);
                    totalBandWidth = totalBandWidth + longValue;

                    Map<String,Object> eachDayData = new LinkedHashMap<>();
                    eachDayData.put("date",reqTime);
                    eachDayData.put("size",longValue);
                    bandwidthList.add(eachDayData);
                }
                // The byte total is converted to GB and shown with up to three decimals; "data" is
                // added only when at least one row matched.
                DecimalFormat df=new DecimalFormat("#.###");
                float totalBandWidthinGB = new InvFileScanUtil().convertBytesToGB(totalBandWidth);
                bandwidthUsage.put("number_of_days", nDays);
                bandwidthUsage.put("total_bandwidth", df.format(BigDecimal.valueOf(totalBandWidthinGB)));
                if (nDays != 0) {
                    bandwidthUsage.put("data", bandwidthList);
                }
        } catch (Exception e) {
            // Any failure, including an unparseable size string, sets both summary keys to
            // "data_not_available" and drops the partial list, since nothing is stored until the
            // loop ends.
            logger.log(Level.SEVERE, "Error in getting queue size pending data ", e);
            bandwidthUsage.put("number_of_days", "data_not_available");
            bandwidthUsage.put("total_bandwidth", "data_not_available");
        } finally {
            try {
                if(ds!=null){
                    ds.close();
                }
                if(stmt!=null){
                    stmt.close();
                }
                if(conn!=null){
                    conn.close();
                }
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error in finally block  ", e);
            }
        }
        return bandwidthUsage;
    }

    private static String getAntivirusDetailsInfo() {
        // Returns the whole of logs/AvTestOP.txt joined without line breaks, or a fixed
        // recommendation text when the file does not exist. A read error returns whatever was read
        // before it.
        String status = "";
        String serverHome = System.getProperty("server.home");
        String filename = serverHome + File.separator + "logs" + File.separator + "AvTestOP.txt";
        File avFile = new File(filename);
        if (!avFile.exists()){
            return "Recommended to perform Antivirus Detection test!";
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(filename);
            bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                status += line;
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception in reading wrapper.log file  ", e);
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception ex) {
                logger.log(Level.INFO, "Caught exception in closing reader :", ex);
            }
        }
        return status;
    }

    public DataObject getAllQTables() {
        // This is an instance method, unlike the rest of the class, so it needs an object. It
        // returns every column of DCQueueMetaData, or null when the read fails.
        DataObject dObjQTab = null;
        try {
            final Table qMetaTab = new Table("DCQueueMetaData");
            final SelectQuery qSelectName = new SelectQueryImpl(qMetaTab);
            final Column colQName = new Column("DCQueueMetaData", "*");
            qSelectName.addSelectColumn(colQName);
            dObjQTab = com.me.devicemanagement.onpremise.server.util.SyMUtil.getPersistence().get(qSelectName);
        }
        catch (Exception e) {
            logger.log(Level.SEVERE,"getAllQueueNames Exception", e);
        }
        return dObjQTab;
    }

    public static Map<String, Object> checkForDiskSpace() throws Exception {
        // Checks the free space on the volume holding the installation directory against a fixed
        // 25 GB. For example, 24.5 GB free reports "24.5" and false; the required value formats as
        // "25".
        String serverDir = com.me.devicemanagement.framework.server.util.SyMUtil.getInstallationDir();
        float freeSpaceinGB = SizeUnit.BYTE.toGigabyte(new File(serverDir).getFreeSpace()).toFloat();
        Map<String, Object> freeSpaceCheckMap = new HashMap<>();
        freeSpaceCheckMap.put("available_diskpace", new DecimalFormat("##.##").format(freeSpaceinGB));
        freeSpaceCheckMap.put("required_diskspace", new DecimalFormat("##.##").format(25.0F));
        if (freeSpaceinGB >= 25.0F) {
            freeSpaceCheckMap.put("diskspace_requirement_satisfied", Boolean.TRUE);
        } else {
            freeSpaceCheckMap.put("diskspace_requirement_satisfied", Boolean.FALSE);
        }
        return freeSpaceCheckMap;
    }

    public static Object validateData(Object obj) {
        if(obj!=null){
           return obj;
        }else{
           return "data_not_available";
        }
    }

    private static int getManagedComputersCount() {
        // Returns the count cached at class load, which is -2 if that lookup threw a SyMException.
        return managedComputerCount;
    }

    public static int findManagedComputersCount() {
	    // Queries again on each call; the class's own reports use the copy cached at load instead.
	    int managedComputerCount;
	    try {
            managedComputerCount = SoMUtil.getInstance().getManagedComputersCount(null);
	    }catch(SyMException e) {
            logger.log(Level.SEVERE,"Exception while getting computer count ",e);
            managedComputerCount = -2 ;
        }
        return managedComputerCount;
    }

    private static String getKeyForComputerCount(int computerCount) {
        // Picks the smallest tier key not below the count. With tiers 250, 1000 and 5000, a count
        // of 800 maps to "1000", 250 maps to "250", and -2 maps to "250". A count of 6000 has no
        // ceiling and falls back to the tier at maxKey.
        if (computerCountTiers.ceilingEntry(computerCount) != null) {
            return computerCountTiers.ceilingEntry(computerCount).getValue();
        } else {
            return computerCountTiers.ceilingEntry(maxKey).getValue();
        }
    }

    private static Map<String,Object> getStorageDetails(String path) {
        // Reports free space, a low-space flag and used space for one path. The threshold defaults
        // to 20 GB, and a non-numeric setting is logged while the 20 is kept.
        logger.log(Level.INFO, "Getting storage details for path : {0}", path);
        Map<String,Object> details = new HashMap<>();
        File folder = new File(path);
        final DecimalFormat df2 = new DecimalFormat("#.##");
        int lowStorageThresholdSizeInGB = 20;
        try {
            lowStorageThresholdSizeInGB = Integer.parseInt(getHealthProps().getProperty("lowStorageSizeThresholdInGB", "20"));
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while getting low storage threshold size in GB");
        }
        if (folder.exists()) {
            logger.log(Level.INFO, "getting free space : {0}", path);
            float freeSpaceInGB = SizeUnit.BYTE.toGigabyte(folder.getFreeSpace()).toFloat();
            details.put("free_space",  df2.format(freeSpaceInGB));
            // The comparison is inclusive, so exactly 20 GB free counts as low.
            if (freeSpaceInGB <= lowStorageThresholdSizeInGB) {
                details.put("low_disk_space", Boolean.TRUE);
            } else {
                details.put("low_disk_space", Boolean.FALSE);
            }
        } else {
            // A missing folder reports "not_found" and never counts as low.
            details.put("free_space", "not_found");
            details.put("low_disk_space", Boolean.FALSE);
        }
        details.put("low_disk_space_threshold_size", lowStorageThresholdSizeInGB);
        try {
            logger.log(Level.INFO, "getting used space : {0}", path);
            details.put("used_space", df2.format(SizeUnit.BYTE.toGigabyte(sizeOfDirectory(folder)).toFloat()));
        } catch (Exception e) {
            // For a missing folder, sizeOfDirectoryUsingPs returns -1 and commons-io's
            // FileUtils.sizeOfDirectory then throws IllegalArgumentException, so this catch
            // reports "0.0" for it too.
            details.put("used_space", "0.0");
        }
        logger.log(Level.INFO, "Storage details completed path : {0}", path);
        return details;
    }


    private static void loadAdWGDetails(Map<String,Object> resultMap) {
        // Reads som.summary and license.computer.count from logs/server_info.props under the
        // installation directory. The summary is split on '|'. If the first part contains "ad",
        // the number after '-' in the second part becomes active_directory_count; otherwise, if it
        // contains "wg", the number after '-' in the third part becomes work_group_count. For
        // example, "ad|x-12|y-3" gives 12.
        InputStream input = null;
        try {
            final String serverDir = com.me.devicemanagement.onpremise.server.util.SyMUtil.getInstallationDir();
            final String serverInfoLog = serverDir + File.separator + "logs" + File.separator + "server_info.props";
            input = new FileInputStream(serverInfoLog);
            final Properties prop = new Properties();
            prop.load(input);
            String somSummary = prop.getProperty("som.summary");
            String licenseComputerCount = prop.getProperty("license.computer.count");
            if (somSummary != null && somSummary.trim().length() > 0) {
                String []summaryArray = somSummary.split("\\|");
                if(summaryArray[0].contains("ad")) {
                    int adCount = -1;
                    try {
                        adCount = Integer.parseInt(summaryArray[1].split("-")[1]);
                    }catch (NumberFormatException e) {
                        logger.log(Level.SEVERE,"Error while getting AD count",e);
                    }catch (Throwable t) {
                        logger.log(Level.SEVERE,"Error while getting AD count",t);
                    }
                    // An unreadable AD count is shown as "Not Scanned", while an unreadable
                    // workgroup count in the branch below is stored as -1.
                    if(adCount == -1) {
                        resultMap.put("active_directory_count","Not Scanned");
                    }else {
                        resultMap.put("active_directory_count",adCount);
                    }
                }else if(summaryArray[0].contains("wg")) {
                    int wgCount = -1;
                    try{
                        wgCount = Integer.parseInt(summaryArray[2].split("-")[1]);
                    }catch (NumberFormatException e) {
                       logger.log(Level.SEVERE,"Error while getting AD count",e);
                   }catch (Throwable t) {
                    logger.log(Level.SEVERE,"Error while getting AD count",t);
                }
                    resultMap.put("work_group_count",wgCount);
                }
            } else {
                logger.log(Level.SEVERE, "SoM Tracking summary not obtained");
            }
            if(licenseComputerCount != null){
                // The licensed computer count is copied as the raw string from the file, not
                // parsed.
                resultMap.put("license_computer_count",licenseComputerCount);
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "problem while reading server properties", ex);
        } finally {
            if(input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    logger.log(Level.SEVERE,"can't close input string",e);
                }
            }
        }
    }

    public static JSONArray getDbSizeDiffInPostgresVacuum(){
        // Returns null rather than an empty array when the database is not postgres, when the
        // result file is absent, or when reading fails. A null active database name throws inside
        // the try and also returns null.
        try{
            if (!DBUtil.getActiveDBName().equalsIgnoreCase("postgres")) {
                return null;
            }
            File file = new File(PostgresVacuumFullTask.dbSizeDiffJsonFilePath);
            if (!file.exists()){
                return null;
            }
            // The file is read through FileAccessUtil, and its JSON text is parsed again into an
            // org.json JSONArray.
            return new JSONArray(FileAccessUtil.secureReadJSONArray(file).toJSONString());
        } catch(Exception e){
            logger.log(Level.SEVERE,"Error while reading Postgres vacuum db diff file,"+e.getMessage(), e);
        }

        return null;
    }

    public static Map<String, Object> getHprofDetails() {
        // Lists files ending in .hprof under server.home/debug_logs; a missing folder gives an
        // empty list, because listFiles returns null. hprof_count is the total found, while
        // hprof_files holds at most five name and timestamp pairs in the order returned by
        // sortFilesWithLastModifiedTime.
        int topNFiles = 5;
        File dir = new File(System.getProperty("server.home") + File.separator+"debug_logs");
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".hprof");
                        }
                    };
        File[] listedHprofFiles = dir.listFiles(filter);
        List<File> hprofFilesList = listedHprofFiles == null ? new ArrayList<File>() : Arrays.asList(listedHprofFiles);
        int size = hprofFilesList.size();
        File[] hprofFiles = new File[size];
        hprofFiles = hprofFilesList.toArray(hprofFiles);
        File[] sortedHprofFiles = new File[size];
        try {
            sortedHprofFiles = FileOperationsUtil.getInstance().sortFilesWithLastModifiedTime(hprofFiles);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error while shorting hprof file ", e);
        }
        List<List<String>> topHprofFileDetails = new ArrayList<>();
        for (int i = 0; i < sortedHprofFiles.length && i < topNFiles; i++){
            Date lastModified = new Date(sortedHprofFiles[i].lastModified());
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<String> hprofFileDetails = new ArrayList<>();
            hprofFileDetails.add(sortedHprofFiles[i].getName());
            hprofFileDetails.add(dateFormat.format(lastModified));
            topHprofFileDetails.add(hprofFileDetails);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("hprof_files", topHprofFileDetails);
        result.put("hprof_count", size);
        return result;
    }

    private static int findLicensedEndpointsCount() {
        // Sums four license properties, where "unlimited" counts as 9999999 and an absent or
        // unparseable value as 0. For example, 500 computers, 50 servers and unlimited mobile
        // devices give 500 + 50 + 9999999 = 10000549. Any exception sets -2.
        int licensedEndpointsCount = 0;
        try {
            JSONObject licenseDetailsJson = LicenseDetails.getLicenseDetails();
            licensedEndpointsCount += getIntValueFromJson(licenseDetailsJson, "Endpoint_ModuleProperties", "NumberOfEndpoint");
            licensedEndpointsCount += getIntValueFromJson(licenseDetailsJson, "SOM_ModuleProperties", "NumberOfComputers");
            licensedEndpointsCount += getIntValueFromJson(licenseDetailsJson, "SOM_ModuleProperties", "NumberOfServers");
            licensedEndpointsCount += getIntValueFromJson(licenseDetailsJson, "MobileDevices_ModuleProperties", "NumberOfMobileDevices");
        } catch (Exception e) {
            logger.log(Level.SEVERE,"Error while getting licensed endpoints count",e);
            licensedEndpointsCount = -2;
        }

        return licensedEndpointsCount;
    }

    public static int getLicensedEndpointsCount() {
        // Returns the count cached at class load; -2 means that lookup failed.
        return licensedEndpointsCount;
    }

    public static int getIntValueFromJson(JSONObject jsonObject, String... args) {
        // Walks args as a path of keys: a JSONObject value is descended into, and a non-empty
        // string value is returned as an int. A missing key is skipped and the next key is looked
        // up in the same object. Numeric or empty values are passed over, so the result is 0
        // unless some string value is reached.
        JSONObject currentJsonObject = jsonObject;
        for (int i = 0; i < args.length; i++) {
            if (currentJsonObject.has(args[i])) {
                Object tempObj = currentJsonObject.get(args[i]);
                if (tempObj instanceof JSONObject) {
                    currentJsonObject = currentJsonObject.getJSONObject(args[i]);
                } else if (tempObj instanceof String && !((String) tempObj).isEmpty()) {
                    try {
                        if (((String) tempObj).equalsIgnoreCase("unlimited")) {
                            return 9999999;
                        }
                        return Integer.parseInt((String) tempObj);
                    } catch (Exception e) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    public static long sizeOfDirectory(File directory) {
        // Tries PowerShell first and uses commons-io's recursive sum only when that returns -1,
        // which covers non-Windows hosts and every PowerShell failure.
        long dirSize = sizeOfDirectoryUsingPs(directory);
        if(dirSize == -1) {
            dirSize = FileUtils.sizeOfDirectory(directory);
        }
        return dirSize;
    }

    public static long sizeOfDirectoryUsingPs(File directory) {
        // Returns -1 for a non-directory, a non-Windows OS, a non-zero exit, output that is not a
        // number, or any exception, so the caller falls back.
        if (!directory.isDirectory()) {
            logger.info(() -> directory.getAbsolutePath() + " is not a directory, returning -1");
            return -1l;
        }
        final String osName = System.getProperty("os.name", "default os linux").toLowerCase();
        if(!osName.contains("windows")){
            logger.log(Level.INFO, "Non windows os type detected OS_TYPE : {0}, Skipping size of dir powershell command execution", new Object[]{osName});
            return -1;
        }
        String consoleOutputResult = "";
        String consoleErrorResult = "";
        int exitCode = 0;
        try {
            Map<String,Object> processOutput = getDirSizeUsingProcessBuilder(directory);
            consoleOutputResult = (String)processOutput.get("process.output");
            consoleErrorResult = (String)processOutput.get("process.error");
            exitCode = (Integer)processOutput.get("process.exitCode");
            if(exitCode == 0) {
                return Long.parseLong(consoleOutputResult);
            }
        } catch (InterruptedException e) {
            logger.log(Level.WARNING, "Error while getting directory size using powershell", e);
            // Restores the interrupt flag after catching InterruptedException, so callers further
            // up the stack can still see it.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Error while getting directory size using powershell", e);
        }
        // Reached on every failure path after the OS check; it logs what the command printed so
        // the fallback can be traced.
        logger.log(Level.WARNING, "consoleOutputResult: {0};consoleErrorResult: {1};Exit code: {2}", new Object[]{consoleOutputResult, consoleErrorResult, exitCode});
        return -1;
    }

    /**
     * The directory is set as the working directory, so Get-ChildItem with no path measures it.
     * stderr is read on a thread of its own while stdout is read to the end, so neither pipe can
     * fill and stall the command; only then does the method wait for the exit code.
     */
    private static Map<String,Object> getDirSizeUsingProcessBuilder(File directory) throws IOException, InterruptedException, ExecutionException{
        final ProcessBuilder processBuilder = new ProcessBuilder();
        processBuilder.command("powershell.exe", "/c", "(Get-ChildItem -Recurse | Measure-Object -Sum Length).Sum");
        processBuilder.directory(directory);
        Map<String,Object> result = new HashMap<>();
        final Process process = processBuilder.start();
        // Closes the child's standard input, so the command cannot wait on input that will never
        // come.
        process.getOutputStream().close();
        try (BufferedReader consoleOutput = new BufferedReader(new InputStreamReader(process.getInputStream()));
             BufferedReader errorOutput = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
            FutureTask<String> error = new FutureTask<>(() -> getStrFromBuffer(errorOutput));
            new Thread(error).start();
            result.put("process.output", getStrFromBuffer(consoleOutput));
            result.put("process.error", error.get());
            result.put("process.exitCode", process.waitFor());
        }
        return result;
    }

    public static String getStrFromBuffer(BufferedReader bufferedReader) throws IOException {
        // Joins lines with "\n" and no trailing newline, and an empty stream gives "". For
        // example, the lines "12" and "34" give "12\n34".
        boolean firstLine=true;
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while((line = bufferedReader.readLine()) != null) {
            if(firstLine) {
                firstLine=false;
                stringBuilder.append(line);
            }else {
                stringBuilder.append("\n");
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }
    
    public static long findCustomerCount(){
        // This method and the three find methods below return 0 when their lookup throws. The
        // static block caches each result, and getSomSummary reports those cached values.
        try{
            return CustomerInfoUtil.getInstance().getCustomersCount();
        }catch (Exception e){
            logger.log(Level.SEVERE,"Exception while getting customer count",e);
        }

        return 0;
    }

    public static long findRemoteOfficeCount(){
        try{
            return BranchOfficeUtil.getOfficesCount();
        }catch (Exception e){
            logger.log(Level.SEVERE,"Exception while getting remote office count",e);
        }

        return 0;
    }

    public static long findDSCount(){
        try{
            return BranchOfficeUtil.getDSCount();
        }catch (Exception e){
            logger.log(Level.SEVERE,"Exception while getting DS count",e);
        }

        return 0;
    }

    public static int findMobileDeviceCount(){
        try{
            return LicenseProvider.getInstance().getMDMLicenseAPI().getManagedDeviceCount();
        }catch (Exception e){
            logger.log(Level.SEVERE,"Exception while getting mobile device count",e);
        }

        return 0;
    }
}
