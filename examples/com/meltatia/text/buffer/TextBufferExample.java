/*
 * Uses TextBuffer as a library: appends a header line, then searches and trims it.
 */
package com.meltatia.text.buffer;

public class TextBufferExample {

    public static void main(String[] args) {
        TextBuffer buffer = new TextBuffer(8);
        buffer.append("Content-Type:");
        buffer.append(' ');
        // The default value keeps spaces on both sides, which shows the difference between
        // substringTrimmed and substring.
        buffer.append(args.length > 0 ? args[0] : " text/html ");
        // With "Content-Type:" the colon is at index 12, so the name is the range 0 to 12.
        int colon = buffer.indexOf(':');
        System.out.println("buffer:  [" + buffer + "] length " + buffer.length());
        System.out.println("name:    [" + buffer.substringTrimmed(0, colon) + "]");
        System.out.println("value:   [" + buffer.substringTrimmed(colon + 1, buffer.length()) + "]");
        // Unlike the trimmed value, this keeps the appended space and the value's own spaces: "
        // text/html ".
        System.out.println("raw:     [" + buffer.substring(colon + 1, buffer.length()) + "]");
        buffer.clear();
        buffer.append((String) null);
        System.out.println("cleared, null appended: [" + buffer + "]");
    }
}
