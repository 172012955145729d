/*
 * Parses an integer and returns 3 for null, empty or non-numeric text, after printing the stack
 * trace.
 */
package com.lanvitro.bluishwhite.util;

public class SafeParser {

    public static int parseIntOrDefault(String text) {
        int result = 3;
        try {
            result = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
