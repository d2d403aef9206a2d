package com.me.dconpremise.standalone.healthChecker.html.util;

/**
 * A div element. The setters and addContent return the element, so calls can be chained.
 */
public interface Div {

  Div setClassName(String className);

  Div addClassName(String className);

  Div setId(String id);

  Div setOnClick(String onClick);

  Div setValue(String value);

  Div setContent(String content);

  Div addContent(String content);

  String getContent();

  /**
   * @return the element as HTML text
   */
  String getElement();
}
