/*
 * Holds a div's class, id, onclick, value and content as strings and turns them into HTML text in
 * getElement. Each setter and addContent returns the same object, so calls chain. The static
 * attribute helper is also used by the span element, and it drops any attribute whose value is
 * null or empty.
 */
package com.me.dconpremise.standalone.healthChecker.html.util;

/**
 * Div element; attributes left empty are not written.
 */
public class DivImplElement implements Div {

  /**
   * The fields start empty rather than null, so addClassName and addContent can append to them
   * straight away and getElement leaves out attributes that were never set.
   */
  private String className = "";
  private String id = "";
  private String onClick = "";
  private String value = "";
  private String content = "";

  public DivImplElement() {
  }

  public DivImplElement(String className) {
    this.className = className;
  }

  public DivImplElement(String className, String content) {
    this.className = className;
    this.content = content;
  }

  public Div setClassName(String className) {
    this.className = className;
    return this;
  }

  /**
   * Appends the class after the ones already set, separated by a space.
   */
  public Div addClassName(String className) {
    // For example, "card" plus "table" gives "card table", while an empty class takes the new name
    // alone, with no leading space.
    this.className = this.className.isEmpty() ? className : this.className + " " + className;
    return this;
  }

  public Div setId(String id) {
    this.id = id;
    return this;
  }

  public Div setOnClick(String onClick) {
    this.onClick = onClick;
    return this;
  }

  public Div setValue(String value) {
    this.value = value;
    return this;
  }

  public Div setContent(String content) {
    this.content = content;
    return this;
  }

  public Div addContent(String content) {
    // Appends with no separator after whatever content was set before.
    this.content = this.content + content;
    return this;
  }

  public String getContent() {
    return content;
  }

  public String getElement() {
    // Attributes are always written in the order class, id, onclick, value, and content goes in
    // unescaped, so markup in it stays markup. For example, class line with no other attributes
    // and content x gives <div class="line">x</div>.
    return "<div" + attribute("class", className) + attribute("id", id) + attribute("onclick", onClick)
        + attribute("value", value) + ">" + content + "</div>";
  }

  /** name="value" with a leading space, or nothing when the value is empty. */
  static String attribute(String name, String attributeValue) {
    return attributeValue == null || attributeValue.isEmpty() ? "" : " " + name + "=\"" + attributeValue + "\"";
  }
}
