/*
 * Stand-in for the replication server's session handling, written for this project's example and
 * tests. It commands no storage machine: it keeps the sessions and their copysets in memory and
 * answers each RepMgrClient call from what callers sent before.
 */
package standin.replication;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.rm.base.AvailableCmdsResult;
import com.ibm.storage.rm.base.CopySet;
import com.ibm.storage.rm.base.CopysetInfo;
import com.ibm.storage.rm.base.ExplicitListPoolCriteria;
import com.ibm.storage.rm.base.GetCopyRulesResult;
import com.ibm.storage.rm.base.Pair;
import com.ibm.storage.rm.base.PairInfo;
import com.ibm.storage.rm.base.PairStateCount;
import com.ibm.storage.rm.base.PairStates;
import com.ibm.storage.rm.base.PoolCriteria;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.RMGenerateResult;
import com.ibm.storage.rm.base.RMUtil;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.policy.CopyRules;
import com.ibm.storage.rm.base.policy.Sequence;
import com.ibm.storage.rm.base.policy.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class Sessions
{
    private static final int FAILED = 1;

    /** A replication session as the server keeps it. */
    private static final class Session
    {
        String name;
        Group group;
        CopyRules copyRules;
        Hashtable poolCriteria;
        String description;
        boolean approveGenerated;
        String state = CopyRules.DEFINED_STATE;
        Map<String, CopySet> copysets = new LinkedHashMap<String, CopySet>();
    }

    private final Map<String, Session> sessions = new TreeMap<String, Session>();

    /**
     * Runs the named RepMgrClient method with its decoded arguments and returns its result.
     */
    public Object call(String method, Object[] a)
    {
        if (method.equals("replicateGroup"))
            return replicateGroup((String) a[0], (String) a[1], (CopyRules) a[2], (Hashtable) a[3], (String) a[4], (Boolean) a[5]);
        if (method.equals("getAvailableCopyRules"))
        {
            GetCopyRulesResult result = done(new GetCopyRulesResult(), method);
            result.setRules((CopyRules[]) new TreeMap(CopyRules.SUPPORTED_RULES).values().toArray(new CopyRules[0]));
            return result;
        }
        Session session = sessions.get((String) a[0]);
        RMCmdResult result = newResult(method);
        if (session == null)
            return failed(result, "SESSION_NOT_FOUND_E", (String) a[0]);
        if (method.equals("generatePairings"))
            return generatePairings(session, (RMGenerateResult) result);
        if (method.equals("createCopyset"))
        {
            CopySet[] copysets = (CopySet[]) a[1];
            for (CopySet copyset : copysets)
                add(session, copyset);
            return message(result, "COPYSETS_CREATED_I", String.valueOf(copysets.length), session.name);
        }
        if (method.equals("recreateCopyset"))
        {
            if (session.copysets.remove((String) a[1]) == null)
                return failed(result, "COPYSET_NOT_FOUND_E", (String) a[1], session.name);
            add(session, (CopySet) a[2]);
            return message(result, "COPYSET_RECREATED_I", (String) a[1], session.name, ((CopySet) a[2]).getCopySetID());
        }
        if (method.equals("approveCopyset") || method.equals("destroyCopyset"))
        {
            String[] ids = (String[]) a[1];
            for (String id : ids)
            {
                if (!session.copysets.containsKey(id))
                    return failed(result, "COPYSET_NOT_FOUND_E", id, session.name);
            }
            for (String id : ids)
            {
                if (method.equals("approveCopyset"))
                    session.copysets.get(id).setisApproved(true);
                else
                    session.copysets.remove(id);
            }
            return message(result, method.equals("approveCopyset") ? "COPYSETS_APPROVED_I" : "COPYSETS_DESTROYED_I", String.valueOf(ids.length), session.name);
        }
        if (method.equals("destroySession"))
        {
            sessions.remove(session.name);
            return message(result, "SESSION_DESTROYED_I", session.name);
        }
        if (method.equals("runCommand"))
            return runCommand(session, (String) a[1], result);
        if (method.equals("modifyPoolCriteria"))
            session.poolCriteria = (Hashtable) a[1];
        else if (method.equals("modifyApproveGenerated"))
            session.approveGenerated = (Boolean) a[1];
        else if (method.equals("modifyDescription"))
            session.description = (String) a[1];
        if (method.startsWith("modify"))
            return message(result, "SESSION_MODIFIED_I", session.name, method.substring("modify".length()));
        if (method.equals("getAvailableCommands"))
        {
            ((AvailableCmdsResult) result).setAvailCmds(userCommands(session).toArray(new String[0]));
            return done(result, method);
        }
        if (method.equals("getSessionInfo"))
            return sessionInfo(session, (SessionInfo) result);
        if (method.endsWith("Copysets"))
        {
            List<CopySet> found = new ArrayList<CopySet>();
            for (CopySet copyset : session.copysets.values())
            {
                if (method.equals("getAllCopysets") || (method.equals("getNonApprovedCopysets") ? !copyset.isApproved() : !copyset.isValid()))
                    found.add(copyset);
            }
            ((CopysetInfo) result).setCopysets(found.toArray(new CopySet[0]));
            return done(result, method);
        }
        if (method.equals("getPairInfoByCopyset"))
        {
            CopySet copyset = session.copysets.get((String) a[1]);
            if (copyset == null)
                return failed(result, "COPYSET_NOT_FOUND_E", (String) a[1], session.name);
            ((PairInfo) result).setPairs(pairs(session, session.copyRules.getSequences().values(), Arrays.asList(copyset)));
            return done(result, method);
        }
        Sequence sequence = session.copyRules.getSequence((String) a[1]);
        if (sequence == null)
            return failed(result, "SEQUENCE_NOT_FOUND_E", (String) a[1], session.name);
        if (method.equals("getSequenceInfo"))
            return done(sequenceInfo(session, sequence, (SequenceInfo) result), method);
        if (method.equals("getPairInfo"))
        {
            ((PairInfo) result).setPairs(pairs(session, Arrays.asList(sequence), session.copysets.values()));
            return done(result, method);
        }
        throw new IllegalArgumentException("Unknown method " + method);
    }

    private RMCmdResult replicateGroup(String group, String name, CopyRules copyRules, Hashtable poolCriteria, String description, boolean approveGenerated)
    {
        if (sessions.containsKey(name))
            return failed(new RMCmdResult(), "SESSION_EXISTS_E", name);
        Session session = new Session();
        session.name = name;
        session.group = new Group(group);
        session.copyRules = copyRules;
        session.poolCriteria = poolCriteria;
        session.description = description;
        session.approveGenerated = approveGenerated;
        sessions.put(name, session);
        return message(new RMCmdResult(), "SESSION_CREATED_I", name, group);
    }

    /** Groups the volumes of the explicit-list pool criteria into copysets of numVolumes each. */
    private RMGenerateResult generatePairings(Session session, RMGenerateResult result)
    {
        List<String> volumes = new ArrayList<String>();
        for (Object criteria : new TreeMap(session.poolCriteria).values())
        {
            if (criteria instanceof ExplicitListPoolCriteria)
                volumes.addAll(Arrays.asList(((ExplicitListPoolCriteria) criteria).getPoolList()));
        }
        int size = session.copyRules.getNumVolumes();
        List<CopySet> generated = new ArrayList<CopySet>();
        for (int i = 0; i + size <= volumes.size(); i += size)
        {
            CopySet copyset = new CopySet();
            for (String volume : volumes.subList(i, i + size))
                copyset.addElement(new Element(volume, volume));
            copyset.setisApproved(session.approveGenerated);
            add(session, copyset);
            generated.add(copyset);
        }
        result.setPairings(generated.toArray(new CopySet[0]));
        if (generated.isEmpty())
            return message(result, "PAIRINGS_NONE_W", session.name, String.valueOf(size));
        return message(result, "PAIRINGS_GENERATED_I", String.valueOf(generated.size()), session.name);
    }

    /** A copyset is valid when it holds one element for each volume the copy rules name. */
    private void add(Session session, CopySet copyset)
    {
        copyset.setIsValid(copyset.getElements() != null && copyset.getElements().size() == session.copyRules.getNumVolumes());
        session.copysets.put(copyset.getCopySetID(), copyset);
    }

    /** Runs a user command of the current state; terminate returns the session to DEFINED. */
    private RMCmdResult runCommand(Session session, String cmd, RMCmdResult result)
    {
        if (!userCommands(session).contains(cmd))
            return failed(result, "COMMAND_NOT_VALID_E", cmd, session.name, session.state);
        session.state = cmd.equals("terminate") ? CopyRules.DEFINED_STATE : CopyRules.ACTIVE_STATE;
        return message(result, "COMMAND_RUN_I", cmd, session.name, session.state);
    }

    private TreeSet<String> userCommands(Session session)
    {
        State state = session.copyRules.getState(session.state);
        return state == null ? new TreeSet<String>() : new TreeSet<String>(state.getUserCommands().keySet());
    }

    private SessionInfo sessionInfo(Session session, SessionInfo info)
    {
        info.setSessionName(session.name);
        info.setState(session.state);
        info.setDescription(session.description);
        info.setGroups(new Group[] { session.group });
        info.setCopyRules(session.copyRules);
        info.setApproveGeneratedCopysets(session.approveGenerated);
        info.setIsRecoverable(active(session));
        info.setIsShadowing(active(session));
        int notApproved = 0, invalid = 0, elements = 0;
        for (CopySet copyset : session.copysets.values())
        {
            notApproved += copyset.isApproved() ? 0 : 1;
            invalid += copyset.isValid() ? 0 : 1;
            elements += copyset.getElements() == null ? 0 : copyset.getElements().size();
        }
        info.setNumCopysets(session.copysets.size());
        info.setNumNotApproved(notApproved);
        info.setNumInvalid(invalid);
        info.setNumElementsInGroup(elements);
        List<SequenceInfo> sequences = new ArrayList<SequenceInfo>();
        for (Object sequence : new TreeMap(session.copyRules.getSequences()).values())
            sequences.add(sequenceInfo(session, (Sequence) sequence, new SequenceInfo()));
        info.setSequences(sequences.toArray(new SequenceInfo[0]));
        return done(info, "getSessionInfo");
    }

    private SequenceInfo sequenceInfo(Session session, Sequence sequence, SequenceInfo info)
    {
        int pairs = pairs(session, Arrays.asList(sequence), session.copysets.values()).length;
        info.setSequenceName(sequence.getName());
        info.setBaseCopyType(sequence.getSequenceType());
        info.setPoolCriteria((PoolCriteria) session.poolCriteria.get(sequence.getName()));
        info.setIsRecoverable(active(session) && pairs > 0);
        info.setIsShadowing(active(session) && pairs > 0);
        info.setRecoverableNum(active(session) ? pairs : 0);
        info.setNumShadowing(active(session) ? pairs : 0);
        info.setTimestamp(RMUtil.getFormattedDate());
        info.setTotalNumPairs(pairs);
        info.setPairStateCount(pairs == 0 ? new PairStateCount[0] : new PairStateCount[] { new PairStateCount(pairState(session), pairs) });
        return info;
    }

    /** One pair per valid copyset and sequence, from the elements at the sequence's source and target. */
    private Pair[] pairs(Session session, Iterable sequences, Iterable<CopySet> copysets)
    {
        List<Pair> pairs = new ArrayList<Pair>();
        for (Object s : sequences)
        {
            Sequence sequence = (Sequence) s;
            for (CopySet copyset : copysets)
            {
                if (!copyset.isValid())
                    continue;
                String source = ((Element) copyset.getElements().get(sequence.getSource())).getElementID();
                String target = ((Element) copyset.getElements().get(sequence.getTarget())).getElementID();
                pairs.add(new Pair(source, target, pairState(session), !active(session), active(session), active(session),
                        RMUtil.getFormattedDate(), null, copyset.getCopySetID()));
            }
        }
        return pairs.toArray(new Pair[0]);
    }

    private boolean active(Session session)
    {
        return !CopyRules.DEFINED_STATE.equals(session.state);
    }

    private String pairState(Session session)
    {
        if (!active(session))
            return PairStates.DEFINED;
        return CopyRules.POINT_IN_TIME.equals(session.copyRules.getType()) ? PairStates.FLASHED : PairStates.DUPLEX;
    }

    /** The empty result of the type the client's method returns. */
    private static RMCmdResult newResult(String method)
    {
        if (method.equals("generatePairings"))
            return new RMGenerateResult();
        if (method.equals("getAvailableCommands"))
            return new AvailableCmdsResult();
        if (method.equals("getSessionInfo"))
            return new SessionInfo();
        if (method.equals("getSequenceInfo"))
            return new SequenceInfo();
        if (method.endsWith("Copysets"))
            return new CopysetInfo();
        if (method.startsWith("getPairInfo"))
            return new PairInfo();
        return new RMCmdResult();
    }

    private static <T extends RMCmdResult> T done(T result, String method)
    {
        return message(result, "QUERY_DONE_I", method);
    }

    private static <T extends RMCmdResult> T message(T result, String msgKey, String... inserts)
    {
        result.setMsgKey(msgKey);
        result.setInserts(inserts);
        result.setCommonDate(new Date());
        return result;
    }

    private static <T extends RMCmdResult> T failed(T result, String msgKey, String... inserts)
    {
        result.setResultType(FAILED);
        return message(result, msgKey, inserts);
    }
}
