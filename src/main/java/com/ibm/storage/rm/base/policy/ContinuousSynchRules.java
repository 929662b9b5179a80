/*
 * Builds the fixed rule set for continuous synchronous remote copy as plain tables inherited from
 * CopyRules. It has one sequence, plus a DEFINED and an ACTIVE state that map user command names
 * to an operation and a starting step. It also has one ACTIVE event and four operations whose
 * steps hold CommandAction entries naming hardware commands. A caller resolves a user command
 * through the current State to an operation name and step name, then looks up the Operation here
 * and finds the step by name. CopyRules creates one instance during its class initialization and
 * registers it in SUPPORTED_RULES under CONTINUOUS_SYNCH_REMOTE_COPY.
 */
package com.ibm.storage.rm.base.policy;

import com.ibm.storage.rm.base.flags.CmdFlags;
import com.ibm.storage.rm.base.flags.ContinuousCmdFlags;

public final class ContinuousSynchRules extends CopyRules {
	
	private static final long serialVersionUID = 17168131981100631L;

	public static final String CONTINUOUS_SYNCH_REMOTE_COPY = "ContinuousSynch";
		
	public static final String SEQUENCEAB = "Remote Target";
	
	public static final String START_USERCMD = "start";
	public static final String FREEZE_USERCMD = "freeze";
	public static final String STOP_USERCMD = "stop";
	public static final String TERMINATE_USERCMD = "terminate";
	
	/**
	 * Handed to the CopyRules constructor, which loads it into the table isCmdValid checks; thaw
	 * is not in it, so thaw runs only as a step of FREEZE_OP.
	 */
	public static final String[] CSRCvalidCmds = {START_USERCMD, FREEZE_USERCMD, STOP_USERCMD, TERMINATE_USERCMD};

	public static final String START_HWCMD = "start";
	public static final String FREEZE_HWCMD = "freeze";
	public static final String STOP_HWCMD = "stop";
	public static final String TERMINATE_HWCMD = "terminate";
	public static final String THAW_HWCMD = "thaw";

	/* operation names */
	public static final String START_OP =  "START_OP";
	public static final String STOP_OP =   "STOP_OP";
	public static final String FREEZE_OP = "FREEZE_OP";
	public static final String TERMINATE_OP = "TERMINATE";

	/* step names */
	public static final String INIT_STEP = "INIT";
	public static final String FREEZE_STEP = "FREEZE";
	public static final String THAW_STEP = "THAW";
	
	/* event names */
	public static final String UNEXPECTED_SUSPEND = "UNEXPECTED Suspend";
	
	/**
	 * Runs after the super constructor returns but before the rest of the constructor body, so it
	 * is already set when the sequence and the start action use it; both get this same instance.
	 */
	private CmdFlags defaultCreateFlags = new ContinuousCmdFlags(ContinuousCmdFlags.SYNCHRONOUS_COPY,ContinuousCmdFlags.COPY_MODE);
		
	public ContinuousSynchRules() {
		// Call the super with name, type, number volumes, valid commands
		super(CONTINUOUS_SYNCH_REMOTE_COPY,CONTINUOUS,2,CSRCvalidCmds);

		// setup the sequences
		
		// AB
		Sequence sequenceAB = new Sequence(SEQUENCEAB,CONTINUOUS,0,1,defaultCreateFlags);
		sequences.put(SEQUENCEAB,sequenceAB);
		
		// setup the states
							
		// DEFINED
		State stateDefined = new State(DEFINED_STATE);

		// implicit format using command object with name, operation, step
		stateDefined.userCommands.put(START_USERCMD,new UserCommand(START_USERCMD,START_OP,INIT_STEP));		
		
		states.put(DEFINED_STATE,stateDefined);
		
		// ACTIVE
		State stateActive = new State(ACTIVE_STATE);
		stateActive.userCommands.put(START_USERCMD,new UserCommand(START_USERCMD,START_OP,INIT_STEP));
		stateActive.userCommands.put(STOP_USERCMD,new UserCommand(STOP_USERCMD,STOP_OP,INIT_STEP));
		stateActive.userCommands.put(FREEZE_USERCMD,new UserCommand(FREEZE_USERCMD,FREEZE_OP,FREEZE_STEP));
		stateActive.userCommands.put(TERMINATE_USERCMD,new UserCommand(TERMINATE_USERCMD,TERMINATE_OP,INIT_STEP));
				
		// Specify events and their handlers
		stateActive.events.put(UNEXPECTED_SUSPEND,new Event(UNEXPECTED_SUSPEND,SEQUENCEAB,FREEZE_OP,FREEZE_STEP));
	
		states.put(ACTIVE_STATE,stateActive);
	
		// setup the operations
		
		// START
		Operation activeModeInit = new Operation(START_OP);
		Step activeModeInitStepInit = new Step(INIT_STEP);
		CommandAction startABAction = new CommandAction(START_HWCMD,SEQUENCEAB,defaultCreateFlags); 
		activeModeInitStepInit.actions.add(startABAction);
		activeModeInit.steps.add(activeModeInitStepInit);
		operations.put(START_OP,activeModeInit);
		
		// FREEZE
		Operation activeModeFreeze = new Operation(FREEZE_OP);
		
		// freeze
		Step activeModeFreezeStepFreeze = new Step(FREEZE_STEP);
		CmdFlags freezeABActionParms = new ContinuousCmdFlags();
		CommandAction freezeABAction = new CommandAction(FREEZE_HWCMD,SEQUENCEAB,freezeABActionParms);
		activeModeFreezeStepFreeze.actions.add(freezeABAction);
		// Steps are added in order, so freeze is index 0 and thaw index 1; getStepLocation and
		// getStepByNumber depend on this order.
		activeModeFreeze.steps.add(activeModeFreezeStepFreeze);
		
		// thaw
		Step activeModeFreezeStepThaw = new Step(THAW_STEP);
		CmdFlags thawABActionParms = new ContinuousCmdFlags();
		CommandAction thawABAction = new CommandAction(THAW_HWCMD,SEQUENCEAB,thawABActionParms);
		activeModeFreezeStepThaw.actions.add(thawABAction);
		activeModeFreeze.steps.add(activeModeFreezeStepThaw);
		operations.put(FREEZE_OP,activeModeFreeze);
			
		// STOP
		Operation activeModeStop = new Operation(STOP_OP);
		Step activeModeStopStepInit = new Step(INIT_STEP);
		// Stop and terminate each get their own fresh, default ContinuousCmdFlags, unlike start,
		// which shares defaultCreateFlags.
		CmdFlags stopABActionParms = new ContinuousCmdFlags();
		CommandAction stopABAction = new CommandAction(STOP_HWCMD,SEQUENCEAB,stopABActionParms); 
		activeModeStopStepInit.actions.add(stopABAction);
		activeModeStop.steps.add(activeModeStopStepInit);
		operations.put(STOP_OP,activeModeStop);
		
		// TERMINATE
		Operation terminateOP = new Operation(TERMINATE_OP);
		Step terminateStepInit = new Step(INIT_STEP);
		CmdFlags terminateABActionParms = new ContinuousCmdFlags();
		CommandAction terminateABAction = new CommandAction(TERMINATE_HWCMD,SEQUENCEAB,terminateABActionParms); 
		terminateStepInit.actions.add(terminateABAction);
		terminateOP.steps.add(terminateStepInit);
		operations.put(TERMINATE_OP,terminateOP);

	}
}
