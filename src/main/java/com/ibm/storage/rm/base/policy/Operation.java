/*
 * Named, ordered list of steps; a step is found by name with getStepLocation, which gives the
 * index later passed to getStepByNumber.
 */
package com.ibm.storage.rm.base.policy;

import java.io.Serializable;
import java.util.Vector;

/**
 * Data object representing an Operation
 */ 
public class Operation implements Serializable {
	private static final long serialVersionUID = 17168131981100661L;

	
	public String name;
	public Vector steps = new Vector();
	
	public Operation()
	{
		
	}

	public Operation(String name)
	{
		setName(name);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSteps(Vector steps) {
		this.steps = steps;
	}

	public Vector getSteps() {
		return steps;
	}
	
	public int getStepLocation(String name) {
		for (int i=0;i<steps.size();i++)
		{
			Step currStep = (Step)steps.get(i);
			// Linear search returning the first matching index, or -1 when no step has that name;
			// every step must have a non-null name or this throws NullPointerException.
			if (currStep.getName().equals(name))
			{
				return i;
			}
		}
		return -1;
	}
	
	public Step getStepByNumber(int stepNum) {
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to
		// getNumSteps()-1, including the -1 from a failed getStepLocation.
		return (Step)steps.get(stepNum);
	}
	
	public int getNumSteps() {
		return steps.size();
	}
	
	/**
	 * String representation of this object.
	 * 
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("Operation name: "+getName()+System.getProperty("line.separator"));
		strBuf.append("\t\tOperation steps: "+System.getProperty("line.separator"));
		Vector steps = getSteps();
		for (int i=0;i<steps.size();i++)
		{
			Step currStep = (Step)steps.get(i);
			strBuf.append("\t\t\t"+currStep+System.getProperty("line.separator"));
		}
		return strBuf.toString();
	}
	
}
