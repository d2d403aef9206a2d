/*
 * Holds the class name strings that the design builders pass to their div and span elements,
 * grouped by the element that uses them. Changing a value changes the class emitted wherever that
 * constant is used.
 */
package com.me.dconpremise.standalone.healthChecker.html.design;

/**
 * CSS class names used by the html design elements
 */
public class CssClassConstants {

  // Text color
  public static final String GREY_TEXT = "grey-text";
  public static final String BLUE_TEXT = "blue-text";
  public static final String BLACK_TEXT = "black-text";
  public static final String WHITE_TEXT = "white-text";
  /**
   * The constant name says light blue, but the value it carries is the clickable-text class.
   */
  public static final String LIGHT_BLUE_TEXT = "clickable-text";

  public static final String TEXT_LARGE = "large-text";

  public static final String FOOTER = "footer";
  public static final String LINE = "line";

  /**
   * Shared by TabContainer's outer div and by Tab's no-argument constructor.
   */
  public static final String TAB_CONTAINER = "tabContainer";
  public static final String TAB = "tab";
  public static final String CONTAINER = "container";

  /**
   * Column adds COLUMN_WIDE or COLUMN_MEDIUM on top of this base class, and Table picks the wide
   * variant for any column size other than 1.
   */
  public static final String COLUMN = "column";
  public static final String COLUMN_MEDIUM = "column-medium";
  public static final String COLUMN_WIDE = "column-wide";

  public static final String ROW = "row";
  /**
   * Used by Row's two-argument constructor together with ROW, giving a div with both classes.
   */
  public static final String HEADING_ROW = "headingTextWithLine";

  public static final String TABLE_HEADING = "tableHeading";
  public static final String TABLE_CONTENT = "tableContent";

  public static final String CARD = "card";
  public static final String CARD_HEADING = "cardHeading";
  public static final String CARD_CONTENT = "cardContent";
  public static final String CARD_HEADING_TEXT_STYLE = "cardHeading-text";

  public static final String MINI_CARD_HEADING = "miniCard-title";
  public static final String MINI_CARD_BODY = "miniCard-body";
  public static final String MINI_CARD_ICON = "miniCard-icon";

  // card title and description are wrapped inside the div element having this
  // class name
  public static final String MINI_CARD_CONTENT = MINI_CARD_ICON;
  public static final String MINI_CARD_CONTENT_HEADING = "miniCard-heading";
  public static final String MINI_CARD_DESCRIPTION = "miniCard-description";

  public static final String NAV = "nav";
  public static final String LOGO_CONTAINER = "logoContainer";
  public static final String GENERATION_TIME_CONTAINER = "generationTimeContainer";

  public static final String NAV_LOGO = "logo";

  public static final String MODAL = "modal";
  /**
   * Holds the same value as MODAL_CARD, so Modal's heading div and card div carry the same class.
   */
  public static final String MODAL_HEADING = "modal-card";
  public static final String MODAL_HEADING_TEXT = "modal-heading-text";
  public static final String CLOSE_ICON = "close";
  public static final String MODAL_LINE = "modal-line";
  public static final String MODAL_BODY = "modal-body";
  public static final String MODAL_CARD = "modal-card";

}
