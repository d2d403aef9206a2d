/*
 * Builds a tab div whose id and onclick handler come from a tab name and whose content is a grey
 * Text span. The no-argument form instead gives a bare div with the tab container class.
 */
package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Div;
import com.me.dconpremise.standalone.healthChecker.html.util.DivImplElement;

/**
 * A clickable tab; clicking it calls showThisTab with the tab name
 */
public class Tab {

  Div tab = null;
  Text tabDisplayText = null;

  public Tab() {
    this.tab = new DivImplElement(CssClassConstants.TAB_CONTAINER);
  }

  public Tab(String tabName, String displayText) {
    this.tab = new DivImplElement(CssClassConstants.TAB);
    // For the tab name summary this yields the onclick showThisTab('summary'); and the id
    // summaryTab.
    String onClickFunction = "showThisTab('" + tabName + "');";
    String tabId = tabName + "Tab";
    this.tabDisplayText = new Text(CssClassConstants.GREY_TEXT, displayText);

    tab.setOnClick(onClickFunction);
    tab.setId(tabId);
    tab.setContent(tabDisplayText.getElement());
  }

  /**
   * Replaces the tab content with the given span, which keeps its own class rather than the
   * default grey.
   */
  public Tab setTabText(Text tabDisplayText) {
    this.tabDisplayText = tabDisplayText;
    tab.setContent(this.tabDisplayText.getElement());
    return this;
  }

  public Tab setTabText(String displayText) {
    this.tabDisplayText = new Text(CssClassConstants.GREY_TEXT, displayText);
    tab.setContent(this.tabDisplayText.getElement());
    return this;
  }

  public Div getTabDiv() {
    return this.tab;
  }

  public String getElement() {
    return tab.getElement();
  }

  public String getContent() {
    return tab.getContent();
  }
}
