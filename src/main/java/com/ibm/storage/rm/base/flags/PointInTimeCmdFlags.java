package com.ibm.storage.rm.base.flags;

/**
 * <p>
 * PointInTimeCmdFlags contains the flags for Point in time copies
 * </p>
 * 
 */
public class PointInTimeCmdFlags extends CmdFlags
{

  /**
   * Serializable Unique ID
   */
	private static final long serialVersionUID = 17168131981100791L;

	/**
	 * string describing the mode of copying during the requested operation
	 */
	public static final String COPY_MODE="copy";
	
	/**
	 * string describing the mode of not copying during the requested operation
	 */
	public static final String NOCOPY_MODE="nocopy";
	
	/**
	 * a string describing the mode of copying during the requested operation
	 */
	private String mode;

	
	/**
     * Creates a new PointInTimeCmdFlags Object
     * 
     */
	public PointInTimeCmdFlags()
	{
	}

	
	/**
	 * Creates a new PointInTimeCmdFlags Object
	 * @param mode
	 * 
	 */
	public PointInTimeCmdFlags(String mode)
	{
		// The mode is not checked against COPY_MODE or NOCOPY_MODE, so any string or null is kept.
		this.setMode(mode);

	}

	/**
	 * sets the mode of copying for an operation
	 * @param mode
	 */
	public void setMode(String mode)
	{
		this.mode = mode;
		
	}
	
	/**
	 * returns the mode of the optional copy setting.
	 * @return String
	 */
	public String getMode()
	{
		return this.mode;
		
	}
	
	/**
	 * returns a string of a PointInTimeCmdFlags object
	 * @return String
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
	    // The output is two lines; an unset mode or timestamp prints as "null".
	    strBuf.append("Flag mode:" + this.getMode() + System.getProperty("line.separator"));
	    strBuf.append("Flag timestamp:" + this.getTimestamp() + System.getProperty("line.separator"));
	    return strBuf.toString();
	}
	
	
}
