package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Div;
import com.me.dconpremise.standalone.healthChecker.html.util.DivImplElement;

/**
 * The content area of a tab. Tab name summary gives id summaryContainer, which the report script
 * pairs with the tab summaryTab.
 */
public class Container {

  private Div div = null;

  public Container(String name) {
    this.div = new DivImplElement(CssClassConstants.CONTAINER);
    this.div.setId(name + "Container");
  }

  public Container setContent(String content) {
    this.div.setContent(content);
    return this;
  }

  public Container addContent(String content) {
    this.div.addContent(content);
    return this;
  }

  public String getElement() {
    return div.getElement();
  }
}
