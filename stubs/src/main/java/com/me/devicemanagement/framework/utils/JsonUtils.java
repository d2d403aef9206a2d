// Stand-in for the host's JsonUtils: reads a file holding one JSON object.
package com.me.devicemanagement.framework.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /** Throws JSONException when the file cannot be read or does not hold a JSON object. */
    public static JSONObject loadJsonFiles(String path) {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new JSONException("Cannot read " + path, e);
        }
        return new JSONObject(text);
    }
}
