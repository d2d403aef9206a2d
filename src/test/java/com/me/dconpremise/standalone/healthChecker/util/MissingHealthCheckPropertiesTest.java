package com.me.dconpremise.standalone.healthChecker.util;

import static com.me.dconpremise.standalone.healthChecker.StandinFixture.SERVER_HOME;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class MissingHealthCheckPropertiesTest {

    private static final Path PROPERTIES = Paths.get(SERVER_HOME, "conf", "HealthChecker", "healthCheck.properties");

    @AfterAll
    static void restore() throws Exception {
        Files.copy(Paths.get(SERVER_HOME, "..", "..", "src", "main", "server-home", "conf", "HealthChecker", "healthCheck.properties"),
            PROPERTIES, StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    void withoutItsPropertiesFileTheHomeTabIsBuiltWithDefaults() throws Exception {
        // read once, when HealthCheckUtil loads
        Files.delete(PROPERTIES);

        Map<String, Object> homeTab = HealthCheckUtil.getHomeTab();

        assertFalse(homeTab.containsKey("error"));
        assertTrue(homeTab.containsKey("uems_service_minimum_requirements") && homeTab.containsKey("queue_details"));
    }
}
