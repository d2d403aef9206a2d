package com.me.dconpremise.standalone.healthChecker;

import com.adventnet.db.api.RelationalAPI;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Test helper: rows in the stand-in database, settings of the stand-in host, and the checker as
 * its main method builds it.
 */
public final class StandinFixture {

    public static final String SERVER_HOME = System.getProperty("server.home");
    private static final Path SETTINGS = Paths.get(SERVER_HOME, "conf", "standin-host.properties");
    /** The checker's own settings, read once when HealthCheckUtil loads. */
    public static final Path HEALTH_CHECK_PROPERTIES = Paths.get(SERVER_HOME, "conf", "HealthChecker", "healthCheck.properties");

    private StandinFixture() {
    }

    /** Runs one statement with its values bound as parameters. */
    public static void sql(String statement, Object... values) throws SQLException {
        try (Connection conn = RelationalAPI.getInstance().getConnection();
             PreparedStatement ps = conn.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.execute();
        }
    }

    /** Empties every table of the stand-in database. */
    public static void emptyDatabase() throws SQLException {
        List<String> tables = new ArrayList<>();
        try (Connection conn = RelationalAPI.getInstance().getConnection();
             ResultSet rs = conn.createStatement().executeQuery("SELECT tablename FROM pg_tables WHERE schemaname = 'public'")) {
            while (rs.next()) {
                tables.add(rs.getString(1));
            }
        }
        sql("TRUNCATE " + String.join(", ", tables));
    }

    /** Sets one setting of the stand-in host; restoreSettings puts the new-install file back. */
    public static void setting(String key, String value) throws IOException {
        Properties settings = new Properties();
        try (FileReader in = new FileReader(SETTINGS.toFile())) {
            settings.load(in);
        }
        settings.setProperty(key, value);
        try (FileWriter out = new FileWriter(SETTINGS.toFile())) {
            settings.store(out, "stand-in host settings set by a test");
        }
    }

    public static void restoreSettings() throws IOException {
        Files.copy(Paths.get(SERVER_HOME, "..", "..", "stubs", "home", "conf", "standin-host.properties"), SETTINGS,
            StandardCopyOption.REPLACE_EXISTING);
    }

    /** Puts the shipped healthCheck.properties back. */
    public static void restoreHealthCheckProperties() throws IOException {
        Files.copy(Paths.get(SERVER_HOME, "..", "..", "src", "main", "server-home", "conf", "HealthChecker", "healthCheck.properties"),
            HEALTH_CHECK_PROPERTIES, StandardCopyOption.REPLACE_EXISTING);
    }

    /** The checker as main builds it from these arguments. */
    public static ServerHealthChecker checker(String... args) throws ReflectiveOperationException {
        Constructor<ServerHealthChecker> constructor = ServerHealthChecker.class.getDeclaredConstructor(String[].class);
        constructor.setAccessible(true);
        return constructor.newInstance((Object) args);
    }
}
