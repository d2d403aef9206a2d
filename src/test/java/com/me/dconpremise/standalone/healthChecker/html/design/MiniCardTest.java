/*
 * Checks that a mini card's body puts its heading and its description each in its own div, wrapped
 * in a span with the expected text colour class.
 */
package com.me.dconpremise.standalone.healthChecker.html.design;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MiniCardTest {

    @Test
    void theCardBodyHoldsItsTitleAndDescription() {
        String body = new MiniCard("Server", "success", "Build 112", "Up to date").getElement();
        // Cutting the text from the body's class onward keeps earlier parts of the card from
        // matching the asserts.
        body = body.substring(body.indexOf("class=\"miniCard-body\""));

        assertTrue(body.contains("<div class=\"miniCard-heading\"><span class=\"blue-text\">Build 112</span>"));
        assertTrue(body.contains("<div class=\"miniCard-description\"><span class=\"black-text\">Up to date</span>"));
    }
}
