package com.me.dconpremise.standalone.healthChecker.html.design;

/**
 * An icon; the report script sets its src from the icon class.
 */
public class Image {

  private String className = null;

  public Image(String className) {
    this.className = className;
  }

  public String getElement() {
    return "<img class=\"" + className + "\">";
  }
}
