/*
 * Tells which characters TextBuffer trims: space, tab, carriage return and line feed.
 */
package com.meltatia.lib.text.common.chars;

public final class WhitespaceUtil {

    private WhitespaceUtil() {
    }

    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }
}
