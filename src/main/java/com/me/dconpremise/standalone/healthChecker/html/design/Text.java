package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Span;
import com.me.dconpremise.standalone.healthChecker.html.util.SpanImplElement;

/**
 * All the text used in the html page
 */
public class Text {

  private Span span = null;

  /**
   * @param text
   *          the value for the span
   */
  public Text(String text) {
    // This form gives a span with no style class.
    this.span = new SpanImplElement(text);
  }

  /**
   * @param classNameArg
   *          the style class name
   * @param text
   *          the value for the span
   */
  public Text(String classNameArg, String text) {
    this.span = new SpanImplElement(classNameArg, text);
  }

  /**
   * @param className
   *          the style class name replacing the current one
   */
  public void setColor(String className) {
    this.span.setClassName(className);
  }

  /**
   * @return the span element
   */
  public String getElement() {
    return span.getElement();
  }

  /**
   * @return the span object which helps to set the content inside the span
   */
  public Span getSpan() {
    // The span itself is returned, so content set on it shows in later getElement calls.
    return this.span;
  }
}
