/*
 * Builds the rule set for point-in-time copy in the same table form as ContinuousSynchRules, but
 * it has only flash and terminate as user commands and operations, and no events. Both states
 * accept flash, while terminate is accepted only in ACTIVE. Each operation has one INIT step
 * holding one CommandAction against the single sequence. CopyRules registers one instance in
 * SUPPORTED_RULES under POINT_IN_TIME_COPY.
 */
package com.ibm.storage.rm.base.policy;

import com.ibm.storage.rm.base.flags.CmdFlags;
import com.ibm.storage.rm.base.flags.ContinuousCmdFlags;
import com.ibm.storage.rm.base.flags.PointInTimeCmdFlags;

public final class PointInTimeRules extends CopyRules {
	
	private static final long serialVersionUID = 17168131981100791L;
	
	/**
	 * Same string value as CopyRules.POINT_IN_TIME, so this rule set's name and type read the
	 * same.
	 */
	public static final String POINT_IN_TIME_COPY = "PointInTime";
		
	public static final String SEQUENCEAB = "Flashed Target";
	
	public static final String FLASH_USERCMD = "flash";
	public static final String TERMINATE_USERCMD = "terminate";
	
	public static final String[] PITvalidCmds = {FLASH_USERCMD, TERMINATE_USERCMD};

	public static final String FLASH_HWCMD = "flash";
	public static final String TERMINATE_HWCMD = "terminate";

	/* operation names */
	public static final String FLASH_OP =  "FLASH_OP";
	public static final String TERMINATE_OP = "TERMINATE";

	/* step names */
	public static final String INIT_STEP = "INIT";
	
	/* event names */
	public static final String UNEXPECTED_SUSPEND = "UNEXPECTED error";
	
	/**
	 * Set after super returns and before the constructor body runs, so the sequence and the flash
	 * action both receive this one instance.
	 */
	private CmdFlags defaultCreateFlags = new PointInTimeCmdFlags(PointInTimeCmdFlags.COPY_MODE);
	
	public PointInTimeRules() {
		// Call the super with name, type, number volumes, valid commands
		super(POINT_IN_TIME_COPY,POINT_IN_TIME,2,PITvalidCmds);

		// setup the sequences
		
		// AB
		Sequence sequenceAB = new Sequence(SEQUENCEAB,POINT_IN_TIME,0,1,defaultCreateFlags);
		sequences.put(SEQUENCEAB,sequenceAB);
		
		// setup the states
							
		// DEFINED
		State stateDefined = new State(DEFINED_STATE);

		// implicit format using command object with name, operation, step
		stateDefined.userCommands.put(FLASH_USERCMD,new UserCommand(FLASH_USERCMD,FLASH_OP,INIT_STEP));		
		
		states.put(DEFINED_STATE,stateDefined);
		
		// ACTIVE
		State stateActive = new State(ACTIVE_STATE);
		// Flash maps to the same FLASH_OP INIT step here as in DEFINED.
		stateActive.userCommands.put(FLASH_USERCMD,new UserCommand(FLASH_USERCMD,FLASH_OP,INIT_STEP));
		stateActive.userCommands.put(TERMINATE_USERCMD,new UserCommand(TERMINATE_USERCMD,TERMINATE_OP,INIT_STEP));
		
		// add states to supported states
		states.put(ACTIVE_STATE,stateActive);
		
		// setup the operations
		
		// FLASH
		Operation activeModeInit = new Operation(FLASH_OP);
		Step activeModeInitStepInit = new Step(INIT_STEP);
		CommandAction flashABAction = new CommandAction(FLASH_HWCMD,SEQUENCEAB,defaultCreateFlags); 
		activeModeInitStepInit.actions.add(flashABAction);
		activeModeInit.steps.add(activeModeInitStepInit);
		operations.put(FLASH_OP,activeModeInit);
				
		// TERMINATE
		Operation terminateOP = new Operation(TERMINATE_OP);
		Step terminateStepInit = new Step(INIT_STEP);
		// Terminate gets its own default flags object rather than defaultCreateFlags.
		CmdFlags terminateABActionParms = new ContinuousCmdFlags();
		CommandAction terminateABAction = new CommandAction(TERMINATE_HWCMD,SEQUENCEAB,terminateABActionParms); 
		terminateStepInit.actions.add(terminateABAction);
		terminateOP.steps.add(terminateStepInit);
		operations.put(TERMINATE_OP,terminateOP);

	}
}
