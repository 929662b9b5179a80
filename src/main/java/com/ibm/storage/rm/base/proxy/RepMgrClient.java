package com.ibm.storage.rm.base.proxy;

import com.ibm.storage.management.ec.common.serializers.ElementSerializer;
import com.ibm.storage.management.ec.common.serializers.GroupSerializer;
import com.ibm.storage.management.ec.common.serializers.OwnerInfoSerializer;
import com.ibm.storage.rm.base.AvailableCmdsResult;
import com.ibm.storage.rm.base.CopySet;
import com.ibm.storage.rm.base.CopysetInfo;
import com.ibm.storage.rm.base.GetCopyRulesResult;
import com.ibm.storage.rm.base.PairInfo;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.policy.CopyRules;
import com.ibm.storage.rm.serializers.ActionSerializer;
import com.ibm.storage.rm.serializers.AvailableCmdsResultSerializer;
import com.ibm.storage.rm.serializers.CmdFlagsSerializer;
import com.ibm.storage.rm.serializers.CmdResultSerializer;
import com.ibm.storage.rm.serializers.CommandActionSerializer;
import com.ibm.storage.rm.serializers.ContinuousCmdFlagsSerializer;
import com.ibm.storage.rm.serializers.CopyRulesSerializer;
import com.ibm.storage.rm.serializers.CopySetSerializer;
import com.ibm.storage.rm.serializers.CopysetInfoSerializer;
import com.ibm.storage.rm.serializers.EventSerializer;
import com.ibm.storage.rm.serializers.ExplicitListPoolCriteriaSerializer;
import com.ibm.storage.rm.serializers.GetCopyRulesResultSerializer;
import com.ibm.storage.rm.serializers.LocationPoolCriteriaSerializer;
import com.ibm.storage.rm.serializers.OperationActionSerializer;
import com.ibm.storage.rm.serializers.OperationSerializer;
import com.ibm.storage.rm.serializers.PairFilterSerializer;
import com.ibm.storage.rm.serializers.PairInfoSerializer;
import com.ibm.storage.rm.serializers.PairSerializer;
import com.ibm.storage.rm.serializers.PairStateCountSerializer;
import com.ibm.storage.rm.serializers.PointInTimeFlagsSerializer;
import com.ibm.storage.rm.serializers.PoolCriteriaSerializer;
import com.ibm.storage.rm.serializers.RMCmdResultSerializer;
import com.ibm.storage.rm.serializers.RMGenerateResultSerializer;
import com.ibm.storage.rm.serializers.SequenceInfoSerializer;
import com.ibm.storage.rm.serializers.SequenceSerializer;
import com.ibm.storage.rm.serializers.SessionInfoSerializer;
import com.ibm.storage.rm.serializers.StateSerializer;
import com.ibm.storage.rm.serializers.StepSerializer;
import com.ibm.storage.rm.serializers.UserCommandSerializer;

import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.util.xml.QName;

import proxy.soap.ibm.mdm.BaseSoapProxy;
import proxy.soap.ibm.mdm.ProxyException;

/**
 * <li><b>Class:</b> RepMgrClient </li>
 *
 * <li><b>Description:</b> This represents a proxy class for the Replication
 * Manager service using SOAP. </li>
 *
 */
public class RepMgrClient extends BaseSoapProxy
{

    /** indicates which name space the target method should be found in */
    private static final String rmTargetObjectURI = "http://tempuri.org/com.ibm.storage.rm.ejb.CmdProcessor";
    /**
     * generatePairings is the only method sent to the PairingGenerator object. Every other command
     * goes to the CmdProcessor named above.
     */
    private static final String generateTargetObjectURI = "http://tempuri.org/com.ibm.storage.rm.ejb.PairingGenerator";
    /**
     * The query methods (getAvailableCopyRules through getPairInfoByCopyset) address
     * QueryProcessor. Each method sets its target URI on its own Call, so moving a method to
     * another server object means changing that one setTargetObjectURI line.
     */
    private static final String queryTargetObjectURI = "http://tempuri.org/com.ibm.storage.rm.ejb.QueryProcessor";

    /**
     * Path of the SOAP RPC router servlet on the server. It is handed to the base class together
     * with the host and port the caller supplies.
     */
    private static final String rmWebLocation = "ReplicationManagerWeb/servlet/rpcrouter";


    /** name of the property file containing specific host properties */
    private static final String rmPropertyFile = "ReplicationMgr";

    /**
     * * Constructors * *
     */

    /**
     * Creates a RepMgrClient object with the passed in username and password which
     * are used to authenticate the user against a locally running server.
     *
     * @param username the user name to authenicate with
     * @param password the password to authenicate with
     * @exception     ProxyException if the proxy cannot be created
     */
    public RepMgrClient(String username,
                        String password)
        throws ProxyException
    {
        // Convenience form for a server on the same machine. Host "localhost" and port 9091 are
        // fixed here and cannot be changed through this constructor.
        this("localhost", 9091, username, password);
    }

    /**
     * Creates a <code>RepMgrClient</code> object with the set host location,
     * port number, username and password.
     *
     * @param hostLocation the Replication Manager server's host name
     * @param portNumber the port number
     * @param username the user name to authenicate with
     * @param password the password to authenicate with
     * @exception     ProxyException if the proxy cannot be created
     */
    public RepMgrClient(String hostLocation,
                        int portNumber,
                        String username,
                        String password)
        throws ProxyException
    {
        // The base constructor must run first, because the type mappings below are registered into
        // the inherited mapping registry smr. rmTargetObjectURI is only the default target. Each
        // remote method replaces it on its Call before invoking.
        super(rmTargetObjectURI, hostLocation, portNumber, username, password,
            rmWebLocation, rmPropertyFile);

        // Register the type mappings
        CommandActionSerializer commandActionSer = new CommandActionSerializer();
        // One instance serializes and a second deserializes, both of the same class. Every mapping
        // below follows this pattern. Registering a single instance for both directions would
        // change how many serializer objects exist, not which wire types are known.
        CommandActionSerializer commandActionDeSer = new CommandActionSerializer();
        // The QName namespace and local part must match what the server maps for CommandAction. A
        // mismatch leaves the receiving side with no deserializer for the element. Every mapping
        // uses the SOAP encoding namespace, which is the encoding style each Parameter declares
        // with Constants.NS_URI_SOAP_ENC.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-CommandAction", "CommandAction"), commandActionClass == null ? (commandActionClass = classForName("com.ibm.storage.rm.base.policy.CommandAction"))
            : commandActionClass, commandActionSer, commandActionDeSer);

        ContinuousCmdFlagsSerializer continuousCmdFlagsSer = new ContinuousCmdFlagsSerializer();
        ContinuousCmdFlagsSerializer continuousCmdFlagsDeSer = new ContinuousCmdFlagsSerializer();
        // ContinuousCmdFlags lives in the flags package, not the policy package. The class name
        // string must follow the real package, or classForName throws NoClassDefFoundError while
        // the proxy is being constructed.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-ContinuousCmdFlags", "ContinuousCmdFlags"), continuousCmdFlagsClass == null ? (continuousCmdFlagsClass = classForName("com.ibm.storage.rm.base.flags.ContinuousCmdFlags"))
            : continuousCmdFlagsClass, continuousCmdFlagsSer, continuousCmdFlagsDeSer);

        CopyRulesSerializer copyRulesSer = new CopyRulesSerializer();
        CopyRulesSerializer copyRulesDeSer = new CopyRulesSerializer();
        // CopyRules is also the declared type of the copyRules parameter in replicateGroup.
        // Without this mapping that argument could not be encoded.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-CopyRules", "CopyRules"), copyRulesClass == null ? (copyRulesClass = classForName("com.ibm.storage.rm.base.policy.CopyRules"))
            : copyRulesClass, copyRulesSer, copyRulesDeSer);

        EventSerializer eventSer = new EventSerializer();
        EventSerializer eventDeSer = new EventSerializer();
        // Every mapping in this constructor resolves its class through the shared static cache.
        // The first RepMgrClient built in the JVM loads all of these classes, and later instances
        // reuse the cached Class objects.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-Event", "Event"), eventClass == null ? (eventClass = classForName("com.ibm.storage.rm.base.policy.Event"))
            : eventClass, eventSer, eventDeSer);

        OperationActionSerializer operationActionSer = new OperationActionSerializer();
        OperationActionSerializer operationActionDeSer = new OperationActionSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-OperationAction", "OperationAction"), operationActionClass == null ? (operationActionClass = classForName("com.ibm.storage.rm.base.policy.OperationAction"))
            : operationActionClass, operationActionSer, operationActionDeSer);

        OperationSerializer operationSer = new OperationSerializer();
        OperationSerializer operationDeSer = new OperationSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-Operation", "Operation"), operationClass == null ? (operationClass = classForName("com.ibm.storage.rm.base.policy.Operation"))
            : operationClass, operationSer, operationDeSer);

        SequenceSerializer sequenceSer = new SequenceSerializer();
        SequenceSerializer sequenceDeSer = new SequenceSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-Sequence", "Sequence"), sequenceClass == null ? (sequenceClass = classForName("com.ibm.storage.rm.base.policy.Sequence"))
            : sequenceClass, sequenceSer, sequenceDeSer);

        StateSerializer stateSer = new StateSerializer();
        StateSerializer stateDeSer = new StateSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-State", "State"), stateClass == null ? (stateClass = classForName("com.ibm.storage.rm.base.policy.State"))
            : stateClass, stateSer, stateDeSer);

        StepSerializer stepSer = new StepSerializer();
        StepSerializer stepDeSer = new StepSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-Step", "Step"), stepClass == null ? (stepClass = classForName("com.ibm.storage.rm.base.policy.Step"))
            : stepClass, stepSer, stepDeSer);

        UserCommandSerializer userCommandSer = new UserCommandSerializer();
        UserCommandSerializer userCommandDeSer = new UserCommandSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-UserCommand", "UserCommand"), userCommandClass == null ? (userCommandClass = classForName("com.ibm.storage.rm.base.policy.UserCommand"))
            : userCommandClass, userCommandSer, userCommandDeSer);

        CmdFlagsSerializer cmdFlagsSer = new CmdFlagsSerializer();
        CmdFlagsSerializer cmdFlagsDeSer = new CmdFlagsSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-CmdFlags", "CmdFlags"), cmdFlagsClass == null ? (cmdFlagsClass = classForName("com.ibm.storage.rm.base.flags.CmdFlags"))
            : cmdFlagsClass, cmdFlagsSer, cmdFlagsDeSer);

        CmdResultSerializer cmdResultSer = new CmdResultSerializer();
        CmdResultSerializer cmdResultDeSer = new CmdResultSerializer();
        // CmdResult is loaded from the mdrm package, unlike the rm.base result types mapped next
        // to it. A missing class there fails construction of the whole proxy.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-CmdResult", "CmdResult"), cmdResultClass == null ? (cmdResultClass = classForName("com.ibm.storage.mdrm.base.CmdResult"))
            : cmdResultClass, cmdResultSer, cmdResultDeSer);

        RMCmdResultSerializer rmCmdResultSer = new RMCmdResultSerializer();
        RMCmdResultSerializer rmCmdResultDeSer = new RMCmdResultSerializer();
        // RMCmdResult is the return type of every command method. Its mapping must exist before
        // any of them can decode a response.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-RMCmdResult", "RMCmdResult"), rmCmdResultClass == null ? (rmCmdResultClass = classForName("com.ibm.storage.rm.base.RMCmdResult"))
            : rmCmdResultClass, rmCmdResultSer, rmCmdResultDeSer);

        ExplicitListPoolCriteriaSerializer explicitListPoolCriteriaSer = new ExplicitListPoolCriteriaSerializer();
        ExplicitListPoolCriteriaSerializer explicitListPoolCriteriaDeSer = new ExplicitListPoolCriteriaSerializer();
        // ExplicitListPoolCriteria, LocationPoolCriteria and PoolCriteria each get their own
        // QName. The type name written on the wire therefore tells the receiver which of the three
        // classes to build.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-ExplicitListPoolCriteria", "ExplicitListPoolCriteria"),
            explicitListPoolCriteriaClass == null ? (explicitListPoolCriteriaClass = classForName("com.ibm.storage.rm.base.ExplicitListPoolCriteria"))
                : explicitListPoolCriteriaClass, explicitListPoolCriteriaSer, explicitListPoolCriteriaDeSer);

        LocationPoolCriteriaSerializer locationPoolCriteriaSer = new LocationPoolCriteriaSerializer();
        LocationPoolCriteriaSerializer locationPoolCriteriaDeSer = new LocationPoolCriteriaSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-LocationPoolCriteria", "LocationPoolCriteria"), locationPoolCriteriaClass == null ? (locationPoolCriteriaClass = classForName("com.ibm.storage.rm.base.LocationPoolCriteria"))
            : locationPoolCriteriaClass, locationPoolCriteriaSer, locationPoolCriteriaDeSer);

        CopySetSerializer copySetSer = new CopySetSerializer();
        CopySetSerializer copySetDeSer = new CopySetSerializer();
        // CopySet is mapped for the single newCopyset argument of recreateCopyset. createCopyset
        // sends a CopySet array, whose elements are encoded through this same mapping.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-CopySet", "CopySet"), copySetClass == null ? (copySetClass = classForName("com.ibm.storage.rm.base.CopySet"))
            : copySetClass, copySetSer, copySetDeSer);

        CopysetInfoSerializer copysetInfoSer = new CopysetInfoSerializer();
        CopysetInfoSerializer copysetInfoDeSer = new CopysetInfoSerializer();
        // CopysetInfo is the result of getAllCopysets, getNonApprovedCopysets and
        // getInvalidCopysets.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-CopysetInfo", "CopysetInfo"), copysetInfoClass == null ? (copysetInfoClass = classForName("com.ibm.storage.rm.base.CopysetInfo"))
            : copysetInfoClass, copysetInfoSer, copysetInfoDeSer);

        GetCopyRulesResultSerializer getCopyRulesResultSer = new GetCopyRulesResultSerializer();
        GetCopyRulesResultSerializer getCopyRulesResultDeSer = new GetCopyRulesResultSerializer();
        // GetCopyRulesResult is the only result type returned by getAvailableCopyRules.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-GetCopyRulesResult", "GetCopyRulesResult"),
            getCopyRulesResultClass == null ? (getCopyRulesResultClass = classForName("com.ibm.storage.rm.base.GetCopyRulesResult"))
                : getCopyRulesResultClass, getCopyRulesResultSer, getCopyRulesResultDeSer);

        PairInfoSerializer pairInfoSer = new PairInfoSerializer();
        PairInfoSerializer pairInfoDeSer = new PairInfoSerializer();
        // PairInfo is the result of both getPairInfo and getPairInfoByCopyset.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-PairInfo", "PairInfo"), pairInfoClass == null ? (pairInfoClass = classForName("com.ibm.storage.rm.base.PairInfo"))
            : pairInfoClass, pairInfoSer, pairInfoDeSer);

        PairStateCountSerializer pairStateCountSer = new PairStateCountSerializer();
        PairStateCountSerializer pairStateCountDeSer = new PairStateCountSerializer();
        // PairStateCount is not the declared type of any parameter or return value in this class.
        // It is registered so that it can be decoded when it appears nested inside other results.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-PairStateCount", "PairStateCount"), pairStateCountClass == null ? (pairStateCountClass = classForName("com.ibm.storage.rm.base.PairStateCount"))
            : pairStateCountClass, pairStateCountSer, pairStateCountDeSer);

        SequenceInfoSerializer sequenceInfoSer = new SequenceInfoSerializer();
        SequenceInfoSerializer sequenceInfoDeSer = new SequenceInfoSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-SequenceInfo", "SequenceInfo"), sequenceInfoClass == null ? (sequenceInfoClass = classForName("com.ibm.storage.rm.base.SequenceInfo"))
            : sequenceInfoClass, sequenceInfoSer, sequenceInfoDeSer);

        SessionInfoSerializer sessionInfoSer = new SessionInfoSerializer();
        SessionInfoSerializer sessionInfoDeSer = new SessionInfoSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-SessionInfo", "SessionInfo"), sessionInfoClass == null ? (sessionInfoClass = classForName("com.ibm.storage.rm.base.SessionInfo"))
            : sessionInfoClass, sessionInfoSer, sessionInfoDeSer);

        PairSerializer pairSer = new PairSerializer();
        PairSerializer pairDeSer = new PairSerializer();
        // Pair, like PairStateCount, is only reachable as a nested value, since no method here
        // takes or returns it directly.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-Pair", "Pair"), pairClass == null ? (pairClass = classForName("com.ibm.storage.rm.base.Pair"))
            : pairClass, pairSer, pairDeSer);

        ActionSerializer actionSer = new ActionSerializer();
        ActionSerializer actionDeSer = new ActionSerializer();
        // Action is mapped alongside its policy siblings CommandAction and OperationAction, each
        // under a distinct QName.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-Action", "Action"), actionClass == null ? (actionClass = classForName("com.ibm.storage.rm.base.policy.Action"))
            : actionClass, actionSer, actionDeSer);

        PoolCriteriaSerializer poolCriteriaSer = new PoolCriteriaSerializer();
        PoolCriteriaSerializer poolCriteriaDeSer = new PoolCriteriaSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-PoolCriteria", "PoolCriteria"), poolCriteriaClass == null ? (poolCriteriaClass = classForName("com.ibm.storage.rm.base.PoolCriteria"))
            : poolCriteriaClass, poolCriteriaSer, poolCriteriaDeSer);

        ElementSerializer elementSer = new ElementSerializer();
        ElementSerializer elementDeSer = new ElementSerializer();
        // The shared ECCommon types use a different naming scheme from the repmgr types. The
        // namespace is urn:xml-soap-ECCommon-<Type> and the local part is the fully qualified
        // class name. Both parts must match the peer exactly.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-ECCommon-Element", "com.ibm.storage.management.ec.common.Element"),
            elementClass == null ? (elementClass = classForName("com.ibm.storage.management.ec.common.Element"))
                : elementClass, elementSer, elementDeSer);

        PairFilterSerializer pairFilterSer = new PairFilterSerializer();
        PairFilterSerializer pairFilterDeSer = new PairFilterSerializer();
        // The local part here is "PairInfo", the same as the PairInfo mapping. Only the namespace
        // URI keeps the two mappings apart, so both must stay as they are to match the peer.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-PairFilter", "PairInfo"), pairFilterClass == null ? (pairFilterClass = classForName("com.ibm.storage.rm.base.PairFilter"))
            : pairFilterClass, pairFilterSer, pairFilterDeSer);

        GroupSerializer groupSer = new GroupSerializer();
        GroupSerializer groupDeSer = new GroupSerializer();
        // Group comes from the collections package but is registered under the ECCommon namespace,
        // with its fully qualified class name as the local part.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-ECCommon-Group",
                "com.ibm.storage.management.collections.common.Group"), groupClass == null ? (groupClass = classForName("com.ibm.storage.management.collections.common.Group"))
            : groupClass, groupSer, groupDeSer);

        RMGenerateResultSerializer rmGenerateResultSer = new RMGenerateResultSerializer();
        RMGenerateResultSerializer rmGenerateResultDeSer = new RMGenerateResultSerializer();
        // RMGenerateResult is not the declared return type of any method here. generatePairings
        // casts its result to RMCmdResult.
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-RMGenerateResult", "RMGenerateResult"),
            rmGenerateResultClass == null ? (rmGenerateResultClass = classForName("com.ibm.storage.rm.base.RMGenerateResult"))
                : rmGenerateResultClass, rmGenerateResultSer, rmGenerateResultDeSer);

        // The CopyRules serializer class is reused for ContinuousSynchRules under that type's own
        // QName. The wire type name alone decides which of the two classes is produced.
        CopyRulesSerializer continuousSynchRulesSer = new CopyRulesSerializer();
        CopyRulesSerializer continuousSynchRulesDeSer = new CopyRulesSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-ContinuousSynchRules", "ContinuousSynchRules"),
            continuousSynchRulesClass == null ? (continuousSynchRulesClass = classForName("com.ibm.storage.rm.base.policy.ContinuousSynchRules"))
                : continuousSynchRulesClass, continuousSynchRulesSer, continuousSynchRulesDeSer);

        AvailableCmdsResultSerializer availableCmdsResultSer = new AvailableCmdsResultSerializer();
        AvailableCmdsResultSerializer availableCmdsResultDeSer = new AvailableCmdsResultSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-AvailableCmdsResult", "AvailableCmdsResult"),
            availableCmdsResultClass == null ? (availableCmdsResultClass = classForName("com.ibm.storage.rm.base.AvailableCmdsResult"))
                : availableCmdsResultClass, availableCmdsResultSer, availableCmdsResultDeSer);

        // OwnerInfo follows the ECCommon naming scheme: the namespace carries the short type name
        // and the local part is the full class name.
        OwnerInfoSerializer ownerInfoSer = new OwnerInfoSerializer();
        OwnerInfoSerializer ownerInfoDeSer = new OwnerInfoSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
        "urn:xml-soap-ECCommon-OwnerInfo", "com.ibm.storage.management.ec.common.OwnerInfo"),
            ownerInfoClass == null ? (ownerInfoClass = classForName("com.ibm.storage.management.ec.common.OwnerInfo"))
                : ownerInfoClass, ownerInfoSer, ownerInfoDeSer);

        // The serializer class is PointInTimeFlagsSerializer, but both the QName and the mapped
        // class are named PointInTimeCmdFlags. The wire name is the one the peer sees.
        PointInTimeFlagsSerializer pointInTimeCmdFlagsSer = new PointInTimeFlagsSerializer();
        PointInTimeFlagsSerializer pointInTimeCmdFlagsDeSer = new PointInTimeFlagsSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-PointInTimeCmdFlags", "PointInTimeCmdFlags"),
            pointInTimeCmdFlagsClass == null ? (pointInTimeCmdFlagsClass = classForName("com.ibm.storage.rm.base.flags.PointInTimeCmdFlags"))
                : pointInTimeCmdFlagsClass, pointInTimeCmdFlagsSer, pointInTimeCmdFlagsDeSer);

        // This is the third CopyRules serializer registration, here for PointInTimeRules. Any new
        // CopyRules variant needs its own mapping with a distinct QName.
        CopyRulesSerializer pointInTimeRulesSer = new CopyRulesSerializer();
        CopyRulesSerializer pointInTimeRulesDeSer = new CopyRulesSerializer();
        smr.mapTypes("http://schemas.xmlsoap.org/soap/encoding/", new QName(
                "urn:xml-soap-repmgr-PointInTimeRules", "PointInTimeRules"),
            pointInTimeRulesClass == null ? (pointInTimeRulesClass = classForName("com.ibm.storage.rm.base.policy.PointInTimeRules"))
                : pointInTimeRulesClass, pointInTimeRulesSer, pointInTimeRulesDeSer);
    }

    /**
     * This represents the method call of <code>replicateGroup</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   groupName the name of the group to replicate
     * @param   sessionName a unique replication session name
     * @param   copyRules a CopyRules object
     * @param   poolCriteria the pool criteria; an empty table is sent when <code>null</code>
     * @param   description a description for the session
     * @param   approveGenerated whether the generated pairs are approved
     * @return   RMCmdResult
     * @exception   throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *              the remote server or execution of the remote method
     * @see         RMCmdResult
     */
    public synchronized RMCmdResult replicateGroup(String groupName,
        String sessionName,
        CopyRules copyRules,
        Hashtable poolCriteria,
        String description,
        boolean approveGenerated)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            // The URL check comes before any Call is built. Without an endpoint the method fails
            // with a client fault code and nothing is sent. The same guard opens every remote
            // method in this class. All of them are synchronized on this instance, so one slow
            // server call blocks other threads that use the same client.
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        // A new Call is built for each invocation. No per-call state such as the method name,
        // target or parameters carries over from one request to the next.
        Call call = createCall();

        // set up the message exchange
        call.setMethodName("replicateGroup");
        // Replicating a group is a command, so it goes to the CmdProcessor even though the proxy's
        // default target is the same URI.
        call.setTargetObjectURI(rmTargetObjectURI);

        Vector params = new Vector();


        // The parameter names and their order in the vector must match the remote method's
        // signature. The router binds the arguments by those names and positions.
        Parameter groupNameParam = new Parameter("groupName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, groupName, Constants.NS_URI_SOAP_ENC);
        params.addElement(groupNameParam);

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // The copyRules value is sent with the declared class CopyRules. A subclass instance is
        // encoded through whatever mapping the registry finds for its declared type.
        Parameter copyRulesParam = new Parameter("copyRules", copyRulesClass == null ? (copyRulesClass = classForName("com.ibm.storage.rm.base.policy.CopyRules"))
            : copyRulesClass, copyRules, Constants.NS_URI_SOAP_ENC);
        params.addElement(copyRulesParam);

        // A null poolCriteria is replaced with an empty Hashtable, so the server always receives a
        // table. Reassigning the local parameter leaves the caller's variable untouched.
        if (poolCriteria == null)
            poolCriteria = new Hashtable();

        // The Hashtable is sent with SOAP encoding. Its keys and values must themselves be types
        // the mapping registry can serialize, such as the pool criteria classes registered in the
        // constructor.
        Parameter poolCriteriaParam = new Parameter("poolCriteria", hashtableClass == null ? (hashtableClass = classForName("java.util.Hashtable"))
            : hashtableClass, poolCriteria, Constants.NS_URI_SOAP_ENC);
        params.addElement(poolCriteriaParam);

        Parameter descriptionParam = new Parameter("description", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, description, Constants.NS_URI_SOAP_ENC);
        params.addElement(descriptionParam);

        // The declared type is the primitive boolean.class, but a Parameter holds an Object, so
        // the value is boxed in a Boolean. The primitive type is what selects the boolean encoding
        // on the wire.
        Parameter approveGeneratedParam = new Parameter(
            "approveGenerated", boolean.class,
            new Boolean(approveGenerated), Constants.NS_URI_SOAP_ENC);
        params.addElement(approveGeneratedParam);

        // The parameter vector must be complete before setParams. Elements added after this call
        // are not part of the request.
        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault()) {
            // A SOAP fault returned by the server is turned into a SOAPException carrying the
            // server's fault code and fault string. No result object is returned in that case.
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(fault.getFaultCode(), fault
                .getFaultString());
        }
        else {
            // The cast relies on the response type having been mapped to RMCmdResult in the
            // constructor. A response of any other class throws ClassCastException here.
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>generatePairings</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @return   RMCmdResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         RMCmdResult
     */
    public synchronized RMCmdResult generatePairings(String sessionName)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("generatePairings");
        // generatePairings is sent to the PairingGenerator object, not to CmdProcessor. The fault
        // and result handling is the same as for the other commands.
        call.setTargetObjectURI(generateTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault()) {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(fault.getFaultCode(), fault
                .getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>createCopyset</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   copysets an array of CopySet objects
     * @return   RMCmdResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         RMCmdResult
     * @see         CopySet
     */
    public synchronized RMCmdResult createCopyset(String sessionName,
        CopySet[] copysets)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("createCopyset");
        call.setTargetObjectURI(rmTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // The array type is loaded through its JVM binary name, "[L<class>;". Class.forName
        // accepts this form for arrays, and the elements are encoded with the CopySet mapping.
        Parameter copysetsParam = new Parameter("copysets", copySetArrayClass == null ? (copySetArrayClass = classForName("[Lcom.ibm.storage.rm.base.CopySet;"))
            : copySetArrayClass, copysets, Constants.NS_URI_SOAP_ENC);
        params.addElement(copysetsParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault()) {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(fault.getFaultCode(), fault
                .getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>destroySession</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @return   RMCmdResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         RMCmdResult
     */
    public synchronized RMCmdResult destroySession(String sessionName)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null) {
            // Same guard as in the other methods: without an endpoint nothing is sent and a client
            // fault is thrown.
            throw new SOAPException(Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("destroySession");
        call.setTargetObjectURI(rmTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault()) {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(fault.getFaultCode(), fault
                .getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // The result is an RMCmdResult like the other commands. Failure on the server arrives
            // as a fault and surfaces as the SOAPException thrown above.
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>destroyCopyset</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   copysets the ids of the copysets to destroy
     * @return   RMCmdResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         RMCmdResult
     * @see         CopySet
     */
    public synchronized RMCmdResult destroyCopyset(String sessionName,
        String[] copysets)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("destroyCopyset");
        call.setTargetObjectURI(rmTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // Copysets are identified here by their String ids, not by CopySet objects, so the String
        // array class is used. It is cached separately from the CopySet array class.
        Parameter copysetsParam = new Parameter("copysets", stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;"))
            : stringArrayClass, copysets, Constants.NS_URI_SOAP_ENC);
        params.addElement(copysetsParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>recreateCopyset</code> in the Replication Manager server remote
     * object. This method is synchronized, which means that only one thread may execute a call to this method
     * at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   copysetID the id of the copyset to recreate
     * @param   newCopyset the replacement copyset
     * @return   RMCmdResult
     * @exception   SOAPException if there are problems connecting to the remote server or execution of the remote method
     * @see         RMCmdResult
     * @see         CopySet
     */
    public synchronized RMCmdResult recreateCopyset(String sessionName,
        String copysetID,
        CopySet newCopyset)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("recreateCopyset");
        call.setTargetObjectURI(rmTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        Parameter copysetIDParam = new Parameter("copysetID", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, copysetID, Constants.NS_URI_SOAP_ENC);
        params.addElement(copysetIDParam);

        // A single CopySet is sent with the element class, not the array class used by
        // createCopyset. copysetID names the copyset being replaced.
        Parameter copysetParam = new Parameter("newCopyset", copySetClass == null ? (copySetClass = classForName("com.ibm.storage.rm.base.CopySet"))
            : copySetClass, newCopyset, Constants.NS_URI_SOAP_ENC);
        params.addElement(copysetParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault()) {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(fault.getFaultCode(), fault.getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>approveCopyset</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   copysets the ids of the copysets to approve
     * @return   RMCmdResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         RMCmdResult
     * @see         CopySet
     */
    public synchronized RMCmdResult approveCopyset(String sessionName,
        String[] copysets)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("approveCopyset");
        call.setTargetObjectURI(rmTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // approveCopyset, like destroyCopyset, takes copyset ids as a String array and shares the
        // same cached array class.
        Parameter copysetsParam = new Parameter("copysets", stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;"))
            : stringArrayClass, copysets, Constants.NS_URI_SOAP_ENC);
        params.addElement(copysetsParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>runCommand</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   cmd the name of the command to run
     * @return   RMCmdResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         RMCmdResult
     */
    public synchronized RMCmdResult runCommand(String sessionName, String cmd)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("runCommand");
        call.setTargetObjectURI(rmTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // The command is sent as a plain string under the name "cmd". Nothing is checked on the
        // client side; interpreting the name is left to the server.
        Parameter cmdParam = new Parameter("cmd", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, cmd, Constants.NS_URI_SOAP_ENC);
        params.addElement(cmdParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>modifyPoolCriteria</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   poolCriteria the pool criteria; an empty table is sent when <code>null</code>
     * @return   RMCmdResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         RMCmdResult
     */
    public synchronized RMCmdResult modifyPoolCriteria(
        String sessionName,
        Hashtable poolCriteria)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("modifyPoolCriteria");
        call.setTargetObjectURI(rmTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // As in replicateGroup, a null table is sent as an empty Hashtable rather than as a null
        // value.
        if (poolCriteria == null)
            poolCriteria = new Hashtable();

        Parameter poolCriteriaParam = new Parameter("poolCriteria", hashtableClass == null ? (hashtableClass = classForName("java.util.Hashtable"))
            : hashtableClass, poolCriteria, Constants.NS_URI_SOAP_ENC);
        params.addElement(poolCriteriaParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>modifyApproveGenerated</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   approveGenerated whether the generated pairs are approved
     * @return   RMCmdResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         RMCmdResult
     */
    public synchronized RMCmdResult modifyApproveGenerated(
        String sessionName,
        boolean approveGenerated)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("modifyApproveGenerated");
        call.setTargetObjectURI(rmTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // The local variable name differs, but the wire name "approveGenerated" is what the server
        // binds to. That name must match the server's parameter. The boolean is boxed as in
        // replicateGroup.
        Parameter verifyGeneratedParam = new Parameter(
            "approveGenerated", boolean.class,
            new Boolean(approveGenerated), Constants.NS_URI_SOAP_ENC);
        params.addElement(verifyGeneratedParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>modifyDescription</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   description a description for a session
     * @return   RMCmdResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         RMCmdResult
     */
    public synchronized RMCmdResult modifyDescription(String sessionName,
        String description)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("modifyDescription");
        call.setTargetObjectURI(rmTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // The description is sent as given. No default is substituted for null here, unlike
        // poolCriteria.
        Parameter descriptionParam = new Parameter("description", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, description, Constants.NS_URI_SOAP_ENC);
        params.addElement(descriptionParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault()) {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(fault.getFaultCode(), fault
                .getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (RMCmdResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>getAvailableCopyRules</code> in the Replication Manager server remote
     * object. This method is synchronized, which means that only one thread may execute a call to this method
     * at a time while executing the method body.
     *
     * @return   GetCopyRulesResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         GetCopyRulesResult
     */
    public synchronized GetCopyRulesResult getAvailableCopyRules()
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("getAvailableCopyRules");
        // Available copy rules do not depend on a session, so this query takes no arguments.
        call.setTargetObjectURI(queryTargetObjectURI);

        // An empty parameter vector is still set, so the request carries a method element with no
        // arguments.
        Vector params = new Vector();

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            // The cast relies on the GetCopyRulesResult mapping registered in the constructor.
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (GetCopyRulesResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>getAvailableCommands</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @return   AvailableCmdsResult
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         AvailableCmdsResult
     */
    public synchronized AvailableCmdsResult getAvailableCommands(
        String sessionName)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("getAvailableCommands");
        // Available commands are looked up per session through the QueryProcessor.
        call.setTargetObjectURI(queryTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            // The cast relies on the AvailableCmdsResult mapping registered in the constructor.
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (AvailableCmdsResult) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>getSessionInfo</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @return   SessionInfo
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         SessionInfo
     */
    public synchronized SessionInfo getSessionInfo(String sessionName)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("getSessionInfo");
        // Session details are read through the QueryProcessor, not the CmdProcessor that changes
        // sessions.
        call.setTargetObjectURI(queryTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            // The cast relies on the SessionInfo mapping registered in the constructor.
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (SessionInfo) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>getSequenceInfo</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   sequenceName identifier for the sequence
     * @return   SequenceInfo
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         SequenceInfo
     */
    public synchronized SequenceInfo getSequenceInfo(
        String sessionName,
        String sequenceName)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("getSequenceInfo");
        call.setTargetObjectURI(queryTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // The sequence is named within the session, so both names are sent, in this order.
        Parameter sequenceNameParam = new Parameter("sequenceName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sequenceName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sequenceNameParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            // The cast relies on the SequenceInfo mapping registered in the constructor.
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (SequenceInfo) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>getAllCopysets</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @return   CopysetInfo
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         CopysetInfo
     */
    public synchronized CopysetInfo getAllCopysets(String sessionName)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("getAllCopysets");
        // getAllCopysets, getNonApprovedCopysets and getInvalidCopysets send identical requests
        // except for the method name. All three return CopysetInfo.
        call.setTargetObjectURI(queryTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (CopysetInfo) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>getNonApprovedCopysets</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @return   CopysetInfo
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         CopysetInfo
     */
    public synchronized CopysetInfo getNonApprovedCopysets(String sessionName)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("getNonApprovedCopysets");
        // Same request shape as getAllCopysets. Only the remote method name selects the
        // non-approved subset.
        call.setTargetObjectURI(queryTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (CopysetInfo) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>getInvalidCopysets</code> in the Replication Manager server remote
     * object. This method is synchronized, which means that only one thread may execute a call to this method
     * at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @return   CopysetInfo
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         CopysetInfo
     */
    public synchronized CopysetInfo getInvalidCopysets(String sessionName)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("getInvalidCopysets");
        // Same request shape as getAllCopysets. Only the remote method name selects the invalid
        // subset.
        call.setTargetObjectURI(queryTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (CopysetInfo) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>getPairInfo</code> in the Replication Manager
     * server remote object. This method is synchronized, which means that only one thread may
     * execute a call to this method at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   sequenceName identifier for the sequence
     * @return   PairInfo
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         PairInfo
     */
    public synchronized PairInfo getPairInfo(String sessionName,
        String sequenceName)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("getPairInfo");
        call.setTargetObjectURI(queryTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // Pair information is requested by sequence name here. getPairInfoByCopyset asks for the
        // same result type by copyset id.
        Parameter sequenceNameParam = new Parameter("sequenceName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sequenceName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sequenceNameParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (PairInfo) refValue.getValue();
        }
    }

    /**
     * This represents the method call of <code>getPairInfoByCopyset</code> in the Replication Manager server remote
     * object. This method is synchronized, which means that only one thread may execute a call to this method
     * at a time while executing the method body.
     *
     * @param   sessionName a unique replication session name
     * @param   copysetID a valid copysetID in the session
     * @return   PairInfo
     * @exception  throws SOAPException and java.net.MalformedURLException if there are problems connecting to
     *             the remote server or execution of the remote method
     * @see         PairInfo
     */
    public synchronized PairInfo getPairInfoByCopyset(String sessionName,
        String copysetID)
        throws SOAPException, MalformedURLException
    {
        // invoke the server... ensure the url is set

        if (this.getURL() == null)
        {
            throw new SOAPException(
                Constants.FAULT_CODE_CLIENT,
                "A URL must be specified via RepMgrClient.setEndPoint(URL).");
        }

        Call call = createCall();

        // set up the message exchange
        call.setMethodName("getPairInfoByCopyset");
        call.setTargetObjectURI(queryTargetObjectURI);

        Vector params = new Vector();

        Parameter sessionNameParam = new Parameter("sessionName", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, sessionName, Constants.NS_URI_SOAP_ENC);
        params.addElement(sessionNameParam);

        // The copyset id is sent as a String under the wire name "copysetID", and the server binds
        // it by that name.
        Parameter copysetIDParam = new Parameter("copysetID", stringClass == null ? (stringClass = classForName("java.lang.String"))
            : stringClass, copysetID, Constants.NS_URI_SOAP_ENC);
        params.addElement(copysetIDParam);

        call.setParams(params);

        // call the server
        Response resp = call.invoke(this.getURL(), "");

        // check the response
        if (resp.generatedFault())
        {
            Fault fault = resp.getFault();
            call.setFullTargetObjectURI(targetObjectURI);
            throw new SOAPException(
                fault.getFaultCode(), fault.getFaultString());
        }
        else {
            // The cast relies on the PairInfo mapping, shared with getPairInfo.
            Parameter refValue = resp.getReturnValue();
            // return the object
            return (PairInfo) refValue.getValue();
        }
    }


    // cached Class objects, loaded lazily through classForName
    static Class stringClass,
        copyRulesClass,
        hashtableClass,
        copySetArrayClass,
        stringArrayClass,
        copySetClass,
        commandActionClass,
        continuousCmdFlagsClass,
        eventClass,
        operationActionClass,
        operationClass,
        sequenceClass,
        stateClass,
        stepClass,
        userCommandClass,
        cmdFlagsClass,
        cmdResultClass,
        rmCmdResultClass,
        explicitListPoolCriteriaClass,
        locationPoolCriteriaClass,
        copysetInfoClass,
        getCopyRulesResultClass,
        pairInfoClass,
        pairStateCountClass,
        sequenceInfoClass,
        sessionInfoClass,
        pairClass,
        actionClass,
        poolCriteriaClass,
        elementClass,
        pairFilterClass,
        groupClass,
        rmGenerateResultClass,
        continuousSynchRulesClass,
        availableCmdsResultClass,
        ownerInfoClass,
        pointInTimeCmdFlagsClass,
        pointInTimeRulesClass;

    /**
     * Resolves a class by name for the static Class cache above. Callers use the pattern "field ==
     * null ? (field = classForName(..)) : field", so each class is looked up once and reused.
     * Concurrent first use may run the lookup more than once, and each run assigns the Class
     * object returned by Class.forName.
     */
    static Class classForName(String forName)
    {
        // Because the checked exception is handled here, classForName can be used inside
        // expressions, in constructor argument lists and Parameter constructors, without try
        // blocks at each call site.
        try {
            return ((Class.forName(forName)));
        }
        catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError, an Error rather than a checked
            // exception. During construction it propagates out of the constructor instead of being
            // reported as a ProxyException. Only the original exception's message is kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
