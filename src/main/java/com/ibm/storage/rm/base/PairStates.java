package com.ibm.storage.rm.base;

/**
 * Provides a set of definitions for the various states of a replication pair
 * 
 */
public class PairStates
{
    public static final String DEFINED = "DEFINED";

    public static final String DUPLEX = "DUPLEX";

    public static final String SUSPENDED = "SUSPENDED";

    public static final String SYNCHRONIZING = "SYNCHRONIZING";
    
    /**
     * Holds the same string as SYNCHRONIZING, so a stored state cannot tell the two apart.
     */
    public static final String COPYING = "SYNCHRONIZING";
    
    public static final String FLASHED = "FLASHED";
    
    public static final String UNKNOWN = "UNKNOWN";
}
