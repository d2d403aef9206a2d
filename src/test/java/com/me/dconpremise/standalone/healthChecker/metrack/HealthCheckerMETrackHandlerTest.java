/*
 * Checks what the tracking handler stores after several runs: only the newest three run times,
 * newest first, along with the type, failure reason and build of the last run.
 */
package com.me.dconpremise.standalone.healthChecker.metrack;

import static com.me.dconpremise.standalone.healthChecker.StandinFixture.SERVER_HOME;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.emptyDatabase;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.me.devicemanagement.onpremise.server.scalability.ScalabilityOnPremiseUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class HealthCheckerMETrackHandlerTest {

    @AfterAll
    static void cleanUp() throws Exception {
        emptyDatabase();
    }

    @Test
    void eachRunIsRecordedWithTheNewestThreeRunTimes() throws Exception {
        emptyDatabase();
        // A single build history row for build 112, which the last run is expected to record as
        // the build it ran on.
        sql("INSERT INTO dcserverbuildhistory VALUES (112, 1700000000000, 2, null)");
        // The tracking file is removed so that times from earlier runs cannot enter the list.
        new File(SERVER_HOME, "conf/metrack_data.json").delete();
        HealthCheckerMETrackHandler handler = new HealthCheckerMETrackHandler();

        for (int run = 1; run <= 4; run++) {
            // Three runs of type 2 with no reason, then a fourth of type 1 with a reason; four
            // runs against a list of three shows that the oldest time is dropped.
            handler.buildMETrackData(run == 4 ? 1 : 2, run == 4 ? "Creator submission failed." : "-");
            // The pause keeps the run times distinct, so the strict newest-first comparison can
            // hold.
            Thread.sleep(5);
        }

        JSONObject stored = ScalabilityOnPremiseUtil.getMETrackData("HealthCheck");
        JSONArray times = stored.getJSONArray("lastNHCTime");
        assertEquals(3, times.length());
        assertEquals(stored.getLong("lastHCTime"), times.getLong(0));
        assertTrue(times.getLong(0) > times.getLong(1) && times.getLong(1) > times.getLong(2));
        assertEquals(1, stored.getInt("lastHCType"));
        assertEquals("Creator submission failed.", stored.getString("lastHCFailureReason"));
        assertEquals(112, stored.getInt("lastHCPerformedBuild"));
    }
}
