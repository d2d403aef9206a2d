package com.me.dconpremise.standalone.healthChecker.report.tab;

import com.me.dconpremise.standalone.healthChecker.html.design.Card;
import com.me.dconpremise.standalone.healthChecker.html.design.Column;
import com.me.dconpremise.standalone.healthChecker.html.design.Container;
import com.me.dconpremise.standalone.healthChecker.html.design.CssClassConstants;
import com.me.dconpremise.standalone.healthChecker.html.design.Image;
import com.me.dconpremise.standalone.healthChecker.html.design.Row;
import com.me.dconpremise.standalone.healthChecker.html.design.Tab;
import com.me.dconpremise.standalone.healthChecker.html.design.Text;
import com.me.dconpremise.standalone.healthChecker.report.HealthCheckI18N;
import com.me.dconpremise.standalone.healthChecker.report.TabContentGenerator;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists the findings that the other tabs raise while they render, so it must be added after them.
 * Customer and technician views are the same.
 */
public class OverviewTab implements TabContentGenerator {

	/**
	 * One entry per key, in the order the keys were first added. Both views of a tab add the same
	 * entries, so a repeated key replaces its entry.
	 */
	private static final Map<String, JSONObject> overViews = new LinkedHashMap<>();

	Tab tab = null;

	public OverviewTab() {
		this.tab = new Tab("overView", HealthCheckI18N.OVERVIEW);
	}

	/**
	 * @param flag true shows the failure icon, false the exclamation icon
	 */
	public static void addOverView(String key, String heading, String description, boolean flag) {
		JSONObject overView = new JSONObject();
		overView.put("heading", heading);
		overView.put("description", description);
		overView.put("flag", flag);
		overViews.put(key, overView);
	}

	@Override
	public JSONObject getTabJson() {
		return new JSONObject(overViews);
	}

	@Override
	public Tab getCustomerTab() {
		return tab;
	}

	@Override
	public Tab getTechnicianTab() {
		return tab;
	}

	@Override
	public Container getCustomerContainer(JSONObject jsonObject) {
		return getContainer(jsonObject);
	}

	@Override
	public Container getTechnicianContainer(JSONObject jsonObject) {
		return getContainer(jsonObject);
	}

	/**
	 * One row (icon, heading, description) per entry of the JSON, with an hr between rows. JSON
	 * keys carry no order, so rows follow the order in which the entries were added.
	 */
	private Container getContainer(JSONObject jsonObject) {
		Card card = new Card(HealthCheckI18N.OVERVIEW);
		card.getCardContentDiv().addClassName(CssClassConstants.TABLE_CONTENT);
		String rows = "";
		for (String key : overViews.keySet()) {
			if (!jsonObject.has(key)) {
				continue;
			}
			JSONObject overView = jsonObject.getJSONObject(key);
			String icon = overView.optBoolean("flag") ? HealthCheckI18N.RED_CROSS_ICON : HealthCheckI18N.EXCLAMATION_ICON;
			Row row = new Row(Arrays.asList(new Column(new Image(icon).getElement()),
				new Column(new Text(HealthCheckI18N.BLACK_TEXT, overView.optString("heading")).getElement(), true, false),
				new Column(new Text(HealthCheckI18N.GREY_TEXT, overView.optString("description")).getElement(), true, false)));
			rows += (rows.isEmpty() ? "" : "<hr>") + row.getElement();
		}
		card.getCardContentDiv().setContent(rows);
		return new Container("overView").setContent(card.getElement());
	}
}
