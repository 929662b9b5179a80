package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

import java.util.Date;

/**
 * Command result carrying generated CopySet pairings
 */
public class RMGenerateResult extends RMCmdResult
{
    private static final long serialVersionUID = 17168131981100561L;

    /**
     * Public as well as reachable through the accessors. toString is inherited from RMCmdResult
     * and does not print pairings.
     */
    public CopySet[] pairings;

    /**
     * Constructor for RMGenerateResult.
     */
    public RMGenerateResult()
    {
        // Leaves pairings and commonDate null.
        super();
    }

    /**
     * Constructor taking the message and array of message inserts.
     * 
     * @param msgKey
     * @param inserts
     */
    public RMGenerateResult(String msgKey, String[] inserts)
    {
        super(msgKey, inserts);
        this.pairings = null;
    }

    /**
     * Constructor taking the message, array of message inserts, and common date.
     * 
     * @param msgKey
     * @param inserts
     * @param date
     */
    public RMGenerateResult(String msgKey, String[] inserts, Date date)
    {
        super(msgKey, inserts, date);
        this.pairings = null;
    }

    /**
     * Constructor taking the message, array of message inserts, and CmdResult subcomponent results
     * 
     * @param msgKey
     * @param inserts
     * @param results
     */
    public RMGenerateResult(String msgKey, String[] inserts, CmdResult[] results)
    {
        super(msgKey, inserts);
        // Same effect as the three-argument RMCmdResult constructor. commonDate stays null, so
        // messages are stamped with the time they are formatted or logged.
        this.setResults(results);
        this.pairings = null;
    }

    /**
     * Constructor taking the message, array of message inserts, and CopySet pairings
     * 
     * @param msgKey
     * @param inserts
     * @param pairings
     */
    public RMGenerateResult(String msgKey, String[] inserts, CopySet[] pairings)
    {
        super(msgKey, inserts);
        this.setPairings(pairings);
    }

    /**
     * Constructor taking the message, array of message inserts, CmdResult subcomponent results, and CopySet pairings
     * 
     * @param msgKey
     * @param inserts
     * @param results
     * @param pairings
     */
    public RMGenerateResult(String msgKey, String[] inserts, CmdResult[] results, CopySet[] pairings)
    {
        super(msgKey, inserts);
        this.setResults(results);
        this.setPairings(pairings);
    }

    /**
     * Sets the Pairings found for a set of storage server's primary/secondary master objects
     * 
     * @param pairings
     */
    public void setPairings(CopySet[] pairings)
    {
        // Stores the array itself without copying.
        this.pairings = pairings;
    }

    /**
     * Gets the Pairings found for a set of storage server's primary/secondary master objects
     * 
     * @return array of CopySets pairing a set of storage servers
     */
    public CopySet[] getPairings()
    {
        return (pairings);
    }
}
