// Stand-in host: shared access to the stand-in server home and its settings file (not a host class).
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class StandinHost {

    private StandinHost() {
    }

    public static String serverHome() {
        return System.getProperty("server.home");
    }

    /** A file under the server home, e.g. file("conf", "database_params.conf"). */
    public static File file(String... parts) {
        return new File(serverHome(), String.join(File.separator, parts));
    }

    /** Loads a properties file; empty when it is missing or unreadable. */
    public static Properties load(File file) {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            // missing file: nothing configured
        }
        return properties;
    }

    /** A setting of conf/standin-host.properties, read on each call; null when not configured. */
    public static String setting(String key) {
        String value = load(file("conf", "standin-host.properties")).getProperty(key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** A boolean setting; false when not configured. */
    public static boolean flag(String key) {
        return Boolean.parseBoolean(setting(key));
    }
}
