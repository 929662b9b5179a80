/*
 * Checks the text that each result type builds in toString. A failed result prints each of its
 * sub-results and then its own message, one per line, each led by the formatted date. A message
 * key with no text falls back to the raw key and inserts. A successful result lists its fields
 * with tab indents. Listings made with the no-argument constructor return a text that starts with
 * an error message. The helpers sub and failed build dated results so that the expected strings
 * can be written out exactly.
 */
package com.ibm.storage.rm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.policy.Attribute;
import com.ibm.storage.rm.base.policy.AttributeInfo;
import com.ibm.storage.rm.base.policy.MaxCGDrainTimeAttribute;
import com.ibm.storage.rm.base.policy.Policy;
import com.ibm.storage.rm.base.policy.PolicyInfo;
import com.ibm.storage.rm.base.policy.PointInTimeRules;
import com.ibm.storage.rm.base.policy.RPOPolicy;
import com.ibm.storage.rm.base.policy.XDCCoordinationIntervalAttribute;

import java.util.Date;

import org.junit.Test;

/**
 * The text of every result: the field listing on success, the RMMessages text of the sub-results
 * and of the result itself on failure.
 */
public class ResultTextTest
{
    /**
     * toString ends lines with the platform separator, so the expected strings are built with the
     * same one.
     */
    private static final String NL = System.lineSeparator();
    private static final Date DATE = new Date(1700000000000L);
    /**
     * Every expected message line starts with this text, formatted from the same fixed date that
     * the results carry.
     */
    private static final String AT = RMUtil.getFormattedDate(DATE);

    /**
     * Setting the base date makes the sub-result print with AT instead of another date.
     */
    private static CmdResult sub(String key, String... inserts)
    {
        CmdResult sub = new CmdResult(key, inserts);
        sub.setBaseDate(DATE);
        return sub;
    }

    /**
     * Turns any RMCmdResult subclass into a failure: result type 1, a top-level message with one
     * insert, and one dated sub-result. Returning T keeps the caller's subclass, so the caller
     * needs no cast.
     */
    private static <T extends RMCmdResult> T failed(T result)
    {
        result.setMsgKey("SESSION_NOT_FOUND_E");
        result.setInserts(new String[] { "s1" });
        result.setCommonDate(DATE);
        result.setResultType(1);
        result.setResults(new CmdResult[] { sub("COMMAND_NOT_VALID_E", "stop", "s1", "DEFINED") });
        return result;
    }

    @Test
    public void failedResultsPrintTheirSubResultsThenTheirOwnMessage()
    {
        String expected = AT + " Command stop is not accepted by session s1 in state DEFINED." + NL
                + AT + " Session s1 does not exist." + NL;
        // One instance of each result class. Each one must print the same failure text, whatever
        // its success listing would be.
        RMCmdResult[] results = { new RMCmdResult(), new RMGenerateResult(), new SessionDetails(), new SessionInfo(),
            new SequenceInfo(), new CopysetInfo(), new PairInfo(), new GetCopyRulesResult(), new AvailableCmdsResult(),
            new PolicyInfo(), new AttributeInfo() };
        for (RMCmdResult result : results)
            assertEquals(result.getClass().getName(), expected, failed(result).toString());
    }

    @Test
    public void aSubResultWhoseKeyIsMissingFallsBackToTheKey()
    {
        RMCmdResult result = failed(new PairInfo());
        // The only sub-result now has a key with no text, so its raw form appears at the very
        // start of the output.
        result.setResults(new CmdResult[] { sub("NO_SUCH_KEY", "x") });
        assertTrue(result.toString(), result.toString().startsWith("MsgKey = NO_SUCH_KEY Inserts = "));
    }

    @Test
    public void rmCmdResultSkipsSubResultsWithoutKeyAndDatesThemWithItsCommonDate()
    {
        RMCmdResult result = new RMCmdResult("SESSION_CREATED_I", new String[] { "s1", "g1" }, DATE);
        // The first sub-result has no key and is left out. The second has no base date and takes
        // the common date passed to the constructor, so both printed lines start with AT.
        result.setResults(new CmdResult[] { new CmdResult(null, null), new CmdResult("SESSION_DESTROYED_I", new String[] { "s0" }) });
        assertEquals(AT + " Session s0 was removed." + NL + AT + " Session s1 was created for group g1." + NL, result.toString());
    }

    @Test
    public void successfulResultsListTheirFields()
    {
        RPOPolicy rpo = new RPOPolicy();
        rpo.setDesiredRPO(30);
        PolicyInfo policies = new PolicyInfo();
        // Only the RPO policy appears in the text; the plain Policy named other adds no line.
        policies.setPolicies(new Policy[] { new Policy("other"), rpo });
        assertEquals("\tPolicy Name = RPO" + NL + "\t\tdesired rpo = 30" + NL, policies.toString());

        AttributeInfo attributes = new AttributeInfo();
        attributes.setAttributes(new Attribute[] { new MaxCGDrainTimeAttribute(), new XDCCoordinationIntervalAttribute() });
        // Neither timer was set, so each attribute prints its default value, 4 and 50.
        assertEquals("\tAttribute Name = MaxCGDrainTime" + NL + "\t\tcroosin timer = 4" + NL
                + "\tAttribute Name = XDCCoordinationInterval" + NL + "\t\tchillin timer = 50" + NL, attributes.toString());

        SequenceInfo sequence = new SequenceInfo("seq");
        // The base copy type was never set, so the unknown line appears. The empty pair-state
        // array then produces the no-pairs line.
        sequence.setPoolCriteria(new ExplicitListPoolCriteria(new String[] { "v1" }));
        sequence.setPairStateCount(new PairStateCount[0]);
        assertTrue(sequence.toString().endsWith("        Base Copy Type unknown for this sequence" + NL
                + "        \t\tPoolCriteria is an Explicit List: " + NL + "\t\t\t0 - v1" + NL + NL
                + "\t\tPair State Counts:" + NL + "\t\t\tNo pairs exist in session" + NL));

        // A session with PointInTimeRules prints that rule's name and type and a volume count of
        // 2. The empty sequence array leaves only the heading.
        SessionInfo session = new SessionInfo(null, null, null, "s1", new PointInTimeRules(), "d", true);
        session.setGroups(new Group[] { new Group("g1") });
        session.setSequences(new SequenceInfo[0]);
        assertTrue(session.toString().endsWith("Copy Rules: " + NL + "   Name = PointInTime" + NL + "   Type = PointInTime" + NL
                + "   Number of Volumes for copytype = 2" + NL + "Sequences in session s1:" + NL));
    }

    @Test
    public void copysetAndPairPrintTheirLastResult()
    {
        CopySet copyset = new CopySet();
        copyset.addElement(new Element("v1", "k1"));
        // The last result is printed as its message text, after the approval flag and before the
        // elements.
        copyset.setLastResult(sub("COPYSETS_APPROVED_I", "1", "s1"));
        assertTrue(copyset.toString(), copyset.toString().contains("\tisApproved is false" + NL + "    \tLast Result = "));
        assertTrue(copyset.toString().endsWith(" 1 copysets of session s1 were approved." + NL + "\t\tElement 0 is v1" + NL));
        // A key with no message text is shown by its msgID instead.
        copyset.setLastResult(sub("NO_SUCH_KEY"));
        assertTrue(copyset.toString().contains("last result text not known: msgID = NO_SUCH_KEY"));

        Pair pair = new Pair("v1", "v2", "DUPLEX", false, true, true, "t", null, "v1");
        // With no last result set, the pair prints a placeholder line after its timestamp.
        assertTrue(pair.toString().endsWith("    Timestamp = t" + NL + "    Last Command Result: " + NL + "\t\tNo last result" + NL));
        pair.setLastResult(sub("NO_SUCH_KEY"));
        assertTrue(pair.toString().contains("last result text not known: msgID = NO_SUCH_KEY"));
    }

    @Test
    public void listingsThatFailReturnAnErrorText()
    {
        // Each listing made without its data reports an error text that names the information it
        // was building.
        assertTrue(new PairInfo().toString().startsWith("There was an error while creating Pair Information String: "));
        assertTrue(new CopysetInfo().toString().startsWith("There was an error while creating Copyset Information String: "));
        assertTrue(new SequenceInfo("s").toString().startsWith("There was an error while creating Sequence Information String: "));
        assertTrue(new PolicyInfo().toString().startsWith("There was an error while creating Policy Information String: "));
        assertTrue(new AttributeInfo().toString().startsWith("There was an error while creating Attribute Information String: "));
        assertTrue(new SessionInfo().toString().startsWith("There was an error while creating Session Information String: "));
    }
}
