package com.ibm.storage.rm.base;

import com.ibm.ras.RASMessageLogger;
import com.ibm.storage.mdrm.base.CmdResult;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base class that is to be extended by Java Objects containing status and information
 * about the command success, warning, or failure
 */

public class RMCmdResult extends CmdResult
{
    private static final long serialVersionUID = 17168131981100551L;

    /**
     * Array of sub-component command results
     */
    private CmdResult[] results;
    /**
     * Shared time inserted as {0} in every formatted or logged message. When null, the current
     * time is taken at each insertDate call, so messages can show different times.
     */
    private Date commonDate;

    public static final String EMPTY_STR = "";

    /**
     * Constructor for RMCmdResult.
     */
    public RMCmdResult()
    {
        super();
        this.commonDate = null;
    }

    public RMCmdResult(Date commonDate)
    {
        super();
        this.commonDate = commonDate;
    }

    /**
     * Constructor taking the message and array of message inserts.
     * 
     * @param msgKey
     * @param inserts
     */
    public RMCmdResult(String msgKey, String[] inserts)
    {
        super(msgKey, inserts);
        this.commonDate = null;
    }

    /**
     * Constructor taking the message, array of message inserts, and CmdResult subcomponent results
     * 
     * @param msgKey
     * @param inserts
     * @param results
     */
    public RMCmdResult(String msgKey, String[] inserts, CmdResult[] results)
    {
        super(msgKey, inserts);
        this.setResults(results);
        this.commonDate = null;
    }

    /**
     * Constructor taking the message, array of message inserts, common date shared between result strings, and sub-component results
     * 
     * @param msgKey
     * @param inserts
     * @param results
     * @param date
     */
    public RMCmdResult(String msgKey, String[] inserts, CmdResult[] results, Date date)
    {
        super(msgKey, inserts);
        this.setResults(results);
        this.setCommonDate(date);
    }

    /**
     * Constructor taking the message, array of message inserts, common date shared between result strings
     * 
     * @param msgKey
     * @param inserts
     * @param date
     * 
     */
    public RMCmdResult(String msgKey, String[] inserts, Date date)
    {
        super(msgKey, inserts);
        this.setCommonDate(date);
    }

    /**
     * Sets the command results subcomponents
     * 
     * @param results
     */
    public void setResults(CmdResult[] results)
    {
        this.results = results;
    }

    /**
     * Returns an array of CmdResult subcomponents
     * 
     * @return Array of CmdResult for subcomponents.
     **/
    public CmdResult[] getResults()
    {
        return (results);
    }

    /**
     * This method appends a message to the message and return value array.
     * 
     * @param msgKey
     *            Message key for the message that describes the error that should be displayed.
     * @param inserts
     *            Array of inserts for last message appended to message
     */
    public void appendMsg(String msgKey, String[] inserts)
    {
        // With no results yet, the entry is added even when msgKey is null; once results exist, a
        // null msgKey is ignored.
        if (results == null)
        {
            CmdResult[] newins = new CmdResult[1];
            newins[0] = new CmdResult(msgKey, inserts);
            this.results = newins;
        } else if (msgKey != null)
        {
            // Builds a new array one longer, so a caller holding the array from getResults does
            // not see the addition.
            CmdResult[] newins = new CmdResult[results.length + 1];
            System.arraycopy(results, 0, newins, 0, results.length);
            newins[newins.length - 1] = new CmdResult(msgKey, inserts);
            this.results = newins;
        }
    }

    /**
     * This method handles the appending of results to a return array
     */
    public void appendMsg(CmdResult[] newResults)
    {
        if (this.results == null)
        {
            // Stores the caller's array itself, not a copy, so later writes to it show up here. A
            // null argument never changes results.
            this.results = newResults;
        } else if (newResults != null)
        {
            CmdResult[] newins = new CmdResult[results.length + newResults.length];
            System.arraycopy(results, 0, newins, 0, results.length);
            System.arraycopy(newResults, 0, newins, results.length, newResults.length);
            this.results = newins;
        }
    }

    /**
     * This method handles the appending of results to a return array from an existing CmdResult object
     * 
     * @param newResult
     */
    public void appendMsg(RMCmdResult newResult)
    {
        // Sub-results go before newResult's own message, matching the order writeToLog and
        // toString emit. A null newResult throws.
        appendMsg(newResult.getResults());
        appendMsg(newResult.getMsgKey(), newResult.getInserts());
    }

    /**
     * @return Returns the commonDate.
     */
    public Date getCommonDate()
    {
        return commonDate;
    }

    /**
     * @param commonDate
     *            The commonDate to set.
     */
    public void setCommonDate(Date commonDate)
    {
        this.commonDate = commonDate;
    }

    /**
     * Writes CmdResult to the log
     * 
     * @param logger
     */
    public void writeToLog(RASMessageLogger logger)
    {
        if (results != null)
        {
            for (int i = 0; i < results.length; i++)
            {
                // Null entries and entries without a key are skipped.
                if (results[i] != null && results[i].getMsgKey() != null)
                {
                    // Each entry is stamped with this object's commonDate, not its own, so all
                    // lines share one time when commonDate is set.
                    RMUtil.logMessage(logger, results[i].getMsgKey(), RMUtil.insertDate(results[i].getInserts(), commonDate));
                }
            }
        }

        // This object's own message is written last, after its sub-results.
        if (getMsgKey() != null)
        {
            RMUtil.logMessage(logger, getMsgKey(), RMUtil.insertDate(this.getInserts(), commonDate));
        }
    }

    /**
     * Writes CmdResult to the global log
     */
    public void writeToLog()
    {
        // Same order and skipping as the logger variant, but goes through the global logger that
        // RMUtil creates on first use.
        if (results != null)
        {
            for (int i = 0; i < results.length; i++)
            {
                if (results[i] != null && results[i].getMsgKey() != null)
                {
                    RMUtil.logMessage(results[i].getMsgKey(), RMUtil.insertDate(results[i].getInserts(), commonDate));
                }
            }
        }

        if (getMsgKey() != null)
        {
            RMUtil.logMessage(getMsgKey(), RMUtil.insertDate(this.getInserts(), commonDate));
        }
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer text = new StringBuffer("");

        boolean haveBundle = false;
        ResourceBundle resBndl = null;

        try
        {
            resBndl = ResourceBundle.getBundle("RMMessages");
            haveBundle = true;
        } catch (MissingResourceException mre)
        {
            text.append("Error accessing resource bundle: Message text cannot be printed");
        }

        CmdResult[] results = getResults();
        if (results != null)
        {
            for (int i = 0; i < results.length; i++)
            {
                CmdResult result = results[i];
                // Entries with a null or empty key are skipped.
                if (result.getMsgKey() != null && !"".equals(result.getMsgKey()))
                {
                    String subresult = result.toString(this.getCommonDate());
                    text.append(subresult);
                    // A separator is added only when the sub-result text lacks one, so each
                    // message ends exactly one line.
                    if (!subresult.endsWith(System.getProperty("line.separator")))
                    {
                        text.append(System.getProperty("line.separator"));
                    }
                }
            }
        }

        // Unlike PairInfo and SequenceInfo, an empty key is skipped here as well as a null one.
        if (getMsgKey() != null && !"".equals(getMsgKey()))
        {
            if (haveBundle && resBndl.containsKey(getMsgKey()))
            {
                text.append(MessageFormat.format(resBndl.getString(getMsgKey()), RMUtil.insertDate(this.getInserts(),
                        this.getCommonDate()))
                        + System.getProperty("line.separator"));
            } else
            {
                text.append("MsgKey = " + getMsgKey() + " Inserts = " + java.util.Arrays.toString(this.getInserts()) + System.getProperty("line.separator"));
            }
        }

        return text.toString();
    }
}
