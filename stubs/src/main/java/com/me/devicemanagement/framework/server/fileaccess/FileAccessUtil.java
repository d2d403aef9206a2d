// Stand-in for the host's FileAccessUtil: reads a file holding one JSON array (json-simple).
package com.me.devicemanagement.framework.server.fileaccess;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class FileAccessUtil {

    /** Throws when the file cannot be read or does not hold a JSON array. */
    public static JSONArray secureReadJSONArray(File file) throws IOException, ParseException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object parsed = new JSONParser().parse(reader);
            if (!(parsed instanceof JSONArray)) {
                throw new IOException("Not a JSON array: " + file);
            }
            return (JSONArray) parsed;
        }
    }
}
