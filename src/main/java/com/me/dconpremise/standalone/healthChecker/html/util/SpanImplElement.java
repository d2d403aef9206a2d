/*
 * Works like the div element but keeps only class, id and content. It renders through the div
 * element's attribute helper, so an empty class or id is left out.
 */
package com.me.dconpremise.standalone.healthChecker.html.util;

/**
 * Span element; attributes left empty are not written.
 */
public class SpanImplElement implements Span {

  private String className = "";
  private String id = "";
  private String content = "";

  public SpanImplElement(String content) {
    this.content = content;
  }

  public SpanImplElement(String className, String content) {
    this.className = className;
    this.content = content;
  }

  public Span setClassName(String className) {
    this.className = className;
    return this;
  }

  public Span setId(String id) {
    this.id = id;
    return this;
  }

  public String getContent() {
    return content;
  }

  public String getElement() {
    // For example, class blue-text with content "Build 112" gives <span class="blue-text">Build
    // 112</span>, and the content is not escaped.
    return "<span" + DivImplElement.attribute("class", className) + DivImplElement.attribute("id", id) + ">" + content + "</span>";
  }
}
