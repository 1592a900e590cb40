package com.renmeno.qa.util;

/**
 * Console logger of the harness. A line with a level is written only when the system property
 * wasp.log.level names that level, ignoring case.
 */
public class Logger {

    public static void log(String msg) {
        System.out.println(msg);
    }

    public static void log(String msg, String level) {
        if (level.equalsIgnoreCase(System.getProperty("wasp.log.level", "off"))) {
            log(msg);
        }
    }

    public static void error(String msg) {
        System.err.println(msg);
    }

    /**
     * Writes the message set off as a boundary.
     */
    public static void title(String msg) {
        String line = "==================================================";
        System.out.println(line);
        System.out.println(" " + msg);
        System.out.println(line);
    }
}
