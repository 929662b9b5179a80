package com.ibm.storage.rm.base.policy;

import com.ibm.storage.rm.base.flags.CmdFlags;

/**
 * Data object representing a Command Action to perform.
 * An action can be a command to perform.  Each sequence/state/operation/step
 * can have multiple commands associated with it 
 */ 
public class CommandAction extends Action {
	private static final long serialVersionUID = 17168131981100621L;

	
	public String cmdName;
	public String sequenceName;
	/**
	 * Stored by reference, so a CmdFlags shared with a Sequence is the same object in both.
	 */
	public CmdFlags inputParms;

	public CommandAction()
	{
		
	}
	/**
	 * Values are stored as given, with no null checks; the rules classes pass a hardware command
	 * name and a key of CopyRules.sequences.
	 */
	public CommandAction(String cmdName, String sequenceName, CmdFlags inputParms)
	{
		setCmdName(cmdName);
		setInputParms(inputParms); 
		setSequenceName(sequenceName);
	}
	
	public void setCmdName(String cmdName)
	{
		this.cmdName = cmdName;
	}
	
	public String getCmdName()
	{
		return cmdName;
	}

	public void setSequenceName(String sequenceName)
	{
		this.sequenceName = sequenceName;
	}
	
	public String getSequenceName()
	{
		return sequenceName;
	}

	public void setInputParms(CmdFlags inputParms)
	{
		this.inputParms = inputParms;
	}
	
	public CmdFlags getInputParms()
	{
		return inputParms;
	}
	
	/**
	 * String representation of this object.
	 * 
	 */
	public String toString()
	{
		// Null fields print as "null"; each line ends with the platform line separator.
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("CommandAction name: "+getCmdName()+System.getProperty("line.separator"));
		strBuf.append("\t\tCommandAction sequenceName: "+getSequenceName()+System.getProperty("line.separator"));
		strBuf.append("\t\tCommandAction inputParms: "+getInputParms()+System.getProperty("line.separator"));
		
		return strBuf.toString();
	}
}
