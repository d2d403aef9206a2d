/*
 * Hands out new div elements: an empty one with no attributes, or one that carries the line class.
 */
package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Div;
import com.me.dconpremise.standalone.healthChecker.html.util.DivImplElement;

public class Helper {

  public Div getEmptyDiv() {
    return new DivImplElement();
  }

  public Div getLine() {
    return new DivImplElement(CssClassConstants.LINE);
  }
}
