/*
 * Records a health-check run for usage tracking. buildMETrackData fills a fresh data bean with the
 * current time, check type, failure reason and the build number read from the database.
 * storeMeTrackDataInFile then merges earlier run times from the previously stored entry before
 * saving the bean under the HealthCheck key. The history length comes from a property that is read
 * once when the class loads.
 */
package com.me.dconpremise.standalone.healthChecker.metrack;

import com.me.devicemanagement.framework.server.scalability.LNWPropertiesLoader;
import com.me.devicemanagement.framework.server.scalability.ScalabilityUtil;
import com.me.devicemanagement.onpremise.server.scalability.ScalabilityOnPremiseUtil;
import com.me.devicemanagement.onpremise.server.service.DCServerBuildHistoryProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthCheckerMETrackHandler {
    private static final Logger SCALABILITY_LOGGER = ScalabilityUtil.getScalabilityLogger();
    private static final String HC_METRACK_KEY = "HealthCheck";
    /**
     * Sets the maximum number of entries kept in the stored run-time list, including the current
     * run.
     */
    private static int historyCount;

    static {
        String nValue = LNWPropertiesLoader.getLNWParam("healthCheck.metrack.history.count");
        // A missing property or the literal text null falls back to 3; any other non-numeric text
        // makes parseInt throw during class initialization.
        if (nValue == null || nValue.equalsIgnoreCase("null")) {
            historyCount = 3;
        } else {
            historyCount = Integer.parseInt(nValue);
        }
    }

    public void buildMETrackData(int healthCheckType, String failureReason) {
        HealthCheckerMETrackData healthCheckerMETrackData = new HealthCheckerMETrackData();
        healthCheckerMETrackData.setHealthCheckPerformed(true);
        // Must run before storeMeTrackDataInFile, because this setter puts the current time at the
        // front of the history list.
        healthCheckerMETrackData.setLastHCTime(System.currentTimeMillis());
        healthCheckerMETrackData.setLastHCType(healthCheckType);
        healthCheckerMETrackData.setLastHCFailureReason(failureReason);

        int currentBuildNumber = DCServerBuildHistoryProvider.getInstance().getCurrentBuildNumberFromDB();
        healthCheckerMETrackData.setLastHCPerformedBuild(currentBuildNumber);

        storeMeTrackDataInFile(healthCheckerMETrackData);
    }

    private void storeMeTrackDataInFile(HealthCheckerMETrackData meTrackData) {
        try {
            JSONObject existingJSON = ScalabilityOnPremiseUtil.getMETrackData(HC_METRACK_KEY);
            if (existingJSON != null && existingJSON.has("lastNHCTime")) {
                JSONArray lastNHCPerformedTime = existingJSON.getJSONArray("lastNHCTime");
                // Keeps at most historyCount - 1 old entries after the new one. With a count of 3,
                // a stored list [t5, t4, t3] and a new time t6, the result is [t6, t5, t4]. A
                // count of 1 or less copies none.
                for (int index = 0; index < (historyCount  - 1) && index < lastNHCPerformedTime.length(); index++) {
                    meTrackData.addLastNHealthCheckPerformedTime((Long) lastNHCPerformedTime.get(index));
                }
            }
            // Builds the JSON from the bean's getters, so getLastNHCTime produces the lastNHCTime
            // field that is read back above on the next run.
            JSONObject meTrackJSON = new JSONObject(meTrackData);
            ScalabilityOnPremiseUtil.storeMETrackData(HC_METRACK_KEY, meTrackJSON);
        } catch (Exception e) {
            // Any failure in reading, casting or storing is only logged, and the caller is not
            // told.
            SCALABILITY_LOGGER.log(Level.WARNING, "Error storeMeTrackDataInFile", e);
        }
    }
}
