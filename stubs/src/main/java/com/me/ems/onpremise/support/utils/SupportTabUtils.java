// Stand-in for the host's SupportTabUtils: the build history (DCServerBuildHistory) as shown on the support tab.
package com.me.ems.onpremise.support.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.adventnet.sym.server.util.SyMUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportTabUtils {

    /**
     * One object per build, newest first: buildNumber, buildDetectedAt (local date and time),
     * buildType (the resource key dc.admin.support.build_type.<BUILD_TYPE>, which
     * lib/resources/device_mgmt_framework/ApplicationResources.properties turns into words) and,
     * when the row has one, description.
     */
    public JSONArray getBuildHistoryDetails() throws DataAccessException {
        SelectQuery query = new SelectQueryImpl(Table.getTable("DCServerBuildHistory"));
        query.addSelectColumn(Column.getColumn("DCServerBuildHistory", "*"));
        query.addSortColumn(new SortColumn("DCServerBuildHistory", "BUILD_DETECTED_AT", false));
        query.addSortColumn(new SortColumn("DCServerBuildHistory", "BUILD_NUMBER", false));
        JSONArray history = new JSONArray();
        Iterator rows = DataAccess.get(query).getRows("DCServerBuildHistory");
        while (rows.hasNext()) {
            Row row = (Row) rows.next();
            JSONObject build = new JSONObject();
            build.put("buildNumber", row.get("BUILD_NUMBER"));
            Long detectedAt = (Long) row.get("BUILD_DETECTED_AT");
            build.put("buildDetectedAt", detectedAt == null ? JSONObject.NULL : SyMUtil.getDate(detectedAt));
            build.put("buildType", "dc.admin.support.build_type." + row.get("BUILD_TYPE"));
            Object description = row.get("DESCRIPTION");
            if (description != null) {
                build.put("description", description.toString());
            }
            history.put(build);
        }
        return history;
    }
}
