package com.ibm.storage.rm.base.flags;

/**
 * <p>
 * ContinuousCmdFlags contains the flags to support continuous operation
 * </p>
 * 
 */
public class ContinuousCmdFlags extends CmdFlags
{

  /**
   * Serializable Unique ID
   */
	private static final long serialVersionUID = 17168131981100591L;

	/**
	 * a string of types of relationship between this sequence and the next
	 * continuous relationship
	 */
	public static final String SYNCHRONOUS_COPY = "synchronous";

	/**
	 * a string describing an asynchronous type of behavior for a command
	 */
	public static final String ASYNCHRONOUS_COPY = "asynchronous";
	
	/**
	 * string describing the mode of copying during the requested operation
	 */
	public static final String COPY_MODE="copy";
	
	/**
	 * string describing the mode of not copying during the requested operation
	 */
	public static final String NOCOPY_MODE="nocopy";
	
	/**
	 * string describing the resynch mode for the requested operation
	 */
	public static final String RESYNCH_MODE="resynch";
	
	/**
	 * a string describing the type of behavior for a command
	 */
	private String type;
	
	/**
	 * a string describing the mode of copying during the requested operation
	 */
	private String mode;

	
	/**
     * Creates a new ContinuousCmdFlags Object
     * 
     */
	public ContinuousCmdFlags()
	{
	}

	
	/**
	 * Creates a new ContinuousCmdFlags Object
	 * 
	 */
	public ContinuousCmdFlags(String type, String mode)
	{
		// The type and mode are not checked against the constants above, so any string or null is
		// kept as given.
		this.setType(type);
		this.setMode(mode);

	}
	
	/**
	 * sets the type of behavior of the
	 * relationship between this sequence and the next.
	 * 
	 * @param type
	 */
	public void setType(String type)
	{
		// Nothing limits the type to SYNCHRONOUS_COPY or ASYNCHRONOUS_COPY.
		this.type = type;
	}
	
	/**
	 * returns a string representing the synchronous behavior
	 * relationship between this sequence and the next.
	 * @return String type
	 */
	public String getType()
	{
		return this.type;
	}
	
	/**
	 * sets the mode of copying for an operation
	 * @param mode
	 */
	public void setMode(String mode)
	{
		// Nothing limits the mode to COPY_MODE, NOCOPY_MODE or RESYNCH_MODE.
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
	 * returns a string of a ContinuousCmdFlags object
	 * @return String
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
	    // The output is three lines, each ending with the platform separator; unset fields print
	    // as "null", including a timestamp that was never set.
	    strBuf.append("Flag type:" + this.getType() + System.getProperty("line.separator"));
	    strBuf.append("Flag mode:" + this.getMode() + System.getProperty("line.separator"));
	    strBuf.append("Flag timestamp:" + this.getTimestamp() + System.getProperty("line.separator"));
	    return strBuf.toString();
	}
	
	
}
