/*
 * Exercises TextBuffer's appending and growth, reads, searches whose ranges are clamped, and the
 * exceptions thrown for bad bounds.
 */
package com.meltatia.text.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TextBufferTest {

    @Test
    public void appendsGrowsAndReadsBack() {
        // A capacity of 0 is allowed and still grows on append.
        TextBuffer buffer = new TextBuffer(0);
        buffer.append('a');
        buffer.append(" b\tc ");
        // A null string appends "null" as text, so the length is 1 + 5 + 4 = 10.
        buffer.append((String) null);
        assertEquals("a b\tc null", buffer.toString());
        assertEquals(10, buffer.length());
        assertEquals('c', buffer.charAt(4));
        assertEquals(4, buffer.indexOf('c'));
        assertEquals(-1, buffer.indexOf('z'));
        assertEquals(" b\tc ", buffer.substring(1, 6));
        // The trimmed substring drops surrounding whitespace; the range (5, 6) is a single space
        // and gives "".
        assertEquals("b\tc", buffer.substringTrimmed(1, 6));
        assertEquals("", buffer.substringTrimmed(5, 6));
        buffer.clear();
        buffer.ensureRoom(3);
        buffer.append("xy");
        assertEquals("xy", buffer.toString());
    }

    @Test
    public void searchRangeIsClamped() {
        TextBuffer buffer = new TextBuffer(4);
        buffer.append("abcabc");
        // A start below 0 is clamped to 0 and an end past the length is clamped to the length; a
        // start beyond the end finds nothing.
        assertEquals(0, buffer.indexOfRange('a', -3, 100));
        assertEquals(3, buffer.indexOfRange('a', 1, 100));
        assertEquals(-1, buffer.indexOfRange('a', 4, 2));
    }

    @Test
    public void badBoundsThrow() {
        TextBuffer buffer = new TextBuffer(4);
        buffer.append("abc");
        assertThrows(IllegalArgumentException.class, () -> new TextBuffer(-1));
        // substring rejects a negative start or an end past the length of 3; substringTrimmed
        // rejects a reversed range.
        assertThrows(IndexOutOfBoundsException.class, () -> buffer.substring(-1, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> buffer.substring(0, 4));
        assertThrows(IndexOutOfBoundsException.class, () -> buffer.substringTrimmed(2, 1));
    }
}
