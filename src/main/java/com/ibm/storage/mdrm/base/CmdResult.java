package com.ibm.storage.mdrm.base;

import java.io.Serializable;

/**
 * An object of this type is returned by the commands in the interface.
 * Other than the return code, the CmdResult class also provides a string
 * representation of the result, taken from the RMMessages resource bundle.
 */

public class CmdResult extends com.ibm.storage.mdm.common.CmdResult implements Serializable
{
/**
 * Creates this CmdResult with msgKey and inserts. An example of the use of inserts.
 * <pre>
 *     msgKey = DATA_CENTER_CREATE_SUCCESSFUL 
 *     inserts[0] = “Denver”
 *     inserts[1] = “Colorado”

 * When CmdResult.toString() is called, the string that is returned includes the location in which the
 * data center was created and the state in which it resides.
 * </pre>
 * @param msgKey A String that is the key to a message-text entry in the message resource bundle.  
 * @param inserts A String Array of the message inserts for this message text string. 
*/
	public CmdResult(String msgKey, String[] inserts)
    {
		super(msgKey, inserts);
	}

/**
 * Creates an empty CmdResult.
 */	
	public CmdResult(){
    	super();
	}

/**
 * Returns the message text associated with this result. The message text is 
 * retrieved from the RMMessages resource bundle, formatted with the inserts
 * and then returned to the caller.
 * @return String
 */
@Override
public String toString(){
        return toString("RMMessages");
    }

/**
 * Determines if this CmdResult is equal to another.
 * @param obj the object to compare this CmdResult against
 * @return boolean returns true if CmdResults are equivalent, otherwise returns false.
 */
@Override
public boolean equals(Object obj) {
	// instanceof is false for null, so equals(null) returns false without touching any field.
	if (!(obj instanceof CmdResult)) {
		return false;
	}

	CmdResult inResult = (CmdResult)obj;

	// Keys are compared by exact string content. Both keys must be non-null, or compareTo throws
	// NullPointerException.
	if (inResult.getMsgKey().compareTo(this.getMsgKey()) != 0) {
		return false;
	} 

	// Inserts must match in count and then pairwise in order, so the same inserts in a different
	// order are unequal.
	if (inResult.getInserts().length != this.getInserts().length) {
		return false;
	} 

	for (int i=0;i<inResult.getInserts().length;i++) {
		if (inResult.getInserts()[i].compareTo(this.getInserts()[i]) != 0) {
			return false;
		}
	}
	// Base dates match only when both are null or both are non-null and equal.
	if (this.getBaseDate() == null) {
		if (inResult.getBaseDate() != null) {
			return false;
		}
	} else {
		if (inResult.getBaseDate() == null) {
			return false;
		}
		if (!inResult.getBaseDate().equals(this.getBaseDate())) {
			return false;
		}
	}

	return true;
}

/**
 * Computes the hash of the CmdResult.
 * @return the hash code
 */

@Override
public int hashCode() {
	// The hash is the sum of the key, insert and base date hashes, so results that are equal here
	// hash the same. Insert order does not change the sum, and overflow wraps silently.
	int hcode=0;

	hcode = hcode + this.getMsgKey().hashCode();
	if (this.getInserts() != null) {
		for (int i=0; i<this.getInserts().length; i++) {
			hcode = hcode + this.getInserts()[i].hashCode();
		}
	}
	if (this.getBaseDate() != null) {
		hcode = hcode + this.getBaseDate().hashCode();
	}
	return hcode;
} 


}
