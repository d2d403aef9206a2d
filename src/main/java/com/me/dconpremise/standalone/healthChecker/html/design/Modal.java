/*
 * Assembles a modal: an outer div with the given id wraps a card div that holds the heading (title
 * text plus a close mark), a separator line and the body. The parts are kept separately and
 * exposed through getters so callers can change them, and getElement joins them at render time.
 */
package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Div;
import com.me.dconpremise.standalone.healthChecker.html.util.DivImplElement;

public class Modal {

  private Div modal = null;
  private Div modalCard = null;
  private Div modalHeading = null;
  private Div modalLine = new DivImplElement(CssClassConstants.MODAL_LINE);
  private Div modalBody = null;

  private Text modalHeadingText = null;
  private Text close = null;

  public Modal(String headingText, String id) {
    this.modal = new DivImplElement(CssClassConstants.MODAL);
    this.modalCard = new DivImplElement(CssClassConstants.MODAL_CARD);
    this.modal.setId(id);

    this.modalHeading = new DivImplElement(CssClassConstants.MODAL_HEADING);
    this.modalHeadingText = new Text(CssClassConstants.MODAL_HEADING_TEXT, headingText);

    // &times; is the HTML entity for the multiplication sign, which is shown as the close mark.
    this.close = new Text(CssClassConstants.CLOSE_ICON, "&times;");
    // The close span gets the modal id plus Close, so the id helpModal gives helpModalClose.
    this.close.getSpan().setId(id + "Close");
    this.modalLine = new DivImplElement(CssClassConstants.MODAL_LINE);

    this.modalBody = new DivImplElement(CssClassConstants.MODAL_BODY);
  }

  /**
   * Replaces the body content rather than appending to it, and returns the modal for chaining.
   */
  public Modal setModalBody(String content) {
    modalBody.setContent(content);
    return this;
  }

  /**
   * @return the modal
   */
  public Div getModal() {
    return modal;
  }

  /**
   * @return the modalHeading
   */
  public Div getModalHeading() {
    return modalHeading;
  }

  /**
   * @return the modalLine
   */
  public Div getModalLine() {
    return modalLine;
  }

  /**
   * @return the modalBody
   */
  public Div getModalBody() {
    return modalBody;
  }

  /**
   * @return the modalHeadingText
   */
  public Text getModalHeadingText() {
    return modalHeadingText;
  }

  /**
   * @return the close
   */
  public Text getClose() {
    return close;
  }

  public String getElement() {
    // Each level is rebuilt with setContent first, so calling getElement again reproduces the same
    // markup instead of nesting earlier output.
    modalHeading.setContent(modalHeadingText.getElement()).addContent(close.getElement());
    modalCard.setContent(modalHeading.getElement()).addContent(modalLine.getElement())
        .addContent(modalBody.getElement());
    modal.setContent(modalCard.getElement());

    return modal.getElement();
  }
}
