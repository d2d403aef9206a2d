// Stand-in for the host's ConsoleOut: the console stream the tool talks to the user on; callers may swap it.
package com.adventnet.mfw;

import java.io.PrintStream;

public class ConsoleOut {

    public static PrintStream out = System.out;

    public static void print(String text) {
        out.print(text);
        out.flush();
    }

    public static void println(String text) {
        out.println(text);
        out.flush();
    }
}
