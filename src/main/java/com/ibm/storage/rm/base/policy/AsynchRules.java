/*
 * Builds a fixed rule set for asynchronous copy entirely in its constructor. It registers one RPO
 * policy and two attributes, then three ordered sequences. Next it adds two states whose user
 * commands each name an operation and the INIT step. Last come four operations, each holding one
 * INIT step with one command action aimed at the Master sequence. A command accepted in a state is
 * thus resolved by the operation name stored in its UserCommand, so each key put into the
 * operations table must match the corresponding *_OP constant.
 */
package com.ibm.storage.rm.base.policy;

import com.ibm.storage.rm.base.flags.CmdFlags;
import com.ibm.storage.rm.base.flags.ContinuousCmdFlags;
import com.ibm.storage.rm.base.flags.PointInTimeCmdFlags;

import java.util.Hashtable;

/**
 * <p>
 * AsynchRules is the CopyRules Object that will be used for Disaster Recovery Replication.
 * </p>
 * 
 */
public final class AsynchRules extends CopyRules
{

  /**
   * Serial ID number
   */
	private static final long serialVersionUID = 17168131981100631L;

	/**
	 * Rule-set name passed to the superclass. The three sequence names are also the keys under
	 * which the sequences are stored.
	 */
	public static final String ASYNCH_REMOTE_COPY = "ContinuousAsynch";
	public static final String SEQUENCEAB = "XD Target";
	public static final String SEQUENCEBC = "FC Target";
	public static final String SEQUENCEAC = "Master";
	
	/**
	 * User command names accepted by the states below; this list is also handed to the superclass
	 * as the valid commands.
	 */
	public static final String START_USERCMD = "start";
	public static final String PAUSE_USERCMD = "pause";
	public static final String RECOVER_USERCMD = "recover";
	public static final String TERMINATE_USERCMD = "terminate";

  
	public static final String[] CSRCvalidCmds = 
	{
	  START_USERCMD,
		PAUSE_USERCMD,
		RECOVER_USERCMD,
		TERMINATE_USERCMD
	};

	/**
	 * Hardware command names placed in the CommandActions; their values equal the user command
	 * names, but they are kept as separate constants.
	 */
	public static final String START_HWCMD = "start";
	public static final String PAUSE_HWCMD = "pause";
	public static final String RECOVER_HWCMD = "recover";
	public static final String TERMINATE_HWCMD = "terminate";
	
	/**
	 * Operation keys. Each UserCommand refers to an operation by one of these, and each operation
	 * is stored under the same value.
	 */
	public static final String START_OP = "START_OP";
	public static final String PAUSE_OP = "PAUSE_OP";
	public static final String RECOVER_OP = "RECOVER_OP";
	public static final String TERMINATE_OP = "TERMINATE_OP";
	
	public static final String INIT_STEP = "INIT";
	/**
	 * Field initializers run after the super(...) call returns but before the rest of the
	 * constructor body, so both flag objects are non-null when the sequences are built.
	 */
	private CmdFlags defaultABCreateFlags = new ContinuousCmdFlags();
	private CmdFlags defaultBCCreateFlags = new PointInTimeCmdFlags();
	
	/**
     * Creates a default AsynchRules object
     */
	public AsynchRules()
	{
		super(ASYNCH_REMOTE_COPY, "Asynchronous", 3, CSRCvalidCmds);
		
		// Marks Master as the sequence the policies apply to.
		this.setSeqForPolicy(SEQUENCEAC);
	 
		// Both policies and attributes are keyed by each class's own name constant.
		Policy rpo = new RPOPolicy();
		Hashtable policies = new Hashtable();
		policies.put(RPOPolicy.RPO_TYPE, rpo);
		Attribute maxcg = new MaxCGDrainTimeAttribute();
		Attribute xdccoord = new  XDCCoordinationIntervalAttribute();
		Hashtable attributes = new Hashtable();
		
		attributes.put(MaxCGDrainTimeAttribute.MAX_CG_DRAIN, maxcg);
		attributes.put(XDCCoordinationIntervalAttribute.XDC_COORD_INTERVAL, xdccoord);
		setPolicies(policies);
		setAttributes(attributes);
  
		// Sequence order follows insertion: XD Target is 0, FC Target is 1 and Master is 2.
		Sequence sequenceAB = new Sequence(SEQUENCEAB, CONTINUOUS, 0, 1, defaultABCreateFlags);
		sequenceAB.setSequenceOrder(0);
		sequences.put(SEQUENCEAB, sequenceAB);

		Sequence sequenceBC = new Sequence(SEQUENCEBC, POINT_IN_TIME, 1, 2, defaultBCCreateFlags);
		sequenceBC.setSequenceOrder(1);
		sequences.put(SEQUENCEBC, sequenceBC);

		// Master gets a plain CmdFlags and the same "Asynchronous" type string given to the
		// superclass, and is marked as needing no location.
		Sequence sequenceAC = new Sequence(SEQUENCEAC, "Asynchronous", 0, 2, new CmdFlags());
		sequenceAC.setSequenceOrder(2);
		sequenceAC.setLocationNeeded(false);
		sequences.put(SEQUENCEAC, sequenceAC);
              
		State stateDefined = new State(DEFINED_STATE);
		// In the defined state only start is accepted.
		stateDefined.userCommands.put(START_USERCMD, new UserCommand(START_USERCMD, START_OP, INIT_STEP));
		
		this.states.put(DEFINED_STATE, stateDefined);
		
		State stateActive = new State(ACTIVE_STATE);
		// The active state accepts all four commands; start is repeated so it stays valid after
		// the session is active.
		stateActive.userCommands.put(START_USERCMD, new UserCommand(START_USERCMD, START_OP, INIT_STEP));
		stateActive.userCommands.put(PAUSE_USERCMD, new UserCommand(PAUSE_USERCMD, PAUSE_OP, INIT_STEP));
		
		stateActive.userCommands.put(RECOVER_USERCMD, new UserCommand(RECOVER_USERCMD, RECOVER_OP, INIT_STEP));
		stateActive.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
		this.states.put(ACTIVE_STATE, stateActive);
		 
		// Every operation has exactly one step, INIT, which matches the step name each UserCommand
		// carries.
		Operation startOp = new Operation(START_OP);
		// one step - the INIT step
		Step startInitStep = new Step(INIT_STEP);
		// need one action for this op - a command action
		CommandAction startAction = new CommandAction(START_HWCMD, SEQUENCEAC, new CmdFlags());
		startInitStep.actions.add(startAction);
		// add the startInitStep to our startOp operation
		startOp.steps.add(startInitStep);
		//and finally add this op back to our hashtable of operations
		this.operations.put(START_OP, startOp);
		
    //now do for all other ops
		// pause op
		Operation pauseOp = new Operation(PAUSE_OP);
		Step pauseInitStep = new Step(INIT_STEP);
		CommandAction pauseAction = new CommandAction(PAUSE_HWCMD, SEQUENCEAC, new CmdFlags());
		pauseInitStep.actions.add(pauseAction);
		pauseOp.steps.add(pauseInitStep);
		this.operations.put(PAUSE_OP, pauseOp);
		
		// terminate op
		Operation terminateOp = new Operation(TERMINATE_OP);
		Step terminateInitStep = new Step(INIT_STEP);
		CommandAction terminateAction = new CommandAction(TERMINATE_HWCMD, SEQUENCEAC, new CmdFlags());
		terminateInitStep.actions.add(terminateAction);
		terminateOp.steps.add(terminateInitStep);
		this.operations.put(TERMINATE_OP, terminateOp);
		
		//recoverop
		Operation recoverOp = new Operation(RECOVER_OP);
		Step recoverInitStep = new Step(INIT_STEP);
		// Recover is built like the others: one INIT step with one action on Master and fresh
		// empty flags.
		CommandAction recoverAction = new CommandAction(RECOVER_HWCMD, SEQUENCEAC, new CmdFlags());
		recoverInitStep.actions.add(recoverAction);
		recoverOp.steps.add(recoverInitStep);
		this.operations.put(RECOVER_OP, recoverOp);


	}

}
