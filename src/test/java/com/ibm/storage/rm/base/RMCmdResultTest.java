/*
 * Tests how RMCmdResult logs itself and gathers sub-results, and how CmdResult compares. The
 * logged helper attaches a capturing handler to a java.util.logging logger for the run of one
 * Runnable and records each record as its level and message. The logging tests compare those lines
 * with message texts that embed the formatted fixed DATE.
 */
package com.ibm.storage.rm.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.ras.RASMessageLogger;
import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.websphere.ras.Manager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * Logging a result and the bookkeeping of its sub-results.
 */
public class RMCmdResultTest
{
    /**
     * A fixed date lets the expected log text embed its formatted form; AT is that form as RMUtil
     * renders it.
     */
    private static final Date DATE = new Date(1700000000000L);
    private static final String AT = RMUtil.getFormattedDate(DATE);

    /** Collects what is logged to the named java.util.logging logger while it runs. */
    private static List<String> logged(String loggerName, Runnable run)
    {
        final List<String> lines = new ArrayList<String>();
        Logger logger = Logger.getLogger(loggerName);
        Handler handler = new Handler()
        {
            public void publish(LogRecord record)
            {
                lines.add(record.getLevel() + " " + record.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        // Logger.getLogger returns the same logger for a given name, so this handler sees whatever
        // the code under test logs there. Removing it in finally keeps it from catching records of
        // later tests, even when run throws.
        logger.addHandler(handler);
        try
        {
            run.run();
        } finally
        {
            logger.removeHandler(handler);
        }
        return lines;
    }

    private static RMCmdResult result()
    {
        RMCmdResult result = new RMCmdResult("SESSION_NOT_FOUND_E", new String[] { "s1" }, DATE);
        result.appendMsg("PAIRINGS_NONE_W", new String[] { "s1", "2" });
        result.appendMsg("QUERY_DONE_I", new String[] { "getSessionInfo" });
        return result;
    }

    @Test
    public void writeToLogWritesTheSubResultsThenTheResultWithTheTypeOfTheirKey()
    {
        List<String> lines = logged("REPMGR", new Runnable()
        {
            public void run()
            {
                result().writeToLog();
            }
        });
        // The test expects the sub-results first, in append order, and the parent last. The level
        // comes from the key suffix: _W gives WARNING, _I gives INFO and _E gives SEVERE.
        assertEquals(3, lines.size());
        assertEquals("WARNING PAIRINGS_NONE_W: " + AT + " No copysets were generated for session s1: its pool criteria hold fewer than 2 volumes.", lines.get(0));
        assertEquals("INFO QUERY_DONE_I: " + AT + " Query getSessionInfo completed.", lines.get(1));
        assertEquals("SEVERE SESSION_NOT_FOUND_E: " + AT + " Session s1 does not exist.", lines.get(2));
    }

    @Test
    public void writeToLogUsesTheGivenLogger()
    {
        final RASMessageLogger logger = Manager.getManager().createRASMessageLogger("org", "product", "component", "caller");
        logger.setMessageFile("RMMessages");
        // Captures on the logger named caller, the last argument given when the RAS logger was
        // created, and expects the single message there to be formatted from RMMessages.
        List<String> lines = logged("caller", new Runnable()
        {
            public void run()
            {
                new RMCmdResult("QUERY_DONE_I", new String[] { "getPairInfo" }, DATE).writeToLog(logger);
            }
        });
        assertEquals(1, lines.size());
        assertEquals("INFO QUERY_DONE_I: " + AT + " Query getPairInfo completed.", lines.get(0));
    }

    @Test
    public void appendMsgKeepsTheOrderOfResults()
    {
        RMCmdResult result = new RMCmdResult();
        // A first append with a null key and null inserts still adds an entry, while the second
        // null-key append is expected to leave the count at one.
        result.appendMsg(null, null);
        assertEquals(1, result.getResults().length);
        result.appendMsg(null, new String[] { "ignored" });
        assertEquals(1, result.getResults().length);

        CmdResult[] more = { new CmdResult("A_I", null), new CmdResult("B_I", null) };
        result.appendMsg(more);
        RMCmdResult other = new RMCmdResult("D_I", new String[] { "d" });
        other.appendMsg("C_I", null);
        // Appending another RMCmdResult is expected to add its sub-results before the result
        // itself, so C_I precedes D_I and the last entry keeps the inserts of D_I.
        result.appendMsg(other);
        String[] keys = new String[result.getResults().length];
        for (int i = 0; i < keys.length; i++)
            keys[i] = result.getResults()[i].getMsgKey();
        assertArrayEquals(new String[] { null, "A_I", "B_I", "C_I", "D_I" }, keys);
        assertArrayEquals(new String[] { "d" }, result.getResults()[4].getInserts());

        RMCmdResult empty = new RMCmdResult();
        empty.appendMsg(more);
        // On an empty result the given array is expected to be taken as is. The next append must
        // build a new array and leave the two entries of more untouched.
        assertSame(more, empty.getResults());
        empty.appendMsg("E_I", null);
        assertNotSame(more, empty.getResults());
        assertEquals(2, more.length);
    }

    @Test
    public void cmdResultsAreEqualByKeyInsertsInOrderAndBaseDate()
    {
        CmdResult a = new CmdResult("K_I", new String[] { "x", "y" });
        CmdResult b = new CmdResult("K_I", new String[] { "x", "y" });
        assertTrue(a.equals(b));
        assertEquals(a.hashCode(), b.hashCode());
        assertFalse(a.equals(new CmdResult("K_I", new String[] { "y", "x" })));
        assertFalse(a.equals(new CmdResult("L_I", new String[] { "x", "y" })));
        assertFalse(a.equals(new CmdResult("K_I", new String[] { "x" })));
        assertFalse(a.equals(null));

        // A base date set on only one side breaks equality in both directions, while distinct Date
        // objects with the same time compare equal and hash alike.
        b.setBaseDate(DATE);
        assertFalse(a.equals(b));
        assertFalse(b.equals(a));
        a.setBaseDate(new Date(DATE.getTime()));
        assertTrue(a.equals(b));
        assertEquals(a.hashCode(), b.hashCode());
    }
}
