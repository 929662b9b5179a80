package com.ibm.storage.rm.base.policy;

import java.io.Serializable;

/**
 * <p>
 * Action is the base class that allows Step Actions to be defined.
 * </p>
 * 
 */
public class Action implements Serializable
{
	
	/**
	 * Unique ID for this Object
	 */
	private static final long serialVersionUID = 17168131981100601L;

}
