/*
 * Holds the replication pairs returned by a command, along with the message key, inserts and
 * common date inherited from RMCmdResult. toString picks its output by result type. At zero or
 * below it lists each pair's own text. Above zero it prints the sub-results, then the message key
 * resolved through the RMMessages bundle.
 */
package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Command Result class containing a collection of information about replication Pairs.
 */

public class PairInfo extends RMCmdResult
{
    private static final long serialVersionUID = 17168131981100531L;
    
    /**
     * May be null. setPairs stores the caller's array reference without a null check.
     */
    private Pair[] pairs;

    public PairInfo()
    {
        super();
    }

    
    /**
     * @param msgKey
     * @param inserts
     * @param date
     */
    public PairInfo(String msgKey, String[] inserts, Date date)
    {
        super(msgKey, inserts, date);
    }

    
    /**
     * @param msgKey
     * @param inserts
     * @param date
     * @param pairs
     */
    public PairInfo(String msgKey, String[] inserts, Date date, Pair[] pairs)
    {
        super(msgKey, inserts, date);
        setPairs(pairs);
    }

    /**
     * Returns a collection of Pair information
     */
    public Pair[] getPairs()
    {
        return pairs;
    }

    
    /**
     * Sets a collection of Pair information
     * @param pairs
     */
    public void setPairs(Pair[] pairs)
    {
        this.pairs = pairs;
    }

    public String toString()
    {
        StringBuffer text = new StringBuffer("");
        // Pairs are printed only when the result type is zero or below; a positive type prints
        // messages and ignores the pairs.
        if (getResultType() <= 0)
        {
            try
            {
                Pair[] pairs = this.getPairs();
                // A null array or a null element throws here, and the catch replaces the whole
                // output with an error line.
                for (int i = 0; i < pairs.length; i++)
                {
                    Pair pair = pairs[i];
                    
                    text.append("Pair "+i+" info" + System.getProperty("line.separator"));
                    text.append(pair.toString());
                }
            }
            catch (Exception e)
            {
                return "There was an error while creating Pair Information String: " + e.getMessage();
            }
        }
        else
        {
            boolean haveBundle = false;
            ResourceBundle resBndl = null;

            try
            {
                // A missing bundle does not abort; haveBundle stays false and the key falls
                // through to the raw form below.
                resBndl = ResourceBundle.getBundle("RMMessages");
                haveBundle = true;
            } catch (MissingResourceException mre)
            {
                text.append("Error accessing resource bundle: Message text cannot be printed");
            }

            CmdResult[] results = getResults();
            if (results != null )
            {
                for (int i = 0; i < results.length; i++)
                {
                    CmdResult result = results[i];
                    text.append(result.toString());
                }
            }

            if (getMsgKey() != null)
            {
                if (haveBundle && resBndl.containsKey(getMsgKey()))
                {
                    // insertDate puts the formatted date at index 0, so the pattern's {0} is the
                    // date and the caller's inserts start at {1}. A null common date uses the
                    // current time.
                    text.append(MessageFormat.format(resBndl.getString(getMsgKey()),
                            RMUtil.insertDate(getInserts(), getCommonDate())) + System.getProperty("line.separator"));
                } else
                {
                    text.append("MsgKey = " + getMsgKey() + " Inserts = " + java.util.Arrays.toString(getInserts()) + System.getProperty("line.separator"));
                }
            }
        }
        return text.toString();
    }
}
