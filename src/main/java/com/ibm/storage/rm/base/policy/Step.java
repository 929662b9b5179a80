package com.ibm.storage.rm.base.policy;

import java.io.Serializable;
import java.util.Vector;

/**
 * A step object. <br>
 */

public class Step implements Serializable {
	private static final long serialVersionUID = 17168131981100691L;

	public String name;

	/**
	 * getActionByNumber indexes into this list and casts the result, so the order matters and
	 * every element must be an Action.
	 */
	public Vector actions = new Vector();

	public Step() {
	}

	public Step(String name) {
		setName(name);
	}

	/**
	 * @param name
	 *            Step name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Step name.
	 */
	public String getName() {
		return name;
	}


	/**
	 * @param actions
	 *            Step actions to set.
	 */
	public void setActions(Vector actions) {
		this.actions = actions;
	}

	/**
	 * @return Step Actions.
	 */
	public Vector getActions() {
		return actions;
	}

	/**
	 * @param numAction
	 *            Number of the wanted action
	 * @return The Action
	 */
	public Action getActionByNumber(int numAction) {
		// The index is zero-based. A value outside 0..size()-1 throws
		// ArrayIndexOutOfBoundsException.
		return (Action) actions.get(numAction);
	}

	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("Step name: " + this.getName()
				+ System.getProperty("line.separator"));
		strBuf.append("\t\tStep actions: " + System.getProperty("line.separator"));
		Vector actions = this.getActions();
		// Actions print in list order, one per line.
		for (int i = 0; i < actions.size(); i++) {
			Action currAction = (Action) actions.get(i);
			strBuf.append("\t\t\t" + currAction
					+ System.getProperty("line.separator"));
		}
		return strBuf.toString();
	}

}
