/*
 * Runs a one-shot server health check from the command line. main validates the argument count,
 * the constructor parses the support technician id and the "-c" flag, and run starts the embedded
 * persistence server, authenticates, builds the report and then either saves it locally or posts
 * it for submission. If the submission fails, run writes the report files and packs them into a
 * password-protected zip. Console and System.out output are redirected to a text file during noisy
 * phases and restored afterwards. Every path through run ends by stopping the database and exiting
 * the JVM.
 */
package com.me.dconpremise.standalone.healthChecker;

import com.adventnet.mfw.ConsoleOut;
import com.adventnet.persistence.StandAlonePersistence;
import com.adventnet.sym.logging.EnhancedLogFormatter;
import com.me.dconpremise.standalone.healthChecker.exception.ExitException;
import com.me.dconpremise.standalone.healthChecker.meta.HealthCheckMetaData;
import com.me.dconpremise.standalone.healthChecker.metrack.HealthCheckerMETrackHandler;
import com.me.dconpremise.standalone.healthChecker.report.PostToCreator;
import com.me.dconpremise.standalone.healthChecker.report.tab.OverviewTab;
import com.me.dconpremise.standalone.healthChecker.report.tab.ScopeOfManagementTab;
import com.me.dconpremise.standalone.healthChecker.report.tab.ServerSummaryTab;
import com.me.dconpremise.standalone.healthChecker.util.AuthHandler;
import com.me.devicemanagement.framework.server.scalability.ScalabilityUtil;
import com.me.devicemanagement.framework.utility.var.WriteOnce;
import com.me.devicemanagement.onpremise.start.util.DCLogUtil;
import com.zoho.framework.utils.archive.SevenZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class ServerHealthChecker extends StandAlonePersistence {

	/**
	 * Stays empty unless the first argument is "-t" followed by an id; the constructor exits when
	 * it ends up empty or non-numeric.
	 */
	public String supportTechnicianId = "";
	/**
	 * Field initializers run in declaration order, so this timestamp is set before the paths below
	 * that embed it. It names both the per-run folder and each report file, with a space before it
	 * in the file names.
	 */
	public final String currentDateTime = getCurrentDateTime();
	public final String healthCheckDataFolder = "../conf/User-Conf/HCR/" + currentDateTime;
	public final String healthCheckJsonFilePath = healthCheckDataFolder + "/HealthCheckReport " + currentDateTime + ".json";
	public final String healthCheckCustomerHtmlFilePath = healthCheckDataFolder + "/HealthCheckReportCustomerHtml " + currentDateTime + ".html";
	public final String healthCheckTechnicianHtmlFilePath = healthCheckDataFolder + "/HealthCheckReportTechnicianHtml " + currentDateTime + ".html";
	/**
	 * True when any argument equals "-c", ignoring case and position; it is passed to getReport to
	 * include customer data.
	 */
	private final boolean sensitiveDataNeeded;

	/**
	 * Builds the dedicated "HealthChecker" logger. With parent handlers turned off, its records go
	 * only to the HealthCheck log file. FileHandler(pattern, append) has no size limit and a
	 * single generation, so %g resolves to 0 and that file is appended to on each run.
	 */
	private static final WriteOnce<Logger> healthCheckLogger = new WriteOnce<>(() -> {
		Logger logger = Logger.getLogger("HealthChecker");
		logger.setUseParentHandlers(false);
		try {
			FileHandler fileHandler = new FileHandler("../logs/HealthCheck_%g.log", true);
			logger.addHandler(fileHandler);
			EnhancedLogFormatter formatter = new EnhancedLogFormatter();
			fileHandler.setFormatter(formatter);
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Error while initiating health check log");
		}
		return logger;
	});

	/**
	 * Starts framework logging first, so later steps can log. Calling getLogger here only forces
	 * the health check logger to be built. The "-c" check scans all arguments. Example: "-t 9876
	 * -c" sets the id to 9876 and sensitive data on. "-t" alone fails the length test and falls
	 * through to the invalid-input exit. "-t abc" passes parsing but fails the numeric check.
	 */
	private ServerHealthChecker(String[] args) {
		DCLogUtil.initLogger(getLoggingProperties());
		getLogger();
		this.sensitiveDataNeeded = Arrays.stream(args).anyMatch(x -> x.equalsIgnoreCase("-c"));
		if (args[0].equalsIgnoreCase("-t") && args.length >= 2) {
			supportTechnicianId = args[1];
		}
		else if (args[0].equalsIgnoreCase("-h") || args[0].equalsIgnoreCase("help")) {
			ConsoleOut.println("Server Health Check\n" + "-t {SupportTechId}\t- Set support tech id,"
				+ "Eg: ServerHealthChecker.bat -t 9876" + "\n-c\t\t\t- Include Customer Data.");
			System.exit(0);
		}
		else {
			ConsoleOut.println("Please provide proper inputs, Try -h or help");
			System.exit(0);
		}
		// An id that is empty or has any non-digit character ends the process with status 0,
		// before any server start.
		if (supportTechnicianId.equalsIgnoreCase("") || !supportTechnicianId.matches("[0-9]+")) {
			ConsoleOut.println("Support Technician ID should be in numeric value. Please provide proper input value");
			System.exit(0);
		}
	}

	/**
	 * Stays -1 unless a save or submit branch runs. The value reaches buildMETrackData together
	 * with failureReason: 1 for creator submission, 2 for the local customer report, 3 when the
	 * technician report is saved too.
	 */
	public void run() {
		System.setProperty("tools.7zip.win.path", System.getProperty("server.home") + File.separator + "bin" + File.separator + "7za.exe");
		int healthCheckType = -1;
		String failureReason = "-";
		boolean enableZipCreation = false;

		try {
			// Keeps the original streams so they can be restored after startup output and report
			// building have been diverted to healthCheckerServerStartupOutput.txt.
			PrintStream stdConsoleOut= ConsoleOut.out;
			PrintStream stdPrintStream = System.out;
			PrintStream tempConsoleOut = new PrintStream(new FileOutputStream("../logs/healthCheckerServerStartupOutput.txt", true),true);
			ConsoleOut.println("\nStarting standalone server...");
			getLogger().log(Level.INFO, "Server starting");
			ConsoleOut.out = tempConsoleOut;
			System.setOut(tempConsoleOut);
			startServer();
			getLogger().info("Server started");
			// Only ConsoleOut is restored before authentication; System.out stays diverted to the
			// file until the report data is built.
			ConsoleOut.out = stdConsoleOut;
			Map<String, String> passwordValidation = AuthHandler.authenticateUserAndSupport();
			boolean isValidSupportTech = Boolean.parseBoolean(passwordValidation.get("VALID_SUPPORT"));
			boolean isCustomerAuthenticated = Boolean.parseBoolean(passwordValidation.get("IS_CUSTOMER_AUTHENTICATED"));
			boolean saveReportLocally = Boolean.parseBoolean(passwordValidation.get("SAVE_REPORT_LOCALLY"));
			boolean saveTechReportLocally = Boolean.parseBoolean(passwordValidation.get("SAVE_TECH_REPORT_LOCALLY"));
			boolean sendReportToCreator = Boolean.parseBoolean(passwordValidation.get("SEND_REPORT_TO_CREATOR"));

			// Nothing is generated, tracked or audited unless both the customer and the support
			// technician are validated. In either failure case control falls straight to the
			// finally block.
			if (isCustomerAuthenticated && isValidSupportTech) {
				ConsoleOut.println("\nGenerating report. Please wait...");
				getLogger().info("Report Generation in progress");
				ConsoleOut.out = tempConsoleOut;
				System.setErr(tempConsoleOut);
				System.setOut(tempConsoleOut);
				try {
					// The report is built fully in memory first. The map carries the JSON, both
					// HTML strings and their target paths, so the save, submit and zip branches
					// read the same data.
					HealthCheckMetaData healthCheckMetaData = initializeHealthCheckReport();
					Map<String, Object> data = new HashMap<>();
					data.put("json_report", healthCheckMetaData.getReport(sensitiveDataNeeded, supportTechnicianId));
					data.put("customer_html_report_string", healthCheckMetaData.getCustomerHtml());
					data.put("technician_html_report_string",healthCheckMetaData.getTechnicianHtml());
					data.put("json_report_file_path",healthCheckJsonFilePath);
					data.put("customer_html_report_file_path",healthCheckCustomerHtmlFilePath);
					data.put("technician_html_report_file_path",healthCheckTechnicianHtmlFilePath);
					getLogger().info("HealthCheckMetaData Stored in memory");
					ConsoleOut.out = stdConsoleOut;
					System.setOut(stdPrintStream);
					// A local save takes precedence, so the creator branch runs only when
					// saveReportLocally is false. The parent folder is created because the
					// timestamped folder does not exist yet.
					if (saveReportLocally) {
						healthCheckType = 2;
						File file = new File(healthCheckCustomerHtmlFilePath);
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						healthCheckMetaData.createJsonFile((String) data.get("json_report_file_path"), (JSONObject) data.get("json_report"));
						healthCheckMetaData.createHtmlFile((String) data.get("customer_html_report_file_path"), (String) data.get("customer_html_report_string"));

						if (saveTechReportLocally) {
							healthCheckType = 3;
							healthCheckMetaData.createHtmlFile((String) data.get("technician_html_report_file_path"), (String) data.get("technician_html_report_string"));
						}
						ConsoleOut.println("Completed.\nReport location : " + file.getAbsolutePath());
					}
					else if (sendReportToCreator) {
						healthCheckType = 1;
						// The zip fallback below runs only when this post returns false. A
						// successful post writes no files.
						boolean result = new PostToCreator().postDataToCreator(data, supportTechnicianId); // send it to creator
						if (!result) {
							failureReason = "Creator submission failed.";
							ConsoleOut.println(failureReason);
							getLogger().info("Creator submission failed, setting createZipFile = true");
							enableZipCreation = true;
						}
						else {
							ConsoleOut.println("Completed.");
							getLogger().info("HCR completed");
						}
					}
					boolean zipFailed = false;
					// All three files are written, including the technician HTML, then archived
					// with the password from the authentication map. zipFailed stays false
					// whenever this block is skipped.
					if(enableZipCreation) {
						getLogger().log(Level.INFO, "Saving file locally in : {0}", healthCheckDataFolder);
						healthCheckMetaData.createJsonFile((String) data.get("json_report_file_path"), (JSONObject) data.get("json_report"));
						healthCheckMetaData.createHtmlFile((String) data.get("customer_html_report_file_path"), (String) data.get("customer_html_report_string"));
						healthCheckMetaData.createHtmlFile((String) data.get("technician_html_report_file_path"), (String) data.get("technician_html_report_string"));
						getLogger().log(Level.INFO, "Compressing HCR : {0}", healthCheckDataFolder);
						String supportTechPassword = passwordValidation.get("SUPPORT_TECH_PASSWORD");
						zipFailed = !archiveHealthCheckReport(supportTechPassword);
					}

					// The zip is written beside this folder as "<folder>.zip", so deleting the
					// folder when the report was not saved locally keeps the archive. When the zip
					// failed, the folder holds the only copy of the report and is kept whole.
					File reportFolder = new File(healthCheckDataFolder);
					if (!zipFailed && !saveReportLocally && reportFolder.exists()) {
						try {
							getLogger().info("Deleting HCR Folder" + reportFolder.getCanonicalPath());
							FileUtils.deleteDirectory(reportFolder);
							getLogger().info("Report folder deleted" + reportFolder.getCanonicalPath());
						}
						catch (IOException e) {
							getLogger().info("Problem while deleting report folder,Path:" + reportFolder.getAbsolutePath());
						}
					}
					else if (!zipFailed && !saveTechReportLocally) {
						File technicianHtmlFile = new File(healthCheckTechnicianHtmlFilePath);
						getLogger().info("Deleting technicianHtmlFile:" + reportFolder.getCanonicalPath());
						if (technicianHtmlFile.exists()) {
							technicianHtmlFile.delete();
						}
					}
				}
				catch (Exception e) {
					failureReason = e.getMessage();
					ConsoleOut.println("Error occurred, Report Generation Failed.\n");
					getLogger().log(Level.WARNING, "Exception occurred in health checker task", e);
				}
				ScalabilityUtil.getScalabilityAuditLogger().log(Level.INFO, "Health Check Performed!");
				try {
					HealthCheckerMETrackHandler meTrackHandler = new HealthCheckerMETrackHandler();
					meTrackHandler.buildMETrackData(healthCheckType, failureReason);
				}
				catch (Exception e) {
					getLogger().log(Level.WARNING, "Error in storing metrack data", e);
				}

			}
		}
		catch (ExitException e){
			getLogger().log(Level.INFO, "Exit Triggered", e);
		}
		catch (Throwable e) {
			ConsoleOut.println("Error occurred, Report Generation Failed.\n");
			getLogger().log(Level.WARNING, "Exception occurred in health checker task", e);
		}
		finally {
			try
			{
				getLogger().info("************************************************************************************************");
				new StandAlonePersistence().stopDB();
				for(Handler h:getLogger().getHandlers()){
					h.close();
				}
				System.exit(0);
			}catch (Exception e){
				getLogger().log(Level.WARNING, "Error trying to stop DB", e);
			}
		}

	}

	/**
	 * Accepts one to three arguments, enough for "-t id -c". Anything else prints the hint and
	 * exits before the constructor reads args[0].
	 */
	public static void main(String[] args) {
		if (args.length >= 4 || args.length < 1) {
			ConsoleOut.println("Please provide proper inputs, Try -h or help");
			System.exit(0);
		}

		ServerHealthChecker serverHealthChecker = new ServerHealthChecker(args);
		serverHealthChecker.run();
	}

	/**
	 * Formats local time as yyyy_MM_dd_HH_mm_ss. This keeps the timestamp free of characters that
	 * are not allowed in folder and file names.
	 */
	private String getCurrentDateTime() {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss");
		LocalDateTime now = LocalDateTime.now();
		return dtf.format(now);
	}

	/**
	 * Registers the three report tabs by key on a new metadata object. getReport and the HTML
	 * getters in run then produce output from these tabs.
	 */
	public HealthCheckMetaData initializeHealthCheckReport()
	{
		HealthCheckMetaData healthCheckMetaData = new HealthCheckMetaData();
		healthCheckMetaData.addReport("home_tab", new ServerSummaryTab());
		healthCheckMetaData.addReport("scope_of_management_tab", new ScopeOfManagementTab());
		healthCheckMetaData.addReport("overview_tab", new OverviewTab());
		return healthCheckMetaData;
	}

	/**
	 * Any startup exception is logged and swallowed, so run goes on to authentication even when
	 * persistence was already initialized.
	 */
	@Override
	public void startServer() {
		try {
			getLogger().log(Level.INFO, "Starting server...");
			super.startServer();
		}
		catch (Exception e) {
			getLogger().log(Level.WARNING, "Error trying to initialize persistence as it might be already initialized.", e);
		}
	}

	/**
	 * These properties are passed to DCLogUtil.initLogger. They send framework logging to
	 * HealthCheckSuppressed files of up to 5000000 bytes each, rotating over 5 generations and
	 * appending across runs.
	 */
	private Properties getLoggingProperties() {
		Properties props = new Properties();
		props.setProperty("com.adventnet.mfw.logging.ExtendedJDKFileHandler.level", "ALL");
		props.setProperty("com.adventnet.mfw.logging.ExtendedJDKFileHandler.limit", "5000000");
		props.setProperty("com.adventnet.mfw.logging.ExtendedJDKFileHandler.count", "5");
		props.setProperty("com.adventnet.mfw.logging.ExtendedJDKFileHandler.formatter", "com.adventnet.sym.logging.EnhancedLogFormatter");
		props.setProperty("com.adventnet.mfw.logging.ExtendedJDKFileHandler.append", "true");
		props.setProperty("com.adventnet.mfw.logging.ExtendedJDKFileHandler.pattern", "../logs/HealthCheckSuppressed%g.log");
		props.setProperty("handlers", "com.adventnet.mfw.logging.ExtendedJDKFileHandler");
		return props;
	}

	/**
	 * Writes the archive beside the folder as "<folder>.zip". It returns true only when
	 * SevenZipUtils returns exit code 0. An IOException or InterruptedException leaves the code at
	 * -1, so the result is false and the failure message is printed.
	 */
	public boolean archiveHealthCheckReport(String password) {
		File zipName = new File(healthCheckDataFolder + ".zip");
		File folderNeedToCompress = new File(healthCheckDataFolder);
		ConsoleOut.println("Creating Zip File in " + folderNeedToCompress.getAbsolutePath() + ".zip");
		int zipOutput = -1;
		try {
			zipOutput = SevenZipUtils.zip(zipName, folderNeedToCompress, password);

		}
		catch (IOException | InterruptedException e) {
			getLogger().log(Level.SEVERE, "Problem while creating zip file", e);
		}
		if (zipOutput==0) {
			ConsoleOut.println("Completed");
			getLogger().info("Compression completed ZIP Location:" + zipName.getPath());
		}
		else {
			ConsoleOut.println("Problem while creating zip file, Report Generation Failed.");
			getLogger().log(Level.INFO, "HCR Zip creation Execution error, code: {0}", zipOutput);
		}
		return zipOutput==0;
	}

	/**
	 * Shared static accessor used by every method here. The logger comes from the WriteOnce holder
	 * defined above.
	 */
	public static Logger getLogger() {
		return healthCheckLogger.get();
	}

}
