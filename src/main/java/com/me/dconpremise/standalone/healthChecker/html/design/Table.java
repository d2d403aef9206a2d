/*
 * Lays out a table from rows of columns: an optional heading block with a line element under it,
 * and an optional content block holding each row's columns. Column sizes, given as a list or a
 * column count, decide whether getNewColumnList makes normal or wide columns.
 */
package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Div;
import com.me.dconpremise.standalone.healthChecker.html.util.DivImplElement;

import java.util.ArrayList;
import java.util.List;

public class Table {

  private Helper helper = new Helper();

  private Div tableHeading = null;
  private Div tableContent = null;

  private Row tableHeadingRow = null;
  private List<Row> tableContentRowList = null;

  // column size list is used by the get new column list method: a size of 1
  // gives a normal column, any other size a wide column
  private List<Integer> columnSizeList = null;

  Table() {
    this.tableHeading = new DivImplElement(CssClassConstants.TABLE_HEADING);
    this.tableContent = new DivImplElement(CssClassConstants.TABLE_CONTENT);
  }

  Table(List<Integer> columnSizes) {
    this.tableHeading = new DivImplElement(CssClassConstants.TABLE_HEADING);
    this.tableContent = new DivImplElement(CssClassConstants.TABLE_CONTENT);

    this.columnSizeList = columnSizes;
  }

  /**
   * Each column gets size 1, so Table(3) gives the sizes [1, 1, 1]. A count of zero or less leaves
   * the size list unset.
   */
  Table(int noOfColumns) {
    this.tableHeading = new DivImplElement(CssClassConstants.TABLE_HEADING);
    this.tableContent = new DivImplElement(CssClassConstants.TABLE_CONTENT);

    if (noOfColumns > 0) {
      columnSizeList = new ArrayList<Integer>();

      for (int i = 0; i < noOfColumns; i++) {
        columnSizeList.add(1);
      }
    }
  }

  /**
   * Needs a size list from one of the sizing constructors. For example, the sizes [1, 2, 1] give a
   * normal, a wide and a normal column.
   */
  public List<Column> getNewColumnList() {
    List<Column> columns = new ArrayList<Column>();

    for (Integer size : columnSizeList) {
      if (size.intValue() == 1) {
        columns.add(new Column());
      }
      else {
        columns.add(new Column(true, false));
      }
    }

    return columns;
  }

  public void setTableHeadingRow(Row row) {
    tableHeadingRow = row;
  }

  public void setTableHeadingRow(List<Column> columns) {
    tableHeadingRow = new Row(columns);
  }

  public String getContentRowsElement() {
    String element = "";
    for (Row row : tableContentRowList) {
      // Only each row's columns are rendered, so ids, onclicks or content set on a row are not
      // included.
      element += row.getElementWithOnlyColumn();
    }
    return element;
  }

  public String getElement() {
    String element = "";

    if (tableHeadingRow != null) {
      // setContent replaces any earlier heading markup, then an empty helper div holding the
      // helper's line element is added beneath the heading columns.
      tableHeading.setContent(tableHeadingRow.getElementWithOnlyColumn())
          .addContent(helper.getEmptyDiv().setContent(helper.getLine().getElement()).getElement());

      element += tableHeading.getElement();
    }

    if (tableContentRowList != null && tableContentRowList.size() > 0) {
      tableContent.setContent(getContentRowsElement());
      element += tableContent.getElement();
    }

    return element;
  }

}
