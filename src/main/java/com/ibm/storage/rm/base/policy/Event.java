/*
 * Serializable record of an event that names the sequence it concerns and the operation and step
 * to start from; ContinuousSynchRules stores these in a State's events table under the event name.
 */
package com.ibm.storage.rm.base.policy;

import java.io.Serializable;

/**
 * Data object representing an Event
 * An event can inject an internal operation for a state
 */
public class Event implements Serializable {
	private static final long serialVersionUID = 17168131981100651L;
	
	private static final String SEPARATOR = ":";
	
	public String name = null;
	public String sequenceName = null;
	public String operationName = null;
	public String step = null;
	/**
	 * Not set by either constructor; it stays null until setTimestamp, and toString then prints
	 * "null".
	 */
	public String timestamp = null;

	public Event()
	{
		
	}
	
	/**
	 * Fills every field but timestamp; no argument is checked, so nulls are stored as given.
	 */
	public Event(String name, String sequenceName, String operationName, String step)
	{
		setName(name);
		setSequenceName(sequenceName);
		setOperationName(operationName);
		setStep(step);
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
	}

	public String getSequenceName() {
		return sequenceName;
	}
	
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getStep() {
		return step;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * String representation of this object.
	 * 
	 */
	public String toString()
	{
		// Each field goes on its own line ended by the platform line separator, with every line
		// after the first indented by two tabs.
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("Event name: "+getName()+System.getProperty("line.separator"));
		strBuf.append("\t\tEvent sequenceName: "+getSequenceName()+System.getProperty("line.separator"));
		strBuf.append("\t\tEvent operationName: "+getOperationName()+System.getProperty("line.separator"));
		strBuf.append("\t\tEvent step: "+getStep()+System.getProperty("line.separator"));
		strBuf.append("\t\tEvent timestamp: "+getTimestamp()+System.getProperty("line.separator"));
		
		return strBuf.toString();
	}
}
