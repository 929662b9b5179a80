package com.ibm.storage.rm.base.policy;

import java.io.Serializable;

/**
 * <p>
 * Attribute is a base class providing a template for applying attributes to
 * sequences.
 * </p>
 * 
 */
public class Attribute implements Serializable
{

	/**
	 * a string describing the name for an attribute
	 */
	String attributeName = null;

	/**
     * Creates an Attribute Object
     * 
     */
	public Attribute()
	{
	}
	
	/**
     * Creates an Attribute Object
     * @param String attrName
     */
	public Attribute(String attrName)
	{
		// The no-argument constructor leaves the name null.
		this.setAttributeName(attrName);
	}


	/**
	 * returns the attribute object's name
	 * @return String attributeName
	 */
	public String getAttributeName()
	{
		return this.attributeName;
	}
	
	/**
	 * sets the attributeName on the object
	 * @param attrName
	 */
	public void setAttributeName(String attrName)
	{
		this.attributeName = attrName;
	}
}
