// Stand-in for the host's PostgresVacuumFullTask: names the file under <server.home>/logs where a full vacuum records the database size before and after.
package com.me.dcop.maintenance.task;

import standin.StandinHost;

public class PostgresVacuumFullTask {

    public static final String dbSizeDiffJsonFilePath = StandinHost.file("logs", "dbSizeDiffAfterVacuum.json").getPath();
}
