/*
 * Tests the report metadata using tab generators whose getTabJson is overridden to return fixed
 * JSON, so each tab renders without a database. The first test adds the summary and scope tabs
 * before the overview tab. It then checks that both pages carry every tab and container, that
 * overview rows follow the order in which the findings were raised, and that the overview JSON
 * keeps each finding's flag. The second test checks that contacts are stripped unless sensitive
 * data is asked for, and that the technician id is stored.
 */
package com.me.dconpremise.standalone.healthChecker.meta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.me.dconpremise.standalone.healthChecker.report.tab.OverviewTab;
import com.me.dconpremise.standalone.healthChecker.report.tab.ScopeOfManagementTab;
import com.me.dconpremise.standalone.healthChecker.report.tab.ServerSummaryTab;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class HealthCheckMetaDataTest {

    @Test
    void addReportRendersTheThreeTabsWithTheOverviewRowsTheSectionsRaised() {
        // Two available cores against four required, plus one queue with data pending for days;
        // the summary tab is expected to raise a core finding flagged true from this.
        JSONObject home = new JSONObject().put("uems_service_minimum_requirements", new JSONObject()
            .put("core_requirement_satisfied", false).put("available_core", 2).put("required_core", 4))
            .put("queue_details", new JSONObject().put("no_of_queue_with_pending_data_for_2ormore_days", 1).put("data",
                new org.json.JSONArray().put(new JSONObject().put("queueName", "q$inventory").put("queueCount", 3).put("fromDate", "15/12/2026"))));
        // A direct communication count of 3000 is expected to raise the direct communication
        // finding with flag false, which is shown with the exclamation icon.
        JSONObject som = new JSONObject().put("agent_communication", new JSONObject().put("direct_communication_count", 3000));
        HealthCheckMetaData metaData = new HealthCheckMetaData();
        metaData.addReport("home_tab", new ServerSummaryTab() {
            @Override
            public JSONObject getTabJson() {
                return home;
            }
        });
        metaData.addReport("scope_of_management_tab", new ScopeOfManagementTab() {
            @Override
            public JSONObject getTabJson() {
                return som;
            }
        });
        // Added last because the overview only lists what the earlier tabs put into its shared map
        // while they rendered.
        metaData.addReport("overview_tab", new OverviewTab());

        for (String html : new String[] { metaData.getCustomerHtml(), metaData.getTechnicianHtml() }) {
            for (String name : new String[] { "serverHome", "Som", "overView" }) {
                assertTrue(html.contains("id=\"" + name + "Tab\""), name);
                assertTrue(html.contains("id=\"" + name + "Container\""), name);
            }
            // Searching from the overview container onward keeps text from earlier tabs from
            // matching the row headings.
            String overview = html.substring(html.indexOf("id=\"overViewContainer\""));
            int core = overview.indexOf("Low Server CORE");
            int direct = overview.indexOf("Direct communication limit exceeds");
            assertTrue(core > 0 && direct > core, "rows in the order raised");
            // The core row comes first, so the failure icon sits before its heading, and the hr
            // and the exclamation icon of the second row sit between the two headings.
            assertTrue(overview.substring(0, core).contains("class=\"failure\""));
            assertTrue(overview.substring(core, direct).contains("<hr>"));
            assertTrue(overview.substring(core, direct).contains("class=\"exclamation\""));
        }
        // The queue name holds a dollar sign, and it must show up literally in the technician
        // page.
        assertTrue(metaData.getTechnicianHtml().contains(">q$inventory<"), "a $ in a value is shown as it is");
        // true asks for the full report; the keys read below are the ones the tabs used when they
        // raised their findings.
        JSONObject overviewJson = metaData.getReport(true, "9876").getJSONObject("overview_tab");
        assertTrue(overviewJson.getJSONObject("serverAvailableCore").getBoolean("flag"));
        assertFalse(overviewJson.getJSONObject("directCommunicationCountExceeds").getBoolean("flag"));
    }

    @Test
    void contactsAreRemovedFromTheReportUnlessSensitiveDataIsAsked() {
        HealthCheckMetaData metaData = new HealthCheckMetaData();
        JSONObject contacts = new JSONObject().put("PrimaryContact", "a@example.com").put("SecondaryContact", "b@example.com");
        JSONObject tab = new JSONObject().put("license_details", new JSONObject().put("list", new org.json.JSONArray().put(contacts)));
        metaData.addReport("home_tab", new ServerSummaryTab() {
            @Override
            public JSONObject getTabJson() {
                return tab;
            }
        });

        // With sensitive data off, both contact keys are removed from the list entry, which leaves
        // it an empty object.
        JSONObject sanitised = metaData.getReport(false, "9876").getJSONObject("home_tab").getJSONObject("license_details")
            .getJSONArray("list").getJSONObject(0);
        assertTrue(sanitised.isEmpty());
        // With sensitive data on, the contacts stay as given and the technician id passed in is
        // stored under support_technician_id.
        JSONObject full = metaData.getReport(true, "9876");
        assertEquals("a@example.com", full.getJSONObject("home_tab").getJSONObject("license_details").getJSONArray("list")
            .getJSONObject(0).getString("PrimaryContact"));
        assertEquals("9876", full.getString("support_technician_id"));
    }
}
