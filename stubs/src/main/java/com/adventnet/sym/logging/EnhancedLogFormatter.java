// Stand-in for the host's EnhancedLogFormatter: one log line of time, level, logger and message, then any throwable.
package com.adventnet.sym.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class EnhancedLogFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        StringBuilder line = new StringBuilder();
        line.append('[').append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS").format(new Date(record.getMillis()))).append(']');
        line.append('|').append('[').append(record.getLevel().getName()).append(']');
        line.append('|').append('[').append(record.getLoggerName()).append(']');
        line.append('|').append(formatMessage(record)).append(System.lineSeparator());
        if (record.getThrown() != null) {
            StringWriter trace = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(trace));
            line.append(trace);
        }
        return line.toString();
    }
}
