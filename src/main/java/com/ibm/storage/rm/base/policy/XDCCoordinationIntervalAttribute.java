package com.ibm.storage.rm.base.policy;

public class XDCCoordinationIntervalAttribute extends Attribute {
	public final static String XDC_COORD_INTERVAL = "XDCCoordinationInterval";
	/**
	 * Defaults to 50 until setChillin_timer is called. No range is enforced.
	 */
	int chillin_timer = 50;

	/**
	 * Ctor.
	 */
	public XDCCoordinationIntervalAttribute() {
		// The attribute name is always XDC_COORD_INTERVAL.
		super(XDC_COORD_INTERVAL);
	}

	/**
	 * Get the chillin_timer value.
	 * 
	 * @return	int with the chillin_timer value.
	 */
	public int getChillin_timer()
	{
		return chillin_timer;
	}
	
	/**
	 * Set the chillin_timer value.
	 * 
	 * @param chillin_timer int with chillin_timer value
	 */
	public void setChillin_timer(int chillin_timer)
	{
		this.chillin_timer = chillin_timer;
	}
	
}
