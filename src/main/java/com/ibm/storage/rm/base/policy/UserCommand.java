package com.ibm.storage.rm.base.policy;

import java.io.Serializable;

/**
 * A User Command object. <br>
 */

public class UserCommand implements Serializable {
	/**
	 * Fixed so that UserCommand objects serialized earlier still deserialize; changing it makes
	 * them fail to load.
	 */
	private static final long serialVersionUID = 17168131981100701L;

	public String name;

	public String operationName;

	public String step;

	public UserCommand() {
	}

	/**
	 * Values are stored as given, without checks.
	 */
	public UserCommand(String name, String opName, String step) {
		setName(name);
		setOperationName(opName);
		setStep(step);
	}

	/**
	 * @param name
	 *            Command name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return The Command name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param operationName
	 *            The command operation name to set.
	 */
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	/**
	 * @return The command operation name.
	 */
	public String getOperationName() {
		return operationName;
	}

	/**
	 * @param step
	 *            The step name to set.
	 */
	public void setStep(String step) {
		this.step = step;
	}

	/**
	 * @return The step name.
	 */
	public String getStep() {
		return step;
	}

	/**
	 * This output spans several lines. When State.toString embeds it, only the first line gets
	 * State's tab prefix.
	 */
	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("UserCommand name: " + this.getName()
				+ System.getProperty("line.separator"));
		strBuf.append("\t\tUserCommand operationName: " + this.getOperationName()
				+ System.getProperty("line.separator"));
		strBuf.append("\t\tUserCommand step: " + this.getStep()
				+ System.getProperty("line.separator"));

		return strBuf.toString();
	}

}
