package com.ibm.storage.rm.base.policy;

import com.ibm.storage.rm.base.flags.CmdFlags;

import java.io.Serializable;

/**
 * A sequence object. <br>
 */

public class Sequence implements Serializable {
	/**
	 * Fixed so that Sequence objects serialized earlier still deserialize; changing it makes them
	 * fail to load.
	 */
	private static final long serialVersionUID = 17168131981100671L;

	public String name;

	public String sequenceType;

	public int source;

	public int target;

	public CmdFlags defaultCreateFlags;
	public int sequenceOrder;
	/**
	 * A sequence needs a location unless its rules say otherwise.
	 */
	public boolean locationNeeded = true;

	public Sequence() {
	}

	/**
	 * Each argument passes straight through its setter. Nothing is checked, so null values are
	 * stored as given.
	 */
	public Sequence(String name, String seqType, int source, int target,
			CmdFlags defaultCreateFlags) {
		setName(name);
		setSource(source);
		setTarget(target);
		setSequenceType(seqType);
		setDefaultCreateFlags(defaultCreateFlags);
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param seqType
	 *            the type to set
	 */
	public void setSequenceType(String seqType) {
		this.sequenceType = seqType;
	}

	/**
	 * @return the seqType
	 */
	public String getSequenceType() {
		return sequenceType;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(int source) {
		this.source = source;
	}

	/**
	 * @return the source
	 */
	public int getSource() {
		return source;
	}

	/**
	 * @param target
	 *            the target to set
	 */
	public void setTarget(int target) {
		this.target = target;
	}

	/**
	 * @return the target
	 */
	public int getTarget() {
		return target;
	}

	/**
	 * @return the defaultCreateFlags
	 */
	public CmdFlags getDefaultCreateFlags() {
		return defaultCreateFlags;
	}

	/**
	 * @param defaultCreateFlags
	 *            the defaultCreateFlags to set
	 */
	public void setDefaultCreateFlags(CmdFlags defaultCreateFlags) {
		this.defaultCreateFlags = defaultCreateFlags;
	}

	public void setSequenceOrder(int sequenceOrder) {
		this.sequenceOrder = sequenceOrder;
	}

	public void setLocationNeeded(boolean locationNeeded) {
		this.locationNeeded = locationNeeded;
	}

	/**
	 * Each field goes on its own line, separated by the platform line separator. Null fields print
	 * as "null".
	 */
	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("Sequence name: " + this.getName()
				+ System.getProperty("line.separator"));
		strBuf.append("\t\tSequence type: " + this.getSequenceType()
				+ System.getProperty("line.separator"));
		strBuf.append("\t\tSequence source: " + this.getSource()
				+ System.getProperty("line.separator"));
		strBuf.append("\t\tSequence target: " + this.getTarget()
				+ System.getProperty("line.separator"));
		// The flags print through the CmdFlags toString, so that class decides how they look here.
		strBuf.append("\t\tSequence defaultCreateFlags: " + this.getDefaultCreateFlags()
				+ System.getProperty("line.separator"));

		return strBuf.toString();
	}

}
