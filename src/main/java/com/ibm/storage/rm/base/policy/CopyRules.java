/*
 * Holds a copy rule set as string-keyed tables of sequences, states and operations, along with the
 * volume count per sequence and the set of accepted user commands. It also keeps a class-wide
 * registry of the built-in rule sets. Subclasses fill the tables in their constructors. Callers
 * fetch a rule set from SUPPORTED_RULES, check a command with isCmdValid, then look up states,
 * operations and sequences by name through the typed getters. All tables are public Hashtables, so
 * they can also be read or replaced directly.
 */
package com.ibm.storage.rm.base.policy;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class CopyRules implements Serializable {
	
	private static final long serialVersionUID = 17168131981100641L;
	
	/**
	 * Maps each built-in rule set name to one shared instance, filled by the static block below.
	 */
	public static final Hashtable SUPPORTED_RULES = new Hashtable();
	
	public static final String CONTINUOUS = "Continuous";
	public static final String POINT_IN_TIME = "PointInTime";
	
	public static final String DEFINED_STATE = "DEFINED";
	public static final String ACTIVE_STATE = "ACTIVE";
	public static final String PAUSED_STATE = "PAUSED";
	
	static {
		// Add Continuous Synchronous Remote Copy to supported rules
		SUPPORTED_RULES.put(ContinuousSynchRules.CONTINUOUS_SYNCH_REMOTE_COPY,new ContinuousSynchRules());
		
		// Add Point In Time Remote Copy to supported rules
		SUPPORTED_RULES.put(PointInTimeRules.POINT_IN_TIME_COPY,new PointInTimeRules());
	}
	
	public String name;
	public String type;

	public Hashtable sequences = new Hashtable();
	public Hashtable states = new Hashtable();
	public Hashtable operations = new Hashtable();
	public int numVolumes;
	public Hashtable validCmds;
	/**
	 * Name of the sequence the policies apply to.
	 */
	public String seqForPolicy;
	public Hashtable policies;
	public Hashtable attributes;
	
	/**
	 * Sequences, states and operations start as empty tables from their field initializers; the
	 * subclass constructor fills them after this returns.
	 */
	public CopyRules(String name, String type, int numVolumes, String[] validCmds) {
		
		setType(type);
		setName(name);
			
		// number of volumes per sequence
		setNumVolumes(numVolumes); 
		
		setValidCmds(validCmds); 

	}

	public CopyRules() {
		
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setSequences(Hashtable sequences) {
		this.sequences = sequences;
	}
	
	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}
	
	public Hashtable getSequences() {
		return sequences;
	}
	
	public void setStates(Hashtable states) {
		this.states = states;
	}
	
	public Hashtable getStates() {
		return states;
	}
	
	public State getState(String stateName) {
		// Returns null for an unknown name, and a null name throws NullPointerException as
		// Hashtable does for null keys; the same holds for getOperation and getSequence.
		return (State)states.get(stateName);
	}

	public void setOperations(Hashtable operations) {
		this.operations = operations;
	}
	
	public Hashtable getOperations() {
		return operations;
	}
	
	public Operation getOperation(String opName) {
		return (Operation)operations.get(opName);
	}

	public Sequence getSequence(String seqName)
	{
		return (Sequence)sequences.get(seqName);
	}
	
	public int getNumVolumes() {
		return numVolumes;
	}
	
	public void setNumVolumes(int numVolumes)
	{
		this.numVolumes = numVolumes;
	}
	
	public Hashtable getValidCmds()
	{
		return validCmds;
	}
	
	public void setValidCmds(String[] validCmds)
	{
		// nullify current valid commands if the input array is null
		if (validCmds != null)
		{
			// Each command is stored as both key and value, so duplicates collapse to one entry
			// and a null element throws NullPointerException; for example {"start","stop","start"}
			// yields two entries.
			this.validCmds= new Hashtable();
			for (int i=0;i<validCmds.length;i++)
			{
				this.validCmds.put(validCmds[i],validCmds[i]);		
			}
		}
		else
		{
			this.validCmds = null;
		}
	}

	public void setValidCmds(Hashtable validCmds)
	{
		// Stores the given table itself, so later changes to it change what isCmdValid accepts.
		this.validCmds = validCmds;
	}

	public void setSeqForPolicy(String seqForPolicy)
	{
		this.seqForPolicy = seqForPolicy;
	}

	public void setPolicies(Hashtable policies)
	{
		this.policies = policies;
	}

	public void setAttributes(Hashtable attributes)
	{
		this.attributes = attributes;
	}
	
	public boolean isCmdValid(String cmd)
	{
		// A null table, left by setValidCmds with null, rejects every command; cmd itself must not
		// be null because Hashtable.get throws on a null key.
		if (validCmds == null)
		{
			return false;
		}
		else if (validCmds.get(cmd) == null)
		{
			return false;
		}	
		else
		{
			return true;
		}
	}

	/**
	 * String representation of this object.
	 * 
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("Copy Rules name: "+getName()+System.getProperty("line.separator"));
		strBuf.append("\t\tCopy Rules Type: "+getType()+System.getProperty("line.separator"));
		strBuf.append("\t\tCopy Rules numVols: "+getNumVolumes()+System.getProperty("line.separator"));
		strBuf.append("\t\tCopy Rules validCmds: "+System.getProperty("line.separator"));
		// A null command table prints as an empty list; entries appear in Hashtable enumeration
		// order, not the order given to setValidCmds.
		Enumeration validCmdsEnum = (getValidCmds() == null ? new Hashtable() : getValidCmds()).elements();
		while (validCmdsEnum.hasMoreElements())
		{
			String currValidCmd = (String)validCmdsEnum.nextElement();	
			strBuf.append("\t\t\t"+currValidCmd+System.getProperty("line.separator"));
		}
		strBuf.append("\t\tCopy Rules sequences: "+System.getProperty("line.separator"));
		Enumeration seqEnum = getSequences().elements();
		while (seqEnum.hasMoreElements())
		{
			Sequence currSequence = (Sequence)seqEnum.nextElement();	
			strBuf.append("\t\t\t"+currSequence+System.getProperty("line.separator"));
		}
		strBuf.append("\t\tCopy Rules states: "+System.getProperty("line.separator"));
		Enumeration statesEnum = getStates().elements();
		while (statesEnum.hasMoreElements())
		{
			State currState = (State)statesEnum.nextElement();	
			strBuf.append("\t\t\t"+currState+System.getProperty("line.separator"));
		}
		strBuf.append("\t\tCopy Rules Operations: "+System.getProperty("line.separator"));
		Enumeration opEnum = getOperations().elements();
		while (opEnum.hasMoreElements())
		{
			Operation currOp = (Operation)opEnum.nextElement();	
			strBuf.append("\t\t\t"+currOp+System.getProperty("line.separator"));
		}
		return strBuf.toString();
	}
	
}
