package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

import java.util.Date;

/**
 * Provides command results, message keys and inserts specific to session information
 */

public class SessionDetails extends RMCmdResult {

    public static final int NORMAL_STATUS = 0;
    public static final int WARNING_STATUS = 1;
    public static final int SEVERE_STATUS = 2;

    /**
     * Package-private and null until setSession_type is called. Neither the inherited toString nor
     * the log output includes it.
     */
    String session_type = null;

    /**
     * Constructor for SessionDetails.
     */
    public SessionDetails() {
    // commonDate stays null, so each message is stamped with the time it is formatted or logged.
    super();
    }

    public SessionDetails(Date commonDate) {
	// Fixes the time used as insert {0} for every message of this result and its sub-results.
	super(commonDate);
	}

    /**
     * Constructor taking the message and array of message inserts.
     * 
     * @param msgKey
     * @param inserts
     */
    public SessionDetails(String msgKey, String[] inserts) {
    super(msgKey, inserts);
    }

    /**
     * Constructor taking the message, array of message inserts, and CmdResult subcomponent results
     * 
     * @param msgKey
     * @param inserts
     * @param results
     */
    public SessionDetails(String msgKey, String[] inserts, CmdResult[] results) {
    super(msgKey, inserts, results);
    }

    /**
     * @param msgKey
     * @param inserts
     * @param results
     * @param date
     */
    public SessionDetails(String msgKey, String[] inserts, CmdResult[] results, Date date) {
	super(msgKey, inserts, results, date);
	}

    /**
     * @param msgKey
     * @param inserts
     * @param date
     */
    public SessionDetails(String msgKey, String[] inserts, Date date) {
	super(msgKey, inserts, date);
	}

    /**
     * @return Returns the SessionType.
     */
    public String getSession_type() {
	return session_type;
	}

    /**
     * @param string
     *            The SessionType to set.
     */
    public void setSession_type(String string) {
	session_type = string;
	}
}
