// Stand-in for the host's ServerProfileUtil: this machine's processors and memory, and the SQL Server machine's as that server reports them.
package com.me.dconpremise.server.util;

import com.adventnet.db.api.RelationalAPI;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServerProfileUtil {

    /** The processor reports the hypervisor flag in /proc/cpuinfo. */
    public static boolean isVirtualMachine() {
        for (String line : cpuInfo()) {
            if (line.startsWith("flags") && (" " + line.substring(line.indexOf(':') + 1) + " ").contains(" hypervisor ")) {
                return true;
            }
        }
        return false;
    }

    /** Distinct (physical id, core id) pairs in /proc/cpuinfo; the available processors when it names none. */
    public static int cpuPhysicalCoreCount() {
        Set<String> cores = new HashSet<>();
        String physicalId = null;
        String coreId = null;
        for (String line : cpuInfo()) {
            if (line.trim().isEmpty()) {
                physicalId = null;
                coreId = null;
            } else if (line.startsWith("physical id")) {
                physicalId = line.substring(line.indexOf(':') + 1).trim();
            } else if (line.startsWith("core id")) {
                coreId = line.substring(line.indexOf(':') + 1).trim();
            }
            if (physicalId != null && coreId != null) {
                cores.add(physicalId + "/" + coreId);
            }
        }
        return cores.isEmpty() ? cpuLogicalCoreCount() : cores.size();
    }

    public static int cpuLogicalCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Total physical memory in bytes: MemTotal of /proc/meminfo, else as the JVM's operating system bean reports it. */
    public static Long getAvailableRAM() {
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // not Linux: ask the JVM below
        }
        return ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
    }

    /** Physical cores of the SQL Server machine; -1 when the database is not SQL Server or does not tell. */
    public static int getSQLServerCoresCount() {
        return (int) askSQLServer("SELECT socket_count * cores_per_socket FROM sys.dm_os_sys_info");
    }

    /** Logical processors of the SQL Server machine; -1 when the database is not SQL Server or does not tell. */
    public static int getSQLServerThreadsCount() {
        return (int) askSQLServer("SELECT cpu_count FROM sys.dm_os_sys_info");
    }

    /** Physical memory of the SQL Server machine in bytes; -1 when the database is not SQL Server or does not tell. */
    public static Long getSQLServerRAMAvailability() {
        return askSQLServer("SELECT CAST(physical_memory_kb AS BIGINT) * 1024 FROM sys.dm_os_sys_info");
    }

    /** Free bytes on the fullest volume holding the database's files; -1 when the database is not SQL Server or does not tell. */
    public static Long getSQLServerHardDiskAvailability() {
        return askSQLServer("SELECT MIN(v.available_bytes) FROM sys.master_files f"
            + " CROSS APPLY sys.dm_os_volume_stats(f.database_id, f.file_id) v WHERE f.database_id = DB_ID()");
    }

    private static long askSQLServer(String sql) {
        if (!"mssql".equals(RelationalAPI.getInstance().getDBAdapter().getDBType())) {
            return -1;
        }
        try (Connection conn = RelationalAPI.getInstance().getConnection();
             Statement statement = conn.createStatement();
             ResultSet rs = statement.executeQuery(sql)) {
            if (rs.next()) {
                long value = rs.getLong(1);
                return rs.wasNull() ? -1 : value;
            }
            return -1;
        } catch (SQLException e) {
            return -1;
        }
    }

    private static List<String> cpuInfo() {
        try {
            return Files.readAllLines(Paths.get("/proc/cpuinfo"));
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }
}
