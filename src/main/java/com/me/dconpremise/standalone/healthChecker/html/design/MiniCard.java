/*
 * Builds a compact card: an optional grey heading sits above a body that holds an optional icon
 * and a content block with an optional title and description. Both constructors build these parts
 * and skip any whose input is null; the String form also skips empty strings, except for the
 * content. getElement nests the content block inside the body and puts the title before the body
 * in the outer div, which has no class of its own.
 */
package com.me.dconpremise.standalone.healthChecker.html.design;

import com.me.dconpremise.standalone.healthChecker.html.util.Div;
import com.me.dconpremise.standalone.healthChecker.html.util.DivImplElement;

/**
 * The mini card does not have any card heading.
 */
public class MiniCard {

  private Div miniCard = null;
  private Div miniCardTitle = null;
  private Div miniCardBody = null;
  private Div miniCardContent = null;

  public MiniCard(Text projectName, Image icon, Text title, Text description) {
    miniCard = new DivImplElement();

    // An empty span content counts as no heading, so no title div is created and getElement leaves
    // it out.
    if (projectName != null && !"".equals(projectName.getSpan().getContent())) {
      miniCardTitle = new DivImplElement(CssClassConstants.MINI_CARD_HEADING);
      miniCardTitle.addContent(projectName.getElement());
    }
    miniCardBody = new DivImplElement(CssClassConstants.MINI_CARD_BODY);

    if (icon != null) {
      miniCardBody.addContent(new DivImplElement(CssClassConstants.MINI_CARD_ICON)
          .addContent(icon.getElement()).getElement());
    }

    miniCardContent = new DivImplElement(CssClassConstants.MINI_CARD_CONTENT);

    if (title != null) {
      miniCardContent.addContent(new DivImplElement(CssClassConstants.MINI_CARD_CONTENT_HEADING,
          title.getElement()).getElement());
    }

    if (description != null) {
      miniCardContent.addContent(new DivImplElement(CssClassConstants.MINI_CARD_DESCRIPTION,
          description.getElement()).getElement());
    }
  }

  /**
   * Colors are fixed here: the project name is grey, the title blue and the content black. An
   * empty content string still yields an empty description div.
   */
  public MiniCard(String projectName, String iconClassName, String title, String content) {
    miniCard = new DivImplElement();

    if (projectName != null && !projectName.equalsIgnoreCase("")) {
      miniCardTitle = new DivImplElement(CssClassConstants.MINI_CARD_HEADING);
      miniCardTitle.addContent(new Text(CssClassConstants.GREY_TEXT, projectName).getElement());
    }
    miniCardBody = new DivImplElement(CssClassConstants.MINI_CARD_BODY);

    if (iconClassName != null && !iconClassName.equalsIgnoreCase("")) {
      miniCardBody.addContent(new DivImplElement(CssClassConstants.MINI_CARD_ICON)
          .addContent(new Image(iconClassName).getElement()).getElement());
    }

    miniCardContent = new DivImplElement(CssClassConstants.MINI_CARD_CONTENT);

    if (title != null && !title.equalsIgnoreCase("")) {
      miniCardContent.addContent(new DivImplElement(CssClassConstants.MINI_CARD_CONTENT_HEADING,
          new Text(CssClassConstants.BLUE_TEXT, title).getElement()).getElement());
    }

    if (content != null) {
      miniCardContent.addContent(new DivImplElement(CssClassConstants.MINI_CARD_DESCRIPTION,
          new Text(CssClassConstants.BLACK_TEXT, content).getElement()).getElement());
    }
  }

  public String getElement() {
    // the title div only exists when a heading was given
    if (miniCardTitle != null) {
      miniCard.addContent(miniCardTitle.getElement());
    }
    // The content block is appended into the body only at this point, after the icon added during
    // construction, so the icon precedes the title and description.
    miniCardBody.addContent(miniCardContent.getElement());
    miniCard.addContent(miniCardBody.getElement());
    return miniCard.getElement();
  }
}
