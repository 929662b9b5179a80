package com.ibm.storage.mdm.common;

import com.ibm.storage.rm.base.RMUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Common result of a command: a message key with its inserts, a result type and the date the
 * result was made. A result type of zero or below is success, above zero is failure.
 */
public class CmdResult implements Serializable
{
    private static final long serialVersionUID = 17168131981100401L;

    /** Bundle used by toString(Date). */
    private static final String DEFAULT_BUNDLE = "RMMessages";

    private String msgKey;
    private String[] inserts;
    private int resultType;
    private Date baseDate;

    /**
     * Creates an empty CmdResult.
     */
    public CmdResult()
    {
    }

    /**
     * Creates a CmdResult with a message key and its inserts.
     *
     * @param msgKey key of the message text in the resource bundle
     * @param inserts the message inserts
     */
    public CmdResult(String msgKey, String[] inserts)
    {
        setMsgKey(msgKey);
        setInserts(inserts);
    }

    public String getMsgKey()
    {
        return msgKey;
    }

    public void setMsgKey(String msgKey)
    {
        this.msgKey = msgKey;
    }

    public String[] getInserts()
    {
        return inserts;
    }

    public void setInserts(String[] inserts)
    {
        this.inserts = inserts;
    }

    public int getResultType()
    {
        return resultType;
    }

    public void setResultType(int resultType)
    {
        this.resultType = resultType;
    }

    public Date getBaseDate()
    {
        return baseDate;
    }

    public void setBaseDate(Date baseDate)
    {
        this.baseDate = baseDate;
    }

    /**
     * Returns the message text from the named bundle, with the base date at {0} and the inserts
     * from {1}.
     *
     * @param bundleName base name of the resource bundle
     * @return the message text, ending with a line separator
     */
    public String toString(String bundleName)
    {
        return toString(bundleName, getBaseDate());
    }

    /**
     * Returns the message text from the RMMessages bundle, with the given date at {0} (now when
     * null) and the inserts from {1}.
     *
     * @param date the date to insert
     * @return the message text, ending with a line separator
     */
    public String toString(Date date)
    {
        return toString(DEFAULT_BUNDLE, date);
    }

    private String toString(String bundleName, Date date)
    {
        if (getMsgKey() != null)
        {
            try
            {
                ResourceBundle resBndl = ResourceBundle.getBundle(bundleName);
                return MessageFormat.format(resBndl.getString(getMsgKey()), (Object[]) RMUtil.insertDate(getInserts(), date))
                        + System.getProperty("line.separator");
            } catch (MissingResourceException mre)
            {
                // a missing bundle or key falls back to the raw key and inserts below
            }
        }
        return "MsgKey = " + getMsgKey() + " Inserts = " + java.util.Arrays.toString(getInserts()) + System.getProperty("line.separator");
    }
}
