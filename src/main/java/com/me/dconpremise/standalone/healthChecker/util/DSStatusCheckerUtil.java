/*
 * Collects distribution server (DS) health figures for the server health checker.
 * getDistributionServerStatus calls five builders in a fixed order and stores each result under
 * its own key in an insertion-ordered map. Each builder reads the database, either through the
 * persistence layer's SelectQuery or through raw SQL over a RelationalAPI connection, and logs
 * database errors, falling back to 0 or empty results. Day thresholds come from
 * HealthCheckUtil.getHealthProps() and default to 1. isApache2ZipFileExists and
 * isCheckSumMatchforDS are separate checks that the report path does not call.
 */
package com.me.dconpremise.standalone.healthChecker.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.sym.server.agent.AgentUtil;
import com.adventnet.sym.server.deploy.DCMetaDataUtil;
import com.adventnet.sym.server.util.SyMUtil;
import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;
import com.me.devicemanagement.framework.server.util.ChecksumProvider;
import com.me.devicemanagement.framework.server.util.DateTimeUtil;

import java.io.File;
import java.lang.module.ModuleDescriptor.Version;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DSStatusCheckerUtil {

	/**
	 * Borrowed from ServerHealthChecker, so every message logged here goes to the health checker's
	 * own log.
	 */
	public static Logger logger = ServerHealthChecker.getLogger();

	/**
	 * Distribution Server's Informations.
	 */
	public static Map<String, Object> getDistributionServerStatus() {
		
		// LinkedHashMap keeps the five sections in the order they are put below, so the report
		// lists them in that order.
		Map<String, Object> distributionServerStatus = new LinkedHashMap<>();
		
		// Each builder opens its own queries and reads no state left by the others, so these calls
		// can be reordered without changing their values.
		distributionServerStatus.put("ds_yet_to_install", getDsYetToInstall());
		distributionServerStatus.put("ds_yet_to_upgrade", getDsYetToUpgradeCount());
		distributionServerStatus.put("ds_offline_or_replication_failed", getDsOfflineOrReplicationFailed());
		distributionServerStatus.put("agent_to_ds_communication", getAgentToDsCommunication());
		distributionServerStatus.put("non_healthy_ds", getNonHealthyDS());
		
		return distributionServerStatus; 
	}

	/**
	 * Returns true only when apache2.zip exists in the agent folder under the client data parent
	 * directory; nothing here opens or checks the file's contents.
	 */
	public static boolean isApache2ZipFileExists() {
		String dsApacheURL = DCMetaDataUtil.getInstance().getClientDataParentDir() + File.separator + "agent" + File.separator
				+ "apache2.zip";
		File Apache2File = new File(dsApacheURL);
		if (!Apache2File.exists()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Hashes the file at filePath with MD5 and compares it, ignoring case, with COMPONENT_CHECKSUM
	 * from the DSComponentDetails row whose COMPONENT_NAME equals component. Any exception, such
	 * as an unreadable file or a database error, is logged and returns false, and a null stored
	 * checksum also gives false.
	 */
	public static boolean isCheckSumMatchforDS(String filePath, String component) {
		try {
			String fileCheckSum = ChecksumProvider.getInstance().GetMD5HashFromFile(filePath);
			Criteria componentsCriteria = new Criteria(Column.getColumn("DSComponentDetails", "COMPONENT_NAME"),
					component, QueryConstants.EQUAL);
			DataObject apacheversionDO = SyMUtil.getPersistence().get("DSComponentDetails", componentsCriteria);
			// When no row matches, this placeholder is the value compared, so a missing row is
			// treated as a checksum mismatch.
			String dsApache2Checksum = "--";
			if (!apacheversionDO.isEmpty()) {
				Row componentDetailsRow = apacheversionDO.getRow("DSComponentDetails");
				dsApache2Checksum = (String) componentDetailsRow.get("COMPONENT_CHECKSUM");
			}
			if (!fileCheckSum.equalsIgnoreCase(dsApache2Checksum)) {
				return false;
			}
		} catch (Exception e) {
			logger.info("Exception while getting checksum value for file :" + e);
			return false;
		}
		return true;
	}
	
	/**
	 * Counts distribution servers running a version older than the master agent version. For
	 * example, with master 11.2.1 and servers on 11.1.0, 11.1.0 and 11.2.1, the set below is
	 * {11.1.0} and the result is 2. Any exception, including one thrown by getDistinctDsVersion,
	 * is logged and gives 0.
	 */
	public static int getDsYetToUpgradeCount() {
		try {
			Set<?> distinctDsVersionSet = getDistinctDsVersion();
			// The early return also keeps an IN criteria from being built over an empty array.
			if(distinctDsVersionSet.size() < 1) {
				return 0;
			}
			SelectQuery query = new SelectQueryImpl(Table.getTable("DisServerDetails"));
			query.addSelectColumn(Column.getColumn("DisServerDetails", "DS_VERSION"));
			query.addSelectColumn(Column.getColumn("DisServerDetails", "BRANCH_OFFICE_ID"));
			query.addSelectColumn(Column.getColumn("DisServerDetails", "RESOURCE_ID"));

			// The inner join with Resource means only DS rows that have a Resource row are
			// counted, matching the join used in getDistinctDsVersion.
			query.addJoin(new Join("DisServerDetails", "Resource", new String[] {"RESOURCE_ID"},
					new String[] {"RESOURCE_ID"}, Join.INNER_JOIN));

			// DS whose version is older than the master agent version
			Criteria dsVersionCriteria = new Criteria(Column.getColumn("DisServerDetails", "DS_VERSION"),
					distinctDsVersionSet.toArray(), QueryConstants.IN);

			query.setCriteria(dsVersionCriteria);

			DataObject nonUpgradedDistributionServersDO = SyMUtil.getPersistence().get(query);

			if(nonUpgradedDistributionServersDO == null || nonUpgradedDistributionServersDO.isEmpty()
					|| nonUpgradedDistributionServersDO.size("DISSERVERDETAILS") <= 0) {
				return 0;
			}
			// The count is the number of DisServerDetails rows that came back, one per matching
			// server.
			return nonUpgradedDistributionServersDO.size("DISSERVERDETAILS");
		} catch (Exception e) {
			logger.info("Exception in getting Not Upgraded DS Count :" + e);
		}
		return 0;
	}

	/**
	 * Counts DS rows, joined to Resource, whose DS_STATUS is 21. This is one of the two status
	 * values that the SQL in getNonHealthyDS labels yet_to_install. Only DataAccessException is
	 * caught, and it gives 0.
	 */
	public static int getDSAssignedButNotInstalled() {

		DataObject dataObject = null;
		try {
			SelectQuery query = new SelectQueryImpl(Table.getTable("DISSERVERDETAILS"));
			query.addSelectColumn(new Column("DISSERVERDETAILS", "RESOURCE_ID"));
			query.addSelectColumn(new Column("DISSERVERDETAILS", "DS_STATUS"));
			Join join = new Join("DISSERVERDETAILS", "RESOURCE", new String[]{"RESOURCE_ID"},new String[]{"RESOURCE_ID"},Join.INNER_JOIN);
			query.addJoin(join);
			Criteria criteria = new Criteria(Column.getColumn("DISSERVERDETAILS", "DS_STATUS"), 21,QueryConstants.EQUAL);
			query.setCriteria(criteria);
			dataObject = SyMUtil.getPersistence().get(query);
			if(dataObject != null && !dataObject.isEmpty() && dataObject.size("DISSERVERDETAILS") > 0){
				return  dataObject.size("DISSERVERDETAILS");
			}
		} catch (DataAccessException e) {
			logger.info("Exception in getting getDSAssignedButNotInstalled count : " + e);
		}
		return 0;
	}

	/**
	 * Counts DS rows with either timestamp at or before the fromDate that DateTimeUtil derives
	 * from nDays. Unlike the other counts here, this query has no Resource join. Any exception is
	 * logged and gives 0.
	 */
	public static int getDSNotContacted(int nDays)
	{
		DataObject dataObject = null;
		try {
			SelectQuery query = new SelectQueryImpl(Table.getTable("DISSERVERDETAILS"));
			query.addSelectColumn(new Column("DISSERVERDETAILS","RESOURCE_ID"));
			query.addSelectColumn(new Column("DISSERVERDETAILS","LAST_CONTACT_TIME"));

			// DS not contacted or not synced within the last n days
			Criteria criteria = new Criteria(Column.getColumn("DISSERVERDETAILS", "LAST_CONTACT_TIME"),DateTimeUtil.getDateRangeFromNoOfDaysPast(nDays, true).get("fromDate"), QueryConstants.LESS_EQUAL);
			// The OR means a server is counted once if it is stale on contact or on sync, even
			// when the other timestamp is recent.
			criteria = criteria.or(new Criteria(Column.getColumn("DISSERVERDETAILS", "LAST_SUCCESS_SYNC"),DateTimeUtil.getDateRangeFromNoOfDaysPast(nDays, true).get("fromDate"), QueryConstants.LESS_EQUAL));
			query.setCriteria(criteria);
			dataObject = SyMUtil.getPersistence().get(query);
			if(dataObject != null && !dataObject.isEmpty() && dataObject.size("DISSERVERDETAILS") > 0){
				return dataObject.size("DISSERVERDETAILS");
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Exception in getting getDSNotContacted"+e);
		}
		return 0;
	}

	/**
	 * Wraps the single assigned-but-not-installed count so the report section stays a keyed
	 * object.
	 */
	public static Map<String, Object> getDsYetToInstall() {
		Map<String, Object> dsYetToInstall = new LinkedHashMap<>();

		dsYetToInstall.put("no_of_remote_office_with_ds_assigned_but_not_installed", getDSAssignedButNotInstalled());

		return dsYetToInstall;
	}

	/**
	 * The threshold comes from the dsOfflineDays property, with a default of 1 day, and is echoed
	 * back as number_of_days. A non-numeric value makes parseInt throw NumberFormatException,
	 * which is not caught here.
	 */
	public static Map<String, Object> getDsOfflineOrReplicationFailed() {

		Map<String, Object> dsOfflineOrReplicationFailed = new LinkedHashMap<>();

		int nDaysOffline = 1; // default value
		int DsNotContacted = 0;
		Properties healthProps = HealthCheckUtil.getHealthProps();
		if (healthProps.getProperty("dsOfflineDays") != null) {
			nDaysOffline = Integer.parseInt(healthProps.getProperty("dsOfflineDays"));
		}

		DsNotContacted = getDSNotContacted(nDaysOffline);
		dsOfflineOrReplicationFailed.put("no_of_ds_with_offline_or_replication_failed_for_n_days", DsNotContacted);
		dsOfflineOrReplicationFailed.put("number_of_days", nDaysOffline);
		return dsOfflineOrReplicationFailed;
	}

	/**
	 * Sums the per-office counts of remote agents that have not reached their DS. For example,
	 * {A=3, B=2} gives 5. The total comes from getTotalNumberOfRemoteAgents. The
	 * DaysAgentNotContactDS property sets the threshold, and a non-numeric value throws out of
	 * this method.
	 */
	public static Map<String, Object> getAgentToDsCommunication() {

		Map<String, Object> agentTODsCommunicationMap = new LinkedHashMap<>();

		int nDaysForDs = 1; // default value
		Map<String, Object> agentNotContactedDS =null ;
		Properties healthProps = HealthCheckUtil.getHealthProps();
		if (healthProps.getProperty("DaysAgentNotContactDS") != null) {
			nDaysForDs = Integer.parseInt(healthProps.getProperty("DaysAgentNotContactDS"));
		}

		agentNotContactedDS = getRemoteAgentsNotContactedDS(nDaysForDs);
		long totalNumberOfRemoteAgents = getTotalNumberOfRemoteAgents();
		int agentCountNotContactedDSForNDays = 0;

		for (String key : agentNotContactedDS.keySet()) {
			agentCountNotContactedDSForNDays += (Integer)agentNotContactedDS.get(key);
		}

		agentTODsCommunicationMap.put("no_of_remote_agent_not_contacted_ds_for_n_days", agentCountNotContactedDSForNDays);
		agentTODsCommunicationMap.put("number_of_days", nDaysForDs);
		agentTODsCommunicationMap.put("total_number_of_remote_agents", totalNumberOfRemoteAgents);

		// The per-office breakdown is added only when at least one office matched, so consumers
		// must handle the key being absent.
		if(agentNotContactedDS.size() > 0){
			agentTODsCommunicationMap.put("total_number_of_remote_agents_not_contacted_ds", agentNotContactedDS);
		}

		return agentTODsCommunicationMap;

	}

	/**
	 * Builds a table with one row per branch office that has a master agent and a named DS. Each
	 * row holds the branch id, a status label derived in SQL, the total agent count and the count
	 * of agents whose last DS contact is missing or older than the threshold. Connected servers
	 * are kept only when most of their agents are inactive.
	 */
	public static Map<String, Object> getNonHealthyDS() {

		Map<String, Object> nonHealthyDsMap = new LinkedHashMap<>();
		Properties healthProps = HealthCheckUtil.getHealthProps();

		// These labels describe, in order, the four entries of each row list built below.
		List<String> dataKeys = new ArrayList<>();
		dataKeys.add("Branch ID");
		dataKeys.add("DS Status");
		dataKeys.add("Total Agent");
		dataKeys.add("Total inactive agent");

		List<List<Object>> dataValues = new ArrayList<>();
		int nDaysForDs = 1; // default value

		if (healthProps.getProperty("DaysAgentNotContactDSForNonHealthyDS") != null) {
			nDaysForDs = Integer.parseInt(healthProps.getProperty("DaysAgentNotContactDSForNonHealthyDS"));
		}

		// LocalDate.now() and the start of day use the JVM's default time zone, so the cutoff
		// moves with the server's zone setting.
		String date = String.valueOf(LocalDate.now().minusDays(nDaysForDs).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());

		Connection con = null;
		DataSet ds = null;
		try {
			con = RelationalAPI.getInstance().getConnection();
			String dbType=RelationalAPI.getInstance().getDBAdapter().getDBType();
			// The WHERE clause is left open on purpose; the dialect-specific boolean literal is
			// appended below. last_ds_contact_time is epoch millis, so the date is spliced in as the epoch
			// millis of the start of that day, for example yesterday's midnight when nDaysForDs is 1.
			String query="SELECT branchofficedetails.branch_office_id AS \"Branch ID\", " +
					"branchofficedetails.branch_office_name AS \"Branch Name\", " +
					"resource.NAME AS \"DS Name\", " +
					"CASE WHEN( disserverdetails.ds_status IS NOT NULL AND disserverdetails.ds_status = 21 OR disserverdetails.ds_status = 29) THEN 'yet_to_install' " +
					"WHEN ( disserverdetails.error_code IS NOT NULL AND disserverdetails.error_code = 10003 OR disserverdetails.error_code = 10010 ) AND " +
					"( disserverdetails.ds_sync_status IS NOT NULL AND disserverdetails.ds_sync_status = 101 OR disserverdetails.ds_sync_status = 102 ) THEN 'connected' ELSE 'not_connected' END AS \"DS Status\", " +
					"TotalTab.totagent, " +
					"InActivTab.totinacagent " +
					"FROM branchofficedetails " +
					"LEFT JOIN disserverdetails " +
					"ON branchofficedetails.branch_office_id = disserverdetails.branch_office_id " +
					"LEFT JOIN resource " +
					"ON disserverdetails.resource_id = resource.resource_id " +
					"LEFT JOIN (SELECT branchofficedetails.branch_office_id AS BID, " +
					"Count(branchmemberresourcerel.resource_id) AS TOTAGENT " +
					"FROM branchofficedetails " +
					"INNER JOIN branchmemberresourcerel " +
					"ON branchofficedetails.branch_office_id = branchmemberresourcerel.branch_office_id " +
					"GROUP BY branchofficedetails.branch_office_id" +
					") AS TotalTab " +
					"ON branchofficedetails.branch_office_id = TotalTab.bid " +
					"LEFT JOIN (SELECT branchofficedetails.branch_office_id AS BRID, " +
					"Count(branchmemberresourcerel.resource_id) AS TOTINACAGENT " +
					"FROM branchofficedetails " +
					"INNER JOIN branchmemberresourcerel " +
					"ON branchofficedetails.branch_office_id = branchmemberresourcerel.branch_office_id " +
					"LEFT JOIN agentcontact " +
					"ON branchmemberresourcerel.resource_id = agentcontact.resource_id " +
					"WHERE agentcontact.last_ds_contact_time IS NULL OR agentcontact.last_ds_contact_time < "+date +
					" GROUP BY branchofficedetails.branch_office_id" +
					") AS InActivTab " +
					"ON branchofficedetails.branch_office_id = InActivTab.brid " +
					"WHERE branchofficedetails.has_masteragent =  ";
				 try {
					 // Only postgres and mssql get a boolean literal. Any other database type, or
					 // a failed query in either branch, leaves ds null, and the report then shows
					 // count 0 with no rows.
					 if(dbType.equalsIgnoreCase("postgres")){
						ds=RelationalAPI.getInstance().executeQuery(query+"true;",con);
					 }else if (dbType.equalsIgnoreCase("mssql")) {
					 	ds=RelationalAPI.getInstance().executeQuery(query+"1;",con);
					 }
				 }catch (Exception e)
				 {
					logger.log(Level.SEVERE,"Mssql query failure.. trying pgSql query");
				 }


			// With ds null the loop is skipped, but the summary keys below are still filled in.
			if(ds!=null) {
			 try {
			 while(ds.next())
			 {

				// DataSet indexes are 1-based and follow the SELECT order: 1 Branch ID, 3 DS Name,
				// 4 DS Status, 5 total agents, 6 inactive agents. Branch Name at index 2 is never
				// read.
				Object branchId = ds.getValue(1);
				Object dsName=ds.getValue(3);
				Object dsStatus=ds.getValue(4);
			 	Object totalAgent=ds.getValue(5);
			 	Object totalInactiveAgent=ds.getValue(6);

				 // DS Name is null when an office has no DS row or the DS has no Resource row,
				 // because of the left joins, and such offices are left out of the table.
				 if(dsName!=null)
				 {
				 	List<Object> values= new ArrayList<>(); //maintained this to preserve order
				 	// Each null value is replaced with 0L or "-" so every row has exactly four
				 	// entries in the dataKeys order.
				 	if(branchId!=null)
					{
						values.add((Long)branchId);
					}
				 	else
					{
						values.add(0L);
					}
				 	if(dsStatus!=null)
					{
						values.add((String)dsStatus);
					}
				 	else
					{
						values.add("-");
					}
				 	if(totalAgent!=null)
					{
						// Count columns are read through Number because the driver may return
						// Integer, Long or another numeric type.
						values.add(((Number)totalAgent).longValue());
					}
				 	else
					{
						values.add(0L);
					}
				 	if(totalInactiveAgent!=null)
					{
						values.add(((Number)totalInactiveAgent).longValue());
					}
				 	else
					{
						values.add(0L);
					}

				 	try
				 	{
				 		// For a connected DS, the inactive agents (index 3) are taken as a share of
				 		// all its agents (index 2); with no agents, 0/0 gives NaN, which is skipped.
				 		// Any cast or arithmetic failure falls to the catch and keeps the row.
				 		if(((String) values.get(1)).equalsIgnoreCase("connected"))
						{
							// For example, 19 inactive agents out of 20 gives 95, and the row is
							// kept. 18 out of 20 gives exactly 90, which is not above 90, so the
							// row is skipped.
							double inactivePercentage=Double.valueOf((Long) values.get(3)) / ((double) (Long) values.get(2)) * 100;
							if(!(inactivePercentage>90))//connected ds is skipped unless the ratio is above 90%
								continue;
						}
					// Rows labelled yet_to_install, not_connected or "-" are always kept; only
					// connected servers pass through the ratio filter.
					dataValues.add(values);
				 	}
				 	catch (Exception e)
					{
						//if fails to cast or do cal... add it to list
						logger.log(Level.SEVERE,"Error while adding valid non healthy ds data ",e);
						dataValues.add(values);
					}
				 }
			 }
			 }catch (SQLException e)
			 {
				logger.log(Level.SEVERE,"Sql Exception while getting details",e);
			 }

			}

			// If getConnection throws, control jumps to the catch before these puts, and the
			// method returns an empty map with none of these keys.
			nonHealthyDsMap.put("number_of_days", nDaysForDs);
			nonHealthyDsMap.put("count", dataValues.size());
			nonHealthyDsMap.put("data_keys", dataKeys);
			nonHealthyDsMap.put("data_values",dataValues);
			if(ds!=null)ds.close();
		}catch (SQLException e)
		{
			logger.log(Level.SEVERE,"Sql Exception while getting connection",e);
		}
		finally {
			if(con!=null)
				try {
					con.close();
				} catch (SQLException e) {
					logger.log(Level.SEVERE,"cant close connection",e);
				}
			if(ds!=null)
				try {
					ds.close();
				} catch (SQLException e) {
					logger.log(Level.SEVERE,"cant close connection",e);
				}
		}

		return nonHealthyDsMap;
	}

	/**
	 * Counts, per branch office with a master agent, the agents whose LAST_DS_CONTACT_TIME is at
	 * or before the fromDate for nDays. The counts are returned in a map keyed by office name, in
	 * result order. An exception partway through is logged, and the rows read so far are still
	 * returned.
	 */
	public static Map<String, Object> getRemoteAgentsNotContactedDS(int nDays) {

		Map<String, Object> agentsNotContactedDsByOffice = new LinkedHashMap<>();

		Connection conn = null;
		DataSet ds = null;
		try{
			 conn = RelationalAPI.getInstance().getConnection();
			 SelectQuery query = new SelectQueryImpl(Table.getTable("AgentContact"));
			 query.addSelectColumn(new Column("BranchOfficeDetails", "BRANCH_OFFICE_NAME"));
			 query.addSelectColumn(new Column("BranchMemberResourceRel", "RESOURCE_ID").count());
			 query.addJoin(new Join("AgentContact", "Resource", new String[] {"RESOURCE_ID"}, new String[] {"RESOURCE_ID"}, Join.INNER_JOIN));
			 query.addJoin(new Join("Resource", "BranchMemberResourceRel", new String[] {"RESOURCE_ID"}, new String[] {"RESOURCE_ID"}, Join.INNER_JOIN));
			 query.addJoin(new Join("BranchMemberResourceRel", "BranchOfficeDetails", new String[] {"BRANCH_OFFICE_ID"}, new String[] {"BRANCH_OFFICE_ID"}, Join.INNER_JOIN));
			 // Agents must be joined through Resource and BranchMemberResourceRel to reach their
			 // office, so agents without a branch membership are not counted.
			 Criteria criteria = new Criteria(Column.getColumn("AgentContact", "LAST_DS_CONTACT_TIME"),DateTimeUtil.getDateRangeFromNoOfDaysPast(nDays, true).get("fromDate"), QueryConstants.LESS_EQUAL);
			 Criteria has_masteragent=new Criteria(new Column("BranchOfficeDetails","HAS_MASTERAGENT"),true,QueryConstants.EQUAL);
			 criteria=criteria.and(has_masteragent);
			 query.setCriteria(criteria);
			 List groupbycolumn = new ArrayList();
			 groupbycolumn.add(new Column("BranchOfficeDetails", "BRANCH_OFFICE_NAME"));
			 // Grouping also by BRANCH_OFFICE_ID keeps two offices that share a name as separate
			 // rows. Both rows map to the same key below, so the later row replaces the earlier
			 // one.
			 groupbycolumn.add(new Column("BranchOfficeDetails", "BRANCH_OFFICE_ID"));
			 GroupByClause groupByClause = new GroupByClause(groupbycolumn);
			 query.setGroupByClause(groupByClause);

			 ds=RelationalAPI.getInstance().executeQuery(query,conn);

			 while (ds.next())
			 {
			 	String remoteOfficeName=(String)ds.getValue("BRANCH_OFFICE_NAME");
			 	// Column 2 is the COUNT over RESOURCE_ID. It is cast to Integer, and
			 	// getAgentToDsCommunication unboxes it as an Integer when summing.
			 	Integer count=(Integer)ds.getValue(2);
			 	agentsNotContactedDsByOffice.put(remoteOfficeName,count);
			 }

		} catch (Exception e) {
			logger.log(Level.SEVERE,"Exception in getting dataset"+e);
		} finally {
			try {
				if(ds!=null)
				ds.close();
				if(conn!=null)
				conn.close();
			} catch (Exception ac) {
				logger.log(Level.SEVERE, "Error in finally block  ", ac);
			}
		}
		return agentsNotContactedDsByOffice;
	}

	/**
	 * Returns 0 when the connection, the query or the reading of the value fails, since each
	 * failure is logged and leaves the initial value unchanged.
	 */
	public static long getTotalNumberOfRemoteAgents()
	{
		long totalNumberOfRemoteAgents=0;
		Connection con=null;
		DataSet ds=null;
		try {
			con=RelationalAPI.getInstance().getConnection();
			// Counts the member agents of offices other than branch_office_id 1. Any failure
			// leaves the result at 0.
			String totalNumberOfRemoteAgentsQuery="SELECT count(*) FROM branchmemberresourcerel WHERE branch_office_id <> 1";
			try {
				ds=RelationalAPI.getInstance().executeQuery(totalNumberOfRemoteAgentsQuery,con);
			}catch (Exception e) {
				logger.log(Level.SEVERE,"Query failed to fetch details");
			}
			if(ds!=null)
			{
				try{
					// count(*) without GROUP BY returns a single row, so the loop runs once.
					while (ds.next())
					{
						totalNumberOfRemoteAgents=((Number)ds.getValue(1)).longValue();
					}
				}catch (Exception e)
				{
					logger.log(Level.SEVERE,"Sql Exception while getting details",e);
				}
			}
		} catch (SQLException e) {
			logger.log(Level.SEVERE,"Sql Exception while getting connection",e);
		}
		finally {
			if(con!=null)
				try {
					con.close();
				} catch (SQLException ae) {
					logger.log(Level.SEVERE,"cant close connection" ,ae);
				}
			if(ds!=null)
				try {
					ds.close();
				} catch (SQLException ae) {
					logger.log(Level.SEVERE,"cant close connection" ,ae);
				}
		}
		return totalNumberOfRemoteAgents;
	}

	/**
	 * Returns the distinct DS version strings that compare strictly below the master agent
	 * version. The extra selected columns yield one row per server, and the HashSet removes
	 * duplicate versions. Version.parse can throw IllegalArgumentException on text it cannot read,
	 * which propagates to the caller.
	 */
	private static Set getDistinctDsVersion() throws Exception {
		SelectQuery distinctDsVersionQuery = new SelectQueryImpl(Table.getTable("DisServerDetails"));
		distinctDsVersionQuery.addSelectColumn(Column.getColumn("DisServerDetails", "DS_VERSION").distinct());
		distinctDsVersionQuery.addSelectColumn(Column.getColumn("DisServerDetails", "RESOURCE_ID"));
		distinctDsVersionQuery.addSelectColumn(Column.getColumn("DisServerDetails", "BRANCH_OFFICE_ID"));
		distinctDsVersionQuery.addSelectColumn(Column.getColumn("DisServerDetails", "DS_VERSION"));
		distinctDsVersionQuery.addJoin(new Join("DisServerDetails", "Resource", new String[] {"RESOURCE_ID"},
				new String[] {"RESOURCE_ID"}, Join.INNER_JOIN));
		DataObject distictVersionDO = SyMUtil.getPersistence().get(distinctDsVersionQuery);
		Iterator dsVersionIterator = distictVersionDO.getRows("DisServerDetails");
		Set distinctDsVersionSet = new HashSet();
		String dsThresholdVersion = AgentUtil.getMasterAgentVersion();

		while(dsVersionIterator.hasNext()) {
			Row dsVersionRow = (Row)dsVersionIterator.next();
			String dsVersion = (String)dsVersionRow.get("DS_VERSION");
			// If the master version is null, empty or "--", no version is added, so
			// getDsYetToUpgradeCount reports 0.
			if(isBasicConditionsSatisfied(dsThresholdVersion) && isBasicConditionsSatisfied(dsVersion) && getOriginalVersion(dsVersion).compareTo(getOriginalVersion(dsThresholdVersion)) < 0) {
				distinctDsVersionSet.add(dsVersion);
			}

		}
		return distinctDsVersionSet;
	
	}
	/**
	 * Treats null, empty and the "--" placeholder, matched ignoring case, as having no usable
	 * version.
	 */
	private static boolean isBasicConditionsSatisfied(String version) {
		return (version != null && !version.isEmpty() && !version.equalsIgnoreCase("--"));
	}
	
	/**
	 * Removes every W, L and M anywhere in the string before parsing, so "11.2.5W" compares as
	 * 11.2.5; what remains must parse as a ModuleDescriptor.Version.
	 */
	private static Version getOriginalVersion(String agentVersion)
	{
		// Compared number by number, so 11.10 is above 11.9 and long versions do not overflow.
		return Version.parse(agentVersion.replace("W","").replace("L","").replace("M",""));
	}

}
