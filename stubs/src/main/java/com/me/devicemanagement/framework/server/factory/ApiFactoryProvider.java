// Stand-in for the host's ApiFactoryProvider: the framework one, handing out the scheduler API, whose schedules come from settings schedule.<name>.*.
package com.me.devicemanagement.framework.server.factory;

import java.util.HashMap;

import standin.StandinHost;

public class ApiFactoryProvider {

    private static final SchedulerAPI SCHEDULER_API = new SchedulerAPI();

    public static SchedulerAPI getSchedulerAPI() {
        return SCHEDULER_API;
    }

    /** The host's scheduler, as far as the tool asks it. */
    public static class SchedulerAPI {

        /**
         * The run time of a schedule: exeHours, exeMinutes, exeSeconds (Integer) and, when set,
         * monthlyWeekDay (Integer) and monthlyWeekNum (int[] from a comma list). Null when the
         * schedule has no run time configured.
         */
        public HashMap<String, Object> getScheduledValues(String scheduleName) {
            String prefix = "schedule." + scheduleName + ".";
            HashMap<String, Object> values = new HashMap<>();
            for (String key : new String[] {"exeHours", "exeMinutes", "exeSeconds"}) {
                String value = StandinHost.setting(prefix + key);
                if (value == null) {
                    return null;
                }
                values.put(key, Integer.valueOf(value));
            }
            String weekDay = StandinHost.setting(prefix + "monthlyWeekDay");
            if (weekDay != null) {
                values.put("monthlyWeekDay", Integer.valueOf(weekDay));
            }
            String weekNumbers = StandinHost.setting(prefix + "monthlyWeekNum");
            if (weekNumbers != null) {
                String[] parts = weekNumbers.split(",");
                int[] numbers = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    numbers[i] = Integer.parseInt(parts[i].trim());
                }
                values.put("monthlyWeekNum", numbers);
            }
            return values;
        }
    }
}
