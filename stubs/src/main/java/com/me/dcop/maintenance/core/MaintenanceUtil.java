// Stand-in for the host's MaintenanceUtil: whether server maintenance is scheduled (Task_Input/Schedule), its last duration, and schedule words as resource keys.
package com.me.dcop.maintenance.core;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;

import java.util.ArrayList;
import java.util.List;

import standin.StandinHost;

public class MaintenanceUtil {

    /** Week of the month 1..5 (5: the last one). */
    private static final String[] WEEKS = {"first", "second", "third", "fourth", "last"};
    /** Day of the week 1..7, Sunday first. */
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    /** An enabled (ADMIN_STATUS 3) task of the schedule MaintenanceWorkSchedule exists. */
    public static boolean isMaintenanceScheduled() {
        SelectQuery query = new SelectQueryImpl(Table.getTable("Task_Input"));
        query.addSelectColumn(Column.getColumn("Task_Input", "TASK_ID"));
        query.addJoin(new Join("Task_Input", "Schedule", new String[] {"SCHEDULE_ID"}, new String[] {"SCHEDULE_ID"}, Join.INNER_JOIN));
        query.setCriteria(new Criteria(Column.getColumn("Task_Input", "ADMIN_STATUS"), 3, QueryConstants.EQUAL)
            .and(new Criteria(Column.getColumn("Schedule", "SCHEDULE_NAME"), "MaintenanceWorkSchedule", QueryConstants.EQUAL)));
        try {
            return !DataAccess.get(query).isEmpty();
        } catch (DataAccessException e) {
            throw new IllegalStateException("Cannot read the maintenance schedule", e);
        }
    }

    /** Setting maintenance.last.duration: how long the last maintenance ran; null when not recorded. */
    public static String timeTakenForLastMaintenance() {
        return StandinHost.setting("maintenance.last.duration");
    }

    /** The numbers as a comma list, e.g. {1, 3} gives "1,3". */
    public static String intArrToString(int[] numbers) {
        List<String> parts = new ArrayList<>();
        for (int number : numbers) {
            parts.add(String.valueOf(number));
        }
        return String.join(",", parts);
    }

    /** A comma list of week-of-month numbers as resource keys, e.g. "1,3" gives "dc.common.first, dc.common.third". */
    public static String weeksForUI(String weekNumbers) {
        List<String> keys = new ArrayList<>();
        for (String number : weekNumbers.split(",")) {
            keys.add("dc.common." + WEEKS[Integer.parseInt(number.trim()) - 1]);
        }
        return String.join(", ", keys);
    }

    /** A day-of-week number (1 Sunday .. 7 Saturday) as a resource key, e.g. 2 gives "dc.common.monday". */
    public static String intToDate(Integer dayOfWeek) {
        return "dc.common." + DAYS[dayOfWeek - 1];
    }
}
