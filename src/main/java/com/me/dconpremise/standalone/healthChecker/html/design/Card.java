package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Div;
import com.me.dconpremise.standalone.healthChecker.html.util.DivImplElement;

/**
 * Card element made of a heading div and a content div
 */
public class Card {

  /**
   * The heading span is rendered to a string here, so later changes made through
   * getCardHeadingText do not reach the heading div.
   */
  private Div card = null;
  private Div cardHeading = null;
  private Div cardContent = null;

  private Text cardHeadingText = null;

  /**
   * Constructor which takes card heading as String param. The heading text is
   * styled with the card heading text class.
   * 
   * @param heading
   *          the heading text of the card
   */
  public Card(String heading) {
    this.card = new DivImplElement(CssClassConstants.CARD);
    this.cardHeading = new DivImplElement(CssClassConstants.CARD_HEADING);
    this.cardContent = new DivImplElement(CssClassConstants.CARD_CONTENT);

    this.cardHeadingText = new Text(CssClassConstants.CARD_HEADING_TEXT_STYLE, heading);
    this.cardHeading.addContent(cardHeadingText.getElement());
  }

  /**
   * The heading and content divs are rendered into the card at this point, so content must be
   * added to getCardContentDiv before calling this.
   */
  public String getElement() {
    card.addContent(cardHeading.getElement());
    card.addContent(cardContent.getElement());
    return card.getElement();
  }

  /**
   * @return the card
   */
  public Div getCardDiv() {
    return card;
  }

  /**
   * @return the heading text
   */
  public Text getCardHeadingText() {
    return cardHeadingText;
  }

  /**
   * @return the cardHeading
   */
  public Div getCardHeadingDiv() {
    return cardHeading;
  }

  /**
   * @return the cardContent
   */
  public Div getCardContentDiv() {
    return cardContent;
  }
}
