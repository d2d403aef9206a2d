/*
 * Feeds AuthHandler.authenticateUserConsent scripted console lines and counts the messages it
 * prints. Each script must end in ExitException, because answer expects it.
 */
package com.me.dconpremise.standalone.healthChecker.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.adventnet.mfw.ConsoleOut;
import com.me.dconpremise.standalone.healthChecker.exception.ExitException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class AuthHandlerTest {

    /**
     * JUnit Jupiter makes a new test instance for each test method by default, so each test starts
     * with an empty buffer.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    private String answer(String lines) {
        System.setIn(new ByteArrayInputStream(lines.getBytes()));
        ConsoleOut.out = new PrintStream(console, true);
        assertThrows(ExitException.class, AuthHandler::authenticateUserConsent);
        return console.toString();
    }

    /**
     * A limit of -1 keeps trailing empty pieces, so a match at the very end still counts. For
     * example, "x.y." split on a quoted "." gives three pieces, which means two matches.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void consentAsksAgainAfterAnInvalidAnswerAndAbortsOnExit() {
        // "4" is refused, so the menu is shown again, and "3" then aborts.
        String output = answer("4\n3\n");

        assertEquals(2, count(output, "Choose your option:"));
        assertEquals(1, count(output, "Invalid response. Please try again."));
        assertEquals(1, count(output, "Report generation aborted."));
    }

    @Test
    void threeLoginsOutsideTheDomainSlashUsernameFormatAbort() {
        // After "2", the three lines have no slash, two slashes and nothing at all. Each is
        // refused, and the third refusal ends the run.
        String output = answer("2\nadmin\nlocal/admin/x\n\n");

        assertEquals(3, count(output, "Please enter the credentials in this format: domain/username."));
        assertEquals(1, count(output, "Attempts:3/3"));
        assertEquals(1, count(output, "Report generation aborted."));
    }
}
