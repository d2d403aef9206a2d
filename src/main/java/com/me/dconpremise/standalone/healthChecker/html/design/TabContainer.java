/*
 * Renders a tab strip followed by the content containers, looking up the tab and the container for
 * each name in the order set. Both maps and the name set start empty, and getElement returns the
 * strip markup with the containers' markup appended.
 */
package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Div;
import com.me.dconpremise.standalone.healthChecker.html.util.DivImplElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TabContainer {

  private Map<String, Tab> tabsMap = null;
  private Map<String, Container> containersMap = null;
  private Set<String> order = null;

  private String defaultActiveTab = "";

  private Div tabContainerDiv = null;

  public TabContainer() {
    tabContainerDiv = new DivImplElement(CssClassConstants.TAB_CONTAINER);
    tabsMap = new HashMap<String, Tab>();
    containersMap = new HashMap<String, Container>();
    order = new HashSet<String>();
  }

  /**
   * @return the defaultActiveTab
   */
  public String getDefaultActiveTab() {
    return defaultActiveTab;
  }

  /**
   * @param defaultActiveTab
   *          the defaultActiveTab to set
   */
  public void setDefaultActiveTab(String defaultActiveTab) {
    this.defaultActiveTab = defaultActiveTab;
  }

  public String getTabContainerElement() {
    // Clearing the div first keeps repeated calls from stacking tabs from earlier renders.
    tabContainerDiv.setContent("");
    for (String name : order) {
      tabContainerDiv.addContent(tabsMap.get(name).getElement());
    }
    return tabContainerDiv.getElement();
  }

  public String getContainerElements() {
    String container = "";
    for (String name : order) {
      // The containers are concatenated one per name, with no wrapping div.
      container += containersMap.get(name).getElement();
    }
    return container;
  }

  public String getElement() {
    return getTabContainerElement() + getContainerElements();
  }
}
