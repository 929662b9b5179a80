/*
 * Checks that RMUtil's date text parses back to the same whole second, and that text in another
 * format parses to null. It also checks that insertDate returns a new array led by the formatted
 * date, and uses the current time when the date is null.
 */
package com.ibm.storage.rm.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class RMUtilTest
{
    @Test
    public void aFormattedDateParsesBackToTheSameSecond()
    {
        // The format keeps only whole seconds, so 1700000000123 reads back as 1700000000000.
        Date date = new Date(1700000000123L);
        assertEquals(1700000000000L, RMUtil.parseFormattedDate(RMUtil.getFormattedDate(date)).getTime());
        Date now = RMUtil.parseFormattedDate(RMUtil.getFormattedDate());
        // A delta of 1 allows a second boundary to fall between the two calls.
        assertEquals(System.currentTimeMillis() / 1000, now.getTime() / 1000, 1);
        assertNull(RMUtil.parseFormattedDate("17 Dec 2026"));
    }

    @Test
    public void insertDatePutsTheDateFirstAndLeavesTheInsertsAlone()
    {
        Date date = new Date(1700000000000L);
        String[] inserts = { "a", "b" };
        assertArrayEquals(new String[] { RMUtil.getFormattedDate(date), "a", "b" }, RMUtil.insertDate(inserts, date));
        assertArrayEquals(new String[] { "a", "b" }, inserts);
        assertArrayEquals(new String[] { RMUtil.getFormattedDate(date) }, RMUtil.insertDate(null, date));
        assertEquals(System.currentTimeMillis() / 1000,
                RMUtil.parseFormattedDate(RMUtil.insertDate(null, null)[0]).getTime() / 1000, 1);
    }
}
