/*
 * Gathers agent-related health figures for the server health report: agents that have not
 * contacted the server for N days, inventory and patch scan results, agent counts per branch
 * office, SoM sync policy details per customer, and agent upgrade statistics. Most methods run a
 * single query through the persistence layer or RelationalAPI, then log and swallow failures,
 * returning zero, null, or a partly filled result. getAgentStatus combines getAgentCommunication
 * and getAgentUpgradation. getAgentUpgradation reads getNotUpgradedAgentVersionWithCount twice;
 * that array holds an "all" total at index 0 followed by one object per agent version. The class
 * exposes a single instance, created on the first getInstance call.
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
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.sym.server.admin.CustomerInfoUtil;
import com.adventnet.sym.server.admin.SoMUtil;
import com.adventnet.sym.server.inventory.InvDBUtil;
import com.adventnet.sym.server.patch.util.PatchUtil;
import com.adventnet.sym.server.util.DBUtil;
import com.adventnet.sym.server.util.SyMUtil;
import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;
import com.me.devicemanagement.framework.server.authentication.DMUserHandler;
import com.me.devicemanagement.framework.server.exception.SyMException;
import com.me.devicemanagement.framework.server.util.DateTimeUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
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

public class AgentStatusCheckerUtil
{
    /**
     * Logger shared with ServerHealthChecker; every method except
     * getNotUpgradedAgentVersionWithCount logs here.
     */
    public static Logger logger = ServerHealthChecker.getLogger();
    /**
     * Used only by getNotUpgradedAgentVersionWithCount, which logs under the "SoMLogger" name
     * instead of the health checker logger.
     */
    private Logger soMLogger = Logger.getLogger("SoMLogger");
    /**
     * Holds the single instance. The constructor is private, so any instance method runs only
     * after getInstance has set this field, which getAgentCommunication relies on when it calls
     * through it.
     */
    private static AgentStatusCheckerUtil agentStatusCheckerUtil = null;

    public static AgentStatusCheckerUtil getInstance(){
        if(agentStatusCheckerUtil==null){
            agentStatusCheckerUtil = new AgentStatusCheckerUtil();
        }
        return agentStatusCheckerUtil;
    }

    private AgentStatusCheckerUtil(){}


    /**
     * Counts AgentContact rows for computers with MANAGED_STATUS 61 whose LAST_CONTACT_TIME is at
     * or before the "fromDate" returned for nDays past. The inner joins drop contact rows that
     * have no Resource or ManagedComputer row. Any exception is logged and the count so far,
     * usually 0, is returned, so a failed query looks the same as a query that finds no agents.
     */
    private int getAgentsNotContactedForNdays(int nDays){
        int count = 0;
        try{
            SelectQuery query = new SelectQueryImpl(Table.getTable("AgentContact"));
            query.addSelectColumn(new Column("AgentContact", "RESOURCE_ID"));
            query.addSelectColumn(new Column("AgentContact", "LAST_CONTACT_TIME"));
            query.addJoin(new Join("AgentContact", "Resource", new String[]{"RESOURCE_ID"}, new String[]{"RESOURCE_ID"}, Join.INNER_JOIN));
            query.addJoin(new Join("AgentContact", "ManagedComputer", new String[]{"RESOURCE_ID"}, new String[]{"RESOURCE_ID"}, Join.INNER_JOIN));
            Criteria scopeCriteria = new Criteria(Column.getColumn("ManagedComputer", "MANAGED_STATUS"), new Integer(61), QueryConstants.EQUAL);
            Criteria criteria = scopeCriteria.and(new Criteria(Column.getColumn("AgentContact", "LAST_CONTACT_TIME"), DateTimeUtil.getDateRangeFromNoOfDaysPast(nDays, true).get("fromDate"), QueryConstants.LESS_EQUAL));
            query.setCriteria(criteria);
            DataObject lastContactDO = SyMUtil.getPersistence().get(query);
            // The rows are counted by walking the iterator, since only the number of matching rows
            // is needed.
            Iterator iterator = lastContactDO.getRows("AgentContact");
            while(iterator.hasNext()){
                count++;
                iterator.next();
            }
        }
        catch(Exception e){
            logger.log(Level.SEVERE, "Exception while getting agent not contact info: ", e);
        }
        return count;
    }

    /**
     * Passes null for every filter and returns whatever InvDBUtil reports.
     */
    public Hashtable getInvScanResult(){
        return InvDBUtil.getScanResult(null, null, null);
    }

    /**
     * Runs the patch scan summary as the first admin-role user. If that lookup throws, loginId
     * stays null and the scan is still requested with a null login id.
     */
    public Hashtable getPatchScanResult(){
        PatchUtil patchUtil = PatchUtil.getInstance();
        Long loginId = null;
        try {
            Long userID = (Long) DMUserHandler.getAdminRoleUserIds().get(0);
            loginId = DMUserHandler.getLoginIdForUserId(userID);
        } catch (Exception e) {
            logger.info("Exception while getting loginid ");
        }
        return patchUtil.getScanResult(null,loginId);
    }

    /**
     * Maps branch office name to member count, with LinkedHashMap keeping insertion order. The two
     * heading entries always come first, then one entry per office. Returns null when there are no
     * branch offices or when the query fails.
     */
    public Map<String, Object> getRemoteOfficeAgentDetails(){
        Map<String, Object> remoteOfficeAgentDetails = null;
        Connection conn =null;
        DataSet ds = null;
        try{
            conn = RelationalAPI.getInstance().getConnection();
            SelectQuery query = new SelectQueryImpl(Table.getTable("BranchOfficeDetails"));
            // The LEFT JOIN keeps offices that have no members, and their COUNT(RESOURCE_ID) is 0.
            query.addJoin(new Join("BranchOfficeDetails","BranchMemberResourceRel",
                    new String[]{"BRANCH_OFFICE_ID"},new String[]{"BRANCH_OFFICE_ID"},Join.LEFT_JOIN));
            query.addSelectColumn(Column.getColumn("BranchOfficeDetails", "BRANCH_OFFICE_ID"));
            query.addSelectColumn(Column.getColumn("BranchOfficeDetails", "BRANCH_OFFICE_NAME"));
            query.addSelectColumn(Column.getColumn("BranchMemberResourceRel", "RESOURCE_ID").count());
            List groupbycolumn = new ArrayList();
            groupbycolumn.add(new Column("BranchOfficeDetails", "BRANCH_OFFICE_NAME"));
            // Grouping uses both name and id, so two offices that share a name produce two rows.
            // The second put overwrites the first in the map.
            groupbycolumn.add(new Column("BranchOfficeDetails", "BRANCH_OFFICE_ID"));
            GroupByClause groupByClause = new GroupByClause(groupbycolumn);
            query.setGroupByClause(groupByClause);
            ds=RelationalAPI.getInstance().executeQuery(query, conn);
            while(ds.next()){
                if(remoteOfficeAgentDetails == null){   //initializes only when remote agents are present
                    remoteOfficeAgentDetails = new LinkedHashMap<String, Object>();
                    remoteOfficeAgentDetails.put("json_data_key_heading","remote_office_name");
                    remoteOfficeAgentDetails.put("json_data_value_heading", "count");
                }
                // Column 3 is the COUNT select column added above.
                remoteOfficeAgentDetails.put(ds.getValue("BRANCH_OFFICE_NAME").toString(),ds.getValue(3));
            }
        }
        catch (Exception ex){
            logger.info("Exception while getting WAN Agent Details "+ex);
        }finally{
            try {
                if(conn!=null){
                    conn.close();
                }
                if(ds!=null) {
                    ds.close();
                }
            } catch (SQLException e) {
                logger.log(Level.WARNING,"error while getting ROAgent details",e);
            }
        }
        return remoteOfficeAgentDetails;
    }

    /**
     * Builds one JSON object per customer id. Each object has isSOMPolicyConfigured, and for
     * configured customers the sync time, the add/delete flags, and, when a sync time exists,
     * counts of changes since one day before that sync. An exception outside the per-customer sync
     * lookup ends the loop, so the array holds only the customers finished before it.
     */
    public JSONArray getSoMpolicyDetails(){
        JSONArray jsonArray = new JSONArray();
        try {
            ArrayList customerIdList = CustomerInfoUtil.getInstance().getCustomerIdList();
            for(int i=0;i<customerIdList.size();i++){
                Long customerID = (Long)customerIdList.get(i);
                JSONObject somPolicyJSON = new JSONObject();
                somPolicyJSON.put("CustomerID",customerID);
                List syncDetailsList = new ArrayList();
                // A failed sync-details lookup is logged, and the customer is then reported as not
                // configured.
                try{
                    Criteria cCust = new Criteria(new Column("SoMAdSyncDetails", "CUSTOMER_ID"), customerID, QueryConstants.EQUAL);
                    DataObject syncDetailsDO = SyMUtil.getPersistence().get("SoMAdSyncDetails", cCust);
                    if(syncDetailsDO!=null && !syncDetailsDO.isEmpty()){
                        syncDetailsList = DBUtil.getListfromDataObject(syncDetailsDO,"SoMAdSyncDetails");
                        logger.info("Sync Details List "+syncDetailsList.toString());
                    }
                }catch(Exception e){
                    logger.info("Execption while retriving values from DB"+e);
                }
                Long lastSync = 0L;
                if (syncDetailsList.isEmpty()) {
                    somPolicyJSON.put("isSOMPolicyConfigured", "false");
                }
                else{
                    somPolicyJSON.put("isSOMPolicyConfigured","true");
                    // Only the first SoMAdSyncDetails row for the customer is used.
                    Properties prop = (Properties)syncDetailsList.get(0);
                    // LAST_SYNC_TIME is read as a String property and parsed. If it is missing or
                    // not numeric, the outer catch ends processing of all remaining customers.
                    Long dbSyncTime = Long.parseLong((String) prop.get("LAST_SYNC_TIME"));

                    somPolicyJSON.put("LAST_SYNC_TIME",SyMUtil.getDate(dbSyncTime));

                    // The look-back window starts one day (86400000 ms) before the stored sync.
                    // For example, a stored 1,000,000,000 gives lastSync 913,600,000. A stored 0
                    // leaves lastSync at 0, so all counts below are skipped.
                    if(dbSyncTime != 0){
                        lastSync = dbSyncTime - 86400000;
                        logger.info("Common Last Sync Time"+ SyMUtil.getDate(lastSync));
                    }
                    Boolean addEnable=Boolean.valueOf((String)prop.get("ADD_ENABLED"));
                    Boolean deleteEnable=Boolean.valueOf((String)prop.get("DELETE_ENABLED"));

                    somPolicyJSON.put("ADD_ENABLED",addEnable);
                    somPolicyJSON.put("DELETE_ENABLED",deleteEnable);
                    if(lastSync != 0){
                        if(addEnable){
                            Criteria cAdded = new Criteria(new Column("SomAdCompAdded", "ADDED_TIME"), lastSync, QueryConstants.GREATER_THAN);
                            Criteria customerCriteria = new Criteria(Column.getColumn("SomAdCompAdded", "CUSTOMER_ID"), customerID, QueryConstants.EQUAL);
                            DataObject doAddedComp = SyMUtil.getPersistence().get("SomAdCompAdded", cAdded.and(customerCriteria));
                            int compAdded = doAddedComp.size("SomAdCompAdded");
                            // A size of -1 is reported as 0 added computers.
                            if (compAdded == -1) {
                                compAdded = 0;
                            }
                            somPolicyJSON.put("COMP_ADDED_TO_SOM",compAdded);
                        }
                        if(deleteEnable){
                            Criteria cDeleted = new Criteria(new Column("SomAdCompDeleted", "DELETED_TIME"), lastSync, QueryConstants.GREATER_THAN);
                            Criteria customerCriteria = new Criteria(Column.getColumn("SomAdCompDeleted", "CUSTOMER_ID"), customerID, QueryConstants.EQUAL);
                            DataObject doDeletedComp = SyMUtil.getPersistence().get("SomAdCompDeleted", cDeleted.and(customerCriteria));
                            int compDeleted = doDeletedComp.size("SomAdCompDeleted");
                            // Same -1 to 0 mapping as for added computers.
                            if (compDeleted == -1) {
                                compDeleted = 0;
                            }
                            somPolicyJSON.put("COMP_DELETED_FROM_SOM",compDeleted);

                            // The policy row is looked up through SoMPolicyCustRel and is read
                            // only when delete sync is enabled.
                            Long somPolicyID = (Long) DBUtil.getValueFromDB("SoMPolicyCustRel", "CUSTOMER_ID", customerID, "SOM_POLICY_ID");
                            Criteria criteria = new Criteria(new Column("SoMPolicyDetails", "SOM_POLICY_ID"), somPolicyID, QueryConstants.EQUAL);
                            DataObject somPolicyDO = SyMUtil.getPersistence().get("SoMPolicyDetails", criteria);

                            boolean deleteInactiveComps = false;
                            boolean alertInactiveComps = false;
                            long alertInactiveInterval=0;
                            long deleteInactiveInterval=0;

                            // When no policy row exists, the defaults of false and 0 are written
                            // to the JSON.
                            Row somPolicyRow = somPolicyDO.getRow("SoMPolicyDetails");
                            if(somPolicyRow !=null){
                                 deleteInactiveComps = (Boolean) somPolicyRow.get("DELETE_INACTIVE_COMP");
                                 deleteInactiveInterval = (Long) somPolicyRow.get("DELETE_INTERVAL");
                                 alertInactiveComps = (Boolean) somPolicyRow.get("ALERT_INACTIVE_COMP");
                                 alertInactiveInterval = (Long) somPolicyRow.get("ALERT_INTERVAL");
                            }
                            somPolicyJSON.put("DEL_INACTIVE_COMP",deleteInactiveComps);
                            somPolicyJSON.put("DEL_INACTIVE_INTERVAL",deleteInactiveInterval);
                            somPolicyJSON.put("NOTIFY_INACTIVE_COMP",alertInactiveComps);
                            somPolicyJSON.put("NOTIFY_INACTIVE_INTERVAL",alertInactiveInterval);

                            // Counts RetiredComputer rows with RETIRED_TIME after lastSync. Only
                            // the time criterion is applied to this count.
                            Criteria cRetired = new Criteria(new Column("RetiredComputer", "RETIRED_TIME"), lastSync, QueryConstants.GREATER_THAN);
                            int retiredCompCount = DBUtil.getRecordCount("RetiredComputer", "RESOURCE_ID", cRetired);
                            somPolicyJSON.put("RETIRED_COMP_AT_LAST_SYNC",retiredCompCount);

                        }
                    }
                }
                jsonArray.put(somPolicyJSON);
            }
        }catch (Exception e){
            logger.log(Level.WARNING,"error while getting som policy details",e);
        }
        return jsonArray;
    }

    /**
     * Keys keep insertion order, with communication first and upgradation second.
     */
    public Map<String, Object> getAgentStatus(){
        Map<String, Object> agentStatus = new LinkedHashMap<>();
        agentStatus.put("agent_communication", getAgentCommunication());
        agentStatus.put("agent_upgradation", getAgentUpgradation());
        return agentStatus;
    }

    /**
     * Defaults to 30 days. A DaysAgentNotContactServer health property overrides it, and a
     * non-numeric value makes parseInt throw out of this method.
     */
    private Map<String, Integer> getAgentCommunication(){
        int days = 30;
        Map<String, Integer> agentCommunication = new LinkedHashMap<>();
        Properties healthProps = HealthCheckUtil.getHealthProps();
        if(healthProps.getProperty("DaysAgentNotContactServer") != null){
            days = Integer.parseInt(healthProps.getProperty("DaysAgentNotContactServer"));
        }
        int agentNotContacted = agentStatusCheckerUtil.getAgentsNotContactedForNdays(days);
        agentCommunication.put("no_of_agents_not_contacted_server_or_ds_for_more_than_n_days", agentNotContacted);
        agentCommunication.put("number_of_days", days);
        return agentCommunication;
    }

    /**
     * Each part is passed through HealthCheckUtil.validateData. The version query runs twice, once
     * inside getNotUpgradedCount and once inside getNotUpgradedAgentVersions.
     */
    private Map<String, Object> getAgentUpgradation(){
        Map<String, Object> agentUpgradation = new LinkedHashMap<>();
        agentUpgradation.put("required_agent_version", HealthCheckUtil.validateData(getRequiredAgentVersion()));
        agentUpgradation.put("agents_not_upgraded_count", HealthCheckUtil.validateData(getNotUpgradedCount()));
        agentUpgradation.put("not_upgraded_agent_versions", HealthCheckUtil.validateData(getNotUpgradedAgentVersions()));
        return agentUpgradation;
    }

    /**
     * Returns the mac, windows and linux agent versions from the server info properties. The map
     * is empty when the properties are null, and the method returns null on SyMException. A
     * missing property becomes the string "null" through String.valueOf.
     */
    private Map<String, String> getRequiredAgentVersion(){
        Map<String, String> requiredAgentVersion = new LinkedHashMap<>();
        Properties dcServerInfoProps = null;
        try{
            dcServerInfoProps = SyMUtil.getDCServerInfo();
            if(dcServerInfoProps != null){
                requiredAgentVersion.put("mac_agent_version", String.valueOf(dcServerInfoProps.get("MAC_AGENT_VERSION")));
                requiredAgentVersion.put("windows_agent_version", String.valueOf(dcServerInfoProps.get("AGENT_VERSION")));
                requiredAgentVersion.put("linux_agent_version", String.valueOf(dcServerInfoProps.get("LINUX_AGENT_VERSION")));
            }
        }catch(SyMException e){
            logger.log(Level.SEVERE, "Exception while getting non upgraded agents count", e);
            return null;
        }
        return requiredAgentVersion;
    }

    /**
     * Splits the not-upgraded counts into windows, linux, mac and other buckets, each with its own
     * "total", plus an overall "total" taken from the "all" entry. If an exception occurs partway
     * through, the sums gathered so far are still returned.
     */
    private Map<String, Object> getNotUpgradedAgentVersions(){
        Map<String, Object> notUpgradedAgentVersions = new LinkedHashMap<>();
        JSONArray notUpgradedAgentVersionWithCount = getNotUpgradedAgentVersionWithCount();
        int totalAgentCount = 0;
        int windowsAgentCount = 0;
        int linuxAgentCount = 0;
        int macAgentCount = 0;
        int otherAgentCount = 0;
        Map<String, Object> windowsAgents = new LinkedHashMap<>();
        Map<String, Object> linuxAgents = new LinkedHashMap<>();
        Map<String, Object> macAgents = new LinkedHashMap<>();
        Map<String, Object> otherAgents = new LinkedHashMap<>();
        try{
            int jsonArraysize=notUpgradedAgentVersionWithCount.length();
            for(int i=0;i<jsonArraysize;i++){
                JSONObject jsonObject = (JSONObject) notUpgradedAgentVersionWithCount.get(i);
                Set<String> keys = jsonObject.keySet();
                for(String key : keys){
                    // "all" is checked first because it contains 'l' and would otherwise be
                    // counted as linux.
                    if(key.equals("all")){
                        totalAgentCount += jsonObject.getInt(key);
                    }
                    else if(key.contains("w")||key.contains("W")) {
                        windowsAgentCount += jsonObject.getInt(key);
                        windowsAgents.put(key, jsonObject.getInt(key));
                    }
                    else if(key.contains("l")||key.contains("L")) {
                        linuxAgentCount += jsonObject.getInt(key);
                        linuxAgents.put(key, jsonObject.getInt(key));
                    }
                    else if(key.contains("m")||key.contains("M")) {
                        macAgentCount += jsonObject.getInt(key);
                        macAgents.put(key, jsonObject.getInt(key));
                    }
                    else{
                        otherAgentCount += jsonObject.getInt(key);
                        otherAgents.put(key, jsonObject.getInt(key));
                    }
                }
            }
        }
        catch (Exception e){
            logger.log(Level.SEVERE,"problem while getting key",e);
        }
        windowsAgents.put("total", windowsAgentCount);
        linuxAgents.put("total", linuxAgentCount);
        macAgents.put("total", macAgentCount);
        otherAgents.put("total", otherAgentCount);
        notUpgradedAgentVersions.put("total", totalAgentCount);
        notUpgradedAgentVersions.put("windows", windowsAgents);
        notUpgradedAgentVersions.put("linux", linuxAgents);
        notUpgradedAgentVersions.put("mac", macAgents);
        notUpgradedAgentVersions.put("other", otherAgents);
        return notUpgradedAgentVersions;
    }

    /**
     * Returns the "all" total from index 0, 0 when the array is empty, and null on JSONException.
     */
    private Integer getNotUpgradedCount(){
        try {
            JSONArray notUpgradedAgentVersionWithCount = getNotUpgradedAgentVersionWithCount();
            if(notUpgradedAgentVersionWithCount.length()>0) {
                JSONObject total = (JSONObject) notUpgradedAgentVersionWithCount.get(0);
                return (Integer) total.get("all");
            }
            else{   //if array is empty the get will break the code
                return 0;
            }
        }
        catch (JSONException e){
            logger.log(Level.SEVERE,"error while getting Agents Not Upgraded count", e);
            return null;
        }
    }

    /**
     * Counts managed computers with INSTALLATION_STATUS 22 or 31 that fall within the SoM scope
     * criteria and whose AGENT_VERSION is not in the exclude list. Results are grouped by version
     * and sorted by count, highest first. The criteria combine as ((22 or 31) and scope) and
     * not-in.
     */
    public JSONArray getNotUpgradedAgentVersionWithCount(){
        JSONArray versionArr = new JSONArray();
        String baseTblName = "ManagedComputer";
        Table baseTable = Table.getTable(baseTblName);
        SelectQuery query = new SelectQueryImpl(baseTable);
        Column statusCol = Column.getColumn(baseTblName, "INSTALLATION_STATUS");
        Criteria criteria = new Criteria(statusCol, new Integer(22), QueryConstants.EQUAL);
        criteria = criteria.or(new Criteria(statusCol, new Integer(31), QueryConstants.EQUAL));
        criteria = criteria.and(SoMUtil.getInstance().getScopeCriteria());
        List<String> excludeVersionList = SoMUtil.getInstance().getAgentExcludeVersionList();
        String[] excludeVersionString = new String[excludeVersionList.size()];
        excludeVersionString = excludeVersionList.toArray(excludeVersionString);
        Criteria agentNotUpgradedCri = new Criteria(new Column("ManagedComputer", "AGENT_VERSION"), excludeVersionString, QueryConstants.NOT_IN);
        criteria = criteria.and(agentNotUpgradedCri);
        query.setCriteria(criteria);
        Column agentVersionCol = new Column(baseTblName, "AGENT_VERSION");
        Column computerCountCol = new Column(baseTblName, "RESOURCE_ID");
        computerCountCol = computerCountCol.count();
        SortColumn sortCol = new SortColumn(computerCountCol, false);
        List groupByColumns = new ArrayList();
        groupByColumns.add(agentVersionCol);
        GroupByClause groupBy = new GroupByClause(groupByColumns);
        query.setGroupByClause(groupBy);
        query.addSelectColumn(agentVersionCol);
        query.addSelectColumn(computerCountCol);
        query.addSortColumn(sortCol);
        RelationalAPI relAPI = RelationalAPI.getInstance();
        Connection conn = null;
        DataSet ds = null;
        try {
            conn = relAPI.getConnection();
            ds = relAPI.executeQuery(query, conn);
            int totalCount = 0;
            JSONObject allVersionInfo  = new JSONObject();
            // A placeholder {"all":0} is reserved at index 0 so the version entries follow it.
            allVersionInfo.put("all",totalCount);
            versionArr.put(0,allVersionInfo);
            while (ds.next()) {
                String agentVersion = (String) ds.getValue(1);
                Integer computerCount = (Integer) ds.getValue(2);
                // Null versions and "--" are skipped and left out of the total.
                if (agentVersion != null && !agentVersion.equalsIgnoreCase("--")) {
                    JSONObject versionInfo  = new JSONObject();
                    versionInfo.put(agentVersion,computerCount);
                    versionArr.put(versionInfo);
                    totalCount += computerCount;
                }
            }
            // With nothing counted, the placeholder is removed and an empty array is returned.
            // Otherwise index 0 is replaced with the real total. For example, rows (v1,5) and
            // (v2,3) give [{"all":8},{"v1":5},{"v2":3}].
            if (totalCount == 0){
                versionArr.remove(0);
            } else{
                JSONObject versionInfo  = new JSONObject();
                versionInfo.put("all",totalCount);
                versionArr.put(0,versionInfo);
            }
            ds.close();
        }
        catch (Exception ex) {
            // On failure the array is returned as built so far, which may be just the placeholder
            // {"all":0}.
            soMLogger.log(Level.SEVERE, "Caught exception while retrieving not upgraded Agent version: ", ex);
        } finally {
            // The dataset is closed again here, after the connection, even when it was already
            // closed inside the try.
            try {
                if(conn != null){
                    conn.close();
                }
                if(ds != null) {
                    ds.close();
                }
            } catch (SQLException ex) {
                soMLogger.log(Level.SEVERE, "Caught exception while closing connection in getNotUpgradedAgentVersionWithCount ", ex);
            }
        }

        return versionArr;
    }

}
