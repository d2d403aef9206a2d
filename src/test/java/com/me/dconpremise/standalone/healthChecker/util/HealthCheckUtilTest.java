/*
 * Fills the build-history table through the fixture's SQL helper and checks the build details that
 * HealthCheckUtil.getHomeTab derives from it.
 */
package com.me.dconpremise.standalone.healthChecker.util;

import static com.me.dconpremise.standalone.healthChecker.StandinFixture.emptyDatabase;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class HealthCheckUtilTest {

    /**
     * Leaves the table empty for test classes that run afterwards against the same database.
     */
    @AfterAll
    static void cleanUp() throws Exception {
        emptyDatabase();
    }

    @Test
    void buildDetailsReadTheBuildHistoryRowsOfTheStandinDatabase() throws Exception {
        // Emptying the table first means exactly the two rows below exist, and the history size
        // check of 2 relies on that.
        emptyDatabase();
        sql("INSERT INTO dcserverbuildhistory (build_number, build_detected_at, build_type) VALUES (110, ?, 1), (112, ?, 2)",
            1700000000000L, 1710000000000L);

        Map<String, Object> buildDetails = (Map<String, Object>) HealthCheckUtil.getHomeTab().get("build_details");

        // Build 112 has both the higher number and the later timestamp. It comes back as a string
        // here and also heads the history list.
        assertEquals("112", buildDetails.get("current_build"));
        List<?> history = (List<?>) buildDetails.get("build_history");
        assertEquals(2, history.size());
        assertEquals(112, new JSONObject(history.get(0).toString()).getInt("buildNumber"));
    }
}
