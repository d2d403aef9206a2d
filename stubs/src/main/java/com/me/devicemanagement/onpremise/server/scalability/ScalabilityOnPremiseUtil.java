// Stand-in for the host's ScalabilityOnPremiseUtil: keeps METrack usage data, one JSON object per key, in <server.home>/conf/metrack_data.json.
package com.me.devicemanagement.onpremise.server.scalability;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

import standin.StandinHost;

public class ScalabilityOnPremiseUtil {

    private static File dataFile() {
        return StandinHost.file("conf", "metrack_data.json");
    }

    /** Every key's data; empty when nothing was stored yet. Throws when the file is unreadable. */
    private static JSONObject readAll() throws IOException {
        File file = dataFile();
        if (!file.exists()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** The data stored under the key; null when there is none. */
    public static JSONObject getMETrackData(String key) throws IOException {
        return readAll().optJSONObject(key);
    }

    /** Stores the data under the key, replacing what was there and keeping the other keys. */
    public static void storeMETrackData(String key, JSONObject data) throws IOException {
        JSONObject all = readAll();
        all.put(key, data);
        File file = dataFile();
        Files.createDirectories(file.getParentFile().toPath());
        Files.write(file.toPath(), all.toString(2).getBytes(StandardCharsets.UTF_8));
    }
}
