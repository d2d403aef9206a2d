// Stand-in for the host's DCLogUtil: sends the root logger to a rotating log file, configured by ExtendedJDKFileHandler properties, instead of the console.
package com.me.devicemanagement.onpremise.start.util;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class DCLogUtil {

    private static final String PREFIX = "com.adventnet.mfw.logging.ExtendedJDKFileHandler.";

    /**
     * Reads pattern, limit, count, append, level and formatter (a class name) under the
     * ExtendedJDKFileHandler prefix. When the log file cannot be opened the root logger is left as
     * it was, and a line on standard error says so.
     */
    public static void initLogger(Properties props) {
        String pattern = props.getProperty(PREFIX + "pattern", "%h/java%u.log");
        int limit = Integer.parseInt(props.getProperty(PREFIX + "limit", "0").trim());
        int count = Integer.parseInt(props.getProperty(PREFIX + "count", "1").trim());
        boolean append = Boolean.parseBoolean(props.getProperty(PREFIX + "append", "false").trim());
        FileHandler fileHandler;
        try {
            fileHandler = new FileHandler(pattern, limit, count, append);
        } catch (IOException e) {
            System.err.println("Cannot open log file " + pattern + ": " + e);
            return;
        }
        fileHandler.setLevel(Level.parse(props.getProperty(PREFIX + "level", "ALL").trim()));
        fileHandler.setFormatter(formatter(props.getProperty(PREFIX + "formatter")));

        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            if (handler instanceof ConsoleHandler) {
                root.removeHandler(handler);
            }
        }
        root.addHandler(fileHandler);
    }

    private static Formatter formatter(String className) {
        if (className == null || className.trim().isEmpty()) {
            return new SimpleFormatter();
        }
        try {
            return (Formatter) Class.forName(className.trim()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            System.err.println("Cannot use log formatter " + className + ": " + e);
            return new SimpleFormatter();
        }
    }
}
