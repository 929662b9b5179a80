package com.ibm.storage.rm.base.policy;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.RMUtil;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>
 * AttributeInfo is a container to hold attribute data when attributes are
 * queried. Attributes can be returned by objects.
 * </p>
 * 
 * @see com.ibm.storage.mdrm.base.CmdResult
 * @see com.ibm.storage.rm.base.policy.Attribute
 * @see com.ibm.storage.rm.base.RMCmdResult
 * @see com.ibm.storage.rm.base.RMUtil
 */
public class AttributeInfo extends RMCmdResult
{

	/**
	 * an array of attribute data structures that will be contained in the attribute info.
	 */
	Attribute attributes[];
	
	/**
	 * constructs a new attributeInfo without parameters
	 */
	public AttributeInfo()
	{
	}
	
	/**
     * Creates a new AttributeInfo Object
     * @param Date opDate a date that represents the time the Command was Issued
     */
	public AttributeInfo(Date opDate)
	{
		// Every constructor here delegates to the matching RMCmdResult constructor, and the
		// attributes array stays null until setAttributes runs.
		super(opDate);
	}
	
	/**
     * Creates a new AttributeInfo Object
     * @param String msg Key for message
     * @param String [] message inserts
     */
	public AttributeInfo(String msgKey, String[] inserts)
	{
		super(msgKey, inserts);
	}
	
	/**
     * Creates a new AttributeInfo Object
     * @param String msg Key for message
     * @param String [] message inserts
     * @param CmdResult [] value for the results
     */
	public AttributeInfo(String msgKey, String[] inserts, CmdResult[] results)
	{
		super(msgKey, inserts, results);
	}
	
	/**
     * Creates a new AttributeInfo Object
     * @param String msg Key for message
     * @param String [] message inserts
     * @param CmdResult [] value for the results
     * @param Date opDate a date that represents the time the Command was Issued
     */
	public AttributeInfo(String msgKey, String[] inserts, CmdResult[] results, Date opDate)
	{
		super(msgKey, inserts, results, opDate);
	}

	/**
     * Creates a new AttributeInfo Object
     * @param String msg Key for message
     * @param String [] message inserts
     * @param Date opDate a date that represents the time the Command was Issued
     */
	public AttributeInfo(String msgKey, String[] inserts, Date opDate)
	{
		super(msgKey, inserts, opDate);
	}

	/**
	 * returns an array of the attributes set for an AttributeInfo object
	 * @return Attribute []
	 */
	public Attribute [] getAttributes()
	{
		return this.attributes;
	}
	
	/**
	 * sets the attributes for a AttributeInfo object
	 * @param attrs a list of attributes to set for an AttributeInfo object
	 */
	public void setAttributes(Attribute [] attrs)
	{
		// The array is stored as given, without copying.
		this.attributes = attrs;
	}

	
	   /**
	    * returns a string representing a state of attribute information
	    * @return String represeting AttributeInfo
	    */
	   public String toString()
	   {
	       StringBuffer text = new StringBuffer("");
	       CmdResult[] results;
	       MaxCGDrainTimeAttribute drainTimeAttribute = null;
	       XDCCoordinationIntervalAttribute intervalAttribute = null;
	       Attribute attribute = null;
	       boolean haveBundle = false;
	       StringBuffer errText = null;
	       ResourceBundle resBndl = null;
	       CmdResult result;
	       // A result type of zero or below lists the attributes; any positive type prints the
	       // nested results and message text instead.
	       if(getResultType() <= 0)
	       {
	           try
	           {
	               // A null attributes array throws here and ends in the error string; null
	               // entries and other Attribute types are skipped.
	               for(int i = 0; i < this.attributes.length; i++)
	               {
	                   attribute = attributes[i];
	                   if(attribute instanceof MaxCGDrainTimeAttribute)
	                   {
	                       drainTimeAttribute = (MaxCGDrainTimeAttribute) attribute;
	                       // The attribute name is printed only for the two recognized types, each
	                       // followed by its own timer value.
	                       text.append("\tAttribute Name = " + attribute.getAttributeName() + System.getProperty("line.separator"));
	                       text.append("\t\tcroosin timer = " + drainTimeAttribute.getCroosin_timer() + System.getProperty("line.separator"));
	                   } else if(attribute instanceof XDCCoordinationIntervalAttribute)
	                   {
	                       intervalAttribute = (XDCCoordinationIntervalAttribute) attribute;
	                       text.append("\tAttribute Name = " + attribute.getAttributeName() + System.getProperty("line.separator"));
	                       text.append("\t\tchillin timer = " + intervalAttribute.getChillin_timer() + System.getProperty("line.separator"));
	                   }

	               }

	           }
	           catch(Exception e)
	           {
	               // The text built so far is discarded, no stack trace is printed, and a null
	               // message appears as "null".
	               errText = new StringBuffer("There was an error while creating Attribute Information String: " + e.getMessage());
	               return errText.toString();
	           }
	       } else
	       {
	           try
	           {
	               // The bundle is looked up by the base name "RMMessages" on every call; if it is
	               // missing, the notice below is added without a trailing separator.
	               resBndl = ResourceBundle.getBundle("RMMessages");
	               haveBundle = true;
	           }
	           catch(MissingResourceException mre)
	           {
	               text.append("Error accessing resource bundle: Message text cannot be printed");
	           }
	           results = this.getResults();
	           // A null results array is skipped; the results are listed before the message.
	           if(results != null)
	           {
	               for(int i = 0; i < results.length; i++)
	               {
	                   result = results[i];
	                   text.append(result.toString());
	               }
	           }
	           if(this.getMsgKey() != null)
	           {
	               // A key absent from the bundle takes the raw key below.
	               if(haveBundle && resBndl.containsKey(this.getMsgKey()))
	                   text.append(MessageFormat.format(resBndl.getString(this.getMsgKey()), RMUtil.insertDate(this.getInserts(),
	                                                                                                          this.getCommonDate())) + System.getProperty("line.separator"));
	               else
	                   text.append("MsgKey = " + this.getMsgKey() + " Inserts = " + java.util.Arrays.toString(this.getInserts()) + System.getProperty("line.separator"));

	           }
	       }
	       return text.toString();
	   }
	
}
