package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Java object containing state information for a replication sequence
 */

public class SequenceInfo extends RMCmdResult implements Serializable
{
    private static final long serialVersionUID = 17168131981100561L;

    private String sequenceName;

    // true if the pairs in this sequence are in a recoverable state
    private boolean isRecoverable;

    // true if the pairs in this sequence are shadowing updates
    private boolean isShadowing;

    // data from the last time we checked pair states
    private String timestamp;

    // number of exception and recoverability
    private int exceptionNum;

    /**
     * Counts are stored as given; nothing keeps them consistent with isRecoverable, isShadowing or
     * totalNumPairs.
     */
    private int recoverableNum;

    private int numShadowing;

    // total number of pairs is the sum of the pairs in all states within the
    // session
    private int totalNumPairs;
    /**
     * Free text; toString prints a fallback line when it is null.
     */
    private String baseCopyType;

    // array of objects detailing how many pairs reside in each state
    // for problem determination.
    private PairStateCount[] pairStateCount;

    /**
     * Printed through its own toString; null prints a fallback line.
     */
    private PoolCriteria poolCriteria;

    /**
     * Default constructor for SequenceInfo
     */
    public SequenceInfo()
    {
        super();
    }

    /**
     * Constructor taking the sequence name as an argument
     * 
     * @param sequenceName
     */
    public SequenceInfo(String sequenceName)
    {
        // Only the name is set. Counts start at 0, flags at false and pairStateCount at null, so
        // toString returns its error string until that array is set.
        super();
        setSequenceName(sequenceName);
    }

    /**
     * Returns the number of pair exceptions
     * 
     * @return exceptionNum
     */
    public int getExceptionNum()
    {
        return exceptionNum;
    }

    /**
     * True if the sequence is recoverable
     */
    public boolean isRecoverable()
    {
        return isRecoverable;
    }

    public boolean isShadowing()
    {
        return isShadowing;
    }

    /**
     * Returns the number of pairs in the sequence that are shadowing
     * 
     * @return numShadowing
     */
    public int getNumShadowing()
    {
        return numShadowing;
    }

    /**
     * Returns an array of counts of the number of pairs in each
     * state
     * 
     * @return pairStateCount[]
     */
    public PairStateCount[] getPairStateCount()
    {
        return pairStateCount;
    }

    /**
     * Returns the number of pairs in the sequence that are recoverable
     * 
     * @return recoverableNum
     */
    public int getRecoverableNum()
    {
        return recoverableNum;
    }

    public String getSequenceName()
    {
        return sequenceName;
    }

    /**
     * Time at which the pair states were last updated
     * 
     * @return timestamp
     */
    public String getTimestamp()
    {
        return timestamp;
    }

    public int getTotalNumPairs()
    {
        return totalNumPairs;
    }

    /**
     * Sets the number of pair exceptions
     * 
     * @param exceptionNum
     */
    public void setExceptionNum(int exceptionNum)
    {
        this.exceptionNum = exceptionNum;
    }

    /**
     * Sets the recoverable state of the sequence
     * 
     * @param isRecoverable
     */
    public void setIsRecoverable(boolean isRecoverable)
    {
        this.isRecoverable = isRecoverable;
    }

    /**
     * Pairs shadowing
     * 
     * @param isShadowing
     */
    public void setIsShadowing(boolean isShadowing)
    {
        this.isShadowing = isShadowing;
    }

    /**
     * Sets the number of pairs in the sequence that are shadowing
     * 
     * @param numShadowing
     */
    public void setNumShadowing(int numShadowing)
    {
        this.numShadowing = numShadowing;
    }

    /**
     * Sets an array of counts of the number of pairs in each state
     * 
     * @param pairStateCount
     */
    public void setPairStateCount(PairStateCount[] pairStateCount)
    {
        this.pairStateCount = pairStateCount;
    }

    /**
     * Sets the number of pairs in the sequence that are recoverable
     * 
     * @param recoverableNum
     */
    public void setRecoverableNum(int recoverableNum)
    {
        this.recoverableNum = recoverableNum;
    }

    /**
     * Sets the sequence name
     * 
     * @param sequenceName
     *            The sequenceName to set
     */
    public void setSequenceName(String sequenceName)
    {
        this.sequenceName = sequenceName;
    }

    /**
     * Timestamp of the last query to the pair states
     * 
     * @param timestamp
     *            The timestamp to set
     */
    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Sets the total number of pairs within the sequence - (sum of the number
     * of pairs in each state)
     * 
     * @param totalNumPairs
     */
    public void setTotalNumPairs(int totalNumPairs)
    {
        // Stored as given; it is not checked against the sum of the pairStateCount entries.
        this.totalNumPairs = totalNumPairs;
    }

    /**
     * A positive result type prints sub-results and this object's message; zero or below prints
     * the sequence details. This is the same split as PairInfo.toString.
     */
    public String toString()
    {
        StringBuffer text = new StringBuffer("");

        if (getResultType() > 0)
        {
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

            CmdResult[] results = this.getResults();
            if (results != null)
            {
                for (int i = 0; i < results.length; i++)
                {
                    CmdResult result = results[i];
                    // Sub-results print through their own toString, without this object's
                    // commonDate, unlike RMCmdResult.toString.
                    text.append(result.toString());
                }
            }

            if (getMsgKey() != null)
            {
                if (haveBundle && resBndl.containsKey(getMsgKey()))
                {
                    // The date becomes insert {0}, ahead of the caller's inserts.
                    text.append(MessageFormat.format(resBndl.getString(getMsgKey()),
                            RMUtil.insertDate(getInserts(), getCommonDate()))
                            + System.getProperty("line.separator"));
                } else
                {
                    text.append("MsgKey = " + getMsgKey() + " Inserts = " + java.util.Arrays.toString(getInserts())
                            + System.getProperty("line.separator"));
                }
            }

        } else
        
        {
            // Any exception while building the details, such as one from a null pairStateCount,
            // returns an error string instead of the partial text.
            try
            {
                text.append("\tSequence Name = " + getSequenceName() + System.getProperty("line.separator"));
                text.append("\t\tisRecoverable = " + isRecoverable() + System.getProperty("line.separator"));
                text.append("\t\tisShadowing = " + isShadowing() + System.getProperty("line.separator"));

                text.append("     \t# Exceptions = " + getExceptionNum() + System.getProperty("line.separator"));
                text.append("     \t# Shadowing = " + getNumShadowing() + System.getProperty("line.separator"));
                text.append("     \t# Recoverable = " + getRecoverableNum() + System.getProperty("line.separator"));
                // Printed as stored; the timestamp is a plain string and is never parsed or
                // formatted here.
                text.append("     \tTimestamp = " + getTimestamp() + System.getProperty("line.separator"));
                text.append("     \t# of Pairs = " + getTotalNumPairs() + System.getProperty("line.separator"));

                if (this.getBaseCopyType() == null) {
                    text.append("        Base Copy Type unknown for this sequence" + System.getProperty("line.separator"));
                } else {
                    text.append("        Base Copy Type = " + this.getBaseCopyType() + System.getProperty("line.separator"));
                }

                if (this.getPoolCriteria() == null) {
                    text.append("        No Pool Criteria has been set for this sequence" + System.getProperty("line.separator"));
                } else {
                    text.append("        " + this.getPoolCriteria().toString() + System.getProperty("line.separator"));
                }

                PairStateCount[] psc = this.getPairStateCount();
                text.append("\t\tPair State Counts:" + System.getProperty("line.separator"));

                // An empty array prints a "No pairs" line; a null array throws into the catch
                // below.
                if (psc.length != 0)
                {

                    for (int j = 0; j < psc.length; j++)
                    {
                        PairStateCount states = psc[j];

                        // A null state name prints as "null"; the count is printed unchecked.
                        text.append("\t\t\tState Name: " + states.getStateName() + "  # volumes in this state: " + states.getNumVolsInState() + System.getProperty("line.separator"));
                    }
                } else
                {
                    text.append("\t\t\tNo pairs exist in session" + System.getProperty("line.separator"));
                }
            }
            catch (Exception e)
            {
                return "There was an error while creating Sequence Information String: " + e.getMessage();
            }
        }

        return text.toString();
    }

    /**
     * @return Returns the poolCriteria.
     */
    public PoolCriteria getPoolCriteria()
    {
        return poolCriteria;
    }

    /**
     * @param poolCriteria
     *            The poolCriteria to set.
     */
    public void setPoolCriteria(PoolCriteria poolCriteria)
    {
        this.poolCriteria = poolCriteria;
    }

    /**
     * @return Returns the baseCopyType.
     */
    public String getBaseCopyType()
    {
        return baseCopyType;
    }

    /**
     * @param baseCopyType The baseCopyType to set.
     */
    public void setBaseCopyType(String baseCopyType)
    {
        this.baseCopyType = baseCopyType;
    }
    
}
