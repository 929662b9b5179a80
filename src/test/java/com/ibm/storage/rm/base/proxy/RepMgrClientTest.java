/*
 * Runs each remote call of RepMgrClient against one replication server that is started before the
 * tests and shared by all of them. The server keeps its state between tests, so each test uses its
 * own session name. Most tests start with createSession, then call generatePairings, createCopyset
 * or runCommand before querying the result. A failed call reports result type 1 and a message key.
 * A refused password or a missing endpoint raises SOAPException instead. The ids helper reduces
 * copyset listings to their IDs, so order and membership can be compared as arrays.
 */
package com.ibm.storage.rm.base.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.rm.base.AvailableCmdsResult;
import com.ibm.storage.rm.base.CopySet;
import com.ibm.storage.rm.base.CopysetInfo;
import com.ibm.storage.rm.base.ExplicitListPoolCriteria;
import com.ibm.storage.rm.base.GetCopyRulesResult;
import com.ibm.storage.rm.base.LocationPoolCriteria;
import com.ibm.storage.rm.base.PairInfo;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.RMGenerateResult;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.policy.ContinuousSynchRules;
import com.ibm.storage.rm.base.policy.CopyRules;
import com.ibm.storage.rm.base.policy.PointInTimeRules;

import java.util.Hashtable;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.replication.ReplicationServerStandIn;

/**
 * Each remote call of RepMgrClient, run against the replication server stand-in on loopback.
 */
public class RepMgrClientTest
{
    /**
     * The sequence that continuous synch rules define. Pool criteria and sequence queries are
     * keyed by this name.
     */
    private static final String SEQ = ContinuousSynchRules.SEQUENCEAB;
    /**
     * Both are shared by every test: created in startServer and stopped in stopServer.
     */
    private static ReplicationServerStandIn server;
    private static RepMgrClient client;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // The server is created with port 0, and the client connects to the port the server
        // reports, with the matching user and password.
        server = new ReplicationServerStandIn(0, "admin", "secret");
        client = new RepMgrClient("127.0.0.1", server.getPort(), "admin", "secret");
    }

    @AfterClass
    public static void stopServer()
    {
        // Stops the shared server once all tests in the class have run.
        server.stop();
    }

    /** Creates a continuous session whose explicit-list pool criteria hold the given volumes. */
    private static RMCmdResult createSession(String session, boolean approveGenerated, String... volumes) throws Exception
    {
        // Raw Hashtable from sequence name to pool criteria, in the form replicateGroup takes.
        // With no volumes given, the explicit list is empty.
        Hashtable poolCriteria = new Hashtable();
        poolCriteria.put(SEQ, new ExplicitListPoolCriteria(volumes));
        // The group name is derived from the session name: for example, session info gets group
        // group-info, which getSessionInfoDescribesTheSession checks.
        return client.replicateGroup("group-" + session, session,
                (CopyRules) CopyRules.SUPPORTED_RULES.get(ContinuousSynchRules.CONTINUOUS_SYNCH_REMOTE_COPY),
                poolCriteria, "desc " + session, approveGenerated);
    }

    private static CopySet copyset(String... volumes)
    {
        // Each element's key is built from its volume name. The tests show that the server names a
        // created copyset after its first element's volume.
        CopySet copyset = new CopySet();
        for (String volume : volumes)
            copyset.addElement(new Element(volume, "key-" + volume));
        return copyset;
    }

    private static String[] ids(CopysetInfo info)
    {
        // An empty listing gives an empty array.
        String[] ids = new String[info.getCopysets().length];
        for (int i = 0; i < ids.length; i++)
            ids[i] = info.getCopysets()[i].getCopySetID();
        return ids;
    }

    @Test
    public void connectAuthenticatesAndNeedsAnEndpoint() throws Exception
    {
        // The constructor with only a user and password falls back to a fixed localhost URL.
        assertEquals("http://localhost:9091/ReplicationManagerWeb/servlet/rpcrouter",
                new RepMgrClient("admin", "secret").getURL().toString());
        // With the right password the call succeeds and reports result type 0.
        assertEquals(0, client.getAvailableCopyRules().getResultType());

        // Same server with a wrong password: the call must throw SOAPException rather than return
        // a failed result.
        RepMgrClient wrongPassword = new RepMgrClient("127.0.0.1", server.getPort(), "admin", "wrong");
        try
        {
            wrongPassword.getAvailableCopyRules();
            fail("a wrong password must be refused");
        } catch (SOAPException expected)
        {
        }

        RepMgrClient noEndpoint = new RepMgrClient("127.0.0.1", server.getPort(), "admin", "secret");
        // Clearing the endpoint makes the call fail with a client fault code and a message that
        // says how to set an endpoint.
        noEndpoint.setEndPoint(null);
        try
        {
            noEndpoint.getSessionInfo("s1");
            fail("a call with no endpoint must fail");
        } catch (SOAPException e)
        {
            assertEquals(Constants.FAULT_CODE_CLIENT, e.getFaultCode());
            assertEquals("A URL must be specified via RepMgrClient.setEndPoint(URL).", e.getMessage());
        }
    }

    @Test
    public void replicateGroupCreatesASessionOnceAndSendsNullPoolCriteriaAsEmpty() throws Exception
    {
        // Null pool criteria are accepted. The sequence then reports that no pool criteria are
        // set.
        RMCmdResult created = client.replicateGroup("g1", "create", new PointInTimeRules(), null, "d", true);
        assertEquals(0, created.getResultType());
        assertTrue(created.toString(), created.toString().endsWith("Session create was created for group g1." + System.lineSeparator()));
        SequenceInfo sequence = client.getSequenceInfo("create", PointInTimeRules.SEQUENCEAB);
        assertTrue(sequence.toString().contains("No Pool Criteria has been set for this sequence"));

        // Creating the same session a second time fails with SESSION_EXISTS_E and does not replace
        // the session.
        RMCmdResult again = client.replicateGroup("g1", "create", new PointInTimeRules(), null, "d", true);
        assertEquals(1, again.getResultType());
        assertEquals("SESSION_EXISTS_E", again.getMsgKey());
        assertTrue(again.toString().contains("Session create already exists."));
    }

    @Test
    public void generatePairingsGroupsThePoolVolumesIntoCopysets() throws Exception
    {
        // Worked example: with two volumes per copyset, the five pool volumes v1 to v5 give two
        // copysets, v1-v2 and v3-v4, each named after its first volume. v5 is left over.
        createSession("generate", true, "v1", "v2", "v3", "v4", "v5");
        RMGenerateResult result = (RMGenerateResult) client.generatePairings("generate");
        assertEquals(0, result.getResultType());
        assertEquals(2, result.getPairings().length);
        assertEquals("v3", result.getPairings()[1].getCopySetID());
        // The session was created with approveGenerated true, so generated copysets come back
        // already approved.
        assertTrue(result.getPairings()[1].isApproved());
        assertTrue(result.toString().contains("2 copysets were generated for session generate."));
    }

    @Test
    public void createCopysetAddsCopysetsAndMarksWrongSizesInvalid() throws Exception
    {
        createSession("create-cs", false);
        // Continuous synch needs two volumes per copyset. b1 alone is still added, but it is
        // listed as invalid.
        RMCmdResult result = client.createCopyset("create-cs", new CopySet[] { copyset("a1", "a2"), copyset("b1") });
        assertEquals(0, result.getResultType());
        assertArrayEquals(new String[] { "a1", "b1" }, ids(client.getAllCopysets("create-cs")));
        assertArrayEquals(new String[] { "b1" }, ids(client.getInvalidCopysets("create-cs")));
    }

    @Test
    public void recreateCopysetReplacesTheCopysetAndRejectsAnUnknownOne() throws Exception
    {
        createSession("recreate", false);
        client.createCopyset("recreate", new CopySet[] { copyset("a1", "a2") });
        // Copyset a1 is replaced by c1/c2. The new copyset takes its ID from its first volume, so
        // a1 no longer exists.
        assertEquals(0, client.recreateCopyset("recreate", "a1", copyset("c1", "c2")).getResultType());
        assertArrayEquals(new String[] { "c1" }, ids(client.getAllCopysets("recreate")));

        // A second recreate of a1 therefore fails, and the message names both the copyset and the
        // session.
        RMCmdResult unknown = client.recreateCopyset("recreate", "a1", copyset("d1", "d2"));
        assertEquals(1, unknown.getResultType());
        assertTrue(unknown.toString().contains("Copyset a1 does not exist in session recreate."));
    }

    @Test
    public void approveCopysetApprovesTheNamedCopysets() throws Exception
    {
        // With approveGenerated false, both generated copysets, v1 and v3, stay unapproved until
        // they are named in approveCopyset.
        createSession("approve", false, "v1", "v2", "v3", "v4");
        client.generatePairings("approve");
        assertArrayEquals(new String[] { "v1", "v3" }, ids(client.getNonApprovedCopysets("approve")));
        assertEquals(0, client.approveCopyset("approve", new String[] { "v3" }).getResultType());
        assertArrayEquals(new String[] { "v1" }, ids(client.getNonApprovedCopysets("approve")));
    }

    @Test
    public void destroyCopysetRemovesTheNamedCopysets() throws Exception
    {
        // Destroying v1 leaves only v3 of the two generated copysets.
        createSession("destroy-cs", true, "v1", "v2", "v3", "v4");
        client.generatePairings("destroy-cs");
        assertEquals(0, client.destroyCopyset("destroy-cs", new String[] { "v1" }).getResultType());
        assertArrayEquals(new String[] { "v3" }, ids(client.getAllCopysets("destroy-cs")));
    }

    @Test
    public void destroySessionRemovesItAndLaterCallsNameTheUnknownSession() throws Exception
    {
        createSession("destroy", false);
        assertEquals(0, client.destroySession("destroy").getResultType());
        // Querying a destroyed session returns a failed SessionInfo whose key ends in E and whose
        // text names the session.
        SessionInfo info = client.getSessionInfo("destroy");
        assertEquals(1, info.getResultType());
        assertTrue(info.getMsgKey().endsWith("E"));
        assertTrue(info.toString(), info.toString().contains("Session destroy does not exist."));
    }

    @Test
    public void runCommandAcceptsOnlyTheCommandsOfTheCurrentState() throws Exception
    {
        createSession("run", true, "v1", "v2");
        // In DEFINED only start is accepted, so stop is refused with result type 1. After start
        // the session is ACTIVE, and stop is accepted.
        RMCmdResult refused = client.runCommand("run", "stop");
        assertEquals(1, refused.getResultType());
        assertTrue(refused.toString().contains("Command stop is not accepted by session run in state DEFINED."));

        RMCmdResult started = client.runCommand("run", "start");
        assertEquals(0, started.getResultType());
        assertEquals("ACTIVE", client.getSessionInfo("run").getState());
        assertEquals(0, client.runCommand("run", "stop").getResultType());
    }

    @Test
    public void modifyCallsChangeTheSession() throws Exception
    {
        createSession("modify", false);
        Hashtable poolCriteria = new Hashtable();
        // Switches the sequence from an explicit list to a location filter. The sequence query
        // below returns that filter string unchanged.
        poolCriteria.put(SEQ, new LocationPoolCriteria("Denver--"));
        assertEquals(0, client.modifyPoolCriteria("modify", poolCriteria).getResultType());
        assertEquals(0, client.modifyApproveGenerated("modify", true).getResultType());
        assertEquals(0, client.modifyDescription("modify", "changed").getResultType());

        SessionInfo info = client.getSessionInfo("modify");
        assertTrue(info.isApproveGeneratedCopysets());
        assertEquals("changed", info.getDescription());
        assertEquals("Denver--", ((LocationPoolCriteria) client.getSequenceInfo("modify", SEQ).getPoolCriteria()).getLocationFilter());
    }

    @Test
    public void getAvailableCopyRulesListsTheSupportedRules() throws Exception
    {
        GetCopyRulesResult result = client.getAvailableCopyRules();
        // The listing numbers the rules from 0, and its heading has two spaces after the colon.
        assertEquals(2, result.getRules().length);
        assertEquals("List of Copy Types:  " + System.lineSeparator() + "\t0. ContinuousSynch" + System.lineSeparator()
                + "\t1. PointInTime" + System.lineSeparator(), result.toString());
        // The returned rules still answer command checks: freeze is valid for the first rule.
        assertTrue(result.getRules()[0].isCmdValid("freeze"));
    }

    @Test
    public void getAvailableCommandsFollowsTheSessionState() throws Exception
    {
        createSession("commands", false);
        AvailableCmdsResult defined = client.getAvailableCommands("commands");
        // DEFINED offers only start. After start, ACTIVE offers four commands in the order
        // asserted.
        assertArrayEquals(new String[] { "start" }, defined.getAvailCmds());
        assertEquals("Available commands: " + System.lineSeparator() + "\t0. start" + System.lineSeparator(), defined.toString());
        client.runCommand("commands", "start");
        assertArrayEquals(new String[] { "freeze", "start", "stop", "terminate" }, client.getAvailableCommands("commands").getAvailCmds());
        // An unknown session gives result type 1, not an exception.
        assertEquals(1, client.getAvailableCommands("no-such-session").getResultType());
    }

    @Test
    public void getSessionInfoDescribesTheSession() throws Exception
    {
        // Worked count: four pool volumes generate two copysets, and the single-volume x1 makes
        // three. None is approved, because approveGenerated is false. Only x1 is invalid, because
        // it has one volume.
        createSession("info", false, "v1", "v2", "v3", "v4");
        client.generatePairings("info");
        client.createCopyset("info", new CopySet[] { copyset("x1") });
        SessionInfo info = client.getSessionInfo("info");
        assertEquals("info", info.getSessionName());
        assertEquals("group-info", info.getGroups()[0].getGroupID());
        assertEquals(ContinuousSynchRules.CONTINUOUS_SYNCH_REMOTE_COPY, info.getCopyRules().getName());
        assertEquals(3, info.getNumCopysets());
        assertEquals(3, info.getNumNotApproved());
        assertEquals(1, info.getNumInvalid());
        // Continuous synch rules define exactly one sequence, so one sequence is reported.
        assertEquals(1, info.getSequences().length);
        String text = info.toString();
        assertTrue(text, text.contains("Session Name = info" + System.lineSeparator() + "\tSession State = DEFINED"));
        assertTrue(text.contains("\tGroup = group-info"));
        assertTrue(text.contains("Sequences in session info:" + System.lineSeparator() + "\tSequence Name = " + SEQ));
    }

    @Test
    public void getSequenceInfoCountsThePairsAndRejectsAnUnknownSequence() throws Exception
    {
        createSession("sequence", true, "v1", "v2", "v3", "v4");
        client.generatePairings("sequence");
        // Starting the session puts both generated pairs in DUPLEX, so the sequence counts 2
        // pairs, all in one state.
        client.runCommand("sequence", "start");
        SequenceInfo info = client.getSequenceInfo("sequence", SEQ);
        assertEquals(2, info.getTotalNumPairs());
        assertEquals("DUPLEX", info.getPairStateCount()[0].getStateName());
        assertEquals(2, info.getPairStateCount()[0].getNumVolsInState());
        assertTrue(info.toString().contains("State Name: DUPLEX  # volumes in this state: 2"));

        // An unknown sequence in a known session fails, and the message names both the sequence
        // and the session.
        SequenceInfo unknown = client.getSequenceInfo("sequence", "nope");
        assertEquals(1, unknown.getResultType());
        assertTrue(unknown.toString().contains("Sequence nope does not exist in session sequence."));
    }

    @Test
    public void copysetQueriesSelectByApprovalAndValidity() throws Exception
    {
        createSession("lists", false);
        CopySet approved = copyset("a1", "a2");
        // a1 is marked approved before it is sent, so it is left out of the non-approved list.
        approved.setisApproved(true);
        client.createCopyset("lists", new CopySet[] { approved, copyset("b1", "b2"), copyset("c1") });
        assertArrayEquals(new String[] { "a1", "b1", "c1" }, ids(client.getAllCopysets("lists")));
        assertArrayEquals(new String[] { "b1", "c1" }, ids(client.getNonApprovedCopysets("lists")));
        CopysetInfo invalid = client.getInvalidCopysets("lists");
        assertArrayEquals(new String[] { "c1" }, ids(invalid));
        // Only c1 is invalid, because its one element falls short of the two volumes the rules
        // need. Its listing shows the validity flag, the approval flag and the element.
        assertEquals("Copyset name is c1" + System.lineSeparator() + "\tisValid is false" + System.lineSeparator()
                + "\tisApproved is false" + System.lineSeparator() + "\t\tElement 0 is c1" + System.lineSeparator(), invalid.toString());
    }

    @Test
    public void pairInfoTakesTheSourceAndTargetElementsOfEachCopyset() throws Exception
    {
        createSession("pairs", true, "v1", "v2", "v3", "v4");
        client.generatePairings("pairs");
        // Each copyset gives one pair, with element 0 as the source and element 1 as the target.
        // So copyset v3 pairs v3 with v4.
        PairInfo all = client.getPairInfo("pairs", SEQ);
        assertEquals(2, all.getPairs().length);
        assertEquals("v3", all.getPairs()[1].getSourceID());
        assertEquals("v4", all.getPairs()[1].getTargetID());
        assertTrue(all.toString().contains("Pair 1 info" + System.lineSeparator() + "    Source ID = v3"));

        // A lookup by copyset ID returns only that copyset's pair. An ID that is not in the
        // session gives result type 1.
        PairInfo one = client.getPairInfoByCopyset("pairs", "v3");
        assertEquals(1, one.getPairs().length);
        assertEquals("v3", one.getPairs()[0].getCopyset());
        assertEquals(1, client.getPairInfoByCopyset("pairs", "v9").getResultType());
    }
}
