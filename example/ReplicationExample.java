/*
 * Drives one replication session from creation to start through a RepMgrClient. It defines the
 * session over group1 with an explicit four-volume pool for sequence AB and the rules registered
 * under CONTINUOUS_SYNCH_REMOTE_COPY. It then generates copysets, approves every generated one,
 * runs the start command and prints the server's reports.
 */
import com.ibm.storage.rm.base.CopySet;
import com.ibm.storage.rm.base.ExplicitListPoolCriteria;
import com.ibm.storage.rm.base.RMGenerateResult;
import com.ibm.storage.rm.base.policy.ContinuousSynchRules;
import com.ibm.storage.rm.base.policy.CopyRules;
import com.ibm.storage.rm.base.proxy.RepMgrClient;

import java.util.Hashtable;

/**
 * Creates a replication session on the server, generates and approves its copysets, starts it and
 * prints the session, its sequence and its pairs.
 * Arguments: [host [port [user [password]]]], by default localhost 9091 admin admin.
 */
public class ReplicationExample
{
    public static void main(String[] args) throws Exception
    {
        // Each positional argument overrides its default only when present. A non-numeric port
        // makes Integer.parseInt throw NumberFormatException before the client is built.
        RepMgrClient client = new RepMgrClient(args.length > 0 ? args[0] : "localhost",
                args.length > 1 ? Integer.parseInt(args[1]) : 9091,
                args.length > 2 ? args[2] : "admin", args.length > 3 ? args[3] : "admin");

        String session = "example";
        // Maps each sequence name to its pool criteria; only sequence AB gets a pool, listed
        // volume by volume.
        Hashtable poolCriteria = new Hashtable();
        poolCriteria.put(ContinuousSynchRules.SEQUENCEAB,
                new ExplicitListPoolCriteria(new String[] { "vol1", "vol2", "vol3", "vol4" }));
        CopyRules rules = (CopyRules) CopyRules.SUPPORTED_RULES.get(ContinuousSynchRules.CONTINUOUS_SYNCH_REMOTE_COPY);
        client.replicateGroup("group1", session, rules, poolCriteria, "example session", false);

        // The IDs of all generated copysets are collected so that one approveCopyset call approves
        // the whole generated set, and the start command is sent only after that approval.
        RMGenerateResult generated = (RMGenerateResult) client.generatePairings(session);
        CopySet[] pairings = generated.getPairings();
        String[] ids = new String[pairings.length];
        for (int i = 0; i < pairings.length; i++)
            ids[i] = pairings[i].getCopySetID();
        client.approveCopyset(session, ids);
        client.runCommand(session, ContinuousSynchRules.START_USERCMD);

        System.out.print(client.getSessionInfo(session));
        System.out.print(client.getSequenceInfo(session, ContinuousSynchRules.SEQUENCEAB));
        System.out.print(client.getPairInfo(session, ContinuousSynchRules.SEQUENCEAB));
    }
}
