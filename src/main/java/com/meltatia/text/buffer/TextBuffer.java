/*
 * Growable char array that appends characters and strings, then reads them back by index, search
 * or substring. Only the first length slots of chars hold content. append and ensureRoom grow the
 * array through ensureCapacity. clear only resets length, so the same array is reused.
 */
package com.meltatia.text.buffer;

import com.meltatia.lib.text.common.chars.WhitespaceUtil;

@Deprecated
public final class TextBuffer {

    private char[] chars;
    private int length;

    public TextBuffer(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.chars = new char[capacity];
    }

    private void ensureCapacity(int required) {
        // Grows to double the current size, or to required if that is larger. A full 4-slot buffer
        // appending one char needs 5 and gets max(8, 5) = 8. A zero-capacity buffer gets exactly
        // required.
        int newLen = Math.max(chars.length << 1, required);
        char[] newChars = new char[newLen];
        System.arraycopy(chars, 0, newChars, 0, length);
        chars = newChars;
    }

    public char charAt(int index) {
        return chars[index];
    }

    /**
     * Out-of-range bounds are clamped rather than rejected: from -3 becomes 0, and toIndex 100 on
     * a 10-char buffer becomes 10. A result of -1 means no match or an empty range.
     */
    public int indexOfRange(int ch, int from, int toIndex) {
        if (from < 0) {
            from = 0;
        }
        if (toIndex > length) {
            toIndex = length;
        }
        if (from > toIndex) {
            return -1;
        }
        for (int i = from; i < toIndex; i++) {
            if (chars[i] == ch) {
                return i;
            }
        }
        return -1;
    }

    public String substring(int beginIndex, int endIndex) {
        if (beginIndex < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (endIndex > length) {
            throw new IndexOutOfBoundsException();
        }
        if (beginIndex > endIndex) {
            throw new IndexOutOfBoundsException();
        }
        return new String(chars, beginIndex, endIndex - beginIndex);
    }

    public void clear() {
        length = 0;
    }

    public void append(char ch) {
        int newLen = length + 1;
        if (newLen > chars.length) {
            ensureCapacity(newLen);
        }
        chars[length] = ch;
        length = newLen;
    }

    public void append(final String str) {
        // A null string is appended as the four characters n, u, l, l.
        final String tmp = str != null ? str : "null";
        int strLen = tmp.length();
        int newLen = length + strLen;
        if (newLen > chars.length) {
            ensureCapacity(newLen);
        }
        tmp.getChars(0, strLen, chars, length);
        length = newLen;
    }

    public int length() {
        return length;
    }

    public String substringTrimmed(int beginIndex, int endIndex) {
        if (beginIndex < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (endIndex > length) {
            throw new IndexOutOfBoundsException();
        }
        if (beginIndex > endIndex) {
            throw new IndexOutOfBoundsException();
        }

        int offset = beginIndex;
        int count = endIndex - beginIndex;

        // Trims both ends by moving offset and shrinking count. For " ab " over 0..4, offset moves
        // to 1 with count 3, then count drops to 2, giving "ab". An all-whitespace range gives an
        // empty string.
        while (count > 0 && WhitespaceUtil.isWhitespace(chars[offset])) {
            offset++;
            count--;
        }
        while (count > 0 && WhitespaceUtil.isWhitespace(chars[offset + count - 1])) {
            count--;
        }
        return new String(chars, offset, count);
    }

    public void ensureRoom(int room) {
        // Grows only when free space is short: capacity 10, length 8 and room 5 need 13, which
        // ensureCapacity turns into 20.
        if (room > chars.length - length) {
            ensureCapacity(length + room);
        }
    }

    public int indexOf(int ch) {
        return indexOfRange(ch, 0, length);
    }

    @Override
    public String toString() {
        return new String(chars, 0, length);
    }

}
