/*
 * Serializable base holding only a policy name, null after the no-argument constructor; RPOPolicy
 * sets it to RPO_TYPE.
 */
package com.ibm.storage.rm.base.policy;

import java.io.Serializable;

public class Policy implements Serializable {
	
	String policyName = null;
	
	public Policy() {

	}
	
	public Policy(String policyName) {
		setPolicyName(policyName);
	}
	
	public String getPolicyName()	{
		return policyName;
	}
	
	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
	
}
