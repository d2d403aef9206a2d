/*
 * Wraps a div with the row class and, when built from columns, keeps a copy of the column list.
 * getElement returns the div as built and as changed by the setters, while
 * getElementWithOnlyColumn renders the stored columns into a fresh row div.
 */
package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Div;
import com.me.dconpremise.standalone.healthChecker.html.util.DivImplElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The Row implementation consists of div element
 */
public class Row {

  private Div div = null;
  private List<Column> columns = new ArrayList<Column>();

  public Row() {
    this.div = new DivImplElement(CssClassConstants.ROW);
    this.columns = new ArrayList<Column>();
  }

  /**
   * getColumns returns an empty list for rows built with this constructor.
   */
  public Row(String content) {
    this.div = new DivImplElement(CssClassConstants.ROW, content);
  }

  public Row(String content, boolean withLine) {
    this.div = new DivImplElement(CssClassConstants.ROW + " " + CssClassConstants.HEADING_ROW, content);
  }

  /**
   * The columns are rendered into the div here, once. Later changes to a Column show up in
   * getElementWithOnlyColumn but not in getElement.
   */
  public Row(List<Column> columns) {
    this.div = new DivImplElement(CssClassConstants.ROW);
    this.columns = new ArrayList<Column>();
    this.columns.addAll(columns);
    for (Column column : columns) {
      this.div.addContent(column.getElement());
    }
  }

  public Row setOnclick(String onClick) {
    this.div.setOnClick(onClick);
    return this;
  }

  public Row setContent(String content) {
    this.div.setContent(content);
    return this;
  }

  public Row setId(String id) {
    this.div.setId(id);
    return this;
  }

  public Row setValue(String value) {
    this.div.setValue(value);
    return this;
  }

  public String getElement() {
    return div.getElement();
  }

  /**
   * The new div has only the row class, so an id, onclick, value or content set on this row is not
   * included. With no columns the result is an empty row div.
   */
  public String getElementWithOnlyColumn() {
    Div div = new DivImplElement(CssClassConstants.ROW);

    for (Column column : columns) {
      div.addContent(column.getElement());
    }

    return div.getElement();
  }

  public Div getDiv() {
    return div;
  }

  public List<Column> getColumns() {
    return columns;
  }
}
