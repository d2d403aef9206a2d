/*
 * Collects database health facts for a standalone server health check on PostgreSQL or SQL Server:
 * the maintenance schedule, backup locations, corruption status, sizes, permissions, memory
 * settings and the tables with the most rows. getPgSqlDetails and getMsSqlDetails build ordered
 * maps by calling the smaller probes one after another. Each probe that queries the database takes
 * its own connection from RelationalAPI and closes it before returning. Failures are logged and
 * turned into a fallback such as "-", 0.0, false or an empty collection, except in
 * getTopRowCountTables, which passes SQLException on to its caller. The only shared state is the
 * static logger.
 */
package com.me.dconpremise.standalone.healthChecker.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;
import com.me.dcop.maintenance.core.MaintenanceUtil;
import com.me.devicemanagement.framework.server.factory.ApiFactoryProvider;
import com.me.devicemanagement.framework.utils.JsonUtils;
import com.me.devicemanagement.onpremise.server.dbtuning.DBPostgresOptimizationUtil;
import com.me.devicemanagement.onpremise.server.dbtuning.MssqlTxLogMaintainanceUtil;
import com.me.devicemanagement.onpremise.server.util.DBUtil;
import com.me.devicemanagement.onpremise.server.util.ScheduleDBBackupUtil;
import com.me.devicemanagement.onpremise.start.util.WebServerUtil;
import com.me.devicemanagement.onpremise.webclient.common.SYMClientUtil;

import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseCheckerUtil
{
	
	/**
	 * Taken from ServerHealthChecker so that every message from these probes goes to the
	 * health-check log.
	 */
	public static Logger logger = ServerHealthChecker.getLogger();

	
	public static boolean isMaintenanceTaskScheduled()
	{
		return MaintenanceUtil.isMaintenanceScheduled();
	}
	/**
	 * Reads SCHEDULE_TIME from the first Task_Input row joined to Schedule whose ADMIN_STATUS is
	 * "3" and whose schedule name is MaintenanceWorkSchedule. Returns "-" when no row matches or
	 * when the query fails.
	 */
	public static String getNextMaintenanceTime() {
        SelectQuery selectQuery = new SelectQueryImpl(Table.getTable("Task_Input") );
        selectQuery.addSelectColumn(new Column("Task_Input", "*"));
        Join join = new Join("Task_Input", "Schedule", new String[] { "SCHEDULE_ID" }, new String[] { "SCHEDULE_ID" }, Join.INNER_JOIN);
        selectQuery.addJoin(join);
        Criteria criteria = new Criteria(new Column("Task_Input", "ADMIN_STATUS"), "3", QueryConstants.EQUAL);
        final Criteria criteria2 = new Criteria(new Column("Schedule", "SCHEDULE_NAME"), "MaintenanceWorkSchedule", QueryConstants.EQUAL);
        criteria = criteria.and(criteria2);
        selectQuery.setCriteria(criteria);
        RelationalAPI relationalAPI = RelationalAPI.getInstance();
        Connection conn = null;
        DataSet ds = null;
        String scheduleDateTime;
		try {
			conn = relationalAPI.getConnection();
			ds = relationalAPI.executeQuery(selectQuery, conn);
			
	        // Only the first matching row is used; any further rows are ignored.
	        if (!ds.next()) {
	        	logger.info("Schedule data set is does not contain any values.");
	            return "-";
	        }
	        scheduleDateTime = ds.getAsString("SCHEDULE_TIME");
	        try {
	            // Drops everything from the first dot onward, so a value ending in ".0" loses that
	            // suffix. When there is no dot, indexOf gives -1 and substring throws; the catch
	            // below then returns the full string unchanged.
	            return scheduleDateTime.substring(0, scheduleDateTime.indexOf("."));
	        }
	        catch (Exception ex) {
	           logger.info("Schedule time substring didn't work. scheduleDateTime: " + scheduleDateTime);
	           return scheduleDateTime;
	        }
	    }
		catch (SQLException | QueryConstructionException ex) {
			logger.log(Level.SEVERE, "error while getting upcoming_maintenance_schedule time", ex);
		}
		finally {
			try {
				if (ds != null) ds.close();
				if (conn != null) conn.close();
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Exception in finally block: ", e);
				
			}
		}
		// Reached only when the query threw, because every path through the try returns.
		return "-";
    }
	/**
	 * Builds a sentence such as "Every first on monday at 09:05:00 of the month" from the
	 * scheduler's values. Returns "-" when there is no schedule and "ERROR OCCURRED" when the
	 * scheduler gives no values or the week or day text cannot be built.
	 */
	public static String getMaintenanceScheduleTimeString()
	{

		// A null map means no schedule exists and gives "-". An empty map gives the error text
		// instead.
		HashMap scheduleValues = ApiFactoryProvider.getSchedulerAPI().getScheduledValues("MaintenanceWorkSchedule");
		int hrs,min,sec;
		if(scheduleValues==null)
		{
			return "-";
		}
		if(scheduleValues.isEmpty())
		{
			return "ERROR OCCURRED";
		}
		// These unboxing casts sit outside the try, so a missing or non-Integer value is not
		// caught here and propagates to the caller.
		hrs= (int) scheduleValues.get("exeHours");
		min=(int) scheduleValues.get("exeMinutes");
		sec=(int) scheduleValues.get("exeSeconds");
		String seconds = "00";
		String minutes = "00";
		String hours = "00";
		
		// Pads each part to two digits, so 9 becomes "09" and 10 stays "10", giving times such as
		// "09:05:00".
		if (hrs < 10)
		{
			hours = "0" + Integer.toString(hrs);
		}
		else
		{
			hours = Integer.toString(hrs);
		}
		if (min < 10)
		{
			minutes = "0" + Integer.toString(min);
		}
		else
		{	
			minutes = Integer.toString(min);
		}
		if (sec < 10)
		{
			seconds = "0" + Integer.toString(sec);
		}
		else
		{
			seconds = Integer.toString(sec);
		}
		String line = "ERROR OCCURRED";
		if (!scheduleValues.isEmpty())
		{
			try {
				String time = hours + ":" + minutes + ":" + seconds;
				final Integer monthlyWeekDay = (Integer) scheduleValues.get("monthlyWeekDay");
				// Turns the monthlyWeekNum int array into week text through MaintenanceUtil, then
				// strips the three listed key prefixes so that only the trailing words remain in
				// the sentence.
				String week = MaintenanceUtil.weeksForUI(MaintenanceUtil.intArrToString((int[])scheduleValues.get("monthlyWeekNum"))).replaceAll(
						                "desktopcentral.patch.common.", "").replaceAll("dc.common.", "").replaceAll("dc.conf.schdule.", "");
				String day = MaintenanceUtil.intToDate(monthlyWeekDay).replaceAll("dc.common.", "");
				line = "Every " + week + " on " + day + " at " + time +  " of the month";
			}
			catch (Exception e) { 
				logger.log(Level.SEVERE, "error while getting maintenance schedule time", e);
			}
		}
		return line;
	}
	/**
	 * Reports whether the configured backup location is classed as remote by ScheduleDBBackupUtil.
	 */
	public static boolean isRemotePathForDBBackup()
	{
		String backupLoc = ScheduleDBBackupUtil.getBackupLocation();
		return ScheduleDBBackupUtil.isRemoteBackupPath(backupLoc);
    }
	/**
	 * PostgreSQL is judged from corruptionInfo.json under server.home/logs, and SQL Server from a
	 * live DBCC CHECKDB run. Any other active database name returns false without checking.
	 */
	public static boolean isDbCorrupted()
	{
		boolean isCorruptionFound = false;
		if (DBUtil.getActiveDBName().equalsIgnoreCase("postgres")) {

			boolean isIndexCorruptionOccured = false;
			boolean isPageCorruptionOccured = false;

			String jsonPath = System.getProperty("server.home") + File.separator
					+ "logs" + File.separator + "corruptionInfo.json";
			File jsonFile = new File(jsonPath);

			// When the file is absent no corruption is reported.
			if (jsonFile.exists()) {
				logger.log(Level.FINE, "corruptionInfo.json file exists");
				try (FileReader reader = new FileReader(jsonFile)) {
					// Only entries in the "current" array are examined. Each entry is read by its
					// numeric "id".
					JSONObject corruptionInfo = JsonUtils.loadJsonFiles(jsonPath);

					if (corruptionInfo != null && corruptionInfo.has("current")) {
						final JSONArray currentCorruptions = (JSONArray) corruptionInfo
								.get("current");
						final Iterator it = currentCorruptions.iterator();
						while (it.hasNext()) {
							JSONObject json = (JSONObject) it.next();
							// Ids 8 and 1 set the index flag and id 2 sets the page flag. A
							// non-numeric id throws NumberFormatException, which is caught below;
							// flags already set before that point are kept.
							if (Integer.parseInt(json.get("id").toString()) == 8
									|| Integer.parseInt(json.get("id")
											.toString()) == 1) {
								logger.info("Index corruption found. Need to run the server maintenance");
								isIndexCorruptionOccured = true;
							}
							if (Integer.parseInt(json.get("id").toString()) == 2) {
								logger.info("Page corruption in database found. Need to restore the latest dump backup to resolve the issue");
								isPageCorruptionOccured = true;
							}
						}
					}
				} catch (Exception e) {
					logger.log(
							Level.INFO,
							"Exception occured while reading the corruptionInfo.json file ",
							e);
				}
				// Computed after the catch so that flags set before a parse error still count.
				isCorruptionFound = isIndexCorruptionOccured
						|| isPageCorruptionOccured;
			}
		}
		else if(DBUtil.getActiveDBName().equalsIgnoreCase("mssql")) {

			Connection conn = null;
			ResultSet rs = null;
			Statement stmt = null;
			
			try {
				conn = RelationalAPI.getInstance().getConnection();
				stmt = conn.createStatement();
				 String dbName = SYMClientUtil.getDataBaseName();
				 // TABLERESULTS makes DBCC return its messages as rows with Error and MessageText
				 // columns, which the loop below scans.
				 rs = stmt.executeQuery("DBCC CHECKDB ("+dbName+") WITH TABLERESULTS");
				 while(rs.next()){
			          // Error 8989 is the summary row; words 2 and 6 of its message hold the allocation and consistency error counts
			          if(rs.getString("Error").equals("8989")) {
			        	  String result = rs.getString("MessageText");
			        	  String[] splitted = result.split(" ");  
			        	  
			        	  // A nonzero count in either position sets the flag. A message with fewer
			        	  // than seven words, or a non-numeric word, throws; the catch below then
			        	  // keeps whatever was already found.
			        	  int allocationError = Integer.parseInt(splitted[2]);
			        	  int consistencyError = Integer.parseInt(splitted[6]);
			        	  if(allocationError != 0 || consistencyError != 0) {
			        		  isCorruptionFound = true;
			        	  }
			        	 
			          }
			        }
			      
			} catch (Exception e) {
				// Errors are only logged, so a failed check reports false unless a summary row was
				// already flagged.
				logger.info("Exception while getting MSSQL DB corrupted details :"+e);
			}finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
					if (conn != null) {
						conn.close();
					}
				} catch (Exception e) {
					logger.info("Exception in finally block: " + e);
				}
			
			}
			
		}
		return isCorruptionFound;
    }
	 /**
	  * Lists the server-level permissions of the current login through fn_my_permissions(null,
	  * null). The set is returned unmodifiable, and it is empty when the query fails.
	  */
	 public static Set<String> getListOfMssqlPermissions() {
	        final Set<String> permissions = new HashSet<String>();
	        try (final Connection conn = RelationalAPI.getInstance().getConnection();
	                final Statement selectStmt = conn.createStatement();
	                final ResultSet rs = selectStmt.executeQuery("SELECT permission_name FROM fn_my_permissions(null,null)")) {
	            while (rs.next()) {
	                permissions.add(rs.getString("permission_name"));
	            }
	            logger.info(() -> "Permissions found in DB: " + permissions);
	        } catch (final Exception ex) {
	            logger.log(Level.SEVERE, "Caught exception while getting Transaction Log Size from DB.", ex);
	        }
	        return Collections.unmodifiableSet(permissions);
	    }

	
	/**
	 * sys.master_files stores size in 8 KB pages, so dividing by 128 gives MB and dividing by 1024
	 * gives GB. For example, 262144 pages becomes 2048 MB and then 2.0 GB. The log file is looked
	 * up by the name <database>_log.
	 */
	public static double getTransactionLogSizeInGB() {

		String dcLogSize = null;
		double dcTransactionLogSizeGB=0.0;
		String dbName = SYMClientUtil.getDataBaseName();
		
		try(final Connection conn = RelationalAPI.getInstance().getConnection();
                final Statement selectStmt = conn.createStatement();
				ResultSet rs = selectStmt.executeQuery("SELECT name, size FROM sys.master_files WHERE name = '"+dbName+"_log'")) {
			if (rs.next()) {
			 	 dcLogSize = rs.getString("size");
			}
				int  dcTransactionLogSizeinMB =0;
			
			 	if(dcLogSize!=null) {
			 	long dcTransactionLogSize =Long.parseLong(dcLogSize);
			 	// The MB value is truncated to a whole number, so 200 pages becomes 1 MB rather
			 	// than 1.56 MB.
			 	dcTransactionLogSizeinMB = (int)dcTransactionLogSize/128;
			 	}		
			
			// Stays 0.0 when no row matched. getMsSqlDetails shows "No Permission" for that value.
			dcTransactionLogSizeGB = (dcTransactionLogSizeinMB/1024.00);
			
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Caught exception while getting Transaction Log Size from DB.", ex);
		}
	
		return dcTransactionLogSizeGB;
		

	}
	  /**
	   * Reads up to five rows of msdb backup history for this database, newest first, but keeps
	   * only the newest row. The SQL converts the backup size to GB with two decimals.
	   */
	  public static Map<String, Object> getMsSqlBackupDetails() {
	        Map<String, Object> mssqlBackupLocationDetails = new LinkedHashMap<String, Object>();
	        String backupLocation = "data_not_available";
	        String backupSize = "data_not_available";
	        Connection conn = null;
			ResultSet rs = null;
			Statement stmt = null;
			String dbName = SYMClientUtil.getDataBaseName();
			 try {
			        conn = RelationalAPI.getInstance().getConnection();
			        stmt = conn.createStatement();
			            rs = stmt.executeQuery("select  top 5 a.server_name, a.database_name, backup_finish_date, convert(decimal(18, 2), a.backup_size / 1024 / 1024/ 1024) as backup_size "
			            		+ ", CASE a.[type]   WHEN 'D' THEN 'Full'  WHEN 'I' THEN 'Differential'  WHEN 'L' THEN 'Transaction Log'  ELSE a.[type] END as BackupType  "
			            		+ ",b.physical_device_name from msdb.dbo.backupset a join msdb.dbo.backupmediafamily b   on a.media_set_id = b.media_set_id "
			            		+ "where a.database_name Like '"+dbName+"' order by a.backup_finish_date desc");
			            
			            // With no history row, or on error, the map stays empty, so the putAll in
			            // getMsSqlDetails adds nothing.
			            if (rs.next()){
			                 backupLocation = rs.getString("physical_device_name");
			                 backupSize = rs.getString("backup_size");
			                 
			                mssqlBackupLocationDetails.put("mssql_backup_location", backupLocation);
			                mssqlBackupLocationDetails.put("mssql_backup_size", backupSize);
			            }
			    } catch (Exception e) {
			            logger.log(Level.SEVERE, "problem while getting sql backup details ", e);
			    }finally {
					try {
						if (rs != null) {
							rs.close();
						}
						if (stmt != null) {
							stmt.close();
						}
						if (conn != null) {
							conn.close();
						}
					} catch (Exception e) {
						logger.log(Level.SEVERE, "problem while closing connection ", e);
					}
				
			}
			 return mssqlBackupLocationDetails;

	    }
	 public static double gettempDbSizeInGB() {
		 Connection conn = null;
			ResultSet rs = null;
			Statement stmt = null;
			 try {
			        conn = RelationalAPI.getInstance().getConnection();
			        stmt = conn.createStatement();
			            // Sums tempdb file pages and converts them to MB in SQL with integer
			            // division. For example, 1024 pages gives 8192 KB and then 8 MB.
			            rs = stmt.executeQuery("SELECT (sum(size)*8)/1024 as size_in_mb FROM tempdb.sys.database_files");
			            if (rs.next()){
			            	// The MB value is divided by 1024.0 for GB, so 8 MB gives about
			            	// 0.0078.
			            	return Long.parseLong(rs.getString("size_in_mb"))/1024.0;
			            }
			    } catch (Exception e) {
			            logger.info("Exception while getting temp db size: "+e);
			    }finally {
					try {
						if (rs != null) {
							rs.close();
						}
						if (stmt != null) {
							stmt.close();
						}
						if (conn != null) {
							conn.close();
						}
					} catch (Exception e) {								}
				
			}
			 return 0.0;
	 }
	 public static boolean isSimpleRecoveryModel() {
		 return 	MssqlTxLogMaintainanceUtil.isRecoveryModeSimple();
	 }
	 /**
	  * Looks up the single sys.master_files row whose logical name equals the database name. It
	  * converts pages to MB in SQL and then to GB here, so 131072 pages gives 1024 MB and then 1.0
	  * GB. Returns 0.0 when no row is found or on error.
	  */
	 public static double getDatabaseSizeinGB()
	    {
	        Connection conn = null;
	        ResultSet rs = null;
	        Statement stmt = null;
	        try{
	            conn = RelationalAPI.getInstance().getConnection();
	            stmt = conn.createStatement();
	            String dbName = SYMClientUtil.getDataBaseName();
	            rs = stmt.executeQuery("SELECT name, (size*8)/1024 as size FROM sys.master_files WHERE name = '"+dbName+"' ");
	            if (rs.next()){
	                long dcsize =new Long(rs.getString("size"));
	                return dcsize/1024.00;
	            }
	        } catch (Exception e) {
	            logger.info("Problem in getDatabaseSizeinGB()"+e);
	        }finally {
	            try {
	                if (rs != null) {
	                    rs.close();
	                }
	                if (stmt != null) {
	                    stmt.close();
	                }
	                if (conn != null) {
	                    conn.close();
	                }
	            } catch (Exception e) {
	                logger.info("Problem while closing DB connection in getDatabaseSizeinGB()"+e);
	            }

	        }
	        return 0.0;
	    }
	 /**
	  * Reads the "max server memory (MB)" setting and divides it by 1024, so 4096 gives 4.0 GB.
	  * Returns 0.0 when no row is found or on error.
	  */
	 public static double getAllocatedRAMinGB() {
			Connection conn = null;
			ResultSet rs = null;
			Statement stmt = null;
			try {
				
				conn = RelationalAPI.getInstance().getConnection();
		        stmt = conn.createStatement();
		        
		        rs = stmt.executeQuery("SELECT value FROM sys.configurations WHERE name = 'max server memory (MB)'");
		        if (rs.next()) {
		        	long maxServerMemorym=new Long(rs.getString("value"));
	                return maxServerMemorym/1024.00;
		        }

			} catch (Exception e) {
				logger.info("Problem in getAllocatedRAMinGB()"+e);

			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
					if (conn != null) {
						conn.close();
					}
				} catch (Exception e) {
					logger.info("Problem while closing DB connection in getAllocatedRAMinGB()"+e);
				}

			}

			return 0.0;
		}
/**
 * Builds the PostgreSQL report. Its keys appear in this order: is_db_corrupted, backup_location
 * when one is set, has_database_optimization, and db_size when the size query succeeds.
 */
public static Map<String, Object> getPgSqlDetails(){
	Map<String, Object> pgsqlStatus = new LinkedHashMap<String, Object>();
	String dbBackupLocation;
	try{
	
		if(isDbCorrupted())
		{
			pgsqlStatus.put("is_db_corrupted", Boolean.TRUE);
		}
		else
		{
			pgsqlStatus.put("is_db_corrupted", Boolean.FALSE);
		}
	 
	} catch(JSONException e){
		pgsqlStatus.put("is_db_corrupted", Boolean.FALSE);
		logger.log(Level.SEVERE, "Unable to get DB Corrupted status setting db corrupted as false",e);
	}
	dbBackupLocation = SYMClientUtil.getdbBackUpDirLoc();
	if(dbBackupLocation != null) 
	{
		pgsqlStatus.put("backup_location", dbBackupLocation);
	}
	// Becomes true when the postgres optimization data object holds at least one DbOptimization
	// row. It stays false on any error.
	Boolean has_database_optimization = false;
	try {
        final DBPostgresOptimizationUtil dbOptimizeUtilobj = DBPostgresOptimizationUtil.getInstance();
        final DataObject dataObj = dbOptimizeUtilobj.getDbPostgresOptimizeDO("postgres");
        has_database_optimization = dataObj.getRows("DbOptimization").hasNext();
    }
    catch (Exception ex) {
        logger.log(Level.SEVERE, "has_database_optimization check error", ex);
    }
	
	pgsqlStatus.put("has_database_optimization", has_database_optimization);
	try {
		// Uses the framework DBUtil to get the active database name. When that name is null, the
		// database name falls back to "desktopcentral".
		String currentDB = com.me.devicemanagement.framework.server.util.DBUtil.getActiveDBName();
		String databaseName = null;
		if(currentDB != null)
		{
			databaseName = SYMClientUtil.getDataBaseName();
		}else{
			databaseName = "desktopcentral";
		}
		try (Connection conn = RelationalAPI.getInstance().getConnection();
				Statement stmt = conn.createStatement();
				ResultSet  rs = stmt.executeQuery("SELECT pg_database_size('"+databaseName+"')")) {
			Double db_size = 0.0;
			while (rs.next())
			{
				// pg_database_size returns bytes, and dividing by 1024³ gives GB. For example,
				// 1610612736 bytes gives 1.5. The "#.##" format drops trailing zeros, so 2.0 is
				// shown as "2".
				db_size = rs.getLong("pg_database_size") / (1024.0 * 1024.0 * 1024.0);
				
				pgsqlStatus.put("db_size", new DecimalFormat("#.##").format(db_size));
			}
		}
	}
	catch (Exception ex) {
		logger.log(Level.SEVERE, "Unable to get DB Size , {0}", ex.getMessage());
	}  

	return pgsqlStatus;

	}
	/**
	 * Builds the SQL Server report by running each probe in turn, and each probe opens its own
	 * connection. The LinkedHashMap keeps the keys in insertion order, with the backup details and
	 * then the top tables last.
	 */
	public static Map<String, Object> getMsSqlDetails(){
		Map<String, Object> mssqlStatus = new LinkedHashMap<String, Object>();
		
		if(isDbCorrupted())
		{
			mssqlStatus.put("is_db_corrupted", Boolean.TRUE);
		}
		else
		{
			mssqlStatus.put("is_db_corrupted", Boolean.FALSE);
		}
		logger.info("getting Transaction Log Size");
		final Set<String> listOfMssqlPermissions = getListOfMssqlPermissions();
		mssqlStatus.put("database_permissions", listOfMssqlPermissions);
		DecimalFormat df = new DecimalFormat("#.##");
		double transactionLogSizeInGB = getTransactionLogSizeInGB();
		// A size of zero or less is shown as "No Permission". temp_db_size and allocated_ram below
		// get no such check, so a failed probe appears there as "0".
		mssqlStatus.put("transaction_log_size", transactionLogSizeInGB<=0? "No Permission" : df.format(transactionLogSizeInGB));
		
		logger.info("getting temp DB Size");
		double tempDBSizeInGB = gettempDbSizeInGB();
		logger.info("getting Recovery Model");
		boolean isRecoveryModelSimple = isSimpleRecoveryModel();
		
		logger.info("getting DB Size");
		double dbSizeinGB = getDatabaseSizeinGB();
		
		logger.info("getting Allocated RAM");
		double allocatedRAMinGB = getAllocatedRAMinGB();
		
		mssqlStatus.put("temp_db_size", df.format(tempDBSizeInGB));
		mssqlStatus.put("database_recovery_model_is_simple", isRecoveryModelSimple);
		mssqlStatus.put("db_size", dbSizeinGB<=0? "No Permission" : df.format(dbSizeinGB));
		mssqlStatus.put("allocated_ram", df.format(allocatedRAMinGB));
		logger.info("getting Backup Details");
		mssqlStatus.putAll(getMsSqlBackupDetails());
		int maximumRowTablesDetailsLimit;
		try {
			// The row limit comes from the health properties and defaults to 30. An unparsable
			// value, or an SQLException from the query, is logged, and the top_row_count_tables
			// key is then left out.
			String maximumRowTablesDetailsLimitProperty = HealthCheckUtil.getHealthProps().getProperty("maximumRowTablesDetailsLimit");
			maximumRowTablesDetailsLimit = maximumRowTablesDetailsLimitProperty != null ?  Integer.parseInt(maximumRowTablesDetailsLimitProperty) : 30;
			mssqlStatus.put("top_row_count_tables", getTopRowCountTables("mssql", maximumRowTablesDetailsLimit));
		}
		catch (Exception ex) {
			logger.log(Level.SEVERE, "Exception raised in fetching top filled rows tables",ex);
		}
		return mssqlStatus;
	}
	
/**
 * Returns the store.loc web server setting. Returns null when the setting is missing or cannot be
 * read.
 */
public static String getPatchStoreLoc() {
		Properties webServerProps = null;
		String patchStore = null;
		try {
			webServerProps = WebServerUtil.getWebServerSettings();
			patchStore = webServerProps.getProperty("store.loc");
		} catch (Exception e) {
			logger.log(Level.WARNING, "patch store location error", e);
		}
		return patchStore;
	}

	
	/**
	 * Returns the swrepository.loc web server setting. Returns null when the setting is missing or
	 * cannot be read.
	 */
	public static String getSWRepositryLoc() {
		Properties webServerProps = null;
		String httpRepo = null;
		try {
			webServerProps = WebServerUtil.getWebServerSettings();
			httpRepo = webServerProps.getProperty("swrepository.loc");
		} catch (Exception e) {
			logger.log(Level.WARNING, "SWRepo location error", e);
		}
		return httpRepo;
	}
	
	/**
	 * Returns a map with "table_heading" set to [table_name, count, order] and "table_rows"
	 * holding one [name, row count text, 1-based rank] list per table, largest first. An
	 * unrecognised dbType runs no query and yields an empty map.
	 */
	public static Map<String,List> getTopRowCountTables(String dbType,int maxRowTablesCount) throws SQLException
	{

		Map<String, List> tablesWithTopRowCount = new HashMap<String, List>();
		
		RelationalAPI relapi = RelationalAPI.getInstance();
		Statement selectStmt = null;
		Connection conn = null;
		ResultSet rs = null;
		Properties healthCheckProperties = HealthCheckUtil.getHealthProps();
		
		// Only tables with more rows than this threshold are counted when deciding whether to
		// raise the limit. A non-numeric property throws NumberFormatException before the try.
		int minimumRowSizePerTable = healthCheckProperties.getProperty("minimumRowSizePerTable") != null ? Integer.parseInt(healthCheckProperties.getProperty("minimumRowSizePerTable")) : 1000000 ; // Uses default of 1000000 rows per table.
		try {
			
			conn = relapi.getConnection();
			selectStmt = conn.createStatement();
			if (dbType.equals("postgres")) 
			{
				
				// n_live_tup is PostgreSQL's statistics estimate of live rows, not an exact count.
				rs =  selectStmt.executeQuery("SELECT count(relname) FROM pg_stat_user_tables where n_live_tup > "+minimumRowSizePerTable);
				int tableCountMoreThanThreshold = 0;
				while (rs.next())
				{
					tableCountMoreThanThreshold =   rs.getInt("count");
				}
				// Raises the limit so that every table over the threshold gets listed. For
				// example, with a limit of 30 and 42 tables over the threshold, 47 rows are
				// fetched.
				if(tableCountMoreThanThreshold > maxRowTablesCount) {
					maxRowTablesCount = tableCountMoreThanThreshold + 5; // + 5  to ensure we get more data than the threshold passed. 5 is the additional buffer.
				}
			    // Running a new query on the same Statement closes the earlier result set under
			    // JDBC rules.
			    rs =  selectStmt.executeQuery("SELECT relname as TableName, n_live_tup as Records FROM pg_stat_user_tables ORDER BY Records DESC LIMIT "+maxRowTablesCount+";");
			}
			else if (dbType.equals("mssql"))
			{
				// Restricts sysindexes to indid 0 or 1, the heap or the clustered index, so each
				// user table (xtype 'U') is counted once.
				rs = selectStmt.executeQuery("select count(t.name) \"count\" from sysobjects t, sysindexes i where t.xtype = 'U' and i.id = t.id and i.indid in (0,1) and i.rows > "+minimumRowSizePerTable+";");
				int tableCountMoreThanThreshold = 0;
				while (rs.next())
				{
					tableCountMoreThanThreshold =   rs.getInt("count");
				}

				if(tableCountMoreThanThreshold > maxRowTablesCount) {
					maxRowTablesCount = tableCountMoreThanThreshold + 5; // + 5  to ensure we get more data than the threshold passed. 5 is the additional buffer.
				}
				// Uses the same per-table row source as the count above, ordered by row count
				// descending and cut at the possibly raised limit.
				rs = selectStmt.executeQuery("select TOP "+maxRowTablesCount+" t.name TableName, i.rows Records from sysobjects t, sysindexes i where t.xtype = 'U' and i.id = t.id and i.indid in (0,1) order by Records desc;");
			}	
			if(rs != null)
			{
				List<String> tableHeading = new ArrayList<String>();
				tableHeading.add("table_name");
				tableHeading.add("count");
				tableHeading.add("order");

				List<List> tableRows = new ArrayList<List>();
				// Rank starts at 1 and follows the descending row-count order of the query.
				int order = 1;
				while (rs.next())
				{
					List<Object> tableRow = new ArrayList<Object>();
					String tableName = rs.getString("TableName");

					String rowCount = rs.getString("Records"); 

					tableRow.add(tableName);
					tableRow.add(rowCount);
					tableRow.add(order);
					tableRows.add(tableRow);
					order++;
				}
				tablesWithTopRowCount.put("table_heading", tableHeading);
				tablesWithTopRowCount.put("table_rows", tableRows);
			}
			else
			{
				logger.log(Level.INFO,"No Result was found while getting size of transaction Log ");
			}
		}
		catch (SQLException e) {
			// Passed on to the caller only after the finally block has closed the result set,
			// statement and connection.
			throw e;
		}    	
		finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (selectStmt != null) {
					selectStmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				logger.info("Problem while closing DB connection in getAllocatedRAMinGB()"+e);
			}

		}	
		return tablesWithTopRowCount;
	}


}
