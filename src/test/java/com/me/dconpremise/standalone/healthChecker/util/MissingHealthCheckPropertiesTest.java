/*
 * Deletes the health-check properties file and checks that getHomeTab still returns its sections,
 * with no error entry.
 */
package com.me.dconpremise.standalone.healthChecker.util;

import static com.me.dconpremise.standalone.healthChecker.StandinFixture.HEALTH_CHECK_PROPERTIES;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.restoreHealthCheckProperties;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class MissingHealthCheckPropertiesTest {

    /**
     * Puts the deleted file back so that later test classes read their usual settings.
     */
    @AfterAll
    static void restore() throws Exception {
        restoreHealthCheckProperties();
    }

    @Test
    void withoutItsPropertiesFileTheHomeTabIsBuiltWithDefaults() throws Exception {
        // read once, when HealthCheckUtil loads
        Files.delete(HEALTH_CHECK_PROPERTIES);

        // Going by the note above, the deletion only has an effect if this is the first call that
        // loads HealthCheckUtil in the JVM.
        Map<String, Object> homeTab = HealthCheckUtil.getHomeTab();

        assertFalse(homeTab.containsKey("error"));
        assertTrue(homeTab.containsKey("uems_service_minimum_requirements") && homeTab.containsKey("queue_details"));
    }
}
