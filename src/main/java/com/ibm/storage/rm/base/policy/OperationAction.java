package com.ibm.storage.rm.base.policy;

/**
 * Data object representing an Operation Action to perform
 * An action can be to inject an internal operation.
 * Each state/operation/step can have multiple operation actions associated with it 
 */ 
public class OperationAction extends Action {
	private static final long serialVersionUID = 17168131981100661L;
	
	public String operationName;
	public String step;

	public OperationAction()
	{
		
	}
	
	/**
	 * Names an operations key and a step name within that operation; neither is checked here.
	 */
	public OperationAction(String operationName, String step)
	{
		setOperationName(operationName);
		setStep(step);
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

	/**
	 * String representation of this object.
	 * 
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		// Labelled "name" but prints operationName; there is no separate name field.
		strBuf.append("OperationAction name: "+getOperationName()+System.getProperty("line.separator"));
		strBuf.append("\t\tOperationAction step: "+getStep()+System.getProperty("line.separator"));
		
		return strBuf.toString();
	}
}
