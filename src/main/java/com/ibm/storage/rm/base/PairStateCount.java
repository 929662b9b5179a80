package com.ibm.storage.rm.base;

import java.io.Serializable;

/**
 * Pair state information: a state name and the number of volumes in that state
 */

public class PairStateCount implements Serializable
{
    private static final long serialVersionUID = 17168131981100531L;
    
    /**
     * Stored as given; a null name prints as "null" in SequenceInfo.toString.
     */
    private String stateName;
    /**
     * The range is not checked; the no-arg constructor leaves it at 0.
     */
    private int numVolsInState;

    /**
     * Constructor for PairStateCount.
     */
    public PairStateCount()
    {
        super();
    }

    /**
     * Constructor taking the state name and the number of volumes in that state
     * 
     * @param stateName
     * @param numVolsInState
     */
    public PairStateCount(String stateName, int numVolsInState)
    {
        // Goes through the setters, so a subclass overriding them changes what this constructor
        // stores.
        super();
        setStateName(stateName);
        setNumVolsInState(numVolsInState);
    }

    /**
     * Returns the numVolsInState.
     * 
     * @return int
     */
    public int getNumVolsInState()
    {
        return numVolsInState;
    }

    /**
     * Returns the stateName.
     * 
     * @return String
     */
    public String getStateName()
    {
        return stateName;
    }

    /**
     * Sets the numVolsInState.
     * 
     * @param numVolsInState
     *            The numVolsInState to set
     */
    public void setNumVolsInState(int numVolsInState)
    {
        this.numVolsInState = numVolsInState;
    }

    /**
     * Sets the stateName.
     * 
     * @param stateName
     *            The stateName to set
     */
    public void setStateName(String stateName)
    {
        this.stateName = stateName;
    }
}
