/*
 * Builds one report in setup, through the checker with technician id 9876, and reuses it in three
 * tests. The first writes the JSON and the customer page into the run's folder under the server
 * home. The second posts to a local HTTP server set as the upload URL. The third, with a report
 * that has no licence id, sees the upload fail and zips the three files with a password. Cleanup
 * restores the host settings changed by the upload test and deletes the user configuration folder
 * the report was written to.
 */
package com.me.dconpremise.standalone.healthChecker.report;

import static com.me.dconpremise.standalone.healthChecker.StandinFixture.SERVER_HOME;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.checker;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.emptyDatabase;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.restoreSettings;
import static com.me.dconpremise.standalone.healthChecker.StandinFixture.setting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.mfw.ConsoleOut;
import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;
import com.me.dconpremise.standalone.healthChecker.meta.HealthCheckMetaData;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.lingala.zip4j.ZipFile;
import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the run does with the report it built: store it, upload it, or zip it when the upload
 * fails.
 */
class ReportDeliveryTest {

    private static ServerHealthChecker checker;
    private static HealthCheckMetaData metaData;

    @BeforeAll
    static void buildTheReport() throws Exception {
        // Emptying the tables and restoring the shipped host settings makes every run build the
        // report from the same starting state.
        emptyDatabase();
        restoreSettings();
        // The same arguments main would get: -t followed by the technician id.
        checker = checker("-t", "9876");
        metaData = checker.initializeHealthCheckReport();
    }

    @AfterAll
    static void cleanUp() throws Exception {
        restoreSettings();
        FileUtils.deleteDirectory(new File(SERVER_HOME, "conf/User-Conf"));
    }

    /** The map the run hands to the upload, with the given report. */
    private static Map<String, Object> uploadData(JSONObject report) {
        // The keys match the ones the run hands to the upload; only the report changes per test,
        // while both pages and the three file paths come from the one checker.
        Map<String, Object> data = new HashMap<>();
        data.put("json_report", report);
        data.put("customer_html_report_string", metaData.getCustomerHtml());
        data.put("technician_html_report_string", metaData.getTechnicianHtml());
        data.put("json_report_file_path", checker.healthCheckJsonFilePath);
        data.put("customer_html_report_file_path", checker.healthCheckCustomerHtmlFilePath);
        data.put("technician_html_report_file_path", checker.healthCheckTechnicianHtmlFilePath);
        return data;
    }

    @Test
    void storingLocallyWritesTheReportUnderTheServerHomeOnly() throws Exception {
        JSONObject report = metaData.getReport(false, "9876");
        File json = metaData.createJsonFile(checker.healthCheckJsonFilePath, report);
        File html = metaData.createHtmlFile(checker.healthCheckCustomerHtmlFilePath, metaData.getCustomerHtml());

        // Files are expected in conf/User-Conf/HCR under the server home, in a folder named after
        // the checker's current time.
        String folder = new File(SERVER_HOME, "conf/User-Conf/HCR/" + checker.currentDateTime).getCanonicalPath();
        assertEquals(folder, json.getCanonicalFile().getParent());
        assertEquals(report.toString(), Files.readString(json.toPath()));
        assertTrue(Files.readString(html.toPath()).contains("id=\"overViewContainer\""));
        // A relative path that climbs out of the server home must be refused with a runtime
        // exception, and no file may be created there.
        assertThrows(RuntimeException.class, () -> metaData.createJsonFile("../../outside.json", report));
        assertFalse(new File("../../outside.json").exists());
    }

    @Test
    void uploadPostsTheReportAndBothPagesToTheCreatorUrl() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port; the handler copies the whole request body and
        // answers 201 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            exchange.getRequestBody().transferTo(received);
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
        });
        server.start();
        try {
            // Sends the upload to this local server through the host setting that holds the upload
            // URL.
            setting("creator.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            // Only the nested licence id is given, and the posted body is expected to carry it
            // along with the technician id.
            JSONObject licensed = new JSONObject().put("home_tab", new JSONObject().put("license_details", new JSONObject()
                .put("license_file_details", new JSONObject().put("LicenseDetails_ModuleProperties", new JSONObject().put("LicenseID", "LIC-42")))));

            assertTrue(new PostToCreator().postDataToCreator(uploadData(licensed), "9876"));
        } finally {
            // Stopping in finally releases the port even when the upload call throws.
            server.stop(0);
        }
        String body = received.toString(StandardCharsets.UTF_8);
        assertTrue(body.contains("LIC-42") && body.contains("9876"));
        // The body must name the JSON file and the technician page by file name, and it must
        // include the rendered page markup.
        assertTrue(body.contains(new File(checker.healthCheckJsonFilePath).getName()));
        assertTrue(body.contains(new File(checker.healthCheckTechnicianHtmlFilePath).getName()));
        assertTrue(body.contains("id=\"overViewContainer\""));
    }

    @Test
    void withoutALicenceTheUploadFailsAndTheReportIsZippedWithTheTechnicianPassword(@TempDir Path unzipped) throws Exception {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Console output is captured so the licence error message can be checked.
        ConsoleOut.out = new PrintStream(console, true);
        JSONObject report = metaData.getReport(false, "9876");

        // This report has no licence id, so posting is expected to return false and print a
        // licence error.
        assertFalse(new PostToCreator().postDataToCreator(uploadData(report), "9876"));
        assertTrue(console.toString().contains("License error."));

        // Three files are written here, so the archive should hold exactly three.
        metaData.createJsonFile(checker.healthCheckJsonFilePath, report);
        metaData.createHtmlFile(checker.healthCheckCustomerHtmlFilePath, metaData.getCustomerHtml());
        metaData.createHtmlFile(checker.healthCheckTechnicianHtmlFilePath, metaData.getTechnicianHtml());
        checker.archiveHealthCheckReport("tech-password");

        // The zip is expected next to the data folder, named after it with .zip added and
        // encrypted with the password passed to archiveHealthCheckReport.
        ZipFile zip = new ZipFile(checker.healthCheckDataFolder + ".zip", "tech-password".toCharArray());
        assertTrue(zip.isEncrypted());
        zip.extractAll(unzipped.toString());
        try (var files = Files.walk(unzipped)) {
            assertEquals(3, files.filter(Files::isRegularFile).count());
        }
    }
}
