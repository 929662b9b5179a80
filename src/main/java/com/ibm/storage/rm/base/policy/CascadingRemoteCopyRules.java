/*
 * Builds a cascading continuous-copy rule set in its constructor. It creates three sequences, AB
 * and BC continuous and CD point-in-time, plus an INACTIVE state. That state's START command names
 * the NORMAL_MODE_INIT operation and its INIT step. The operation runs two steps in insertion
 * order: INIT sends START to AB, then RUNXD sends START to BC. The state and operation constants
 * declared here give the keys these tables are filled with.
 */
package com.ibm.storage.rm.base.policy;

import com.ibm.storage.rm.base.flags.CmdFlags;
import com.ibm.storage.rm.base.flags.ContinuousCmdFlags;

/**
 * <p>
 * CascadingRemoteCopyRules is the CopyRules Object to support Disaster Recovery Replication.
 * </p>
 * 
 */
public final class CascadingRemoteCopyRules extends CopyRules
{

	/**
	 * Serial ID number
	 */
	private static final long serialVersionUID = 17168131981100611L;
  
	public static final String CASCADING_REMOTE_COPY = "Cascading";
	public static final String SEQUENCEAB = "AB";
	public static final String SEQUENCEBC = "BC";
	public static final String SEQUENCECD = "CD";
  
	public   static final String INACTIVE = "INACTIVE"; 
	public   static final String NORMAL = "NORMAL"; 
	public   static final String CONSISTENT_FREEZE_BY_CMD = "CONSISTENT_FREEZE_BY_CMD";
	public   static final String CONSISTENT_FREEZE_BY_ERROR = "CONSISTENT_FREEZE_BY_ERROR";
	public   static final String FUZZY_FREEZE = "FUZZY_FREEZE";
    public   static final String START = "START";
    public   static final String FREEZE = "FREEZE";
    public   static final String STOP = "STOP";
	public   static final String END = "END";
	public   static final String WAIT_FOR_DRAIN = "WAIT_FOR_DRAIN";
	
    
	/**
	 * Valid command list handed to the superclass.
	 */
	public static final String[] validCmds = 
	{
	  START,
	  FREEZE,
	  STOP,
	  END,
	  WAIT_FOR_DRAIN
	};
	
	public static final String ERRORA = "ERRORA";

	public static final String NORMAL_MODE_INIT = "NORMAL_MODE_INIT";
	public static final String NORMAL_MODE_STOP = "NORMAL_MODE_STOP";
	public static final String NORMAL_MODE_FREEZE = "NORMAL_MODE_FREEZE";
	public static final String FAILOVER_FLASH = "FAILOVER_FLASH";
	
	public static final String INIT = "INIT";
	public static final String RUNXD = "RUNXD";
	
	/**
	 * One synchronous, copy-mode flag object, passed as the create flags of all three sequences.
	 */
	private CmdFlags defaultCreateFlags = new ContinuousCmdFlags(ContinuousCmdFlags.SYNCHRONOUS_COPY, ContinuousCmdFlags.COPY_MODE);
	
	/**
     * Creates a default CascadingRemoteCopyRules object
     */
	public CascadingRemoteCopyRules()
	{
		super(CASCADING_REMOTE_COPY, CONTINUOUS, 4, validCmds);

		
		// Unlike the asynchronous rules, no sequence order or location flag is set here.
		Sequence sequenceAB = new Sequence(SEQUENCEAB, CONTINUOUS, 0, 1, defaultCreateFlags);
		sequences.put(SEQUENCEAB, sequenceAB);

		Sequence sequenceBC = new Sequence(SEQUENCEBC, CONTINUOUS, 1, 2, defaultCreateFlags);
		sequences.put(SEQUENCEBC, sequenceBC);
		
		Sequence sequenceCD = new Sequence(SEQUENCECD, POINT_IN_TIME, 2, 3, defaultCreateFlags);
		sequences.put(SEQUENCECD, sequenceCD);

		State stateInactive = new State(INACTIVE);
		// START in the INACTIVE state resolves to NORMAL_MODE_INIT, starting at its INIT step.
		stateInactive.userCommands.put(START, new UserCommand(START, NORMAL_MODE_INIT, INIT));
		this.states.put(INACTIVE, stateInactive);
		
		// NORMAL_MODE_INIT operation: the INIT step starts AB, the RUNXD step starts BC
		Operation normalModeInit = new Operation(NORMAL_MODE_INIT);
		Step normalModeInitStepInit = new Step(INIT);
		// AB's start action uses empty continuous flags, separate from the sequences' create
		// flags.
		CmdFlags startABActionParms = new ContinuousCmdFlags();
		Action startABAction = new CommandAction(START, SEQUENCEAB, startABActionParms);
		normalModeInitStepInit.actions.add(startABAction);
		normalModeInit.steps.add(normalModeInitStepInit);
		// Added after INIT, so RUNXD is the second step of the operation.
		Step normalModeInitStepRunXD = new Step(RUNXD);
		CmdFlags startBCActionParms = new CmdFlags();
		Action startBCAction = new CommandAction(START, SEQUENCEBC, startBCActionParms);
		normalModeInitStepRunXD.actions.add(startBCAction);
		normalModeInit.steps.add(normalModeInitStepRunXD);
		operations.put(NORMAL_MODE_INIT, normalModeInit);

	}
	
	
}
