/*
 * Wraps a single div that carries the column class, optionally widened by the wide or medium
 * classes, and renders it to markup through getElement. Its setters forward to the div and return
 * that div rather than the Column, so chained calls continue on the div.
 */
package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Div;
import com.me.dconpremise.standalone.healthChecker.html.util.DivImplElement;

/**
 * The Column implementation consists of div element
 */
public class Column {

  private Div div = null;

  public Column() {
    this.div = new DivImplElement();
    this.div.setClassName(CssClassConstants.COLUMN);
  }

  public Column(String content) {
    this.div = new DivImplElement();
    this.div.setClassName(CssClassConstants.COLUMN);
    this.div.setContent(content);
  }

  public Column(boolean wide, boolean medium) {
    this.div = new DivImplElement();
    this.div.setClassName(CssClassConstants.COLUMN);

    // The size flags are independent, and passing both adds both classes: Column(true, true) gets
    // column, column-wide and column-medium.
    if (wide) {
      this.div.addClassName(CssClassConstants.COLUMN_WIDE);
    }

    if (medium) {
      this.div.addClassName(CssClassConstants.COLUMN_MEDIUM);
    }
  }

  public Column(String content, boolean wide, boolean medium) {
    this.div = new DivImplElement();
    this.div.setClassName(CssClassConstants.COLUMN);
    this.div.setContent(content);

    if (wide) {
      this.div.addClassName(CssClassConstants.COLUMN_WIDE);
    }

    if (medium) {
      this.div.addClassName(CssClassConstants.COLUMN_MEDIUM);
    }
  }

  public Div setOnclick(String onClick) {
    this.div.setOnClick(onClick);
    return this.div;
  }

  /**
   * With append true the text is added after the existing content; otherwise it replaces that
   * content.
   */
  public Div setContent(String content, boolean append) {
    if (append) {
      this.div.addContent(content);
    }
    else {
      this.div.setContent(content);
    }
    return this.div;
  }

  public Div setId(String id) {
    this.div.setId(id);
    return this.div;
  }

  public Div setValue(String value) {
    this.div.setValue(value);
    return this.div;
  }

  public String getElement() {
    return div.getElement();
  }

  public Div getDiv() {
    return div;
  }
}
