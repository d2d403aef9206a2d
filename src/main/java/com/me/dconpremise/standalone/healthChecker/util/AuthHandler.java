/*
 * Runs the console gate a health-check run must pass before a report is made. It asks the
 * administrator whether to send the report anonymously or store it locally, then verifies an
 * administrator login, then checks a support technician password. authenticateUserAndSupport runs
 * the two steps in that order, because the technician step needs the administrator's store-locally
 * answer, and it merges their string-valued maps. User name, password and technician password can
 * be read from healthCheck.properties instead of being prompted for. Giving up is signalled by
 * ExitException or a plain Exception, never by a return value.
 */
package com.me.dconpremise.standalone.healthChecker.util;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.mfw.ConsoleOut;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.sym.server.util.SyMUtil;
import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;
import com.me.dconpremise.standalone.healthChecker.exception.ExitException;
import com.me.dconpremise.standalone.healthChecker.report.HealthCheckHelper;
import com.me.devicemanagement.framework.server.authentication.DMUserHandler;
import com.zoho.authentication.lm.LDAPAuthenticator;

import java.io.Console;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds only static members; every method reads System.in or the system console, so it is usable
 * only from an interactive run.
 */
public class AuthHandler {
    /**
     * Shared with the rest of the health checker, so these log lines land in the same log as the
     * report steps.
     */
    public static Logger logger = ServerHealthChecker.getLogger();

    /**
     * Get the user login id for the given username and domain name.
     *
     * @param userName   The username of the user (String).
     * @param domainName The domain name of the user (String).
     * @return The user login ID (long), or -1 if not found.
     */
    private static long getLoginIdForUser(String userName, String domainName) {
        // -1 is the "not found" sentinel, and callers test for exactly this value.
        long loginID = -1;
        try {
            // Matches on both NAME and DOMAINNAME. Local accounts are looked up with the domain
            // "-", which authenticateUserConsent substitutes for "local" or an empty domain.
            Criteria criteria = new Criteria(new Column("AaaLogin", "NAME"), userName, QueryConstants.EQUAL, false);
            criteria = criteria.and(new Criteria(new Column("AaaLogin", "DOMAINNAME"), domainName, QueryConstants.EQUAL, false));
            SelectQuery selectQuery = new SelectQueryImpl(new Table("AaaLogin"));
            selectQuery.addSelectColumn(new Column("AaaLogin", "LOGIN_ID"));
            selectQuery.setCriteria(criteria);
            // Only LOGIN_ID is selected. If several rows match, getFirstRow below picks one of
            // them.
            DataObject dataObject = SyMUtil.getPersistence().get(selectQuery);
            // An empty result yields a DataObject without the AaaLogin table, so the -1 default
            // survives.
            if (dataObject.containsTable("AaaLogin")) {
                Row row = dataObject.getFirstRow("AaaLogin");
                if (row != null && row.get("LOGIN_ID") != null) {
                    loginID = (Long) row.get("LOGIN_ID");
                }
            }
        } catch (Exception e) {
            // A query failure is logged and also returns -1, so the caller cannot tell it apart
            // from an unknown user.
            logger.log(Level.SEVERE, "Error occurred while checking user account status", e);
        }
        return loginID;
    }

    /**
     * Method to acquire consent permission from both customer and support tech.
     * @return Map with determined variables: "SAVE_TECH_REPORT_LOCALLY", "SEND_REPORT_TO_CREATOR",
     * "IS_CUSTOMER_AUTHENTICATED", "SAVE_REPORT_LOCALLY", "SUPPORT_TECH_PASSWORD", "VALID_SUPPORT".
     * @throws Exception if an error occurs during permission acquisition.
     */
    public static Map<String, String> authenticateUserAndSupport() throws Exception {
        // The map is copied so the technician entries can be added to it. All values are the
        // strings "true" or "false", apart from the password entry.
        Map<String, String> validationFields = new HashMap<>(authenticateUserConsent());
        boolean saveReportLocally = Boolean.parseBoolean(validationFields.get("SAVE_REPORT_LOCALLY"));
        // putAll here adds keys the first map lacks; the two steps produce disjoint key sets.
        validationFields.putAll(authenticateTechnicianConsent(saveReportLocally));
        return validationFields;
    }

    /**
     * Method to acquire consent permission from administrator.
     * @return Map with determined variables: "SAVE_REPORT_LOCALLY", "SEND_REPORT_TO_CREATOR",
     * "IS_CUSTOMER_AUTHENTICATED".
     * @throws Exception if an error occurs during permission acquisition.
     */
    public static Map<String, String> authenticateUserConsent() throws Exception {
        // This Scanner reads the consent answer and, when no name is configured, the
        // domain/username line. Passwords go through System.console instead, so they are not
        // echoed.
        Scanner input = new Scanner(System.in);
        ConsoleOut.println("");
        Map<String, String> validationFields = new HashMap<>();
        boolean sendReportToCreator = false, saveReportLocally = false, customerAuthenticated = false;
        // Repeats until option 1 or 2 is chosen. Only one of the two flags is ever set, because
        // the loop ends as soon as either is true.
        while (!(sendReportToCreator || saveReportLocally)) {
            ConsoleOut.print("We need administrator's permission to access, process and store Endpoint Central server's health metrics, " +
                  "We don't take any PII. Kindly login as administrator to approve this process.\n" +
                  "1) Yes, Send data anonymously.\n" +
                  "2) Yes, Store data locally.\n" +
                  "3) Exit.\nChoose your option:");
            String consentString = input.nextLine();
            logger.log(Level.INFO, "Customer consent response: {0}", consentString);
            // The whole line is compared exactly, so " 1" or "1 " counts as an invalid answer and
            // is asked again.
            switch (consentString) {
                case "1" -> sendReportToCreator = true;
                case "2" -> saveReportLocally = true;
                case "3" -> {
                    logger.info("Customer consent denied. Health check report generation aborted.");
                    ConsoleOut.println("Report generation aborted.\n");
                    // Choosing Exit ends the whole run by throwing; no map is returned.
                    throw new ExitException("Customer consent 3.Exit, Health check report generation aborted.");
                }
                default -> {
                    logger.log(Level.SEVERE, "Invalid customer response. {0}", consentString);
                    ConsoleOut.println("Invalid response. Please try again.");
                }
            }
        }
        // Every pass through the loop uses one attempt, whatever the failure: bad format, unknown
        // user, wrong password or missing admin role. With a maximum of 3, the fourth pass throws.
        int maximumAttempts = 3, attempts = 1;
        while (!customerAuthenticated) {
            // Example: the first try has attempts 1 and prints nothing, the second prints
            // "Attempts:2/3", the third prints "Attempts:3/3", and the fourth throws
            // ExitException.
            if (attempts> maximumAttempts) {
                logger.info("Maximum attempts reached. Health check report generation aborted.");
                ConsoleOut.println("Report generation aborted.\n");
                throw new ExitException("Maximum attempts reached while validating support Tech Password. " +
                        "Health check report generation aborted.");
            }
            if (attempts> 1) ConsoleOut.println(MessageFormat.format("Attempts:{0}/{1}", attempts, maximumAttempts));
            attempts++;
            // The properties are read again on every pass. A configured value that is wrong
            // therefore fails the same way three times and then aborts.
            String domainUsername = HealthCheckUtil.getHealthProps().getProperty("domain.user.name");
            if (domainUsername == null || domainUsername.isEmpty()) {
                ConsoleOut.print("\n" + "Enter the domain and username as (domain/username): ");
                domainUsername = input.nextLine();
            } else {
                ConsoleOut.println("Getting Domain and UserName from healthCheck.properties : "+ domainUsername);
                logger.log(Level.INFO, "Getting Domain and UserName from healthCheck.properties : {0}", domainUsername);
            }
            // Splits on either "/" or "\". For example "CORP\jdoe" gives ["CORP","jdoe"] and
            // "/admin" gives ["","admin"]. A bare "admin" gives one element, and so does "corp/",
            // because split drops trailing empty strings.
            String[] userArr = domainUsername.split("/|\\\\");
            // A wrong format still uses up an attempt, since attempts was already increased above.
            if (userArr.length != 2) {
                ConsoleOut.println("\nPlease enter the credentials in this format: domain/username.");
                continue;
            }
            // The console is required even when the password comes from the properties file.
            // Without a console, for example with redirected input, the method throws instead of
            // retrying.
            Console console = System.console();
            if (console == null) {
                logger.log(Level.SEVERE, "Failed to get Console instance");
                throw new Exception("Failed to get Console instance");
            }
            String password = HealthCheckUtil.getHealthProps().getProperty("domain.user.password");
            if (password == null || password.isEmpty()) {
                password = new String(console.readPassword("Enter password: "));
            } else {
                ConsoleOut.println("Getting Domain User Password from healthCheck.properties");
                logger.log(Level.INFO, "Getting Domain User Password from healthCheck.properties");
            }
            // "local" in any letter case, or an empty domain, maps to "-", the domain used for
            // local accounts in AaaLogin. Other domains are lower-cased before the lookup and the
            // AD query.
            String domainName = (userArr[0].equalsIgnoreCase("local") || userArr[0].equals("")) ? "-" : userArr[0];
            domainName = domainName.toLowerCase();
            String userName = userArr[1];
            // An unknown user is rejected before any password check, with the same message as a
            // wrong password.
            long loginId = getLoginIdForUser(userName, domainName);
            boolean authStatus = false;
            if (loginId == -1) {
                logger.log(Level.INFO, "User authentication failed. Username: {0}, userLoginId: {1}", new Object[] { userName, loginId });
                ConsoleOut.println("Either username or password is incorrect. Please verify the username and password and try again.");
                continue;
            }
            String bypassCustomerConsent = HealthCheckUtil.getHealthProps().getProperty("bypass.customer.consent");
            if (bypassCustomerConsent != null && bypassCustomerConsent.equalsIgnoreCase("true")) {
                break;
            } else {
                if (domainName.equals("-")) {
                    // Local account check: joins AaaPassword to AaaAccPassword, AaaAccount and
                    // AaaLogin by their id columns, so the password row found belongs to this
                    // login id.
                    SelectQuery checkUserCredentialsQuery = new SelectQueryImpl(new Table("AaaPassword"));
                    checkUserCredentialsQuery.addJoin(new Join("AaaPassword", "AaaAccPassword", new String[] { "PASSWORD_ID" },
                        new String[] { "PASSWORD_ID" }, Join.INNER_JOIN));
                    checkUserCredentialsQuery.addJoin(new Join("AaaAccPassword", "AaaAccount", new String[] { "ACCOUNT_ID" },
                        new String[] { "ACCOUNT_ID" }, Join.INNER_JOIN));
                    checkUserCredentialsQuery.addJoin(new Join("AaaAccount", "AaaLogin", new String[] { "LOGIN_ID" },
                        new String[] { "LOGIN_ID" }, Join.INNER_JOIN));
                    checkUserCredentialsQuery.setCriteria(new Criteria(Column.getColumn("AaaLogin", "LOGIN_ID"), loginId, QueryConstants.EQUAL));
                    checkUserCredentialsQuery.addSelectColumn(Column.getColumn(null, "*"));
                    DataObject dataObject = DataAccess.get(checkUserCredentialsQuery);
                    String dbUserName = "";
                    if (dataObject.containsTable("AaaLogin") && dataObject.containsTable("AaaPassword")) {
                        Row row = dataObject.getFirstRow("AaaLogin");
                        if (row != null) {
                            dbUserName = (String) row.get("NAME");
                        }
                        // equals is case-sensitive here, so the typed name must match the stored
                        // NAME exactly, including letter case.
                        if (dbUserName.equals(userName)) {
                            row = dataObject.getFirstRow("AaaPassword");
                            // Hashes the typed password with the stored SALT and ALGORITHM and
                            // compares the result with the stored PASSWORD value. Success needs a
                            // non-null result that equals it exactly.
                            String encPasswordToCompare = AuthUtil.getEncryptedPassword(password, (String) row.get("SALT"), (String) row.get("ALGORITHM"));
                            if (encPasswordToCompare != null && row.get("PASSWORD").equals(encPasswordToCompare)) {
                                logger.info("User authentication success!");
                                authStatus = true;
                            }
                        }
                    }
                } else {
                    try {
                        ArrayList<String> dcList = new ArrayList<>();
                        // Domain account check: finds the ActiveDirectoryInfo row whose
                        // DEFAULTDOMAIN equals the lower-cased domain. If there is no such row,
                        // the row access fails and the exception handler below counts the try as a
                        // failed login.
                        Column column = Column.getColumn("ActiveDirectoryInfo", "DEFAULTDOMAIN");
                        Criteria criteria = new Criteria(column, domainName, QueryConstants.EQUAL);
                        DataObject dataObject = DataAccess.get("ActiveDirectoryInfo", criteria);
                        Row row = dataObject.getFirstRow("ActiveDirectoryInfo");
                        String serverName = (String) row.get("SERVERNAME");
                        String secServerName = (String) row.get("SECONDARYSERVERNAME");
                        boolean ssl = (Boolean) row.get("ISSSL");
                        Integer port = (Integer) row.get("port");
                        // A missing port falls back to the standard LDAP port, 636 when ISSSL is
                        // true and 389 otherwise.
                        port = port == null ? ssl ? 636 : 389 : port;
                        dcList.add(serverName);
                        // SECONDARYSERVERNAME may list several controllers separated by commas.
                        // They are tried after the primary, in listed order.
                        if (secServerName != null) {
                            dcList.addAll(Arrays.asList(secServerName.split(",")));
                        }
                        // The first controller that accepts the bind ends the search. A controller
                        // that returns false lets the next one be tried, but an exception from any
                        // controller skips the rest.
                        for (String dc : dcList) {
                            if (new LDAPAuthenticator().authenticateUser(dc, domainName, userName, password, ssl, port)) {
                                authStatus = true;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // String.valueOf turns a null message into "null", so the contains checks
                        // below do not throw.
                        String message = String.valueOf(e.getMessage());
                        // LDAP result code 49 (invalid credentials) is only logged. authStatus
                        // stays false and the loop retries.
                        if (message.contains("resultCode=49")) {
                            logger.log(Level.WARNING, "User AD login failed. Username: {0}, userLoginId: {1}: {2}", new Object[] { userName, loginId, e });
                        }
                        // Any other error except code 91 is logged with its stack trace and is
                        // also treated as a failed attempt.
                        if (!message.contains("resultCode=49") && !message.contains("resultCode=91")) {
                            logger.log(Level.WARNING, "User AD login error. Username: " + userName + ", userLoginId: " + loginId, e);
                        }
                        // Result code 91 (cannot connect) is the only LDAP error that ends the
                        // whole method, by rethrowing instead of retrying.
                        if (message.contains("resultCode=91")) {
                            logger.log(Level.WARNING, "User AD login failed. Username: {0}, userLoginId:{1}: {2} ", new Object[] { userName, loginId, e });
                            ConsoleOut.println("Unable to connect to AD Domain Controller.");
                            ConsoleOut.println("Authentication failure. Please try again.");
                            throw new Exception(e);
                        }
                    }
                }
            }
            if (authStatus) {
                // A correct password is not enough: the login must also hold the Common_Write
                // role, or the attempt counts as failed.
                if (DMUserHandler.isUserInRole(loginId, "Common_Write")) {
                    logger.log(Level.INFO, "Admin user login success. Username: {0}, userLoginId: {1}", new Object[] { userName, loginId });
                    customerAuthenticated = true;
                    // continue goes back to the loop test, which now sees customerAuthenticated
                    // set to true and leaves the loop.
                    continue;
                }
                logger.log(Level.INFO, "User login failed as user is not admin. Username: {0}, userLoginId: {1}", new Object[] { userName, loginId });
                ConsoleOut.println("The user does not have administrative privileges. Please sign in as administrator and try again.");
            } else {
                logger.log(Level.INFO, "User authentication failed. Username: {0}, userLoginId: {1}", new Object[] { userName, loginId });
                ConsoleOut.println("Either username or password is incorrect. Please verify the username and password and try again.");
            }
        }
        // Reached only after a login has succeeded, so IS_CUSTOMER_AUTHENTICATED is always written
        // as "true".
        validationFields.put("SAVE_REPORT_LOCALLY",String.valueOf(saveReportLocally));
        validationFields.put("SEND_REPORT_TO_CREATOR",String.valueOf(sendReportToCreator));
        validationFields.put("IS_CUSTOMER_AUTHENTICATED",String.valueOf(true));
        return validationFields;
    }

    /**
     * Method for technician to acquire consent permission stored locally for report or not.
     * @return Map with determined variables: "SAVE_TECH_REPORT_LOCALLY", "SUPPORT_TECH_PASSWORD", "VALID_SUPPORT".
     * @throws Exception if an error occurs during permission acquisition.
     */
    public static Map<String, String> authenticateTechnicianConsent(boolean saveReportLocally) throws Exception {
        // Same attempt counting as the administrator login: three tries, and the fourth pass
        // throws ExitException.
        int maximumAttempts = 3, attempts = 1;
        // Fetched once, but the null check sits inside the loop after attempts++. A missing
        // console throws on the first pass even when the password is configured.
        Console console = System.console();
        Map<String, String> passwordValidation = new HashMap<>();
        boolean saveTechReportLocally = false, isValidSupportTech = false;
        // The loop ends only when the password is valid. A configured wrong password is reused on
        // every pass, so it fails three times and then aborts.
        while (!isValidSupportTech) {
            if (attempts> maximumAttempts) {
                logger.info("Maximum attempts reached. Health check report generation aborted.");
                ConsoleOut.println("Report generation aborted.\n");
                throw new ExitException("Maximum attempts reached while validating support Tech Password. " +
                    "Health check report generation aborted.");
            }
            if (attempts> 1) ConsoleOut.println(MessageFormat.format("Attempts:{0}/{1}", attempts, maximumAttempts));
            attempts++;
            if (console == null) {
                logger.log(Level.SEVERE, "Failed to get Console instance");
                throw new Exception("Failed to get Console instance");
            }
            // A non-empty support.tech.password property is used instead of prompting.
            String techPassword = HealthCheckUtil.getHealthProps().getProperty("support.tech.password");
            if (techPassword == null || techPassword.isEmpty()) {
                char[] techPasswordArray = console.readPassword("Enter support technician password: ");
                techPassword = new String(techPasswordArray);
            } else {
                ConsoleOut.println("Getting Support tech password from healthCheck.properties");
                logger.log(Level.INFO, "Getting Support tech password from healthCheck.properties");
            }
            // Only a valid password reaches the else branch. An invalid one prints a message and
            // loops, using up another attempt.
            isValidSupportTech = isValidSupport(techPassword);
            logger.log(Level.INFO, "Valid support tech password: {0}", isValidSupportTech);
            if (!isValidSupportTech) {
                ConsoleOut.println("Invalid support technician password.\n");
                continue;
            } else {
            // The technician is asked only when the administrator chose local storage. Otherwise
            // SAVE_TECH_REPORT_LOCALLY stays "false".
            while (saveReportLocally) {
                Scanner scanner = new Scanner(System.in);
                ConsoleOut.print("Do you want to save technician report locally? ([Y]es/[N]o):");
                // next() reads a single token, so "yes please" is taken as "yes". Y, yes, N and no
                // in any letter case are accepted; anything else asks again without limit.
                String input = scanner.next();
                logger.log(Level.INFO, "save HealthCheck Technician Report Locally : {0}", input);
                if (input.equalsIgnoreCase("y") || input.equalsIgnoreCase("yes")) {
                    saveTechReportLocally = true;
                    break;
                } else if (input.equalsIgnoreCase("n") || input.equalsIgnoreCase("no")) {
                    saveTechReportLocally = false;
                    break;
                } else {
                    ConsoleOut.println("Invalid option");
                }
            }
            // The map is filled only on success, and the raw technician password is handed back to
            // the caller under SUPPORT_TECH_PASSWORD.
            passwordValidation.put("VALID_SUPPORT","true");
            passwordValidation.put("SUPPORT_TECH_PASSWORD",techPassword);
            passwordValidation.put("SAVE_TECH_REPORT_LOCALLY",String.valueOf(saveTechReportLocally));
            }
        }
        // Reached only after a valid password, so VALID_SUPPORT is always "true" in the returned
        // map.
        return passwordValidation;
    }

    /**
     * Validate the technician password.
     *
     * @param password The technician password.
     * @return True if the password is valid, false otherwise.
     */
    private static boolean isValidSupport(String password) {
        // Appends a fixed suffix to the password, hashes it with HealthCheckHelper's SHA-256
        // helper, and requires an exact string match with the stored hex digest.
        return HealthCheckHelper.getSHA256hashFromString(password + "S@LTV@l")
            .equals("661b14ed1206d7b54fa78b932b4d98d160c9367ebe35ab2a25749ea57e5810b4");
    }
}
