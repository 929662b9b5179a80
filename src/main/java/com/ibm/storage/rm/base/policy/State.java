package com.ibm.storage.rm.base.policy;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A state object. <br>
 */

public class State implements Serializable {
	/**
	 * Fixed so that State objects serialized earlier still deserialize; changing it makes them
	 * fail to load.
	 */
	private static final long serialVersionUID = 17168131981100681L;

	public String name;

	/**
	 * Keyed by command name. getUserCommand casts every value it finds here to UserCommand, so
	 * storing anything else fails there.
	 */
	public Hashtable userCommands = new Hashtable();

	public Hashtable events = new Hashtable();

	public State() {
	}

	public State(String name) {
		setName(name);
	}

	/**
	 * @param name
	 *            State name to set.
	 */
	public void setName(String name) {
		this.name = name;

	}

	/**
	 * @return State name.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param userCommands
	 *            State commands to set.
	 */
	public void setUserCommands(Hashtable userCommands) {
		this.userCommands = userCommands;
	}

	/**
	 * @return State User Commands
	 */
	public Hashtable getUserCommands() {
		return this.userCommands;
	}

	/**
	 * @return specific State User Command.
	 * @param cmd user command name
	 */
	public UserCommand getUserCommand(String cmd) {
		// A null cmd throws NullPointerException because Hashtable rejects null keys. An unknown
		// name returns null.
		return (UserCommand) this.userCommands.get(cmd);
	}

	/**
	 * @param events
	 *            State events to set.
	 */
	public void setEvents(Hashtable events) {
		this.events = events;
	}

	/**
	 * @return State Events
	 */
	public Hashtable getEvents() {
		return this.events;
	}

	/**
	 * @return the State event with the same name, or null.
	 * @param event
	 *            event object to search for.
	 */
	public Event getEvent(Event event) {
		// The lookup uses only the name, so any Event with the same name matches, not just the
		// stored object.
		if (event == null || event.getName() == null) {
			return null;
		}
		return (Event) events.get(event.getName());
	}

	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("State name: " + this.getName()
				+ System.getProperty("line.separator"));
		strBuf.append("\t\tState userCmds: "
				+ System.getProperty("line.separator"));
		// Hashtable enumeration order is unspecified, so commands and events may print in any
		// order.
		Enumeration userCmdsEnum = this.getUserCommands().elements();
		while (userCmdsEnum.hasMoreElements()) {
			UserCommand currUserCmd = (UserCommand) userCmdsEnum.nextElement();
			strBuf.append("\t\t\t" + currUserCmd
					+ System.getProperty("line.separator"));
		}
		strBuf.append("\t\tState events: "
				+ System.getProperty("line.separator"));
		Enumeration eventsEnum = this.getEvents().elements();
		while (eventsEnum.hasMoreElements()) {
			Event currEvent = (Event) eventsEnum.nextElement();
			strBuf.append("\t\t\t" + currEvent
					+ System.getProperty("line.separator"));
		}

		return strBuf.toString();
	}

}
