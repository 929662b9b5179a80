package com.ibm.storage.rm.base.flags;

import com.ibm.storage.rm.base.RMUtil;

import java.io.Serializable;

/**
 * <p>
 * CmdFlags provides the interface for performing the concrete Flag Operators in the model.
 * </p>
 * 
 * @see com.ibm.storage.rm.base.RMUtil
 */
public class CmdFlags implements Serializable
{

	/**
	 * generated Serial ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A String representing a timestamp.
	 */
	private String timestamp = null;

	/**
     * Creates a new CmdFlags Object
     */
	public CmdFlags()
	{
	}

	/**
	 * Use the RMUtil getFormattedDate to set a timestamp in the CmdFlags
	 */
	public void setTimestamp()
	{
		// This replaces any earlier value with the text RMUtil.getFormattedDate returns at the
		// moment of the call.
		timestamp = RMUtil.getFormattedDate();
	}
	
	/**
	 * Use a string to set a timestamp in the CmdFlags
	 * @param String timestamp
	 */
	public void setTimestamp(String timestamp)
	{
		// Any string, including null, is stored without checking its format; the value stays null
		// until either setter runs.
		this.timestamp = timestamp;

	}
	
	/** 
	 * returns a string of the timestamp stored in the CmdFlags
	 * @return String timestamp
	 */
	public String getTimestamp()
	{
		return this.timestamp;
	}
}
