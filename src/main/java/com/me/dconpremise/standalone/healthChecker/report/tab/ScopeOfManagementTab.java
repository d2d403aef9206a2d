/*
 * Builds the HTML for the Scope of Management report tab from a JSON health-check snapshot, one
 * card per section. The two container methods look up fixed top-level keys, pass each sub-object
 * to a private builder and join the returned strings. A builder that fails is logged and only its
 * card is dropped. Builders concatenate markup with CSS classes and showModal/closeModal handlers,
 * and they append hidden modal blocks that clickable counts open by fixed id. Two builders also
 * call OverviewTab.addOverView when a threshold is crossed, so building this tab adds entries
 * elsewhere, and all output goes into one Container held and reused by the instance.
 */
package com.me.dconpremise.standalone.healthChecker.report.tab;

import com.me.dconpremise.standalone.healthChecker.ServerHealthChecker;
import com.me.dconpremise.standalone.healthChecker.html.design.Container;
import com.me.dconpremise.standalone.healthChecker.html.design.Tab;
import com.me.dconpremise.standalone.healthChecker.report.HealthCheckHelper;
import com.me.dconpremise.standalone.healthChecker.report.TabContentGenerator;
import com.me.dconpremise.standalone.healthChecker.util.HealthCheckUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves both the customer and the technician views through the shared tab and
 * container fields; the technician view differs only by adding the bandwidth card.
 */
public class ScopeOfManagementTab implements TabContentGenerator {
	Tab tab = null;
	/**
	 * Holds the last generated HTML; each container call replaces its content through setContent
	 * and returns this same instance, so a caller keeping an earlier result sees it change after
	 * the next call.
	 */
	Container container = null;
	/**
	 * Turns JSON values of any type into display text; every count shown by the builders passes
	 * through its getString.
	 */
	HealthCheckHelper helper = new HealthCheckHelper();
	public Logger logger = ServerHealthChecker.getLogger();
	/**
	 * Only builds the tab and an empty container under the shared id "Som"; no content exists
	 * until a container method runs.
	 */
	public ScopeOfManagementTab() {
		String tabId = "Som";
		this.tab = new Tab(tabId, "Scope of Management");
		this.container = new Container(tabId);
	}

	@Override
	public Container getCustomerContainer(JSONObject jsonObject) {
		// Cards are appended in a fixed order: summary, agent communication, distribution server
		// status, agent status. A missing key leaves its card out. Any exception inside a builder
		// is logged and drops only that card while the others still render, because the catch
		// takes every Exception, including ClassCastException.
		String content = "";
		if (jsonObject.has("som_summary")) {
			try {
				// The cast throws ClassCastException if the value is not an object, for example an
				// array, and the catch below handles it like any other failure.
				JSONObject somSummary = (JSONObject) jsonObject.get("som_summary");
				content += getSomSummary(somSummary);

			} catch (Exception e) {
				logger.log(Level.SEVERE,"Unable to get SoM summary details.",e);
			}
		}
		if (jsonObject.has("agent_communication")) {
			try {
				JSONObject agentCommunication = (JSONObject) jsonObject.get("agent_communication");
				content += getAgentCommunication(agentCommunication);

			} catch (Exception e) {
				logger.log(Level.SEVERE,"Unable to get agent communication details.",e);
			}
		}
		if(jsonObject.has("distribution_server_status")) {
			try {
				JSONObject dsStatus = (JSONObject) jsonObject.get("distribution_server_status");
				content += getDsStatus(dsStatus);
				
			} catch (Exception e) {
				logger.log(Level.SEVERE,"Unable to get distribution server status details.",e);
			}
		}
		if(jsonObject.has("agent_status")) {
			try {
				JSONObject agentStatus = (JSONObject) jsonObject.get("agent_status");
				content += getAgentStatus(agentStatus);
				
			} catch (Exception e) {
				logger.log(Level.SEVERE,"Unable to get agent status details.",e);
			}
		}
		// An empty card is always appended last, so an input with none of the keys still yields
		// one empty card rather than an empty string.
		content += "<div class=\"card\"></div>";
		// This overwrites whatever an earlier customer or technician call stored in the shared
		// container.
		this.container.setContent(content);
		return this.container;
	}

	/**
	 * Both tab getters return the same Tab, so the customer and technician reports share its id
	 * and title.
	 */
	@Override
	public Tab getCustomerTab() {
		return this.tab;
	}

	@Override
	public Container getTechnicianContainer(JSONObject jsonObject) {
		// Same flow as the customer view, with the bandwidth card placed between the distribution
		// server card and the agent status card. getBandwidth returns an empty string when it has
		// nothing to show, so no empty bandwidth card appears.
		String content = "";
		if (jsonObject.has("som_summary")) {
			try {
				JSONObject somSummary = (JSONObject) jsonObject.get("som_summary");
				content += getSomSummary(somSummary);

			} catch (Exception e) {
				logger.log(Level.SEVERE,"Unable to get SoM summary details.",e);
			}
		}
		if (jsonObject.has("agent_communication")) {
			try {
				JSONObject agentCommunication = (JSONObject) jsonObject.get("agent_communication");
				content += getAgentCommunication(agentCommunication);

			} catch (Exception e) {
				logger.log(Level.SEVERE,"Unable to get agent communication details.",e);
			}
		}
		if(jsonObject.has("distribution_server_status")) {
			try {
				JSONObject dsStatus = (JSONObject) jsonObject.get("distribution_server_status");
				content += getDsStatus(dsStatus);
				
			} catch (Exception e) {
				logger.log(Level.SEVERE,"Unable to get distribution server status details.",e);
			}
		}
		if(jsonObject.has("bandwidth")) {
			try {
				JSONObject bandwidth = (JSONObject) jsonObject.get("bandwidth");
				content += getBandwidth(bandwidth);
				
			} catch (Exception e) {
				logger.log(Level.SEVERE,"Unable to get bandwidth details.",e);
			}
		}
		if(jsonObject.has("agent_status")) {
			try {
				JSONObject agentStatus = (JSONObject) jsonObject.get("agent_status");
				content += getAgentStatus(agentStatus);
				
			} catch (Exception e) {
				logger.log(Level.SEVERE,"Unable to get agent status details.",e);
			}
		}
		// The trailing empty card and the overwrite of the shared container work exactly as in the
		// customer view.
		content += "<div class=\"card\"></div>";
		this.container.setContent(content);
		return this.container;
	}

	@Override
	public Tab getTechnicianTab() {
		return this.tab;
	}

	@Override
	public JSONObject getTabJson() {
		// Builds a fresh JSONObject from whatever HealthCheckUtil.getSomTab returns, on every
		// call; nothing is cached here.
		return new JSONObject(HealthCheckUtil.getSomTab());
	}
	
	/**
	 * Emits one row per count key that is present, in the fixed order customers, remote offices,
	 * distribution servers, computers, mobile devices, technicians. An object with none of these
	 * keys yields a card with only its heading. The img class picks the icon, and "person" serves
	 * for both customers and technicians.
	 */
	private String getSomSummary(JSONObject somSummary) throws Exception {
		String somSummaryDiv = "<div class=\"card\"><div class=\"cardHeading\"><span class=\"cardHeading-text\">SoM Summary</span></div><div class=\"cardContent\">";
		if (somSummary.has("customer_count")) {
			try {
				
				// The value is shown as helper.getString renders it, with no numeric check, so a
				// string value prints unchanged.
				somSummaryDiv +=  "<div class=\"row \"><div class=\"column-medium\" style=\"flex: 2;\"><div class=\"circle\"><img class=\"person\" style=\"height: 75%;\"></div><span class=\"black-text\">Customers</span></div><div class=\"column-medium \"><span class=\"blue-text\">" 
						+ helper.getString(somSummary.get("customer_count")) +"</span></div></div>";
			} catch (JSONException e) {
				logger.log(Level.SEVERE,"problem while accessing json data",e);
			}
		}
		if (somSummary.has("remote_office_count")) {
			try {
				somSummaryDiv +=  "<div class=\"row \"><div class=\"column-medium\" style=\"flex: 2;\"><div class=\"circle\"><img class=\"connectedComputers\" style=\"height: 75%;\"></div><span class=\"black-text\">Remote office</span></div><div class=\"column-medium \"><span class=\"blue-text\">" 
						+ helper.getString(somSummary.get("remote_office_count")) +"</span></div></div>";
			} catch (JSONException e) {
				logger.log(Level.SEVERE,"problem while accessing json data",e);
			}
		}
		if (somSummary.has("distribution_server_count")) {
			try {
				somSummaryDiv +=  "<div class=\"row \"><div class=\"column-medium\" style=\"flex: 2;\"><div class=\"circle\"><img class=\"server\" style=\"height: 75%;\"></div><span class=\"black-text\">Distribution Server</span></div><div class=\"column-medium \"><span class=\"blue-text\">" 
						+ helper.getString(somSummary.get("distribution_server_count")) +"</span></div></div>";
			} catch (JSONException e) {
				logger.log(Level.SEVERE,"problem while accessing json data",e);
			}
		}
		if (somSummary.has("computer_count")) {
			try {
				somSummaryDiv +=  "<div class=\"row \"><div class=\"column-medium\" style=\"flex: 2;\"><div class=\"circle\"><img class=\"computer\" style=\"height: 75%;\"></div><span class=\"black-text\">Computers</span></div><div class=\"column-medium \"><span class=\"blue-text\">" 
						+ helper.getString(somSummary.get("computer_count")) +"</span></div></div>";
			} catch (JSONException e) {
				logger.log(Level.SEVERE,"problem while accessing json data",e);
			}
		}
		if (somSummary.has("mobile_device_count")) {

			try {
				somSummaryDiv +=  "<div class=\"row \"><div class=\"column-medium\" style=\"flex: 2;\"><div class=\"circle\"><img class=\"mobile\" style=\"height: 75%;\"></div><span class=\"black-text\">Mobile Devices</span></div><div class=\"column-medium \"><span class=\"blue-text\">" 
						+helper.getString(somSummary.get("mobile_device_count")) +"</span></div></div>";
			} catch (JSONException e) {
				logger.log(Level.SEVERE,"problem while accessing json data",e);
			}
		}
		if (somSummary.has("user_count")) {
			try {
				// The row is labelled Technicians while the value comes from user_count.
				somSummaryDiv +=  "<div class=\"row \"><div class=\"column-medium\" style=\"flex: 2;\"><div class=\"circle\"><img class=\"person\" style=\"height: 75%;\"></div><span class=\"black-text\">Technicians</span></div><div class=\"column-medium \"><span class=\"blue-text\">" 
						+ helper.getString(somSummary.get("user_count")) +"</span></div></div>";
			} catch (JSONException e) {
				logger.log(Level.SEVERE,"problem while accessing json data",e);
			}
		}
		// Closes the cardContent and card divs opened in the first line of this method.
		somSummaryDiv += "</div></div>";
		return somSummaryDiv;
	}
	/**
	 * Builds up to three rows: communication via distribution server, direct communication and
	 * local office. Only the direct count is compared against a limit.
	 */
	private String getAgentCommunication(JSONObject agentCommunication) throws Exception {
		String agentCommunicationDiv = "<div class=\"card\"><div class=\"cardHeading\"><span class=\"cardHeading-text\">Agent Communication Count</span></div><div class=\"cardContent\">";
		if (agentCommunication.has("ds_communication_count")) {
			try {
				agentCommunicationDiv +="<div class=\"row \"><div class=\"column-medium\" style=\"flex: 2;\"><div class=\"circle\"><span class=\"blue-text\">DS</span></div><span class=\"black-text\">Communication via Distribution Server</span></div><div class=\"column-medium \" style=\"justify-content: center;\"><span class=\"blue-text\">" 
						+ helper.getString(agentCommunication.get("ds_communication_count")) +"</span></div></div>";
			} catch (JSONException e) {
				logger.log(Level.SEVERE,"problem while accessing json data",e);
			}
		}
		if (agentCommunication.has("direct_communication_count")) {
			try {
				// getInt needs a number or a numeric string; any other value throws JSONException,
				// which the catch below logs, so the direct row is left out while the other two
				// rows still show.
				int directCommunicationCount = agentCommunication.getInt("direct_communication_count");
				String countColor = "blue-text";
				// The limit is strict. A count of 2500 stays blue and adds no overview entry,
				// while 2501 turns the number red and registers the
				// "directCommunicationCountExceeds" item with false as the last argument.
				if(directCommunicationCount>2500) {
					// This static call reaches outside this tab each time the card is built, so
					// building both the customer and technician views calls it twice with the same
					// id.
					OverviewTab.addOverView("directCommunicationCountExceeds", "Direct communication limit exceeds", "More than 2500 agents directly contacts server, Use Distribution Server to reduce server load.", false);
					countColor = "red-text";
				}
				// countColor becomes the class of the number's span only, so the label keeps its
				// colour.
				agentCommunicationDiv +="<div class=\"row \"><div class=\"column-medium\" style=\"flex: 2;\"><div class=\"circle\"><span class=\"blue-text\">DC</span></div><span class=\"black-text\">Direct Communication</span></div><div class=\"column-medium \" style=\"justify-content: center;\"><span class=\""+countColor+"\">" 
						+ helper.getString(directCommunicationCount) +"</span></div></div>";
			} catch (JSONException e) {
				logger.log(Level.SEVERE,"problem while accessing json data",e);
			}
		}
		if (agentCommunication.has("local_office_count")) {
			try {
				agentCommunicationDiv +="<div class=\"row \"><div class=\"column-medium\" style=\"flex: 2;\"><div class=\"circle\"><span class=\"blue-text\">LO</span></div><span class=\"black-text\">Local Office</span></div><div class=\"column-medium \" style=\"justify-content: center;\"><span class=\"blue-text\">" 
						+ helper.getString(agentCommunication.get("local_office_count")) +"</span></div></div>";
			} catch (JSONException e) {
				logger.log(Level.SEVERE,"problem while accessing json data",e);
			}
		}
		agentCommunicationDiv += "</div></div>";
		return agentCommunicationDiv;
	}
	
	/**
	 * Unlike the other builders, this one checks for no keys. It reads ds_yet_to_install,
	 * ds_yet_to_upgrade, ds_offline_or_replication_failed, non_healthy_ds and
	 * agent_to_ds_communication directly, so a missing one throws JSONException and the caller
	 * drops the whole card. The card holds a distribution server block with two rows of two
	 * label/value pairs, then a remote agents block with one such row.
	 */
	private String getDsStatus(JSONObject dsStatus) throws Exception {
		String dsStatusDiv = "<div class=\"card\"><div class=\"cardHeading\"><span class=\"cardHeading-text\">Distribution Server Status</span></div><div class=\"cardContent\">";

		dsStatusDiv += "<div class=\"headingTextWithLine\"><span class=\"blue-text rightMargin10px\">Distribution Server </span><div class=\"line\"></div></div>";
		
		// Two of these values sit one level down inside their own objects; if those entries are
		// not objects the cast throws ClassCastException, which also ends this method.
		String dsYetToInstall = helper.getString(((JSONObject) dsStatus.get("ds_yet_to_install")).get("no_of_remote_office_with_ds_assigned_but_not_installed"));
		String dsYetToUpgrade = helper.getString(dsStatus.get("ds_yet_to_upgrade"));
		String dsOfflineOrReplicationFailed = helper
				.getString(((JSONObject) dsStatus.get("ds_offline_or_replication_failed")).get("no_of_ds_with_offline_or_replication_failed_for_n_days"));

		// These four defaults describe the no-problem case: count "0", black text, no click
		// handler and no modal.
		String nonHealthyDs = "0";
		String onclickModal = "";
		String nonHealthyDsTextClass = "black-text";
		String nonHealthyDsModal = "";
		// The list keeps only branches that are not connected or have inactive agents, so its size
		// is the non-healthy count shown below.
		List<List<Object>> nonHealthyDSList = getNonHealthyDSList((JSONObject) dsStatus.get("non_healthy_ds"));
		// Example: two flagged branches show "2" as clickable text whose onclick opens
		// nonHealthyDsDetailsModal. The hidden modal listing both rows is appended after the
		// second row.
		if (nonHealthyDSList.size() > 0) {
			nonHealthyDs = Integer.toString(nonHealthyDSList.size());
			
			String modalName = "nonHealthyDsDetailsModal";
			nonHealthyDsTextClass = "clickable-text";
			
			// The leading and trailing spaces keep this attribute separate from the class
			// attribute it follows inside the span tag.
			onclickModal = " onclick=\"showModal('" + modalName + "')\" ";
			
		 nonHealthyDsModal = getNonHealthyDsModal(nonHealthyDSList, modalName);

		}

		String agentNotContactedDs = helper
				.getString(((JSONObject) dsStatus.get("agent_to_ds_communication")).get("no_of_remote_agent_not_contacted_ds_for_n_days"));
		String agentsNotContactedColourClass = "";
		// parseInt throws NumberFormatException if getString does not give a plain integer, which
		// also drops the whole card in the caller. Zero is shown blue and any other count red.
		if (Integer.parseInt(agentNotContactedDs) == 0) {
			agentsNotContactedColourClass = "blue-text";
		} else {
			agentsNotContactedColourClass = "red-text";
		}
		// Both this and the day count come from the same agent_to_ds_communication object as the
		// not-contacted count above.
		String totalNumberOfRemoteAgents = helper
				.getString(((JSONObject) dsStatus.get("agent_to_ds_communication")).get("total_number_of_remote_agents"));
		String agentNotContactedDsNoOfDays = helper
				.getString(((JSONObject) dsStatus.get("agent_to_ds_communication")).get("number_of_days"));

		dsStatusDiv += "<div class=\"row \"><div class=\"column column-wide\"><span class=\"black-text\">Yet to install</span></div><div class=\"column\" style=\"justify-content: center;\"><span class=\"blue-text\">" 
				+ dsYetToInstall +"</span></div><div class=\"column column-wide\"><span class=\"black-text\">"
				+ "Yet to upgrade" +"</span></div><div class=\"column\" style=\"justify-content: center;\"><span class=\"blue-text\">" 
						+ dsYetToUpgrade +"</span></div></div>";
		dsStatusDiv += "<div class=\"row \"><div class=\"column column-wide\"><span class=\"black-text\">Non-healthy Distribution Server</span></div><div class=\"column\" style=\"justify-content: center;\"><span class=\""+nonHealthyDsTextClass+"\" " + onclickModal +">" 
						+ nonHealthyDs +"</span></div><div class=\"column column-wide\"><span class=\"black-text\">"
				+ "Offline (or) Replication failed" +"</span></div><div class=\"column\" style=\"justify-content: center;\"><span class=\"black-text\">" 
						+ dsOfflineOrReplicationFailed +"</span></div></div>";
		// The modal string stays empty when no branch is flagged, so nothing is added then.
		dsStatusDiv += nonHealthyDsModal;
		dsStatusDiv += "<div class=\"headingTextWithLine\"><span class=\"blue-text rightMargin10px\">Remote Agents </span><div class=\"line\"></div></div>";
		// This row puts the total_number_of_remote_agents value under the label for the number of
		// remote offices. The placeholder in the second label is replaced by the day count in a
		// blue span, so a count of 7 puts a blue 7 inside the sentence.
		dsStatusDiv += "<div class=\"row \"><div class=\"column column-wide\"><span class=\"black-text\">Number of Remote Office</span></div><div class=\"column\" style=\"justify-content: center;\"><span class=\"blue-text\">" 
				+ totalNumberOfRemoteAgents +"</span></div><div class=\"column column-wide\"><span class=\"black-text\">"
                + "Remote Agents not contacted DS for <replace_Days> days".replaceAll("<replace_Days>",	"<span class=\"blue-text\">"+agentNotContactedDsNoOfDays+"</span>") +"</span></div><div class=\"column\" style=\"justify-content: center;\"><span class=\""+agentsNotContactedColourClass+"\">" 
						+ agentNotContactedDs +"</span></div></div>";
		dsStatusDiv += "</div></div>";
		return dsStatusDiv;
	}
	
	/**
	 * Builds up to two blocks, usage and replication policy, and records whether either was added.
	 * If neither was added it returns an empty string instead of a card holding only its heading.
	 */
	private String getBandwidth(JSONObject bandwidth) throws Exception{
		String bandwidthDiv =  "<div class=\"card\"><div class=\"cardHeading\"><span class=\"cardHeading-text\">Bandwidth</span></div><div class=\"cardContent\">";
		boolean isBandwidthContentAvailable = false;
		 if (bandwidth.has("bandwidth_usage")) {
				try {
					// number_of_days and total_bandwidth must both be present: a missing one
					// throws JSONException, which skips the usage block and leaves the flag false.
					// A bandwidth_usage value that is not an object throws ClassCastException
					// instead, which this catch does not take, so the caller drops the whole card.
					String noOfDays = helper
							.getString(((JSONObject) bandwidth.get("bandwidth_usage")).get("number_of_days"));
					String totalBandwidth = helper
							.getString(((JSONObject) bandwidth.get("bandwidth_usage")).get("total_bandwidth"));
					bandwidthDiv += "<div class=\"headingTextWithLine\"><span class=\"blue-text rightMargin10px\">Bandwidth Usage </span><div class=\"line\"></div></div>" 
							+ "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Number of days</span></div><div class=\"column\"><span class=\"blue-text\">" 
							+ noOfDays +"</span></div></div>" 
							+ "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">"
						    + "Total Bandwidth Used" +"</span></div><div class=\"column\"><span class=\"blue-text\">" 
						    + totalBandwidth +"<span class=\"grey-text\"> GB</span></span></div></div>";
					// Set only after the block has been appended, so a failure above leaves the
					// flag false.
					isBandwidthContentAvailable = true;
				} catch (JSONException e) {
					logger.log(Level.SEVERE,"problem while accessing json data",e);
				}
		 }
		 // A replication_policy value that is not an array throws ClassCastException, which
		 // escapes the JSONException catch and makes the caller drop the whole bandwidth card.
		 if(bandwidth.has("replication_policy")) {
		 try {
			 JSONArray array = (JSONArray) bandwidth.get("replication_policy");
			 // An empty array adds nothing and leaves the flag alone. Example: no bandwidth_usage
			 // and an empty replication_policy make this method return "".
			 if(array.length()>0) {
				 String modalName = "replicationPolicyModal";
				 // The displayed count is the array length, and clicking it opens the modal built
				 // from the same array just below.
				 bandwidthDiv +=  "<div class=\"headingTextWithLine\"><span class=\"blue-text rightMargin10px\">Replication Policy </span><div class=\"line\"></div></div>" 
				 		+ "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">Replication Policy Count</span></div><div class=\"column\"><span class=\"clickable-text\" onclick=\"showModal('"+modalName+"')\">" 
						+ array.length() +"</span></div></div>";
				 bandwidthDiv += getReplicationPolicyModal(array, modalName);
					isBandwidthContentAvailable = true;
			 }
		 }catch (JSONException e) {
				logger.log(Level.SEVERE,"problem while accessing json data",e);
			}
		 }
		 
		bandwidthDiv += "</div></div>";
		// The card markup is built completely before this check and is thrown away when no block
		// was added.
		if (!isBandwidthContentAvailable) {
			return "";
		} else {
			return bandwidthDiv;
		}
	}
	
	/**
	 * Builds the agent status card from two optional sub-objects. agent_communication gives one
	 * summary line. agent_upgradation gives a not-upgraded block, only when its total is nonzero,
	 * followed by a latest-versions block.
	 */
	private String getAgentStatus(JSONObject agentStatus) throws Exception {
		String agentStatusDiv =  "<div class=\"card\"><div class=\"cardHeading\"><span class=\"cardHeading-text\">Agent Status</span></div><div class=\"cardContent\">";
		 if (agentStatus.has("agent_communication")) {
				try {
					String ndays = helper.getString(((JSONObject) agentStatus.get("agent_communication")).get("number_of_days"));
					String count = helper.getString(((JSONObject) agentStatus.get("agent_communication")).get("no_of_agents_not_contacted_server_or_ds_for_more_than_n_days"));
					// Example: ndays "30" turns the label into a sentence ending in "more than 30
					// days".
					String message = "Agents that have not contacted Server/DS for more than <REPLACE_NUMBER> days".replaceAll("<REPLACE_NUMBER>", ndays);
					String countColor = "black-text";
					// This is a string compare against "0", so any other string, whatever its
					// numeric value, turns the count red.
					if(!count.equals("0")) {
						countColor = "red-text";
					}
					agentStatusDiv += "<div class=\"row\"><div class=\"column\"><span class=\"black-text\">" + message +" &nbsp; - &nbsp; <span class=\""+countColor+"\"> "+count+"</span></span></div></div>";
					
				} catch (JSONException e) {
					logger.log(Level.SEVERE,"problem while accessing json data",e);
				}
		 }
			if (agentStatus.has("agent_upgradation")) {
				try {
					// The total is read as a string and compared case-insensitively with "0"; when
					// it is "0", the whole not-upgraded block is skipped, modals included.
					JSONObject notUpgradedAgentDetails = (JSONObject) ((JSONObject) agentStatus.get("agent_upgradation")).get("not_upgraded_agent_versions");
					String totalCount = helper.getString(notUpgradedAgentDetails.get("total"));
					if(!totalCount.equalsIgnoreCase("0")) {
						// Registers the "agentNotUpgraded" overview item with true as its last
						// argument, once on every call of this method that sees a nonzero total.
						OverviewTab.addOverView("agentNotUpgraded", "Agents Update", "Need to update all agents to latest version", true);
						agentStatusDiv += "<div class=\"headingTextWithLine\"><span class=\"blue-text rightMargin10px\">Agents not upgraded </span><div class=\"line\"></div></div>";
					
				// Each entry is the markup for one label/value pair. Total is always first, and an
				// OS entry follows only when its count is above zero.
				List<String> columns = new ArrayList<>();
				columns.add("<div class=\"column\"><span class=\"black-text\">Total</span></div><div class=\"column\"><span class=\"clickable-text\" onclick=\"showModal('TotalAgentModal')\">" 
						+ totalCount +"</span></div>");
				// The modals are appended to the card ahead of the rows that open them. The fixed
				// id string in each onclick must match the id passed to the modal builder.
				agentStatusDiv += getTotalAgentModal(notUpgradedAgentDetails,"TotalAgentModal");
				// All four OS objects must exist and hold a numeric "total". A missing one throws
				// JSONException, which the catch below logs after the heading and total modal have
				// already been appended. A value that is not an object throws ClassCastException,
				// which this catch does not take.
				JSONObject windowsJson = (JSONObject)notUpgradedAgentDetails.get("windows");
				JSONObject linuxJson = (JSONObject)notUpgradedAgentDetails.get("linux");
				JSONObject macJson = (JSONObject)notUpgradedAgentDetails.get("mac");
				JSONObject otherJson = (JSONObject)notUpgradedAgentDetails.get("other");
				int windowsCount = windowsJson.getInt("total");
				int linuxCount = linuxJson.getInt("total");
				int macCount = macJson.getInt("total");
				int otherCount = otherJson.getInt("total");

					if (windowsCount > 0) {
						columns.add("<div class=\"column\"><span class=\"black-text\">Windows</span></div><div class=\"column\"><span class=\"clickable-text\" onclick=\"showModal('WindowsAgentModal')\">" 
								+ windowsCount +"</span></div>");
						agentStatusDiv += getAgentModal(windowsJson,"WindowsAgentModal");
					}
					if(linuxCount>0) {
						columns.add("<div class=\"column\"><span class=\"black-text\">Linux</span></div><div class=\"column\"><span class=\"clickable-text\" onclick=\"showModal('LinuxAgentModal')\">" 
								+ linuxCount +"</span></div>");
						agentStatusDiv += getAgentModal(linuxJson,"LinuxAgentModal");
					}
					if(macCount>0) {
						columns.add("<div class=\"column\"><span class=\"black-text\">Mac</span></div><div class=\"column\"><span class=\"clickable-text\" onclick=\"showModal('MacAgentModal')\">" 
								+ macCount +"</span></div>");
						agentStatusDiv += getAgentModal(macJson, "MacAgentModal");
					}
					if(otherCount>0) {
						columns.add("<div class=\"column\"><span class=\"black-text\">Other</span></div><div class=\"column\"><span class=\"clickable-text\" onclick=\"showModal('OtherAgentModal')\">" 
								+ otherCount +"</span></div>");
						agentStatusDiv += getAgentModal(otherJson, "OtherAgentModal");
					}
				// Lay out the columns two per row
				int count = 0;
				// count tracks whether a row is open: 0 means the next column starts a new row,
				// and 1 means it completes the current one.
				String row = "";
				for(String column: columns) {
					if(count == 0) {
						row = "<div class=\"row\">" + column;
						count =1;
					}else if(count == 1) {
						row = row + column +"</div>";
						agentStatusDiv += row;
						row = "";
						count = 0;
					}
				}
				// An odd number of columns leaves a row open, and it is padded with an empty
				// label/value pair. Example: Total, Windows and Linux give a full row of Total and
				// Windows, then a row of Linux plus the padding.
				if(count == 1) {
					row = row +"<div class=\"column\"><span class=\"black-text\">&nbsp;</span></div><div class=\"column\"><span class=\"black-text\">&nbsp</span></div></div>";
					agentStatusDiv += row;
				}
						
			}
					
				} catch (JSONException e) {
					logger.log(Level.SEVERE,"problem while accessing json data",e);
				}
		 
		 		// This block runs whenever agent_upgradation exists, whether or not any agent is
		 		// behind. The heading is appended before the reads, so if required_agent_version
		 		// or one of its three keys is missing, the heading stays with no rows under it.
		 		try {
		 			agentStatusDiv += "<div class=\"headingTextWithLine\"><span class=\"blue-text rightMargin10px\">Latest agent versions </span><div class=\"line\"></div></div>";
		 			JSONObject latestAgentVersion = (JSONObject) ((JSONObject) agentStatus.get("agent_upgradation" )).get("required_agent_version");
		 			String windowsAgentVersion = helper.getString(latestAgentVersion.get("windows_agent_version"));
		 			String linuxAgentVersion = helper.getString(latestAgentVersion.get("linux_agent_version"));
		 			String macAgentVersion = helper.getString(latestAgentVersion.get("mac_agent_version"));
		 			
		 			agentStatusDiv += "<div class=\"row \"><div class=\"column\"><span class=\"black-text\">Windows</span></div><div class=\"column\"><span class=\"blue-text\">" 
		 					+ windowsAgentVersion +"</span></div><div class=\"column\"><span class=\"black-text\">"
		 					+ "Linux" +"</span></div><div class=\"column\"><span class=\"blue-text\">" 
		 							+ linuxAgentVersion +"</span></div></div>";
		 			// The unused second pair is filled with non-breaking spaces so the row keeps
		 			// the four-column layout of the row above.
		 			agentStatusDiv += "<div class=\"row \"><div class=\"column\"><span class=\"black-text\">Mac</span></div><div class=\"column\"><span class=\"blue-text\">" 
		 					+ macAgentVersion +"</span></div><div class=\"column\"><span class=\"black-text\">"
		 					+ "&nbsp;" +"</span></div><div class=\"column\"><span class=\"blue-text\">" 
		 							+ "&nbsp;" +"</span></div></div>";
		 		}catch(JSONException e) {
		 			logger.log(Level.SEVERE,"problem while accessing json data",e);
		 		}
		 }
		agentStatusDiv += "</div></div>";
		return agentStatusDiv;
	}
	/**
	 * Builds the hidden modal that lists not-upgraded versions from all four OS objects. Each key
	 * other than "total" becomes a row showing the key as the version, its value as the count and
	 * the OS name. Example: windows holding total 3 and version keys a with 2 and b with 1 gives
	 * two Windows rows. Rows are grouped Windows, Linux, Mac, Other, each group in keySet order.
	 */
	private String getTotalAgentModal(JSONObject notUpgradedAgentDetails, String modalName) throws Exception {
		String modalContent ="<div id=\""+modalName+"\" class=\"modal\" style=\"display:none;\">"
				+ "<div class=\"modal-card\">"
				+ "<div class=\"modal-heading\">"
				+ "<span class=\"modal-heading-text blue-text\">"+ "List of Agents not upgraded" +"</span>"
				+ "<span onclick=\"closeModal('"+modalName+"')\" class=\"close\"></span>"
				+ "</div>"
				+ "<div class=\"modal-body\">"
				+ "<div class=\"tableHeading\"><div class=\"row \"><div class=\"column\"><span class=\"grey-text\">"+"Agent version"+"</span></div><div class=\"column\"><span class=\"grey-text\">"+"Count"+"</span></div><div class=\"column\"><span class=\"grey-text\">"+"Operating System"+"</span></div></div><div><div class=\"line\"></div></div></div><div class=\"tableContent\">";
		JSONObject windowsJson = (JSONObject)notUpgradedAgentDetails.get("windows");
		JSONObject linuxJson = (JSONObject)notUpgradedAgentDetails.get("linux");
		JSONObject macJson = (JSONObject)notUpgradedAgentDetails.get("mac");
		JSONObject otherJson = (JSONObject)notUpgradedAgentDetails.get("other");

		// The total key is skipped, ignoring case, so that only per-version counts appear.
		for(String key : windowsJson.keySet()) {
			if(key.equalsIgnoreCase("total")) {
				continue;
			}
			modalContent +="<div class=\"row \"><div class=\"column\"><span class=\"black-text\">"+ key+"</span></div><div class=\"column\"><span class=\"blue-text\">" + helper.getString(windowsJson.get(key)) +"</span></div><div class=\"column\"><span class=\"grey-text\">"+"Windows"+"</span></div></div>";
		}
		for(String key : linuxJson.keySet()) {
			if(key.equalsIgnoreCase("total")) {
				continue;
			}
			modalContent +="<div class=\"row \"><div class=\"column\"><span class=\"black-text\">"+ key+"</span></div><div class=\"column\"><span class=\"blue-text\">" + helper.getString(linuxJson.get(key)) +"</span></div><div class=\"column\"><span class=\"grey-text\">"+"Linux"+"</span></div></div>";
		}
		for(String key : macJson.keySet()) {
			if(key.equalsIgnoreCase("total")) {
				continue;
			}
			modalContent +="<div class=\"row \"><div class=\"column\"><span class=\"black-text\">"+ key+"</span></div><div class=\"column\"><span class=\"blue-text\">" + helper.getString(macJson.get(key)) +"</span></div><div class=\"column\"><span class=\"grey-text\">"+"Mac"+"</span></div></div>";
		}
		for(String key : otherJson.keySet()) {
			if(key.equalsIgnoreCase("total")) {
				continue;
			}
			modalContent +="<div class=\"row \"><div class=\"column\"><span class=\"black-text\">"+ key+"</span></div><div class=\"column\"><span class=\"blue-text\">" + helper.getString(otherJson.get(key)) +"</span></div><div class=\"column\"><span class=\"grey-text\">"+"Other"+"</span></div></div>";
		}
		// Closes tableContent, then adds a footer whose Close button calls closeModal with the
		// same id, and closes modal-body, modal-card and the modal itself.
		modalContent += "</div><div class=\"modal-footer\">"
				+ "<span onclick=\"closeModal('"+modalName+"')\" class=\"modal-close-btn\">"+ "Close" +"</span>"
				+ "</div>"
				+ "</div>"
				+ "</div>"
				+ "</div>";
		return modalContent;
	}
	
	/**
	 * Same table as the total modal, but for one OS object and without the OS column; the agent
	 * status builder calls it only for an OS whose total is above zero.
	 */
	private String getAgentModal(JSONObject agentDetails, String modalName) throws Exception {
		String modalContent ="<div id=\""+modalName+"\" class=\"modal\" style=\"display:none;\">"
				+ "<div class=\"modal-card\">"
				+ "<div class=\"modal-heading\">"
				+ "<span class=\"modal-heading-text blue-text\">"+ "List of Agents not upgraded" +"</span>"
				+ "<span onclick=\"closeModal('"+modalName+"')\" class=\"close\"></span>"
				+ "</div>"
				+ "<div class=\"modal-body\">"
				+ "<div class=\"tableHeading\"><div class=\"row \"><div class=\"column\"><span class=\"grey-text\">"+"Agent version"+"</span></div><div class=\"column\"><span class=\"grey-text\">"+"Count"+"</span></div></div><div><div class=\"line\"></div></div></div><div class=\"tableContent\">";
		
		for(String key : agentDetails.keySet()) {
			if(key.equalsIgnoreCase("total")) {
				continue;
			}
			modalContent +="<div class=\"row \"><div class=\"column\"><span class=\"black-text\">"+ key+"</span></div><div class=\"column\"><span class=\"blue-text\">" + helper.getString(agentDetails.get(key)) +"</span></div></div>";
		}
		modalContent += "</div><div class=\"modal-footer\">"
				+ "<span onclick=\"closeModal('"+modalName+"')\" class=\"modal-close-btn\">"+ "Close" +"</span>"
				+ "</div>"
				+ "</div>"
				+ "</div>"
				+ "</div>";
		return modalContent;
	}
	 

	/**
	 * Expects each inner list in the shape built by getNonHealthyDSList: a Long branch id, a
	 * String status, then two Long counts. The casts to long unbox a Long, so a list holding an
	 * Integer in those places would throw ClassCastException.
	 */
	public String getNonHealthyDsModal(List<List<Object>> nonHealthyDsDatas, String modalName) throws Exception {
		String nonHealthyDsDetailsModal = "<div id=\""+modalName+"\" class=\"modal\" style=\"display:none;\">";
		nonHealthyDsDetailsModal+="<div class=\"modal-card\">";
		nonHealthyDsDetailsModal+="<div class=\"modal-heading\">";
		nonHealthyDsDetailsModal+="<span class=\"modal-heading-text blue-text\">"+ "Distribution Server Reports" +"</span>";
		nonHealthyDsDetailsModal+="<span onclick=\"closeModal('"+modalName+"')\" class=\"close\"></span>";
		nonHealthyDsDetailsModal+="</div>";
		nonHealthyDsDetailsModal+="<div class=\"modal-body\">";
		nonHealthyDsDetailsModal+="<div class=\"tableHeading\"><div class=\"row \"><div class=\"column\" style=\"flex: 2;\"><span class=\"grey-text\">"+"Branch ID"+"</span></div><div class=\"column\"><span class=\"grey-text\">"+"Status"+"</span></div><div class=\"column\"><span class=\"grey-text\">"+ "Total Agent Count"+"</span></div><div class=\"column\"><span class=\"grey-text\">"+ "Non-contacted DS Agent" +"</span></div></div><div><div class=\"line\"></div></div></div><div class=\"tableContent\">";
		for(List<Object> data:nonHealthyDsDatas) {
			String icon = "success";
			String textClass ="black-text";
			long branchId = (long)data.get(0);
			String dsStatus = (String)data.get(1);
			long totalAgent = (long)data.get(2);
			long totalInactiveAgent = (long)data.get(3);
			// Example: status "Disconnected" with 40 agents and 0 inactive gets the failure icon
			// and a black 0. "CONNECTED" counts as connected because the compare ignores case.
			if(!dsStatus.equalsIgnoreCase("connected")) {
				icon = "failure";
			}
			// Only the inactive-count cell turns red; the other cells keep black text.
			if(totalInactiveAgent>0) {
				textClass = "red-text";
			}
			nonHealthyDsDetailsModal+="<div class=\"row\"><div class=\"column\" style=\"flex: 2;\"><span class=\"black-text\">"+String.valueOf(branchId)+"</span></div><div class=\"column\">" + 
					"<img class=\""+icon+" rightMargin10px medium-icon\" style=\"width:20px;\">" + 
					"<span class=\"black-text\">"+dsStatus+"</span>" + 
					"</div><div class=\"column\"><span class=\"black-text\">" + Long.toString(totalAgent) +"</span></div><div class=\"column\"><span class=\""+textClass+"\">" + Long.toString(totalInactiveAgent) +"</span></div></div>";
			
		}
		nonHealthyDsDetailsModal += "</div><div class=\"modal-footer\">"
				+ "<span onclick=\"closeModal('"+modalName+"')\" class=\"modal-close-btn\">"+ "Close" +"</span>"
				+ "</div>"
				+ "</div>"
				+ "</div>"
				+ "</div>";
		return nonHealthyDsDetailsModal;
	}

	/**
	 * Returns an empty list when data_values is absent. If data_values is not an array, the cast
	 * fails, the catch logs it and the list also comes back empty.
	 */
	public List<List<Object>> getNonHealthyDSList(JSONObject non_healthy_ds) throws Exception {
		List<List<Object>> nonHealthyDsData = new ArrayList<>();
		if (non_healthy_ds.has("data_values")) {
			try {
				JSONArray datas = (JSONArray) non_healthy_ds.get("data_values");
				for (int i = 0; i < datas.length(); i++) {
					// Each entry is expected as [branch id, status, total agents, inactive
					// agents], with the numbers as any Number (JSON text gives small ones as
					// Integer) and stored as Long. Any other shape throws, the loop stops,
					// and only the rows gathered so far are returned.
					JSONArray data = (JSONArray) datas.get(i);
					Long branchId = ((Number) data.get(0)).longValue();
					String dsStatus = (String) data.get(1);
					Long totalAgent = ((Number) data.get(2)).longValue();
					Long totalInactiveAgent = ((Number) data.get(3)).longValue();
					// Example: [5, "connected", 10, 0] is left out, while [6, "Connected", 10, 2]
					// and [7, "offline", 10, 0] are kept as lists of Long, String, Long, Long.
					if (totalInactiveAgent > 0 || !dsStatus.equalsIgnoreCase("connected")) {
						List<Object> dsDetails = new ArrayList<>();
						dsDetails.add(branchId);
						dsDetails.add(dsStatus);
						dsDetails.add(totalAgent);
						dsDetails.add(totalInactiveAgent);
						nonHealthyDsData.add(dsDetails);
					}

				}
			} catch (Exception e) {
                logger.log(Level.SEVERE, "Exception while getting data", e);
			}
		}
		return nonHealthyDsData;
	}

	/**
	 * Takes an Object but treats it as a JSONArray of policy objects and builds a five-column
	 * table: name, weekdays, time window, interval and rate.
	 */
	private String getReplicationPolicyModal(Object details, String modalName) {
		String modal = "<div id=\""+modalName+"\" class=\"modal\" style=\"display: none;\">"
				+ " <div class=\"modal-card\">"
				+ " <div class=\"modal-heading\"><span class=\"modal-heading-text blue-text\">"+ "Replication Policy" +"</span><span onclick=\"closeModal('"+modalName+"')\" class=\"close\"></span></div>"
				+ "<div class=\"modal-body\">"
				+ " <div class=\"tableHeading\"> <div class=\"row \"> <div class=\"column\"><span class=\"grey-text\">Policy Name</span></div><div class=\"column\"><span class=\"grey-text\">Scheduled Weeks</span></div><div class=\"column\"><span class=\"grey-text\">Time</span></div><div class=\"column\"><span class=\"grey-text\">Interval(Min)</span></div><div class=\"column\"><span class=\"grey-text\">Data Transfer Rate(Kbps)</span></div></div><div> <div class=\"line\"></div></div></div><div class=\"tableContent\">";
		try {
			// Each policy must hold all six uppercase keys. A missing key throws JSONException and
			// a non-string name throws ClassCastException, and both are caught below, so rows
			// built before the failure stay.
			for (Object entry : (JSONArray) details) {
				JSONObject policy = (JSONObject) entry;
				String policyName = (String) policy.get("POLICY_NAME");
				Object interval = policy.get("POLLING_INTERVAL");
				Object transferRate = policy.get("DATA_TRANSFER_RATE");
				Object week =policy.get("REP_DAYS_OF_WEEK");
				// Weekdays and times are printed by concatenating the raw values, so the window
				// shows as the start value, a dash, then the end value.
				Object timeFrom =policy.get("REP_WINDOW_START_TIME");
				Object timeTo =policy.get("REP_WINDOW_END_TIME");
				// The rate is read as any Number. Any other type throws ClassCastException,
				// which the catch below turns into an error line inside the table. A rate of 0 is
				// shown as "Unlimited".
				modal += "<div class=\"row\"> <div class=\"column\"><span class=\"black-text\">"
						+ policyName + "</span></div><div class=\"column\"><span class=\"black-text\">"+week+"</span></div><div class=\"column\"><span class=\"black-text\">"+timeFrom+" - "+timeTo+"</span></div><div class=\"column\"><span class=\"black-text\">"+interval+"</span></div><div class=\"column\"><span class=\"black-text\">"+(((Number)transferRate).longValue()==0 ? "Unlimited":transferRate)+"</span></div></div>";
			}
		} catch (Exception e) {
			// The error text lands inside tableContent, and the closing markup below is appended
			// either way, so the modal stays closed off.
			modal+="Oops Error!!!";
            logger.log(Level.SEVERE, "HealthcheckReportHtmlGeneration  Replication policy modal error ", e);
		}
		modal+="</div><div class=\"modal-footer\"><span onclick=\"closeModal('"+modalName+"')\" class=\"modal-close-btn\">Close</span></div></div></div></div>";
		return modal;

	}

}
