// Stand-in for the host's DateTimeUtil: the time range from some days back until now, in epoch millis.
package com.me.devicemanagement.framework.server.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;

public class DateTimeUtil {

    /**
     * "fromDate": the start of the day (this machine's time zone) noOfDays back, or exactly
     * noOfDays × 24 hours back when fromStartOfDay is false; "toDate": now.
     */
    public static HashMap<String, Long> getDateRangeFromNoOfDaysPast(int noOfDays, boolean fromStartOfDay) {
        long now = System.currentTimeMillis();
        long from = fromStartOfDay
            ? LocalDate.now().minusDays(noOfDays).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            : now - noOfDays * 24L * 60 * 60 * 1000;
        HashMap<String, Long> range = new HashMap<>();
        range.put("fromDate", from);
        range.put("toDate", now);
        return range;
    }
}
