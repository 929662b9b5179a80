/*
 * Checks the copy rules model: the registry of supported rules, exact command matching, and the
 * states, operations, steps and sequences that each of the four rule classes builds. Commands are
 * looked up per state, and each user command names an operation and a step. The action helper
 * follows an operation's step to its first action to read the command name and the target
 * sequence. Looking up an unknown state, operation or sequence yields null.
 */
package com.ibm.storage.rm.base.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.rm.base.flags.ContinuousCmdFlags;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The copy rules model and the four rule sets.
 */
public class CopyRulesTest
{
    /**
     * Copies the keys into a sorted set, so the expected text has a fixed order whatever order the
     * map holds them in.
     */
    private static TreeSet<String> userCommands(CopyRules rules, String state)
    {
        return new TreeSet<String>(rules.getState(state).getUserCommands().keySet());
    }

    /**
     * Formats the first action of the given step as command@sequence. The cast expects that action
     * to be a CommandAction.
     */
    private static String action(CopyRules rules, String operation, int step)
    {
        CommandAction action = (CommandAction) rules.getOperation(operation).getStepByNumber(step).getActionByNumber(0);
        return action.getCmdName() + "@" + action.getSequenceName();
    }

    @Test
    public void supportedRulesHoldContinuousSynchAndPointInTime()
    {
        // Sorted key sets are compared, so map order does not matter. AsynchRules and
        // CascadingRemoteCopyRules are not among the keys.
        assertEquals(new TreeSet<Object>(Arrays.asList("ContinuousSynch", "PointInTime")), new TreeSet<Object>(CopyRules.SUPPORTED_RULES.keySet()));
        assertTrue(CopyRules.SUPPORTED_RULES.get("ContinuousSynch") instanceof ContinuousSynchRules);
        assertTrue(CopyRules.SUPPORTED_RULES.get("PointInTime") instanceof PointInTimeRules);
    }

    @Test
    public void isCmdValidMatchesTheValidCommandsExactly()
    {
        CopyRules rules = new CopyRules("r", "t", 2, new String[] { "start", "stop" });
        assertTrue(rules.isCmdValid("start"));
        // Matching is case sensitive, so Start is refused.
        assertFalse(rules.isCmdValid("Start"));
        // With a null command list, isCmdValid returns false and does not throw.
        rules.setValidCmds((String[]) null);
        assertFalse(rules.isCmdValid("start"));
        assertNull(rules.getState("nope"));
        assertNull(rules.getOperation("nope"));
        assertNull(rules.getSequence("nope"));
    }

    @Test
    public void continuousSynchRules()
    {
        ContinuousSynchRules rules = new ContinuousSynchRules();
        assertEquals(2, rules.getNumVolumes());
        Sequence sequence = rules.getSequence(ContinuousSynchRules.SEQUENCEAB);
        assertEquals(0, sequence.getSource());
        assertEquals(1, sequence.getTarget());
        assertEquals("synchronous", ((ContinuousCmdFlags) sequence.getDefaultCreateFlags()).getType());
        assertEquals("[start]", userCommands(rules, "DEFINED").toString());
        assertEquals("[freeze, start, stop, terminate]", userCommands(rules, "ACTIVE").toString());
        UserCommand freeze = rules.getState("ACTIVE").getUserCommand("freeze");
        assertEquals("FREEZE_OP", freeze.getOperationName());
        Operation op = rules.getOperation(freeze.getOperationName());
        // The freeze command enters FREEZE_OP at its first step, location 0. THAW is the second
        // step, and its action thaws the Remote Target sequence.
        assertEquals(0, op.getStepLocation(freeze.getStep()));
        assertEquals(1, op.getStepLocation("THAW"));
        assertEquals("thaw@Remote Target", action(rules, "FREEZE_OP", 1));
        // assertSame shows that the START_OP action's input parameters are the sequence's default
        // create flags object itself.
        assertSame(sequence.getDefaultCreateFlags(), ((CommandAction) rules.getOperation("START_OP").getStepByNumber(0).getActionByNumber(0)).getInputParms());
        // An event is looked up with an Event that carries only the name. An unexpected suspend in
        // ACTIVE runs the same operation as freeze.
        Event suspend = rules.getState("ACTIVE").getEvent(new Event("UNEXPECTED Suspend", null, null, null));
        assertEquals("FREEZE_OP", suspend.getOperationName());
        assertEquals("terminate@Remote Target", action(rules, "TERMINATE", 0));
    }

    @Test
    public void pointInTimeRules()
    {
        PointInTimeRules rules = new PointInTimeRules();
        assertEquals("[flash]", userCommands(rules, "DEFINED").toString());
        assertEquals("[flash, terminate]", userCommands(rules, "ACTIVE").toString());
        assertEquals("flash@Flashed Target", action(rules, "FLASH_OP", 0));
        assertEquals("terminate@Flashed Target", action(rules, "TERMINATE", 0));
        assertTrue(rules.isCmdValid("flash"));
        assertFalse(rules.isCmdValid("start"));
    }

    @Test
    public void asynchRules()
    {
        AsynchRules rules = new AsynchRules();
        // Asynch rules use three volumes and name Master as the sequence for policies. The RPO
        // policy and the two timer attributes are registered under their names.
        assertEquals(3, rules.getNumVolumes());
        assertEquals("Master", rules.seqForPolicy);
        assertTrue(rules.policies.get("RPO") instanceof RPOPolicy);
        assertTrue(rules.attributes.get("MaxCGDrainTime") instanceof MaxCGDrainTimeAttribute);
        assertTrue(rules.attributes.get("XDCCoordinationInterval") instanceof XDCCoordinationIntervalAttribute);
        // FC Target has sequence order 1. Of the two sequences checked, only XD Target needs a
        // location.
        assertEquals(1, rules.getSequence("FC Target").sequenceOrder);
        assertTrue(rules.getSequence("XD Target").locationNeeded);
        assertFalse(rules.getSequence("Master").locationNeeded);
        assertEquals(2, rules.getSequence("Master").getTarget());
        assertEquals("[start]", userCommands(rules, "DEFINED").toString());
        assertEquals("[pause, recover, start, terminate]", userCommands(rules, "ACTIVE").toString());
        // Each of the four Asynch user operations acts on Master at its first step.
        for (String op : new String[] { "START_OP", "PAUSE_OP", "RECOVER_OP", "TERMINATE_OP" })
            assertTrue(action(rules, op, 0).endsWith("@Master"));
    }

    @Test
    public void cascadingRemoteCopyRules()
    {
        CascadingRemoteCopyRules rules = new CascadingRemoteCopyRules();
        assertEquals(4, rules.getNumVolumes());
        assertEquals(3, rules.getSequences().size());
        assertEquals("[START]", userCommands(rules, "INACTIVE").toString());
        // The START command's operation has two steps. NORMAL_MODE_INIT starts AB first and then
        // BC.
        Operation init = rules.getOperation(rules.getState("INACTIVE").getUserCommand("START").getOperationName());
        assertEquals(2, init.getNumSteps());
        assertEquals("START@AB", action(rules, "NORMAL_MODE_INIT", 0));
        assertEquals("START@BC", action(rules, "NORMAL_MODE_INIT", 1));
        // WAIT_FOR_DRAIN is a valid command even though it is not a user command in INACTIVE.
        assertTrue(rules.isCmdValid("WAIT_FOR_DRAIN"));
    }
}
