// Stand-in for the host's PostgresOptimizationService: the PostgreSQL server's own memory settings, from pg_settings.
package com.me.ems.onpremise.server.api.v1.service;

import com.adventnet.db.api.RelationalAPI;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

public class PostgresOptimizationService {

    private static final String[] MEMORY_SETTINGS = {"shared_buffers", "work_mem", "maintenance_work_mem", "effective_cache_size"};

    /** Setting name to its current value with unit, e.g. shared_buffers=128MB. */
    public Map<String, String> getPostgresOptimizationDetails() throws SQLException {
        Map<String, String> details = new LinkedHashMap<>();
        try (Connection conn = RelationalAPI.getInstance().getConnection();
             PreparedStatement statement = conn.prepareStatement("SELECT current_setting(name) FROM pg_settings WHERE name = ?")) {
            for (String setting : MEMORY_SETTINGS) {
                statement.setString(1, setting);
                try (ResultSet rs = statement.executeQuery()) {
                    if (rs.next()) {
                        details.put(setting, rs.getString(1));
                    }
                }
            }
        }
        return details;
    }
}
