// Stand-in for the host's CreatorUtil: posts form fields and files as one multipart/form-data request to the URL in setting creator.url.
package com.me.devicemanagement.framework.server.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLConnection;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.StandinHost;

public class CreatorUtil {

    private Map<String, Object> fields = new HashMap<>();
    private Map<String, Map<String, Object>> files = new HashMap<>();

    /**
     * Sets what the next post sends: each field as a text part, and each file as a part named by
     * its key, with the content "file_data" and the file name taken from "file_path".
     */
    public void setMultipartFormData(Map<String, Object> fields, Map<String, Map<String, Object>> files) {
        this.fields = fields == null ? new HashMap<>() : fields;
        this.files = files == null ? new HashMap<>() : files;
    }

    /**
     * Posts the form data: one try and up to {@code retries} more. True on a 2xx answer; false when
     * creator.url is not set or every try fails. The apiProps (owner, application and form names)
     * are not part of the request: creator.url is the complete target.
     */
    public boolean creatorDataPost(Map<String, String> apiProps, int retries) {
        String url = StandinHost.setting("creator.url");
        if (url == null) {
            return false;
        }
        String boundary = "----StandinBoundary" + UUID.randomUUID().toString().replace("-", "");
        byte[] body = multipartBody(boundary);
        HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
        for (int attempt = 0; attempt <= Math.max(0, retries); attempt++) {
            try {
                HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofSeconds(60))
                    .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                    .POST(HttpRequest.BodyPublishers.ofByteArray(body))
                    .build();
                int status = client.send(request, HttpResponse.BodyHandlers.discarding()).statusCode();
                if (status >= 200 && status < 300) {
                    return true;
                }
            } catch (IOException | IllegalArgumentException e) {
                // this try failed; the next one, if any, goes on
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    private byte[] multipartBody(String boundary) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            write(body, "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + quoted(field.getKey()) + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                + field.getValue() + "\r\n");
        }
        for (Map.Entry<String, Map<String, Object>> file : files.entrySet()) {
            Object path = file.getValue().get("file_path");
            Object data = file.getValue().get("file_data");
            String fileName = path == null ? file.getKey() : new File(path.toString()).getName();
            String contentType = URLConnection.guessContentTypeFromName(fileName);
            write(body, "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + quoted(file.getKey()) + "\"; filename=\"" + quoted(fileName) + "\"\r\n"
                + "Content-Type: " + (contentType == null ? "application/octet-stream" : contentType) + "\r\n\r\n"
                + (data == null ? "" : data.toString()) + "\r\n");
        }
        write(body, "--" + boundary + "--\r\n");
        return body.toByteArray();
    }

    /** A value fit for a quoted header parameter. */
    private static String quoted(String value) {
        return value.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.UTF_8));
    }
}
