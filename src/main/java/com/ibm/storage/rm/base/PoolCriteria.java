package com.ibm.storage.rm.base;

import java.io.Serializable;

/**
 * Base class that is to be extended to pass pool or sequence criteria parameters
 */

public class PoolCriteria implements Serializable
{
    private static final long serialVersionUID = 17168131981100541L;

    public String toString()
    {
        // Subclasses override this; SequenceInfo.toString prints it whenever criteria are set.
        return "Invalid Pool Criteria -- abstract class";
    }
}
