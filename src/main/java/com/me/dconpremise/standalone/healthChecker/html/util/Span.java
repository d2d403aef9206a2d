package com.me.dconpremise.standalone.healthChecker.html.util;

/**
 * A span element.
 */
public interface Span {

  Span setClassName(String className);

  Span setId(String id);

  String getContent();

  /**
   * @return the element as HTML text
   */
  String getElement();
}
