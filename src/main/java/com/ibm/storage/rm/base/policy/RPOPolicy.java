/*
 * Policy with a fixed name of RPO_TYPE and fields for status, desired and actual RPO, timestamp
 * and percentage, set and read only through plain accessors.
 */
package com.ibm.storage.rm.base.policy;

/**
 * Class represents RPO Policy information
 *
 */
public class RPOPolicy extends Policy {
	
	public static final String RPO_TYPE = "RPO";
	
	public static final int IMMEDIATE = 0;	
	
	int status;
	/**
	 * Starts at IMMEDIATE (0); the other ints start at 0 and the strings at null, and PolicyInfo
	 * prints only this value and the name.
	 */
	int desiredRPO = IMMEDIATE;
	int actualRPO;
	String timestamp;
	String percentage;
	
	public RPOPolicy() {
		super(RPO_TYPE);	
	}
	
	public static String getRPO_TYPE() {
		return RPO_TYPE;
	}

	public int getActualRPO() {
		return actualRPO;
	}
	public int getDesiredRPO() {
		return desiredRPO;
	}
	public String getPercentage() {
		return percentage;
	}
	public int getStatus() {
		return status;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setActualRPO(int actualRPO) {
		this.actualRPO = actualRPO;
	}
	public void setDesiredRPO(int desiredRPO) {
		this.desiredRPO = desiredRPO;
	}
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
}
