/*
 * Builds a two-tab report and checks its storage flags. Local locations below the free-space
 * threshold are marked as low and as due for remote migration. A network path gets neither mark,
 * in either the home tab or the overview tab.
 */
package com.me.dconpremise.standalone.healthChecker.util;

import static com.me.dconpremise.standalone.healthChecker.StandinFixture.HEALTH_CHECK_PROPERTIES;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.restoreHealthCheckProperties;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.restoreSettings;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.me.dconpremise.standalone.healthChecker.meta.HealthCheckMetaData;
import com.me.dconpremise.standalone.healthChecker.report.tab.OverviewTab;
import com.me.dconpremise.standalone.healthChecker.report.tab.ServerSummaryTab;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class StorageLocationTest {

    @AfterAll
    static void restore() throws Exception {
        restoreSettings();
        restoreHealthCheckProperties();
    }

    @Test
    void localLocationsAtOrBelowTheThresholdsAreFlaggedAndRemoteOnesAreNot() throws Exception {
        // Read once, when HealthCheckUtil loads: any disk has less free space than this, and the
        // licensed count (0 without a licence) reaches this limit.
        Files.writeString(HEALTH_CHECK_PROPERTIES, "lowStorageSizeThresholdInGB=100000000\nminLicensedEndpointCountForRemoteStorage=-1\n",
            StandardOpenOption.APPEND);
        // The leading double slash makes this a network path, which the report lists as
        // patch_store_location with is_remote true.
        setting("store.loc", "//fileserver/store");

        HealthCheckMetaData metaData = new HealthCheckMetaData();
        metaData.addReport("home_tab", new ServerSummaryTab());
        metaData.addReport("overview_tab", new OverviewTab());
        // The report holds each tab under the key it was added with, home_tab and overview_tab.
        JSONObject report = metaData.getReport(false, "9876");

        JSONObject storage = report.getJSONObject("home_tab").getJSONObject("storage_location");
        JSONObject backup = storage.getJSONObject("backup_location");
        // Backup is a local path, so both thresholds written above apply to it and both flags are
        // expected to be true.
        assertTrue(backup.getBoolean("low_disk_space") && backup.getBoolean("is_remote_location_migration_required"));
        JSONObject patchStore = storage.getJSONObject("patch_store_location");
        assertTrue(patchStore.getBoolean("is_remote"));
        // Unlike backup, the remote location escapes both thresholds: its free space reads
        // not_found and neither flag is set.
        assertEquals("not_found", patchStore.getString("free_space"));
        assertFalse(patchStore.getBoolean("low_disk_space") || patchStore.getBoolean("is_remote_location_migration_required"));

        JSONObject overview = report.getJSONObject("overview_tab");
        // The description embeds the configured threshold, 100000000, and the location label
        // Backup.
        assertEquals("Disk space is lower than 100000000GB for Backup.", overview.getJSONObject("BackupLowFreeSpace").getString("description"));
        // Overview keys join the location label and the issue, as in Backup + RemoteLocation. The
        // software repository, also local, is flagged like backup, while the patch store gets no
        // entry.
        assertTrue(overview.has("BackupRemoteLocation") && overview.has("Software RepositoryLowFreeSpace"));
        assertFalse(overview.has("Patch StoreLowFreeSpace") || overview.has("Patch StoreRemoteLocation"));
    }
}
