/*
 * Turns a JSON snapshot of server health data into the HTML for the "Server Summary" report tab.
 * Each container method first clears the one shared Container, then appends a fixed sequence of
 * cards: UEMS and MSSQL minimum requirements, database health, build, license, server components,
 * storage, maintenance, and queue details in the technician view only. Each card comes from a
 * private method that concatenates markup and returns a string. Every section sits in its own
 * try/catch, so a malformed section is logged and left out without stopping the rest of the tab.
 * While building, several methods call OverviewTab.addOverView, so generating this tab also
 * registers overview entries as a side effect. Modal dialogs are written inline with fixed ids,
 * and clickable spans open and close them through showModal and closeModal.
 */
package com.me.dconpremise.standalone.healthChecker.report.tab;

import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;
import com.me.dconpremise.standalone.healthChecker.html.design.Container;
import com.me.dconpremise.standalone.healthChecker.html.design.Tab;
import com.me.dconpremise.standalone.healthChecker.report.HealthCheckHelper;
import com.me.dconpremise.standalone.healthChecker.report.HealthCheckI18N;
import com.me.dconpremise.standalone.healthChecker.report.TabContentGenerator;
import com.me.dconpremise.standalone.healthChecker.util.HealthCheckUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both the customer and the technician report from the same Tab and Container. The two
 * views differ only in flags passed to the card builders and in the extra queue card.
 */
public class ServerSummaryTab implements TabContentGenerator {
	
	/**
	 * Created once in the constructor and returned unchanged by both tab getters.
	 */
	Tab tab = null;
	/**
	 * Reused across calls. Each get*Container call wipes and refills it, so a returned Container
	 * holds only the content of the most recent call.
	 */
	Container container = null;
	
	/**
	 * Turns raw JSON values into display strings for the card builders, through helper.getString.
	 */
	HealthCheckHelper helper = new HealthCheckHelper();
	public Logger logger = ServerHealthChecker.getLogger();
	
	/**
	 * Gives the Tab and the Container the same name, "serverHome". The Tab also gets the visible
	 * title "Server Summary".
	 */
	public ServerSummaryTab() {
		String name = "serverHome";
		tab = new Tab(name,"Server Summary");
		container = new Container(name);
	}
	
	@Override
	public Container getCustomerContainer(JSONObject containerDetails) {
		// Clears output left by an earlier customer or technician call on the shared container
		// before new cards are appended.
		container.setContent("");	

		try {
			// A card is added only when its section key exists, so an absent section leaves no
			// empty card behind.
			if(containerDetails.has("uems_service_minimum_requirements")) {
				container.addContent(getMinimumRequirements((JSONObject) containerDetails.get("uems_service_minimum_requirements")));
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get UEMS minimum requirements", e);
		}

		try {
			// One try covers all three database cards. An exception in the MSSQL requirements card
			// therefore also skips the MSSQL and PostgreSQL health cards after it.
			if(containerDetails.has("database_details")) {
				JSONObject dbDetails = (JSONObject) containerDetails.get("database_details");

				// The requirements card comes before the health cards. The MSSQL and PostgreSQL
				// health cards can both appear if both keys are present.
				if(dbDetails.has("mssql_service_minimum_requirements")) {
					container.addContent(getMsSqlMinimumRequirements((JSONObject) dbDetails.get("mssql_service_minimum_requirements")));
				}
				if(dbDetails.has("ms_sql")) {
					container.addContent(getMsSqlDbHealthStatus((JSONObject) dbDetails.get("ms_sql")));
				}
				if(dbDetails.has("postgres_sql")) {
					container.addContent(getPgSqlDbHealthStatus((JSONObject) dbDetails.get("postgres_sql")));
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get database details", e);
		}

		try {
			if(containerDetails.has("build_details")) {
				JSONObject buildDetails = (JSONObject) containerDetails.get("build_details");
				// Passes true as isCustomerReport, so the card is headed "Version Details" and the
				// tiles read "Current version" instead of build wording.
				container.addContent(getBuildDetails(buildDetails, true));
				
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get build details", e);
		}

		try {
			if(containerDetails.has("license_details")) {
				JSONObject licenseDetails = (JSONObject) containerDetails.get("license_details");
				// Passes false as technicianView, which leaves out the Active Directory computers
				// row from the license card.
				container.addContent(getLicenseDetails(licenseDetails, false));
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get license details", e);
		}

		try {
			// Has no has() guard, because getEnvironmentDetails checks "customer_environment"
			// itself. With false it never reads web_server or server_components.
			container.addContent(getEnvironmentDetails(containerDetails, false));
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get customer environment details.", e);
		}

		try {
			if(containerDetails.has("storage_location")) {
				JSONObject storageLocationJson = (JSONObject) containerDetails.get("storage_location");
				container.addContent(getStorageLocation(storageLocationJson));
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get storage location details.", e);
		}

		try {
			if(containerDetails.has("server_maintenance")) {
				JSONObject serverMaintenanceJson = (JSONObject) containerDetails.get("server_maintenance");
				// Passing false keeps the technician-only PG vacuum history link and modal out of
				// the maintenance card.
				container.addContent(getServerMaintenance(serverMaintenanceJson, false));
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get server maintenance details.", e);
		}

		// Appends an empty card div after every section, whichever sections were present.
		container.addContent("<div class=\"card\"></div>");
		return container;
	}

	@Override
	public Tab getCustomerTab() {
		// Returns the same Tab instance that getTechnicianTab returns.
		return tab;
	}


	@Override
	public Container getTechnicianContainer(JSONObject containerDetails) {
		// Same reset as the customer view. The flags passed below differ from it: build wording,
		// the Active Directory row, server components, vacuum history and the queue card.
		container.setContent("");	

		try {
			if(containerDetails.has("uems_service_minimum_requirements")) {
				container.addContent(getMinimumRequirements((JSONObject) containerDetails.get("uems_service_minimum_requirements")));
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get UEMS minimum requirements", e);
		}

		try {
			if(containerDetails.has("database_details")) {
				JSONObject dbDetails = (JSONObject) containerDetails.get("database_details");

				if(dbDetails.has("mssql_service_minimum_requirements")) {
					container.addContent(getMsSqlMinimumRequirements((JSONObject) dbDetails.get("mssql_service_minimum_requirements")));
				}

				if(dbDetails.has("ms_sql")) {
					container.addContent(getMsSqlDbHealthStatus((JSONObject) dbDetails.get("ms_sql")));
				}

				if(dbDetails.has("postgres_sql")) {
					container.addContent(getPgSqlDbHealthStatus((JSONObject) dbDetails.get("postgres_sql")));
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get database details", e);
		}

		try {
			if(containerDetails.has("build_details")) {
				JSONObject buildDetails = (JSONObject) containerDetails.get("build_details");
				// False here selects the "Build Details", "Current Build" and "Custom Build"
				// headings instead of version wording.
				container.addContent(getBuildDetails(buildDetails, false));
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get build details", e);
		}

		try {
			if(containerDetails.has("license_details")) {
				JSONObject licenseDetails = (JSONObject) containerDetails.get("license_details");
				// True adds the Active Directory computers row to the license card.
				container.addContent(getLicenseDetails(licenseDetails,true));
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get license details", e);
		}

		try {
			// With true, getEnvironmentDetails reads web_server and server_components through
			// getJSONObject. If either is missing, the JSONException reaches this catch and the
			// whole Server Components card, customer tiles included, is dropped.
			container.addContent(getEnvironmentDetails(containerDetails, true));
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get customer environment details.", e);
		}

		try {
			if(containerDetails.has("storage_location")) {
				JSONObject storageLocationJson = (JSONObject) containerDetails.get("storage_location");
				container.addContent(getStorageLocation(storageLocationJson));
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get storage location details.", e);
		}

		try {
			if(containerDetails.has("server_maintenance")) {
				JSONObject serverMaintenanceJson = (JSONObject) containerDetails.get("server_maintenance");
				// True lets the maintenance card add the PG vacuum history link and modal when
				// history entries exist.
				container.addContent(getServerMaintenance(serverMaintenanceJson, true));
			}			
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get server maintenance details.", e);
		}

		try {
			// The queue card is technician-only and is placed after maintenance, just before the
			// closing empty card.
			if(containerDetails.has("queue_details")) {
				JSONObject queueDetails = (JSONObject) containerDetails.get("queue_details");
				container.addContent(getQueueDetails(queueDetails));
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to get DCQueue details.", e);
		}
		
		container.addContent("<div class=\"card\"></div>");
		return container;
	}

	@Override
	public Tab getTechnicianTab() {
		return tab;
	}

	@Override
	public JSONObject getTabJson() {
		// Builds a new JSONObject from HealthCheckUtil.getHomeTab() on every call; nothing is
		// cached in this class.
		return new JSONObject(HealthCheckUtil.getHomeTab());
	}

	/**
	 * Escapes &, <, >, " and ' one character at a time, so output is never re-scanned. Escaping
	 * the same text twice gives &amp;amp;. String.valueOf turns null into "null". The quote
	 * escaping keeps values inside title="..." attributes.
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		// The initial capacity is only the input length. Escapes make the text longer, for example
		// "a<b" (3 chars) becomes "a&lt;b" (6 chars), and the builder grows as needed.
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Builds the UEMS requirements table with up to three rows (core, RAM, free disk) and an
	 * optional virtual machine block. Each part has its own JSONException catch, so a missing or
	 * bad field loses only that row. A ClassCastException from a Boolean or int cast is not a
	 * JSONException, so it leaves the method and makes the caller drop the whole card.
	 */
	private String getMinimumRequirements(JSONObject jsonObject) throws Exception {
		String content = "<div class=\"card\">"
				+ "<div class=\"cardHeading\"><span class=\"cardHeading-text\">Minimum system requirements for UEMS service" +"</span></div>"
				+ "<div class=\"cardContent\">"
					+ "<div class=\"tableHeading\">"
						+ "<div class=\"row rowHeading\">"
							+ "<div class=\"column\" style=\"flex: 2;\"><span class=\"grey-text\">" + "Services" +"</span></div>"
							+ "<div class=\"column\"><span class=\"grey-text\">" + "Required" +"</span></div>"
							+ "<div class=\"column\"><span class=\"grey-text\">" + "Available" +"</span></div>"
							+ "<div class=\"column\"><span class=\"grey-text\">"+ "Remarks" +"</span></div>"
						+ "</div>"
						+ "<div class=\"row\"><div class=\"line\"></div></div>"
					+ "</div>"
					+ "<div class=\"tableContent\">";

		// Icon and status start as success and become failure only when a requirement flag is not
		// satisfied. Each later block resets them before its own check.
		String iconClassName ="success";
		String status = "Success";

		try {
			// A row needs all three keys (flag, available, required). Without any one of them the
			// row is left out instead of shown with blanks.
			if(jsonObject.has("core_requirement_satisfied") && jsonObject.has("available_core")
					&& jsonObject.has("required_core")) {

				// The check compares the flag's string form with "true", ignoring case. "TRUE"
				// passes, while "false", "1" or an empty string mark the row Failure and register
				// an overview entry.
				if (!helper.getString(jsonObject.get("core_requirement_satisfied")).equalsIgnoreCase("true")) {
					iconClassName ="failure";
					status = "Failure";
					OverviewTab.addOverView("serverAvailableCore", "Low Server CORE","Server core is less than minimum requirement",true);
				}

				String available = helper.getString(jsonObject.get("available_core"));
				String required = helper.getString(jsonObject.get("required_core"));
				
				boolean isVm = false;
				// isVm is set only when all three VM keys exist and is_virtual_machine holds a
				// Boolean true. A non-Boolean value there throws ClassCastException, which escapes
				// this method.
				if(jsonObject.has("is_virtual_machine") && jsonObject.has("no_of_sockets")
						&& jsonObject.has("is_hyperthreading_enabled") && (Boolean)(jsonObject.get("is_virtual_machine"))) {
					isVm = true;
				}
				// On a virtual machine the first row is labelled "Virtual Processor" instead of
				// "Core". The required and available counts are shown as given.
				String name = isVm ? "Virtual Processor" : "Core";
				String row = "<div class=\"row \">"
								+ "<div class=\"column\" style=\"flex: 2;\"><img class=\""+iconClassName+" rightMargin10px medium-icon\" style=\"width:20px;\"><span class=\"black-text\">"+name+"</span></div>"
								+ "<div class=\"column\"><span class=\"blue-text\">"+required+"</span></div>"
								+ "<div class=\"column\"><span class=\"blue-text\">"+available+"</span></div>"
								+ "<div class=\"column\"><span class=\"blue-text\">"+status+"</span></div>"							
								+ "</div>";
				content =  content + row;
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			// Resetting here keeps a failed core check from carrying its failure icon and status
			// into the RAM row.
			iconClassName ="success";
			status = "Success";
			if(jsonObject.has("ram_requirement_satisfied") && jsonObject.has("available_ram")
					&& jsonObject.has("required_ram")) {

				// Same case-insensitive "true" test as the core row. Only a failing check calls
				// addOverView with the "serverAvailableRam" key.
				if (!helper.getString(jsonObject.get("ram_requirement_satisfied")).equalsIgnoreCase("true")) {
					iconClassName ="failure";
					status = "Failure";
					OverviewTab.addOverView("serverAvailableRam", "Low Server RAM","Server ram is less than minimum requirement",true);
				}

				String available = helper.getString(jsonObject.get("available_ram"));  
				String required = helper.getString(jsonObject.get("required_ram"));  

				// RAM values are shown as given with a grey " GB" suffix. Nothing converts units
				// here.
				String row = "<div class=\"row \">"
						+ "<div class=\"column\" style=\"flex: 2;\"><img class=\""+iconClassName+" rightMargin10px medium-icon\" style=\"width:20px;\"><span class=\"black-text\">"+"RAM"+"</span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+required+"<span class=\"grey-text\"> GB</span></span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+available+"<span class=\"grey-text\"> GB</span></span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+status+"</span></div>"							
						+ "</div>";
				content =  content + row;
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			iconClassName ="success";
			status = "Success";
			
			// Uses the key "available_diskpace", spelled exactly so; the producer of the JSON must
			// use the same spelling for this row to appear.
			if(jsonObject.has("diskspace_requirement_satisfied") && jsonObject.has("available_diskpace")
					&& jsonObject.has("required_diskspace")) {

				if (!helper.getString(jsonObject.get("diskspace_requirement_satisfied")).equalsIgnoreCase("true")) {
					iconClassName ="failure";
					status = "Failure";
					OverviewTab.addOverView("serverAvailableDISK", "Low Server DISK Space","Server disk space is less than minimum requirement",true);
				}

				String available = helper.getString(jsonObject.get("available_diskpace"));  
				String required = helper.getString(jsonObject.get("required_diskspace"));  

				String row = "<div class=\"row \">"
						+ "<div class=\"column\" style=\"flex: 2;\"><img class=\""+iconClassName+" rightMargin10px medium-icon\" style=\"width:20px;\"><span class=\"black-text\">"+"Free space in UEMS"+"</span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+required+"<span class=\"grey-text\"> GB</span></span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+available+"<span class=\"grey-text\"> GB</span></span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+status+"</span></div>"							
						+ "</div>";
				content =  content + row;
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}	

		try {
			iconClassName ="success";
			status = "Success";
			// The VM details block needs the same three keys as isVm above, and shows only when
			// is_virtual_machine is true.
			if(jsonObject.has("is_virtual_machine") && jsonObject.has("no_of_sockets") && jsonObject.has("is_hyperthreading_enabled") ) {
				if((Boolean)(jsonObject.get("is_virtual_machine"))) {
					content = content + "<div class=\"headingTextWithLine\"><span class=\"blue-text rightMargin10px\">Virtual Machine </span><div class=\"line\"></div></div>";//No I18N
					// The (int) cast unboxes through Integer, so no_of_sockets must arrive as an
					// Integer. A Long or Double value throws ClassCastException, which is not
					// caught here.
					String sockets  = Integer.toString((int)jsonObject.get("no_of_sockets"));
					// Only the last cell differs between the two branches: "Enabled" or "Disabled"
					// for hyper-threading.
					if((Boolean)jsonObject.get("is_hyperthreading_enabled")) {
						content = content + "<div class=\"row\">"
								+ "<div class=\"column\"><span class=\"black-text\">"+"Sockets"+"</span></div>"
								+ "<div class=\"column\"><span class=\"blue-text\">"+sockets+"</span></div>"
								+ "<div class=\"column\"><span class=\"black-text\">"+"Hyper threading"+"</span></div>"
								+ "<div class=\"column\"><span class=\"blue-text\">"+"Enabled"+"</span></div>"							
								+ "</div>\n";
					}else {
						content = content + "<div class=\"row\">"
								+ "<div class=\"column\"><span class=\"black-text\">"+"Sockets"+"</span></div>"
								+ "<div class=\"column\"><span class=\"blue-text\">"+sockets+"</span></div>"
								+ "<div class=\"column\"><span class=\"black-text\">"+"Hyper threading"+"</span></div>"
								+ "<div class=\"column\"><span class=\"blue-text\">"+"Disabled"+"</span></div>"							
								+ "</div>\n";
					}
				}				  
			}			
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}


		// Closes the tableContent, cardContent and card divs opened in the header string.
		content = content +"</div></div></div>";
		return content;
	}


	/**
	 * Builds the MSSQL requirements table with the same core/RAM/disk pattern as the UEMS card.
	 * The overview keys start with "MsSql", there is no virtual machine block, and an available
	 * value of "No Permission" is shown without the GB unit.
	 */
	private String getMsSqlMinimumRequirements(JSONObject jsonObject) throws Exception {
		String content = "<div class=\"card\">"
				+ "<div class=\"cardHeading\"><span class=\"cardHeading-text\">Minimum system requirements for MSSQL service" +"</span></div>"
				+ "<div class=\"cardContent\">"
				+ "<div class=\"tableHeading\">"
				+ "<div class=\"row rowHeading\">"
				+ "<div class=\"column\" style=\"flex: 2;\"><span class=\"grey-text\">" + "Services" +"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">" + "Required" +"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">" + "Available" +"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">"+ "Remarks" +"</span></div>"
				+ "</div>"
				+ "<div class=\"row\"><div class=\"line\"></div></div>"
				+ "</div>"
				+ "<div class=\"tableContent\">";

		String iconClassName ="success";
		String status = "Success";

		try {
			if(jsonObject.has("core_requirement_satisfied") && jsonObject.has("available_core")
					&& jsonObject.has("required_core")) {

				// A failing core check registers "MsSqlAvailableCore", kept apart from the UEMS
				// "serverAvailableCore" entry so both can appear together.
				if (!helper.getString(jsonObject.get("core_requirement_satisfied")).equalsIgnoreCase("true")) {
					iconClassName ="failure";
					status = "Failure";
					OverviewTab.addOverView("MsSqlAvailableCore", "Low SQL Server CORE","SQL Server core is less than minimum requirement",true);
				}

				String available = helper.getString(jsonObject.get("available_core"));
				String required = helper.getString(jsonObject.get("required_core"));

				String row = "<div class=\"row\">"
						+ "<div class=\"column\" style=\"flex: 2;\"><img class=\""+iconClassName+" rightMargin10px medium-icon\" style=\"width:20px;\"><span class=\"black-text\">"+"Core"+"</span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+required+"</span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+available+"</span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+status+"</span></div>"							
						+ "</div>";
				content =  content + row;
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			iconClassName ="success";
			status = "Success";
			if(jsonObject.has("ram_requirement_satisfied") && jsonObject.has("available_ram")
					&& jsonObject.has("required_ram")) {

				if (!helper.getString(jsonObject.get("ram_requirement_satisfied")).equalsIgnoreCase("true")) {
					iconClassName ="failure";
					status = "Failure";
					OverviewTab.addOverView("MsSqlAvailableRam", "Low SQL Server RAM","SQL Server ram is less than minimum requirement",true);
				}

				String available = helper.getString(jsonObject.get("available_ram"));
				String required = helper.getString(jsonObject.get("required_ram"));

				// By default the available amount carries a grey " GB" suffix. The check below
				// swaps in plain text when the value reports missing rights.
				String availableRamText = available +"<span class=\"grey-text\"> GB</span>";

				// Matches "No Permission" ignoring case. For example "no permission" shows as "No
				// Permission" with no unit, while "8" shows as "8 GB".
				if(available.equalsIgnoreCase("No Permission")) {
					availableRamText = "No Permission";
				}

				String row = "<div class=\"row\">" + 
						"   <div class=\"column\" style=\"flex: 2;\"><img class=\""+iconClassName+" rightMargin10px medium-icon\"  style=\"width:20px;\"><span class=\"black-text\">"+"RAM"+"</span></div>" +
						"   <div class=\"column\"><span class=\"blue-text\">"+required+"<span class=\"grey-text\"> GB</span></span></div>"+ 
						"   <div class=\"column\"><span class=\"blue-text\">"+availableRamText+"</span></div>" +
						"   <div class=\"column\"><span class=\"blue-text\">"+status+"</span></div></div>";

				content =  content + row;
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			iconClassName ="success";
			status = "Success";
			if(jsonObject.has("diskspace_requirement_satisfied") && jsonObject.has("available_diskpace")
					&& jsonObject.has("required_diskspace")) {

				if (!helper.getString(jsonObject.get("diskspace_requirement_satisfied")).equalsIgnoreCase("true")) {
					iconClassName ="failure";
					status = "Failure";
					OverviewTab.addOverView("MsSqlAvailableDisk", "Low SQL Server Disk Space","SQL Server Disk space is less than minimum requirement",true);
				}

				String available = helper.getString(jsonObject.get("available_diskpace"));
				String required = helper.getString(jsonObject.get("required_diskspace"));

				String availableDiskText = available+"<span class=\"grey-text\"> GB</span>";

				// Same "No Permission" swap as the RAM row, applied to available disk space.
				if(available.equalsIgnoreCase("No Permission")) {
					availableDiskText = "No Permission";
				}

				String row = "<div class=\"row\">"
						+ "<div class=\"column\" style=\"flex: 2;\"><img class=\""+iconClassName+" rightMargin10px medium-icon\" style=\"width:20px;\"><span class=\"black-text\">"+"Free space in UEMS"+"</span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+required+"<span class=\"grey-text\"> GB</span></span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+availableDiskText+"</span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+status+"</span></div>"							
						+ "</div>";
				content =  content + row;
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}


		content = content +"</div></div></div>";
		return content;
	}

	/**
	 * Builds the MSSQL health card as label/value rows: host, temp DB size, DB size, transaction
	 * log size, allotted RAM, recovery model and a link to the largest tables. Each row has its
	 * own JSONException catch, so a missing key omits only that row.
	 */
	private String getMsSqlDbHealthStatus(JSONObject jsonObject) throws Exception {
		String content = "<div class=\"card\">"
				+ "<div class=\"cardHeading\"><span class=\"cardHeading-text\">Database Health Status</span></div>"
				+ "<div class=\"cardContent\">";

		content = content + "<div class=\"tableContent\" style=\"margin-left: 25px;margin-top: 10px;\">";  

		// The database type row is always written first, whatever keys the JSON holds.
		String row = "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Database Type</span></div><div class=\"column\"><span class=\"black-text\">MSSQL</span></div></div>";  
		content = content + row;

		String iconClassName ="failure";
		String status = "Success";

		try {
			if(jsonObject.has("db.host.name")) {
				// The host name is escaped because it is free text placed between tags.
				String hostName = escapeHtml(helper.getString(jsonObject.get("db.host.name")));
				content = content +  "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Database Host</span></div><div class=\"column\"><span class=\"blue-text\">"+hostName+"</span></div></div>";  
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			if(jsonObject.has("temp_db_size")) {
				content = content + "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Temp DB size</span></div><div class=\"column\"><span class=\"blue-text\">"+helper.getString(jsonObject.get("temp_db_size"))+"<span class=\"grey-text\"> GB</span></span></div></div>";
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			if(jsonObject.has("db_size")) {
				Object dbSize = jsonObject.get("db_size");

				// The text defaults to the value plus a GB suffix and is replaced below if the
				// value is not numeric.
				String displayContent = helper.getString(dbSize)+ "<span class=\"grey-text\"> GB</span>";

				try {
					// The parse result is discarded; the call only tests the text. "12.5" shows as
					// "12.5 GB", while any text Double.parseDouble rejects, such as "N/A", shows
					// as "No Permission".
					Double.parseDouble(helper.getString(dbSize));
				}catch(Exception e) {
					displayContent = "No Permission";
				}

				content = content + "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">DB Size</span></div><div class=\"column\"><span class=\"blue-text\">"+displayContent+ "</span></div></div>";
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			if(jsonObject.has("transaction_log_size")) {

				Object transactionLogSize =  jsonObject.get("transaction_log_size");

				String displayContent = helper.getString(transactionLogSize)+ "<span class=\"grey-text\"> GB</span>";

				try {
					// Same numeric test as DB size: a value that does not parse is shown as "No
					// Permission" instead of a size.
					Double.parseDouble(helper.getString(transactionLogSize));
				}catch(Exception e) {
					displayContent = "No Permission";
				}

				content = content +  "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Transaction log size</span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+displayContent+ "</span></div></div>";
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			if(jsonObject.has("allocated_ram")) {
				content = content + "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Allotted RAM</span></div><div class=\"column\"><span class=\"blue-text\">"+helper.getString(jsonObject.get("allocated_ram"))+"<span class=\"grey-text\"> GB</span></span></div></div>";
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			if(jsonObject.has("database_recovery_model_is_simple")) {
				// org.json getBoolean accepts a Boolean or the strings "true"/"false" in any case.
				// Any other value throws a JSONException, and this row is skipped.
				boolean isRecoveryModelSimple = jsonObject.getBoolean("database_recovery_model_is_simple");
				String isRecoveryModelSimpleString = isRecoveryModelSimple ? "True" : "False";
				content = content + "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Database Recovery Model is simple</span></div><div class=\"column\"><span class=\"blue-text\">"+isRecoveryModelSimpleString+"</span></div></div>";
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}
		
		try {
			if(jsonObject.has("top_row_count_tables")) {
				
				String topRowsTablesListModal = "";
				String onclickModal = "";
				// Both casts throw ClassCastException, not JSONException, if the value is not an
				// object or table_rows is not an array; that escapes this method.
				if(((JSONObject) jsonObject.get("top_row_count_tables")).has("table_rows")) {
					
					JSONArray topRowsTablesList =  (JSONArray)((JSONObject) jsonObject.get("top_row_count_tables")).get("table_rows");
					
					// An empty table_rows array adds neither the "Details" row nor the modal.
					if(topRowsTablesList.length() > 0) {
						
						String modalName = "topRowsTablesListModal";
						// The onclick passes the fixed modal id to showModal. That id must match
						// the id written by getTopLargeCountRowsTableModal below, which receives
						// the same name.
						onclickModal = " onclick=\"showModal('"+modalName+"')\" "; // NO I18N
						
						topRowsTablesListModal = getTopLargeCountRowsTableModal(topRowsTablesList,modalName);
						
						content = content + "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">"+
								"Top tables contains more rows"+"</span></div><div class=\"column\"><span class=\"clickable-text\" "+onclickModal+">"+
								"Details"+"</span></div></div>";
						
						// The hidden modal markup is placed inside the table right after the row
						// that opens it.
						content = content + topRowsTablesListModal;
					}
				}
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		// Closes tableContent, cardContent and card.
		content = content + "</div></div></div>";
		return content;
	}

	/**
	 * Builds the PostgreSQL health card. It covers host, DB size, optimization status, the MSSQL
	 * migration hint, transaction log size, backup path and the largest-tables link, each row with
	 * its own JSONException catch.
	 */
	private String getPgSqlDbHealthStatus(JSONObject jsonObject) throws Exception {

		String content = "<div class=\"card\">"
				+ "<div class=\"cardHeading\"><span class=\"cardHeading-text\">Database Health Status</span></div>"
				+ "<div class=\"cardContent\">"
				+ "<div class=\"tableContent\">";

		String row = "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Database Type</span></div><div class=\"column\"><span class=\"black-text\">PGSQL</span></div></div>";  
		content = content + row;

		String iconClassName ="failure";
		String status = "Success";

		try {
			if(jsonObject.has("db.host.name")) {
				String hostName = escapeHtml(helper.getString(jsonObject.get("db.host.name")));
				content = content +  "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Database Host</span></div><div class=\"column\"><span class=\"blue-text\">"+hostName+"</span></div></div>"; 
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			if(jsonObject.has("db_size")) {
				// Unlike the MSSQL card, DB size is not tested as a number here; any value is
				// shown followed by " GB".
				String dbSize = helper.getString(jsonObject.get("db_size")); 
				content = content + "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">DB Size</span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+dbSize+"</span><span class=\""+"grey-text"+"\"> GB</span></div></div>";  
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}		

		try {
			if(jsonObject.has("has_database_optimization")) {

				String value = "";

				// The value must be a Boolean, or the cast throws ClassCastException past this
				// catch. Only the false case registers the "pgsqlDbOptimization" overview entry.
				boolean hasOptimization = (Boolean)jsonObject.get("has_database_optimization");
				if(hasOptimization) {
					value = "<img class=\"success rightMargin10px medium-icon\" style=\"width:20px;\"><span class=\"black-text\">Active</span>";
				}else {
					OverviewTab.addOverView("pgsqlDbOptimization", "DB optimization is not active","Recommended to turn on DB Optimization ",true);
					value = "<img class=\"failure rightMargin10px medium-icon\"  style=\"width:20px;\"><span class=\"black-text\">Not Active</span>";
				}
				content = content +  "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Database Optimization</span></div><div class=\"column\">"+value+"</div></div>";  

			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			if(jsonObject.has("mssql_migration_required")) {

				String value = "";
				boolean migrationRequired = (Boolean)jsonObject.get("mssql_migration_required");
				// Read before the branch, so a missing recommended count throws JSONException and
				// drops the whole migration row even when no migration is needed.
				int mssqlRecommendedEndpointsCount = (int)jsonObject.get("mssql_recommended_endpoints_count");

				if(migrationRequired) {
					// The count fills the %s placeholder; for example 500 gives "Recommended to
					// move PgSQL to MSSQL, if endpoints count is more than 500.".
					OverviewTab.addOverView("MsSqlMigration", "MS Sql Server required",String.format("Recommended to move PgSQL to MSSQL, if endpoints count is more than %s.",mssqlRecommendedEndpointsCount),true);
					value = "<img class=\"failure rightMargin10px medium-icon\" style=\"width:20px;\"><span class=\"black-text\">Migration Required</span>";
				}else {
					value = "<img class=\"success rightMargin10px medium-icon\" style=\"width:20px;\"><span class=\"black-text\">Migration Not Required</span>";
				}
				content = content +  "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">MSSQL Migration</span></div><div class=\"column\">"+value+"</div></div>";  

			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			if(jsonObject.has("transaction_log_size")) {
				content = content + "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Transaction log size</span></div>"
						+ "<div class=\"column\"><span class=\"blue-text\">"+helper.getString(jsonObject.get("transaction_log_size"))+"<span class=\"grey-text\"> GB</span></span></div></div>";
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			if(jsonObject.has("backup_location")) {
				// The regex "\\\\" matches one backslash, so "C:\Backup\db" becomes
				// "C:/Backup/db". It is then escaped for the title attribute and shown only as a
				// tooltip on the word "Path".
				content = content + "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Backup Location</span></div><div class=\"column\"><span class=\"black-text\"><abbr title=\""+ escapeHtml(helper.getString(jsonObject.get("backup_location")).replaceAll("\\\\", "/"))  +"\">"+"Path"+"</abbr></span></div></div>";

			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}
		
		try {
			if(jsonObject.has("top_row_count_tables")) {
				
				String topRowsTablesListModal = "";
				String onclickModal = "";
				// Same optional largest-tables link and modal as the MSSQL card, built from
				// table_rows when that array is not empty.
				if(((JSONObject) jsonObject.get("top_row_count_tables")).has("table_rows")) {
					
					JSONArray topRowsTablesList =  (JSONArray)((JSONObject) jsonObject.get("top_row_count_tables")).get("table_rows");
					
					if(topRowsTablesList.length() > 0) {
						
						String modalName = "topRowsTablesListModal";
						onclickModal = " onclick=\"showModal('"+modalName+"')\" "; // NO I18N
						
						topRowsTablesListModal = getTopLargeCountRowsTableModal(topRowsTablesList,modalName);
						
						content = content + "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">"+
								"Top tables contains more rows"+"</span></div><div class=\"column\"><span class=\"clickable-text\" "+onclickModal+">"+
								"Details"+"</span></div></div>";
						
						content = content + topRowsTablesListModal;
					}
				}
			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		content = content +"</div></div></div>";

		return content;
	}

	/**
	 * Builds the build/version card from small tiles in one row: current or custom build, install
	 * date, update status, latest version and last update. isCustomerReport only switches the
	 * wording. The build tiles open a build history modal, written only when build_history is
	 * present.
	 */
	private String getBuildDetails(JSONObject jsonObject, boolean isCustomerReport) throws Exception {
		
		String content = "<div class=\"card\">"
				+ "<div class=\"cardHeading\"><span class=\"cardHeading-text\">"+(isCustomerReport?"Version Details":"Build Details")+"</span></div>"
				+ "<div class=\"cardContent\"><div class=\"row\">";
		String iconClassName ="failure";
		String status = "Success";
		
		// One modal id is shared by the current and custom build tiles, so either tile opens the
		// same history dialog.
		String buildHistoryModalName = "buildHistoryModal";

		try {
			if(jsonObject.has("current_build")) {
				
				content = content + "<div class=\"column col-6\">"
							+ "<div class=\"miniCard\"><div class=\"miniCard-title\">"
								+ "<span class=\"black-text\">"+(isCustomerReport?"Current version":"Current Build")+"</span>"
							+ "</div>"
							+ "<div class=\"miniCard-body\" style=\"margin-top:10px;\">"
								+ "<div class=\"miniCard-content\">"
									+ "<div class=\"miniCard-heading blue-text\"><span class=\"clickable-text\" onclick=\"showModal('"+buildHistoryModalName+"')\">"
									+ escapeHtml(helper.getString(jsonObject.get("current_build")))
									+ "</span></div>"
								+ "</div>"
							+ "</div>"
						+ "</div>"
					+ "</div>";
			}
			
			// The presence of custom_build alone registers the "customBuild" overview entry; its
			// value is only displayed.
			if(jsonObject.has("custom_build")) {
				
				OverviewTab.addOverView("customBuild", "Custom Build","DC Server has custom build (QPPM)",true);

				content = content + "<div class=\"column col-6\">"
								+ "<div class=\"miniCard\"><div class=\"miniCard-title\">"
									+ "<span class=\"black-text\">"+(isCustomerReport?"Current version":"Custom Build")+"</span>"
								+ "</div>"
								+ "<div class=\"miniCard-body\" style=\"margin-top:10px;\">"
									+ "<div class=\"miniCard-content\">"
										+ "<div class=\"miniCard-heading blue-text\"><span class=\"clickable-text\" onclick=\"showModal('"+buildHistoryModalName+"')\">"
										+ escapeHtml(helper.getString(jsonObject.get("custom_build")))
										+ "</span></div>"
									+ "</div>"
								+ "</div>"
							+ "</div>"
						+ "</div>";
			}
			
			if(jsonObject.has("build_history")) {
				// The hidden modal is written inside the tile row, between the build tiles and the
				// install date tile.
				content = content + getBuildHistoryModal(jsonObject.get("build_history"), buildHistoryModalName);
			}
			
			
			if(jsonObject.has("first_installed_date")) {
				
				content = content + "<div class=\"column col-6\">"
									+"<div class=\"miniCard\"><div class=\"miniCard-title\">"
										+ "<span class=\"grey-text\">Installed on</span>"
									+"</div>"
									+ "<div class=\"miniCard-body\" style=\"margin-top:10px;\">"
										+ "<div class=\"miniCard-content\">"
											+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
											+ escapeHtml(helper.getString(jsonObject.get("first_installed_date")))
											+ "</span></div>"
										+ "</div>"
									+ "</div>"
								+ "</div>"
							+ "</div>";
			}

		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		try {
			if(jsonObject.has("update_required")) {				
				// update_required must hold a Boolean; any other type throws ClassCastException,
				// which this catch does not handle.
				if((Boolean) jsonObject.get("update_required")) {					
						
						content = content +"<div class=\"column col-6\">"
								+"<div class=\"miniCard\"><div class=\"miniCard-title\">"
									+ "<span class=\"grey-text\">Update Status</span>"
								+"</div>"
								+ "<div class=\"miniCard-body\">"
									+ "<div class=\"miniCard-icon\">"
										+ "<img class=\"exclamation rightMargin10px medium-icon\" style=\"width:20px;\">"
									+ "</div>"
									+ "<div class=\"miniCard-content\">"
										+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">Update Required</span></div>"
									+ "</div>"
								+ "</div>"
							+ "</div>"
						+ "</div>";

						// This inner try keeps a bad latestbuild_available_version from losing the
						// "Update Required" tile that was already appended.
						try {
							if(jsonObject.has("latestbuild_available_version")) {
								content = content +"<div class=\"column col-6\">"
										+"<div class=\"miniCard\"><div class=\"miniCard-title\">"
											+ "<span class=\"grey-text\">Latest available version</span>"
										+"</div>"
										+ "<div class=\"miniCard-body\" style=\"margin-top:10px;\">"
											+ "<div class=\"miniCard-content\">" 
												+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"+escapeHtml(helper.getString(jsonObject.get("latestbuild_available_version")))+"</span></div>"
											+ "</div>"
										+ "</div>"
									+"</div>"
								+ "</div>";
							}
														
							// Registered whenever an update is required, even if no latest version
							// key was present.
							OverviewTab.addOverView("serverUpdate", "Update Available","Update the Endpoint Central server.",true);

						} catch (JSONException e) {
							logger.log(Level.SEVERE, "problem on Json", e);
						}				
					
				} else {					
					content = content +"<div class=\"column col-6\">"
							+"<div class=\"miniCard\"><div class=\"miniCard-title\">"
								+ "<span class=\"grey-text\">Update Status</span>"
							+"</div>"
							+ "<div class=\"miniCard-body\">"
								+ "<div class=\"miniCard-icon\">"
									+ "<img class=\"success rightMargin10px medium-icon\" style=\"width:20px;\">"    
								+ "</div>"
								+ "<div class=\"miniCard-content\">"
									+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">Update Not Required</span></div>"
								+ "</div>"
							+ "</div>"
						+ "</div>"
					+ "</div>";						
				}
								

				// The "Updated on" tile is built only inside the update_required branch, so JSON
				// without update_required shows no last update date at all.
				try {
					if(jsonObject.has("update_ndays_before") && jsonObject.has("last_installed_date")) {
						// When the day count is present it is put into the template; for example
						// 12 gives "(Updated 12 days before)" after the date.
						content = content +"<div class=\"column col-6\">"
											+"<div class=\"miniCard\"><div class=\"miniCard-title\">"
												+ "<span class=\"grey-text\">Updated on</span>"
											+"</div>"
											+ "<div class=\"miniCard-body\" style=\"margin-top:10px;\">"
												+ "<div class=\"miniCard-content\">"
													+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
													+escapeHtml(helper.getString(jsonObject.get("last_installed_date")))
													+"</span><span class=\"black-text black-description\">&nbsp;("+"Updated <N> days before".replace("<N>",escapeHtml(helper.getString(jsonObject.get("update_ndays_before"))))+")</span></div>"
												+"</div>"
											+"</div>"
										+"</div>"
									+ "</div>";
					} else if(jsonObject.has("last_installed_date")) {
						content = content +"<div class=\"column col-6\">"
											+"<div class=\"miniCard\"><div class=\"miniCard-title\">"
												+ "<span class=\"grey-text\">Updated on</span>"
											+"</div>"
											+ "<div class=\"miniCard-body\" style=\"margin-top:10px;\">"
												+ "<div class=\"miniCard-content\">"
													+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
													+escapeHtml(helper.getString(jsonObject.get("last_installed_date")))
													+"</span></div>"
												+"</div>"
											+"</div>"
										+"</div>"
									+ "</div>";
					}
				} catch (JSONException e) {
					logger.log(Level.SEVERE, "problem on Json", e);
				}								

			}
		} catch (JSONException e) {
			logger.log(Level.SEVERE, "problem on Json", e);
		}

		// Closes the tile row, cardContent and card.
		content = content + "</div></div></div>";
		return content;
	}

	/**
	 * Builds one table row per key of the storage object, and each value must be a JSONObject with
	 * the fixed fields read below. Rows appear in the order the keys come out of keySet. For each
	 * storage, low free space and a needed remote move can register overview entries of their own.
	 */
	private String getStorageLocation(JSONObject jsonObject) throws Exception {
		String content = "<div class=\"card\">"
				+ "<div class=\"cardHeading\"><span class=\"cardHeading-text\">Storage Location</span></div>"
				+ "<div class=\"cardContent\">"
				+ "<div class=\"tableHeading\">"
				+ "<div class=\"row rowHeading\">"
				+ "<div class=\"column\" style=\"flex: 1.5;\"><span class=\"grey-text\">" + "Storage Name" +"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">" + "Location" +"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">" + "Free Space" +"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">"+ "Used Space" +"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">"+ "Location Type" +"</span></div>"
				+ "</div>"
				+ "<div class=\"row\"><div class=\"line\"></div></div>"
				+ "</div>"
				+ "<div class=\"tableContent\">";

		String iconClassName = "success";
		for (String key : jsonObject.keySet()) {
			JSONObject details;
			// The per-entry try catches only JSONException, so an entry missing a field is logged
			// and skipped while the others still render. A cast failure (ClassCastException) ends
			// the whole method.
			try {
				details = (JSONObject) jsonObject.get(key);
				String locationType = "";
				if ((Boolean) details.get("is_remote")) {
					locationType = "Remote";
				} else {
					locationType = "Local";
				}

				String name = helper.getString(details.get("name"));
				String path = helper.getString(details.get("location"));
				String freeSpace = helper.getString(details.get("free_space"));
				String usedSpace = helper.getString(details.get("used_space"));
				String limitCount = helper.getString(details.get("limit_count"));
				Boolean lowDiskSpace = (Boolean)details.get("low_disk_space");
				// The (int) cast needs an Integer value; any other numeric type throws
				// ClassCastException.
				int lowDiskSpaceThreshold = (int)details.get("low_disk_space_threshold_size");

				String freeSpaceText = "";
				
				// "not_found" is a marker value: it shows a red "NA" with a "File not found"
				// tooltip and skips the low-space check.
				if(freeSpace.equals("not_found")) {
					freeSpaceText = "<span class=\"red-text\"><abbr title=\"File not found\">NA</abbr></span><span class=\"grey-text\">&nbsp;GB</span>";
				}else{
					String spaceTextColourClass;
					
					if(lowDiskSpace) {
						// Adding the storage name to the key gives each storage its own overview
						// entry. For example name "Backup" with threshold 5 gives "Disk Space
						// Required for Backup" and "Disk space is lower than 5GB for Backup.".
						OverviewTab.addOverView(name+"LowFreeSpace", "Disk Space Required for "+name,String.format("Disk space is lower than %sGB for %s.",lowDiskSpaceThreshold,name),true);
						spaceTextColourClass = "red-text";
					}else {
						spaceTextColourClass = "black-text";
					}
					freeSpaceText = "<span class=\""+spaceTextColourClass+"\">"+escapeHtml(freeSpace)+"</span><span class=\"grey-text\">&nbsp;GB</span>";
				}
				// Reset for each entry so a failure icon from the previous storage does not carry
				// over.
				iconClassName = "success";
				
				if(details.getBoolean("is_remote_location_migration_required")) {
					// Passes false as the last argument, unlike the low-space entry above. The
					// limit count is only placed into the message text.
					OverviewTab.addOverView(name+"RemoteLocation", name+" is in local storage.", String.format("Recommended to move to remote location for %s, If licensed computers is greater than %s.",name,limitCount),false);
					iconClassName = "failure";
				}
				
				String row = "<div class=\"row \">"
						+ "<div class=\"column\" style=\"flex: 1.5;\"><span class=\"black-text\">"+escapeHtml(name)+"</span></div>"
						+ "<div class=\"column\"><span class=\"black-text\"><abbr title=\""+ escapeHtml(path.replaceAll("\\\\", "/"))  +"\">"+"Path"+"</abbr></span></div>"
						+ "<div class=\"column\">"+ freeSpaceText +"</div>"
						+ "<div class=\"column\"><span class=\"black-text\">"+escapeHtml(usedSpace)+"</span><span class=\"grey-text\">&nbsp;GB</span></div>"
						+ "<div class=\"column\">"
						+ "<img class=\""+iconClassName+" rightMargin10px medium-icon\" style=\"width:20px;\">"
						+ "<span class=\"black-text\">"+locationType+"</span></div>"
						+ "</div>";
				content = content +  row;

			} catch (JSONException e) {
				logger.log(Level.SEVERE, "StorageLocationHTMLGenerator : Problem while parsing json", e);
			}
		}
		content = content +"</div></div></div>";
		return content;
	}

	/**
	 * Builds the maintenance card. Everything beyond the header depends on
	 * is_server_maintenance_scheduled; without that key the card is just a heading with empty
	 * content. The schedule, last run and next run rows each have their own try, so a missing key
	 * drops only its row.
	 */
	private String getServerMaintenance(JSONObject jsonObject, boolean isTechnicianReport) throws Exception {
		String content = "<div class=\"card\">"
				+ "<div class=\"cardHeading\"><span class=\"cardHeading-text\">Server Maintenance</span></div>"
				+ "<div class=\"cardContent\">";
		String iconClassName = "failure";
		if (jsonObject.has("is_server_maintenance_scheduled")) {
			try {
				// A true flag gives a success row followed by a separator line. False registers
				// the "serverMaintenance" overview entry and shows a failure row with no
				// separator.
				if (jsonObject.getBoolean("is_server_maintenance_scheduled")) {
					iconClassName = "success";
					content = content + "<div class=\"row\">"
							+ "<div class=\"column\"><img class=\""+iconClassName+" rightMargin10px medium-icon\" style=\"width:20px;\"><span class=\"blue-text\">"+"Scheduled Server Maintenance is Active"+"</span></div>"
							+ "</div>"
							+ "<div class=\"row\"><div class=\"line\"></div></div>";

				} else {
					OverviewTab.addOverView("serverMaintenance", "Server Maintenance is not active","Turn ServerMaintenance on to increase server performance",true);					
					content = content + "<div class=\"row\">"
							+ "<div class=\"column\"><img class=\""+iconClassName+" rightMargin10px medium-icon\"  style=\"width:20px;\"><span class=\"blue-text\">"+"Scheduled Server Maintenance is not Active"+"</span></div>"
							+ "</div>";
				}

				try {
					// getString throws JSONException when the key is absent. The inner catch drops
					// just this row and keeps the later ones.
					String scheduleTime = jsonObject.getString("server_maintenance_time");
					content = content + "<div class=\"row\">"
							+ "<div class=\"column\" style=\"align-items: baseline;\"><span class=\"black-text\">"+"Server Maintenance Schedule Time"+"</span></div>"
							+ "<div class=\"column\"><span class=\"blue-text\">"+ escapeHtml(scheduleTime)+ "</span></div>"
							+ "</div>";
				} catch (JSONException e) {
					logger.log(Level.SEVERE, "cant get json key", e);
				}

				try {
					String lastRunTime = jsonObject.getString("last_maintenance_run_time");
					content = content + "<div class=\"row\">"
							+ "<div class=\"column\"><span class=\"black-text\">"+"Last Maintenance Run time"+"</span></div>"
							+ "<div class=\"column\"><span class=\"black-text\">"+ escapeHtml(lastRunTime) + "</span></div>"
							+ "</div>";
				} catch (JSONException e) {
					logger.log(Level.SEVERE, "cant get json key", e);
				}

				try {
					String nextScheduleTime = jsonObject.getString("next_maintenance_scheduled_time");
					content = content + "<div class=\"row\">"
							+ "<div class=\"column\"><span class=\"black-text\">"+"Next Maintenance scheduled on"+"</span></div>"
							+ "<div class=\"column\"><span class=\"black-text\">"+ escapeHtml(nextScheduleTime) + "</span></div>"
							+ "</div>";
				} catch (JSONException e) {
					logger.log(Level.SEVERE, "cant get json key", e);
				}

				// DB size difference history, shown only in the technician report
				
				try {
					if(isTechnicianReport && jsonObject.has("last_maintenance_pg_vacuum_performance")) {
						try {
							// The cast throws ClassCastException if the value is not an array;
							// that escapes both JSONException catches here.
							JSONArray array = (JSONArray) jsonObject.get("last_maintenance_pg_vacuum_performance");
							if(array.length()>0) {
								String modalName = "pgVacuumHistoryModal";
								content = content + "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">"+
										"DB Size Difference"+"</span></div><div class=\"column\"><span class=\"clickable-text\" onclick=\"showModal('"+modalName+"')\">"+
										"History"+"</span></div></div>";
								
		    					// The array is turned into a list and reversed, so the modal lists
		    					// entries in reverse of their stored order.
		    					List<Object> list = array.toList();
		    					Collections.reverse(list);
		    					// Rebuilding the JSONArray from the list wraps each Map produced
		    					// by toList back into a JSONObject, which the modal builder's
		    					// JSONObject cast relies on.
		    					array = new JSONArray(list);
								
		    					content = content + getPgDbMaintenanceHistoryModal(array, modalName);
							}								
						} catch (JSONException e) {
							logger.log(Level.SEVERE,"problem while accessing json data",e);
						}
					}
				} catch (JSONException e) {
					logger.log(Level.SEVERE, "cant get json key", e);
				}

			} catch (JSONException e) {
				logger.log(Level.SEVERE, "cant get json key", e);
			}
		}

		// Closes only cardContent and card; this card opens no tableContent.
		content = content + "</div></div>";
		return content;
	}
	
	/**
	 * Builds the queue card. A positive pending-queue count with a data array gives a table with
	 * one row per queue. A positive count without data leaves only the heading. A count of zero or
	 * less, or a missing count key, shows "No tasks pending in queue".
	 */
	private String getQueueDetails(JSONObject jsonObject) throws Exception {
		String content = "<div class=\"card\">"
				+ "<div class=\"cardHeading\"><span class=\"cardHeading-text\">Queue Details</span></div>";
		
		
		
		if (jsonObject.has("no_of_queue_with_pending_data_for_2ormore_days")) {
			try {
				// getInt accepts a number or numeric text; anything else throws JSONException,
				// which is logged, and the card keeps only its heading.
				if (jsonObject.getInt("no_of_queue_with_pending_data_for_2ormore_days") > 0) {
					
					if (jsonObject.has("data")) {
						
						content = content + "<div class=\"cardContent\">"
								+ "<div class=\"tableHeading\">"
								+ "<div class=\"row \">"
								+ "<div class=\"column column-wide\" style=\"flex: 2\"><span class=\"grey-text\">Queue Name</span></div>"
								+ "<div class=\"column\"><span class=\"grey-text\">Count</span></div>"
								+ "<div class=\"column\"><span class=\"grey-text\">Pending from</span></div>"
								+ "</div>"
								+ "<div><div class=\"line\"></div></div>"
								+ "</div>"
								+ "<div class=\"tableContent\">";
						
						JSONArray data = jsonObject.getJSONArray("data");
						
    					// Each entry needs queueName, queueCount and fromDate. A missing or
    					// wrongly typed field throws, the loop stops there, and rows already
    					// appended stay in the content.
    					for (int i = 0; i < data.length(); i++) {
    					    JSONObject queueData = data.getJSONObject(i);
    					    
    					    String queueName = queueData.getString("queueName");
    					    // queueCount is read as an int and turned into text, so it is written
    					    // without escaping.
    					    String queueCount = String.valueOf(queueData.getInt("queueCount"));
    					    String fromDate = queueData.getString("fromDate");
    					    
    					    content = content + "<div class=\"row \">"
									+ "<div class=\"column column-wide\" style=\"flex: 2\"><span class=\"black-text\">"+escapeHtml(queueName)+"</span></div>"
									+ "<div class=\"column\"><span class=\"blue-text\">"+queueCount+"</span></div>"
									+ "<div class=\"column\"><span class=\"black-text\">"+escapeHtml(fromDate)+"</span></div>"
									+ "</div>";
    					}
    					
    					content = content + "</div></div>";
					}
					
				} else {
					content = content + "<div class=\"cardContent\">"
								+ "<div class=\"tableHeading\">"
								+ "<div class=\"row blue-text\" style=\"justify-content: center; padding-bottom: 15px;\">No tasks pending in queue</div>"
								+ "<div class=\"line\"></div>"
								+ "</div>"
							+ "</div>";
					
					
				}
			} catch (JSONException e) {
				logger.log(Level.SEVERE, "problem on Json", e);
			}
		} else {
			content = content + "<div class=\"cardContent\">"
							+ "<div class=\"tableHeading\">"
							+ "<div class=\"row blue-text\" style=\"justify-content: center; padding-bottom: 15px;\">No tasks pending in queue</div>"
							+ "<div class=\"line\"></div>"
							+ "</div>"
						+ "</div>";
		}

		// Closes the card div opened with the heading.
		content = content + "</div>";		

		return content;
	}

	/**
	 * Builds the Server Components card. It always has a DC service tile when customer_environment
	 * exists. The technician view adds Redis, Nginx, FOS and SGS tiles, then any hprof tile. In
	 * the technician view, web_server and server_components must both exist, or getJSONObject
	 * throws and the whole card is lost to the caller's catch.
	 */
	public String getEnvironmentDetails(JSONObject jsonObject,boolean technicianView) throws Exception {		
		String content  = "<div class=\"card\" id=\"envCard\">"
				+ "<div class=\"cardHeading\">"
				+ "<span class=\"cardHeading-text\">Server Components"+"</span>"
				+ "</div>"
				+ "<div class=\"cardContent\">"
				+ "<div class=\"row\">";
		// "disable" is the icon class for the disabled Nginx, FOS and SGS tiles, copied into
		// nginxIcon and redisIcon below.
		String iconClassName = "disable";
		// The hprof markup is kept separate and added only in the technician view. Its overview
		// entry is still registered in the customer view.
		String hprof = "";
		
		if(jsonObject.has("customer_environment")) {
			JSONObject customerEnvironment = jsonObject.getJSONObject("customer_environment");// No I18N
			
			// getBoolean throws JSONException if the flag is missing. That propagates out of this
			// method, since no try wraps this block.
			String localSystemAccount = customerEnvironment.getBoolean("dc_service_running_in_local_system_account") ? "DC Service running in Local System account" : "Warning:DC Service not running in Local System account";// No I18N
			String localSystemIcon = customerEnvironment.getBoolean("dc_service_running_in_local_system_account") ? "success" : "failure";// No I18N
			content = content + "<div class=\"column col-6\">"
					+ "<div class=\"miniCard\"><div class=\"miniCard-title\">"
					+ "<span class=\"grey-text\"></span>"
					+ "</div>"
					+ "<div class=\"miniCard-body\">"
					+ "<div class=\"miniCard-icon\">"
					+ "<img class=\""+localSystemIcon+" rightMargin10px medium-icon\"  style=\"width:20px;\">"    
					+ "</div>"
					+ "<div class=\"miniCard-content\">"
					+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
					+ "DC Service"
					+ "</span></div>"
					+ "<div class=\"miniCard-description \"><span class=\"black-text black-description \">"+localSystemAccount+"</span></div>"
					+ "</div>"
					+ "</div>"
					+ "</div>"
					+ "</div>";
			if(customerEnvironment.has("hprof")) {
				JSONObject hprofJson = customerEnvironment.getJSONObject("hprof");
				int hprofCount = hprofJson.getInt("hprof_count");
				// A count of zero leaves hprof empty, so no tile, modal or overview entry is
				// produced.
				if(hprofCount > 0) {
					OverviewTab.addOverView("hprof", "Hprof Exist", "HProf file exist in bin folder", false);
					String hprofModalName = "hprofModal";
 					// The hprof tile is followed by an empty spacer column, written as one string
 					// with it.
 					hprof = "<div class=\"column col-6\">"
							+ "<div class=\"miniCard\"><div class=\"miniCard-title\">"
							+ "<span class=\"grey-text\"></span>"
							+ "</div>"
							+ "<div class=\"miniCard-body\">"
							+ "<div class=\"miniCard-icon\">"
							+ "<img class=\"failure rightMargin10px medium-icon\"style=\"width: 20px\"/>"    
							+ "</div>"
							+ "<div class=\"miniCard-content\">"
							+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
							+ "HProf"
							+ "</span></div>"
							+ "<div class=\"miniCard-description black-description\"><span>Hprof file detected at BIN directory, File count : </span><span class=\"clickable-text\" onclick=\"showModal('"+hprofModalName+"')\">"+ hprofCount + "</span><br/></div>"
							+ "</div>"
							+ "</div>"
							+ "</div>"
							+ "</div>"
							+ "<div class=\"column\">"
							+ "<div class=\"miniCard\"><div class=\"miniCard-title\">"
							+ "<span class=\"grey-text\">&nbsp;</span>"
							+ "</div>"
							+ "<div class=\"miniCard-body\">"
							+ "<div class=\"miniCard-content\">"
							+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\"></span></div>"
							+ "<div class=\"miniCard-description\"><span class=\"black-text black-description\"></span></div>"
							+ "</div>"
							+ "</div>"
							+ "</div>"
							+ "</div>";
					
					// The modal takes the raw hprof_files value; getHprofModal handles a value
					// that is not an array by writing its error text.
					hprof = hprof + getHprofModal(hprofJson.get("hprof_files"),hprofModalName);
				}
			}
		}
		if(technicianView) {
			boolean nginxEnabled = jsonObject.getJSONObject("web_server").getBoolean("nginx_enabled")	;
			// custom_nginx_enabled is read only when Nginx is enabled. Otherwise
			// customNginxEnabled is false, and the key need not exist.
			boolean customNginxEnabled = nginxEnabled ? jsonObject.getJSONObject("web_server").getBoolean("custom_nginx_enabled") : false;

			boolean isRedisRecommended = jsonObject.getJSONObject("server_components").getBoolean("redis_recommended");
			boolean isRedisEnabled = jsonObject.getJSONObject("server_components").getBoolean("is_redis_enabled");
			boolean isSGSEnabled = jsonObject.getJSONObject("server_components").getBoolean("is_sgs_enabled");
			boolean isFOSEnabled = jsonObject.getJSONObject("server_components").getBoolean("is_fos_enabled");


			String redisIcon = iconClassName;
			String redisText = "Redis is recommended if managed computer is more than %s ";
			String nginxIcon = iconClassName;
			String nginxText = "Nginx is recommended for better performance";

			// Only one Nginx overview entry is registered: "nginxDisabled" when Nginx is off, else
			// "customNginxEnabled" when a custom Nginx runs.
			if(!nginxEnabled) {
				OverviewTab.addOverView("nginxDisabled", "Nginx Required","NGINX is highly recommended to increase server performance.", true);
			} else if(customNginxEnabled) {
				OverviewTab.addOverView("customNginxEnabled", "Custom Nginx is Running","Need to ensure the purpose of running the server in Custom Nginx for seamless functionality.", true);
			}
			// Redis gets a tile only when enabled; a disabled Redis adds nothing to the card.
			if(isRedisEnabled) {
				content = content + "<div class=\"column col-6\">"
						+ "<div class=\"miniCard\"><div class=\"miniCard-title\">"
						+ "<span class=\"grey-text\"></span>"
						+ "</div>"
						+ "<div class=\"miniCard-body\">"
						+ "<div class=\"miniCard-icon\">"
						+ "<img class=\"success rightMargin10px medium-icon\"  style=\"width:20px;\">"    
						+ "</div>"
						+ "<div class=\"miniCard-content\">"
						+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
						+ "Redis Enabled"
						+ "</span></div>"
						+ "</div>"
						+ "</div>"
						+ "</div>"
						+ "</div>";	
			}

			// The Nginx tile is shown only when Nginx is disabled; an enabled Nginx adds no tile.
			if(!nginxEnabled) {
				content = content + "<div class=\"column col-6\">"
						+ "<div class=\"miniCard\"><div class=\"miniCard-title\">"
						+ "<span class=\"grey-text\">"+"Web Server"+"</span>"
						+ "</div>"
						+ "<div class=\"miniCard-body\">"
						+ "<div class=\"miniCard-icon\">"
						+ "<img class=\""+nginxIcon+" rightMargin10px medium-icon\"  style=\"width:20px;\">"    
						+ "</div>"
						+ "<div class=\"miniCard-content\">"
						+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
						+ "Nginx Disabled"
						+ "</span></div>"
						+ "<div class=\"miniCard-description\"><span class=\"black-description \">"+nginxText+"</span></div>"
						+ "</div>"
						+ "</div>"
						+ "</div>"
						+ "</div>";
			}

			// FOS always produces one tile: "FOS Disabled" with the disable icon, or "FOS Enabled"
			// with a success icon.
			if(!isFOSEnabled) {
				content = content + "<div class=\"column col-6\">"
						+ "<div class=\"miniCard\">"
						+ "<div class=\"miniCard-body\">"
						+ "<div class=\"miniCard-icon\">"
						+ "<img class=\""+redisIcon+" rightMargin10px medium-icon\"  style=\"width:20px;\">"    
						+ "</div>"
						+ "<div class=\"miniCard-content\">"
						+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
						+ "FOS Disabled"
						+ "</span></div>"
						+ "<div class=\"miniCard-description\"><span class=\"black-description \">"+"FOS is not configured."+"</span></div>"
						+ "</div>"
						+ "</div>"
						+ "</div>"
						+ "</div>";
			} else {

				content = content + "<div class=\"column col-6\">"
						+ "<div class=\"miniCard\">"
						+ "<div class=\"miniCard-body\">"
						+ "<div class=\"miniCard-icon\">"
						+ "<img class=\"success rightMargin10px medium-icon\"  style=\"width:20px;\">"    
						+ "</div>"
						+ "<div class=\"miniCard-content\">"
						+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
						+ "FOS Enabled"
						+ "</span></div>"
						+ "<div class=\"miniCard-description\"><span class=\"black-description \">"+"FOS is configured"+"</span></div>"
						+ "</div>"
						+ "</div>"
						+ "</div>"
						+ "</div>";
			}

			// SGS follows the same two-tile pattern as FOS.
			if(!isSGSEnabled) {

				content = content + "<div class=\"column col-6\">"
						+ "<div class=\"miniCard\">"
						+ "<div class=\"miniCard-body\">"
						+ "<div class=\"miniCard-icon\">"
						+ "<img class=\""+redisIcon+" rightMargin10px medium-icon\"  style=\"width:20px;\">"    
						+ "</div>"
						+ "<div class=\"miniCard-content\">"
						+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
						+ "SGS Disabled"
						+ "</span></div>"
						+ "<div class=\"miniCard-description\"><span class=\"black-description \">"+"SGS is not configured"+"</span></div>"
						+ "</div>"
						+ "</div>"
						+ "</div>"
						+ "</div>";
			} else {
				content = content + "<div class=\"column col-6\">"
						+ "<div class=\"miniCard\">"
						+ "<div class=\"miniCard-body\">"
						+ "<div class=\"miniCard-icon\">"
						+ "<img class=\"success rightMargin10px medium-icon\"  style=\"width:20px;\">"    
						+ "</div>"
						+ "<div class=\"miniCard-content\">"
						+ "<div class=\"miniCard-heading blue-text\"><span class=\"blue-text\">"
						+ "SGS Enabled"
						+ "</span></div>"
						+ "<div class=\"miniCard-description\"><span class=\"black-description \">"+"SGS is configured"+"</span></div>"
						+ "</div>"
						+ "</div>"
						+ "</div>"
						+ "</div>";
			}
			// hprof is non-empty only when a positive hprof count was found, so its tile is added
			// last and only for technicians.
			if(!hprof.isEmpty()) {
				content = content + hprof;
			}
		}

		content = content + "</div></div></div>";
		return content;
	}

	/**
	 * Builds the license card from count rows. endpoint_details is used if present, otherwise
	 * system_details, and technician_details rows are added on their own. Any missing count shows
	 * "-".
	 */
	public String getLicenseDetails(JSONObject jsonObject, boolean technicianView) throws Exception {
		String content  = "<div class=\"card\">"
				+ "<div class=\"cardHeading\">"
				+ "<span class=\"cardHeading-text\">License Details"+"</span>"
				+ "</div>"
				+ "<div class=\"cardContent\">";

		// Read before the branches, but shown only in the technician view and only when
		// endpoint_details or system_details exists.
		String adcCount = jsonObject.has("active_directory_count") ? helper.getString(jsonObject.get("active_directory_count")) :"-";

		// endpoint_details wins over system_details when both exist. The labels follow the branch:
		// "LE"/"ME" endpoints here, "LC"/"MC" computers below.
		if(jsonObject.has("endpoint_details")) {
			JSONObject endPointDetails = jsonObject.getJSONObject("endpoint_details");

			String licenseCount = endPointDetails.has("license_count")?helper.getString(endPointDetails.get("license_count")) : "-";
			String managedComputersCount = endPointDetails.has("managed_count")?helper.getString(endPointDetails.get("managed_count")) : "-";

			if(technicianView) {
				content = content  + "\n<div class=\"row \">"
							+ "<div class=\"column-medium\"><div class=\"circle\"><span class=\"blue-text\">"+"AD"+"</span></div><span class=\"black-text\">"+"Active Directory Computers"+"</span></div>"
							+ "<div class=\"column-medium \" style=\"justify-content:center;\"><span class=\"blue-text\">"+adcCount+"</span></div>"
						  + "</div>";
			}	
			content = content  + "\n<div class=\"row \">"
								+ "<div class=\"column-medium\"><div class=\"circle\"><span class=\"blue-text\">"+"LE"+"</span></div><span class=\"black-text\">"+"Licensed Endpoints"+"</span></div>"
								+ "<div class=\"column-medium \" style=\"justify-content:center;\"><span class=\"blue-text\">"+licenseCount+"</span></div>"
							+ "</div>"
							+ "<div class=\"row \">"
								+ "<div class=\"column-medium\"><div class=\"circle\"><span class=\"blue-text\">"+"ME"+"</span></div><span class=\"black-text\">"+"Managed Endpoints"+"</span></div>"
								+ "<div class=\"column-medium \" style=\"justify-content:center;\"><span class=\"blue-text\">"+managedComputersCount+"</span></div>"
							+ "</div>";
		} else if(jsonObject.has("system_details")) {
			JSONObject computerDetails = jsonObject.getJSONObject("system_details");
			String licenseCount = computerDetails.has("license_count")?helper.getString(computerDetails.get("license_count")) : "-";
			String managedComputersCount = computerDetails.has("managed_count")?helper.getString(computerDetails.get("managed_count")) : "-";
			if(technicianView) {
				content = content  + "\n<div class=\"row \">"
									+ "<div class=\"column-medium\"><div class=\"circle\"><span class=\"blue-text\">"+"AD"+"</span></div><span class=\"black-text\">"+"Active Directory Computers"+"</span></div>"
									+ "<div class=\"column-medium \" style=\"justify-content:center;\"><span class=\"blue-text\">"+adcCount+"</span></div>"
								+ "</div>";
			}										
			content = content  + "\n<div class=\"row \">"
								+ "<div class=\"column-medium\"><div class=\"circle\"><span class=\"blue-text\">"+"LC"+"</span></div><span class=\"black-text\">"+"Licensed Computers"+"</span></div>"
								+ "<div class=\"column-medium \" style=\"justify-content:center;\"><span class=\"blue-text\">"+licenseCount+"</span></div>"
							+ "</div>"
							+ "<div class=\"row \">"
								+ "<div class=\"column-medium\"><div class=\"circle\"><span class=\"blue-text\">"+"MC"+"</span></div><span class=\"black-text\">"+"Managed Computers"+"</span></div>"
								+ "<div class=\"column-medium \" style=\"justify-content:center;\"><span class=\"blue-text\">"+managedComputersCount+"</span></div>"
							+ "</div>";
		}

		// Technician license rows are added whether or not either endpoint branch produced rows.
		if(jsonObject.has("technician_details")) {
			JSONObject techDetails = jsonObject.getJSONObject("technician_details");
			String licenseCount = techDetails.has("license_count")?helper.getString(techDetails.get("license_count")) : "-";
			String managedComputersCount = techDetails.has("managed_count")?helper.getString(techDetails.get("managed_count")) : "-";
			content = content  + "\n<div class=\"row \">"
								+ "<div class=\"column-medium\"><div class=\"circle\"><span class=\"blue-text\">"+"LT"+"</span></div><span class=\"black-text\">"+"Licensed Technicians"+"</span></div>"
								+ "<div class=\"column-medium \" style=\"justify-content:center;\"><span class=\"blue-text\">"+licenseCount+"</span></div>"
							+ "</div>"
							+ "<div class=\"row \">"
								+ "<div class=\"column-medium\"><div class=\"circle\"><span class=\"blue-text\">"+"MT"+"</span></div><span class=\"black-text\">"+"Managed Technicians"+"</span></div>"
								+ "<div class=\"column-medium \" style=\"justify-content:center;\"><span class=\"blue-text\">"+managedComputersCount+"</span></div>"
							+ "</div>";

		}
		// Closes cardContent and card.
		content = content + "</div></div>";
		return content;
	}

	/**
	 * Writes a hidden modal with one row per build history entry. Each entry must be a JSONObject
	 * holding a String buildType plus buildNumber and buildDetectedAt. Any exception, including
	 * details not being a JSONArray, adds "Oops Error!!!" after the rows built so far. The modal
	 * is still closed off and returned.
	 */
	private String getBuildHistoryModal(Object details,String modalName) {

		String modal = "<div id=\""+modalName+"\" class=\"modal\" style=\"display: none;\"> "
				+ "<div class=\"modal-card\"> "
				+ "<div class=\"modal-heading\"><span class=\"modal-heading-text blue-text\">"+"Build History"+"</span><span onclick=\"closeModal('"+modalName+"')\" class=\"close\"></span></div>"
				+ "<div class=\"modal-body\"> "
				+ "<div class=\"tableHeading\"> "
				+ "<div class=\"row \"> "
				+ "<div class=\"column\"><span class=\"grey-text\">"+"Build Version"+"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">"+"Updated Time"+"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">"+"Upgrade Type"+"</span></div>"
				+ "</div>"
				+ "<div> "
				+ "<div class=\"line\"></div>"
				+ "</div>"
				+ "</div>"
				+ "<div class=\"tableContent\">";

		try {
			JSONArray detailsArray = (JSONArray) details;
			for(Object entry : detailsArray) {
				JSONObject buildEntry = (JSONObject) entry;
				String buildType = ((String)buildEntry.get("buildType")); // No i18n

				// The build type is passed through HealthCheckI18N.getI18NContent with false
				// before display.
				buildType = HealthCheckI18N.getI18NContent(buildType, false);
				String buildDesign = "";
				// With a description, the type is shown as an abbr whose tooltip holds the escaped
				// description; otherwise it is a plain span.
				if(buildEntry.has("description")) {
					String buildDescription = (String)buildEntry.get("description"); // No i18n
					buildDescription = escapeHtml(buildDescription);
					buildDesign = "<abbr title=\""+buildDescription+"\" class=\"black-text\">"+buildType+"</abbr>";
				}else {
					buildDesign = "<span class=\"black-text\">"+buildType+"</span>";
				}
				modal = modal + "<div class=\"row\"> "
						+ "<div class=\"column\"><span class=\"black-text\">"+escapeHtml(buildEntry.get("buildNumber"))+"</span></div>" //No i18n
						+ "<div class=\"column\"><span class=\"black-text\">"+escapeHtml(buildEntry.get("buildDetectedAt"))+"</span></div>" // No i18n
						+ "<div class=\"column\">"+buildDesign+"</div>" 
						+ "</div>";
			}
		}catch(Exception e) {
			modal = modal + "Oops Error!!!";//No I18N
			logger.log(Level.SEVERE,"HealthcheckReportHtmlGeneration "+" build history modal error ",e);
		}

		modal = modal + "</div>"
				+ "<div class=\"modal-footer\"><span onclick=\"closeModal('"+modalName+"')\" class=\"modal-close-btn\">Close</span></div></div></div></div>";

		return modal;
	}
	
	/**
	 * Writes the hprof files modal. Each entry must be a two-element JSONArray of file name and
	 * last modified text, read through getString(0) and getString(1). Any failure adds the error
	 * text and still closes the modal.
	 */
	private String getHprofModal(Object details,String modalName) {
		
		String modal = "<div id=\""+modalName+"\" class=\"modal\" style=\"display: none;\"> "
				+ "<div class=\"modal-card\"> "
				+ "<div class=\"modal-heading\"><span class=\"modal-heading-text blue-text\">"+"Overview"+"</span><span onclick=\"closeModal('"+modalName+"')\" class=\"close\"></span></div>"
				+ "<div class=\"modal-body\"> "
				+ "<div class=\"tableHeading\"> "
				+ "<div class=\"row \"> "
				+ "<div class=\"column\"><span class=\"grey-text\">"+"File Name"+"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">"+"Last modified at"+"</span></div>"
				+ "</div>"
				+ "<div> "
				+ "<div class=\"line\"></div>"
				+ "</div>"
				+ "</div>"
				+ "<div class=\"tableContent\">";

		try {
			JSONArray detailsArray = (JSONArray) details;
			for(Object entry : detailsArray) {
				JSONArray hprofFile = (JSONArray) entry;
				
				modal = modal + "<div class=\"row\"> "
						+ "<div class=\"column\"><span class=\"black-text\">"+escapeHtml(hprofFile.getString(0))+"</span></div>" //No i18n
						+ "<div class=\"column\"><span class=\"black-text\">"+escapeHtml(hprofFile.getString(1))+"</span></div>" // No i18n
						+ "</div>";
			}
		}catch(Exception e) {
			modal = modal + "Oops Error!!!";//No I18N
			logger.log(Level.SEVERE,"HealthcheckReportHtmlGeneration "+" build history modal error ",e);
		}

		modal = modal + "</div>"
				+ "<div class=\"modal-footer\"><span onclick=\"closeModal('"+modalName+"')\" class=\"modal-close-btn\">Close</span></div></div></div></div>";

		return modal;
	}
	
	
	/**
	 * Writes the largest-tables modal. Each entry must be a JSONArray of table name and row count,
	 * and both cells are escaped. A failure adds the error text after the finished rows and still
	 * closes the modal.
	 */
	private String getTopLargeCountRowsTableModal(JSONArray details,String modalName) {
		String modal = "<div id=\""+modalName+"\" class=\"modal\" style=\"display: none;\"> "
				+ "<div class=\"modal-card\"> "
				+ "<div class=\"modal-heading\"><span class=\"modal-heading-text blue-text\">"+"Top tables contains more rows"+"</span><span onclick=\"closeModal('"+modalName+"')\" class=\"close\"></span></div>"
				+ "<div class=\"modal-body\"> "
				+ "<div class=\"tableHeading\"> "
				+ "<div class=\"row \"> "
				+ "<div class=\"column\"><span class=\"grey-text\">"+"Table Name"+"</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">"+"Total no of rows"+"</span></div>"
				+ "</div>"
				+ "<div> "
				+ "<div class=\"line\"></div>"
				+ "</div>"
				+ "</div>"
				+ "<div class=\"tableContent\">";

		try {
			for(Object entry : details) {
				JSONArray tableRow = (JSONArray) entry;
				
				modal = modal + "<div class=\"row\"> "
						+ "<div class=\"column\"><span class=\"black-text\">"+escapeHtml(tableRow.getString(0))+"</span></div>" //No i18n
						+ "<div class=\"column\"><span class=\"black-text\">"+escapeHtml(tableRow.getString(1))+"</span></div>" // No i18n
						+ "</div>";
			}
		}catch(Exception e) {
			modal = modal + "Oops Error!!!";//No I18N
			logger.log(Level.SEVERE,"HealthcheckReportHtmlGeneration "+" build history modal error ",e);
		}

		modal = modal + "</div>"
				+ "<div class=\"modal-footer\"><span onclick=\"closeModal('"+modalName+"')\" class=\"modal-close-btn\">Close</span></div></div></div></div>";
		return modal;
	}
	
	/**
	 * Writes the PG vacuum history modal with one row per JSONObject entry. It shows start time,
	 * DB size, duration and cleaned size under the column headings given.
	 */
	private String getPgDbMaintenanceHistoryModal(Object details,String modalName) {
		String modal = "<div id=\""+modalName+"\" class=\"modal\" style=\"display: none;\"> "
				+ "<div class=\"modal-card\"> "
				+ "<div class=\"modal-heading\"><span class=\"modal-heading-text blue-text\">"+"PG vacuum history"+"</span><span onclick=\"closeModal('"+modalName+"')\" class=\"close\"></span></div>"
				+ "<div class=\"modal-body\"> "
				+ "<div class=\"tableHeading\"> "
				+ "<div class=\"row \"> "
				+ "<div class=\"column\"><span class=\"grey-text\">Started At</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">DB Size(mb)</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">Duration(min)</span></div>"
				+ "<div class=\"column\"><span class=\"grey-text\">Cleaned(mb)</span></div>"
				+ "</div>"
				+ "<div> "
				+ "<div class=\"line\"></div>"
				+ "</div>"
				+ "</div>"
				+ "<div class=\"tableContent\">";

		try {
			JSONArray detailsArray = (JSONArray) details;
			for(Object entry : detailsArray) {
				JSONObject vacuumEntry = (JSONObject) entry;
				// before_vacuum_time must be a String, or the cast fails and the error text is
				// written in place of the remaining rows.
				String startedAt = ((String)vacuumEntry.get("before_vacuum_time")); // No i18n
				Object dbSize = vacuumEntry.get("before_vacuum_db_size");
				Object duration = vacuumEntry.get("diff_vacuum_time");
				Object cleaned = vacuumEntry.get("diff_db_size");
				
				// Numeric durations are treated as milliseconds and converted to whole minutes
				// with truncation. For example 150000 ms becomes 2, not 2.5. Non-numeric values
				// are shown unchanged.
				if(duration instanceof Number) {
					duration = TimeUnit.MILLISECONDS.toMinutes(((Number) duration).longValue());
				}
				
				modal = modal + "<div class=\"row\"> "
						+ "<div class=\"column\"><span class=\"black-text\">"+escapeHtml(startedAt)+"</span></div>" //No i18n
						+ "<div class=\"column\"><span class=\"black-text\">"+escapeHtml(dbSize)+"</span></div>" // No i18n
						+ "<div class=\"column\"><span class=\"black-text\">"+duration+"</span></div>" 
						+ "<div class=\"column\"><span class=\"black-text\">"+cleaned+"</span></div>" 
						+ "</div>";
				}
		}catch(Exception e) {
			modal = modal + "Oops Error!!!";//No I18N
			logger.log(Level.SEVERE,"HealthcheckReportHtmlGeneration "+" Replication policy modal error ",e);
		}

		// Closes tableContent, modal-body, modal-card and the modal div, after the Close button
		// footer.
		modal = modal + "</div>"
				+ "<div class=\"modal-footer\"><span onclick=\"closeModal('"+modalName+"')\" class=\"modal-close-btn\">Close</span></div></div></div></div>";
		return modal;
	}	
}
