/*
 * Loads rows into the database and values into host settings and log files, then builds the whole
 * report once in setup through the checker with technician id 9876. The tests then check the JSON
 * figures of every summary and scope section, which sections each page shows, and the overview
 * findings. The JSON comes from getReport without sensitive data, and every test only reads the
 * shared static results. Cleanup empties the tables, restores the settings and deletes the files
 * and folder that setup wrote.
 */
package com.me.dconpremise.standalone.healthChecker.report;

import static com.me.dconpremise.standalone.healthChecker.StandinFixture.SERVER_HOME;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.checker;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.emptyDatabase;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.restoreSettings;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.setting;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.me.dconpremise.standalone.healthChecker.meta.HealthCheckMetaData;
import com.me.dconpremise.standalone.healthChecker.report.tab.ScopeOfManagementTab;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The whole report, from ServerHealthChecker.initializeHealthCheckReport on, over rows and
 * settings of the stand-in host.
 */
class ReportTest {

    /**
     * Every timestamp is taken relative to NOW, so ages such as three or forty days come out the
     * same on each run.
     */
    private static final long NOW = System.currentTimeMillis();
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86_400_000L;

    private static JSONObject home;
    private static JSONObject som;
    private static JSONObject overview;
    private static String customerHtml;
    private static String technicianHtml;

    @BeforeAll
    static void buildTheReport() throws Exception {
        emptyDatabase();
        restoreSettings();
        // Server Summary
        sql("INSERT INTO dcserverbuildhistory VALUES (110, ?, 1, 'installed'), (112, ?, 2, 'service pack')", NOW - 40 * DAY, NOW - 5 * DAY);
        // These parameters announce build 113 while build 112 is current, so the build section is
        // expected to say an update is required; they also set flags that the server components
        // section reads.
        sql("INSERT INTO symparameter VALUES ('UPDATE_DOWNLOAD_URL', 'https://updates.example/113'), ('LATEST_BUILD_VERSION', '113'),"
            + " ('UPDATE_VERSION_TYPE', 'sp'), ('showVersionMsg', 'true'), ('enableRedis', 'true'), ('forwarding_server_config', 'true'),"
            + " ('LastMaintenanceTime', '16-12-2026 03:00')");
        // A postgres optimisation row, which should make has_database_optimization true.
        sql("INSERT INTO dboptimization VALUES ('postgres', 'shared_buffers', '256MB', ?)", NOW);
        // The maintenance schedule row and its task input give the next maintenance time that the
        // maintenance section reports.
        sql("INSERT INTO schedule VALUES (1, 'MaintenanceWorkSchedule')");
        sql("INSERT INTO task_input VALUES (1, 1, 3, ?)", Timestamp.valueOf("2026-12-20 03:00:00"));
        // One queue holding 7 pending entries since three days ago; it should be counted as the
        // single queue pending for two or more days, and its name should appear only on the
        // technician page.
        sql("INSERT INTO dcqueuemetadata VALUES (1, 'inventory-queue')");
        sql("INSERT INTO dcqueuesummary VALUES (1, 7, ?)", NOW - 3 * DAY);
        // This web server name is expected to mark custom nginx as enabled and to raise the custom
        // nginx finding.
        setting("webserver.name", "nginxCustom");
        setting("fos.configured", "true");
        // At 03:00:00 on weekday 2 of weeks 1 and 3, the report is expected to read "Every first,
        // third on monday at 03:00:00 of the month".
        setting("schedule.MaintenanceWorkSchedule.exeHours", "3");
        setting("schedule.MaintenanceWorkSchedule.exeMinutes", "0");
        setting("schedule.MaintenanceWorkSchedule.exeSeconds", "0");
        setting("schedule.MaintenanceWorkSchedule.monthlyWeekDay", "2");
        setting("schedule.MaintenanceWorkSchedule.monthlyWeekNum", "1,3");
        // The service runs under a named account rather than the local system account, so the
        // report should say it is not in local system.
        Files.writeString(Paths.get(SERVER_HOME, "logs", "service_status.props"), "ExistingStartName=.\\\\svc-health\n");
        // One vacuum history entry, expected back as the single pg vacuum performance row.
        Files.writeString(Paths.get(SERVER_HOME, "logs", "dbSizeDiffAfterVacuum.json"), "[{\"before_vacuum_time\":\"2026-12-13 03:00\","
            + "\"before_vacuum_db_size\":\"2.5 GB\",\"diff_vacuum_time\":\"12 min\",\"diff_db_size\":\"300 MB\"}]");
        new File(SERVER_HOME, "debug_logs").mkdirs();
        // A single heap dump file in debug_logs, which should give hprof_count 1.
        Files.writeString(Paths.get(SERVER_HOME, "debug_logs", "java_pid42.hprof"), "heap");
        // Scope of Management: offices 2 to 4 have a DS, 1 is the local office
        sql("INSERT INTO branchofficedetails VALUES (1, 'Local', false), (2, 'Pune', true), (3, 'Austin', true), (4, 'Lyon', true)");
        // Resources 100 to 102 are the distribution servers of offices 2 to 4, and 201 to 206 are
        // the computers.
        sql("INSERT INTO resource VALUES (100, 'ds-pune'), (101, 'ds-austin'), (102, 'ds-lyon'),"
            + " (201, 'pc1'), (202, 'pc2'), (203, 'pc3'), (204, 'pc4'), (205, 'pc5'), (206, 'pc6')");
        // Office 2's server has status 21 and no sync data, while offices 3 and 4 both have status
        // 1 with the same sync and error codes and were last contacted three days ago and now.
        // Only office 3 runs 10.9 against the server's 11.2.W.
        sql("INSERT INTO disserverdetails (resource_id, branch_office_id, ds_version, ds_status, ds_sync_status, error_code, last_contact_time)"
            + " VALUES (100, 2, '11.2.W', 21, null, null, null), (101, 3, '10.9', 1, 101, 10003, ?), (102, 4, '11.2.W', 1, 101, 10003, ?)",
            NOW - 3 * DAY, NOW);
        // Computers 201 and 202 are in office 2, 203 in office 3 and 206 in office 4; 204 and 205
        // are in no remote office, which gives four remote agents.
        sql("INSERT INTO branchmemberresourcerel VALUES (201, 2), (202, 2), (203, 3), (206, 4)");
        // Contact pairs per computer: 201 and 206 are both now, 202 is forty and three days old,
        // and 203 is now and three days old. Two agents are expected to be silent towards their
        // distribution server, and one towards both the server and the distribution server.
        sql("INSERT INTO agentcontact VALUES (201, ?, ?), (202, ?, ?), (203, ?, ?), (206, ?, ?)",
            NOW, NOW, NOW - 40 * DAY, NOW - 3 * DAY, NOW, NOW - 3 * DAY, NOW, NOW);
        // Only 201 matches the required 11.2.W, so five agents are not upgraded: two 11.1.W, one
        // 11.1.L, one 11.0.M, and 10.0 under other.
        sql("INSERT INTO managedcomputer VALUES (201, 61, 22, '11.2.W'), (202, 61, 22, '11.1.W'), (203, 61, 22, '11.1.L'),"
            + " (204, 61, 22, '11.0.M'), (205, 61, 31, '10.0'), (206, 61, 22, '11.1.W')");
        // The required agent version for each OS.
        sql("INSERT INTO dcserverinfo VALUES ('11.2.W', '11.2.M', '11.2.L')");
        // Two managed devices, expected as the mobile device count.
        sql("INSERT INTO manageddevice VALUES (301), (302)");
        // One login, expected as the user count.
        sql("INSERT INTO aaalogin VALUES (1, 'admin', '-')");
        // One replication policy, which should appear only on the technician page.
        sql("INSERT INTO replicationpolicy VALUES (1, 'Nightly', 'Mon,Wed', '22:00', '06:00', 30, 512)");
        // Access log totals of 1 GB and 512 MB on two days, so the bandwidth section should give 2
        // days and a total of 1.5.
        sql("INSERT INTO accesslogdata VALUES ('Overall', ?, 1073741824, '1 GB'), ('Overall', ?, 536870912, '512 MB')",
            new Timestamp(NOW - DAY), new Timestamp(NOW));

        HealthCheckMetaData metaData = checker("-t", "9876").initializeHealthCheckReport();
        // false keeps sensitive data out of the JSON read by the tests.
        JSONObject report = metaData.getReport(false, "9876");
        home = report.getJSONObject("home_tab");
        som = report.getJSONObject("scope_of_management_tab");
        overview = report.getJSONObject("overview_tab");
        customerHtml = metaData.getCustomerHtml();
        technicianHtml = metaData.getTechnicianHtml();
    }

    @AfterAll
    static void cleanUp() throws Exception {
        emptyDatabase();
        restoreSettings();
        FileUtils.deleteDirectory(new File(SERVER_HOME, "debug_logs"));
        new File(SERVER_HOME, "logs/service_status.props").delete();
        new File(SERVER_HOME, "logs/dbSizeDiffAfterVacuum.json").delete();
    }

    @Test
    void serverSummaryGivesEachSectionItsFigures() {
        JSONObject requirements = home.getJSONObject("uems_service_minimum_requirements");
        // The satisfied flag must match the comparison of the two core counts, whatever machine
        // runs the test.
        assertEquals(requirements.getInt("available_core") >= requirements.getInt("required_core"),
            requirements.getBoolean("core_requirement_satisfied"));
        assertTrue(requirements.has("available_ram") && requirements.has("available_diskpace"));

        JSONObject postgres = home.getJSONObject("database_details").getJSONObject("postgres_sql");
        assertTrue(postgres.getBoolean("has_database_optimization"));
        assertFalse(postgres.getBoolean("mssql_migration_required"));
        assertEquals("127.0.0.1", postgres.getString("db.host.name"));
        assertEquals("../backup", postgres.getString("backup_location"));
        assertTrue(postgres.has("db_size") && postgres.has("top_row_count_tables"));

        JSONObject build = home.getJSONObject("build_details");
        assertEquals("112", build.getString("current_build"));
        assertTrue(build.getBoolean("update_required"));
        assertEquals(2, build.getJSONArray("build_history").length());

        JSONObject license = home.getJSONObject("license_details");
        // With this data, the licence section must carry none of the endpoint, system or
        // technician parts.
        assertFalse(license.has("endpoint_details") || license.has("system_details") || license.has("technician_details"));

        JSONObject components = home.getJSONObject("server_components");
        assertTrue(components.getBoolean("is_redis_enabled") && components.getBoolean("is_fos_enabled") && components.getBoolean("is_sgs_enabled"));
        assertTrue(home.getJSONObject("web_server").getBoolean("custom_nginx_enabled"));
        JSONObject environment = home.getJSONObject("customer_environment");
        assertFalse(environment.getBoolean("dc_service_running_in_local_system_account"));
        assertEquals(1, environment.getJSONObject("hprof").getInt("hprof_count"));

        JSONObject backup = home.getJSONObject("storage_location").getJSONObject("backup_location");
        // The backup location must resolve to a place whose free space can be read.
        assertNotEquals("not_found", backup.getString("free_space"));

        JSONObject maintenance = home.getJSONObject("server_maintenance");
        assertTrue(maintenance.getBoolean("is_server_maintenance_scheduled"));
        assertEquals("2026-12-20 03:00:00", maintenance.getString("next_maintenance_scheduled_time"));
        assertEquals("Every first, third on monday at 03:00:00 of the month", maintenance.getString("server_maintenance_time"));
        assertEquals(1, maintenance.getJSONArray("last_maintenance_pg_vacuum_performance").length());

        assertEquals(1, home.getJSONObject("queue_details").getInt("no_of_queue_with_pending_data_for_2ormore_days"));

        for (String html : new String[] { customerHtml, technicianHtml }) {
            assertTrue(html.contains("Database Health Status") && html.contains("Build History") && html.contains("Storage Location"));
        }
        // The queue name and the vacuum history modal are technician-only, so the customer page
        // must lack both.
        assertTrue(technicianHtml.contains("inventory-queue") && technicianHtml.contains("pgVacuumHistoryModal"));
        assertFalse(customerHtml.contains("inventory-queue") || customerHtml.contains("pgVacuumHistoryModal"));
    }

    @Test
    void scopeOfManagementGivesEachSectionItsFigures() {
        JSONObject summary = som.getJSONObject("som_summary");
        // Offices 2 to 4 count as remote; office 1 is the local office and is not counted.
        assertEquals(3, summary.getInt("remote_office_count"));
        assertEquals(3, summary.getInt("distribution_server_count"));
        assertEquals(6, summary.getInt("computer_count"));
        assertEquals(2, summary.getInt("mobile_device_count"));
        assertEquals(1, summary.getInt("user_count"));

        JSONObject communication = som.getJSONObject("agent_communication");
        // Four agents sit in offices with a distribution server, while 204 and 205 talk to the
        // server directly.
        assertEquals(4, communication.getInt("ds_communication_count"));
        assertEquals(2, communication.getInt("direct_communication_count"));

        JSONObject ds = som.getJSONObject("distribution_server_status");
        // Office 2's server, with status 21, counts as assigned but not installed.
        assertEquals(1, ds.getJSONObject("ds_yet_to_install").getInt("no_of_remote_office_with_ds_assigned_but_not_installed"));
        assertEquals(1, ds.getInt("ds_yet_to_upgrade"));
        assertEquals(1, ds.getJSONObject("ds_offline_or_replication_failed").getInt("no_of_ds_with_offline_or_replication_failed_for_n_days"));
        JSONObject agentsToDs = ds.getJSONObject("agent_to_ds_communication");
        assertEquals(2, agentsToDs.getInt("no_of_remote_agent_not_contacted_ds_for_n_days"));
        assertEquals(4, agentsToDs.getInt("total_number_of_remote_agents"));

        JSONObject bandwidth = som.getJSONObject("bandwidth");
        assertEquals(2, bandwidth.getJSONObject("bandwidth_usage").getInt("number_of_days"));
        assertEquals("1.5", bandwidth.getJSONObject("bandwidth_usage").getString("total_bandwidth"));
        assertEquals("Nightly", bandwidth.getJSONArray("replication_policy").getJSONObject(0).getString("POLICY_NAME"));

        JSONObject agents = som.getJSONObject("agent_status");
        assertEquals(1, agents.getJSONObject("agent_communication").getInt("no_of_agents_not_contacted_server_or_ds_for_more_than_n_days"));
        assertEquals("11.2.W", agents.getJSONObject("agent_upgradation").getJSONObject("required_agent_version").getString("windows_agent_version"));

        assertTrue(customerHtml.contains("nonHealthyDsDetailsModal") && customerHtml.contains("WindowsAgentModal"));
        assertTrue(technicianHtml.contains("replicationPolicyModal") && !customerHtml.contains("replicationPolicyModal"));
        // som was read back from the report's JSON text, where small numbers are Integer
        String page = new ScopeOfManagementTab().getTechnicianContainer(som).getElement();
        // Rendering from the JSON read back from the report must succeed without the error text
        // and must show the server status and the policy name.
        assertTrue(page.contains(">yet_to_install<") && page.contains(">Nightly<") && !page.contains("Oops Error!!!"));
    }

    @Test
    void nonHealthyDsAreThoseNotConnectedOrWithMostAgentsSilent() {
        JSONArray rows = som.getJSONObject("distribution_server_status").getJSONObject("non_healthy_ds").getJSONArray("data_values");
        Set<String> offices = new HashSet<>();
        for (int i = 0; i < rows.length(); i++) {
            // Each row is joined into text so that rows compare as a set whatever their order; the
            // quotes mark the status as a string.
            offices.add(rows.getJSONArray(i).join(","));
        }
        // Pune: DS not installed, one of two agents silent for days; Austin: connected, its only
        // agent silent; Lyon: connected, its agent active.
        assertEquals(Set.of("2,\"yet_to_install\",2,1", "3,\"connected\",1,1"), offices);
    }

    @Test
    void notUpgradedAgentsAreGroupedByOsOfTheirVersion() {
        JSONObject versions = som.getJSONObject("agent_status").getJSONObject("agent_upgradation").getJSONObject("not_upgraded_agent_versions");
        // Five in total: two Windows agents, and one each for Linux, Mac and other.
        assertEquals(5, versions.getInt("total"));
        assertEquals(new JSONObject("{\"11.1.W\":2,\"total\":2}").toMap(), versions.getJSONObject("windows").toMap());
        assertEquals(new JSONObject("{\"11.1.L\":1,\"total\":1}").toMap(), versions.getJSONObject("linux").toMap());
        assertEquals(new JSONObject("{\"11.0.M\":1,\"total\":1}").toMap(), versions.getJSONObject("mac").toMap());
        assertEquals(new JSONObject("{\"10.0\":1,\"total\":1}").toMap(), versions.getJSONObject("other").toMap());
    }

    @Test
    void overviewListsWhatBothTabsRaised() {
        // Each key is a finding raised by the summary or scope tab while rendering, and both pages
        // are expected to show its heading in the overview.
        assertTrue(overview.has("customNginxEnabled") && overview.has("serverUpdate") && overview.has("agentNotUpgraded"));
        for (String html : new String[] { customerHtml, technicianHtml }) {
            String overviewHtml = html.substring(html.indexOf("id=\"overViewContainer\""));
            assertTrue(overviewHtml.contains("Custom Nginx is Running") && overviewHtml.contains("Update Available")
                && overviewHtml.contains("Agents Update"));
        }
    }
}
