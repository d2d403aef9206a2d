package com.me.dconpremise.standalone.healthChecker.report;

import com.me.dconpremise.standalone.healthChecker.html.design.Container;
import com.me.dconpremise.standalone.healthChecker.html.design.Tab;

import org.json.JSONObject;

/**
 * One tab of the report: its data as JSON, and the tab and container markup of the customer and
 * technician views, built from that JSON.
 */
public interface TabContentGenerator {

  JSONObject getTabJson();

  Tab getCustomerTab();

  Tab getTechnicianTab();

  Container getCustomerContainer(JSONObject jsonObject);

  Container getTechnicianContainer(JSONObject jsonObject);
}
