/*
 * Checks that SupplementIdsInfo keeps an id only when it is longer than two characters, printing
 * "00" and null as empty.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SupplementIdsInfoTest {

    @Test
    public void keepsOnlyIdsLongerThanTwoCharacters() {
        SupplementIdsInfo info = new SupplementIdsInfo(true, "oaid-1", "00", null);
        assertEquals("SupplementIdsInfo{isSupport=true, oaid='oaid-1', vaid='', aaid=''}", info.toString());
    }
}
