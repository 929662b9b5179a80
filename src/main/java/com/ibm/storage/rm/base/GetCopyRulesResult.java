package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.policy.CopyRules;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * Gets all of the available copy types. 
 *
 */
public class GetCopyRulesResult extends RMCmdResult
{
    private static final long serialVersionUID = 17168131981100491L;
    /**
     * Null until setRules is called; no constructor sets it.
     */
    private CopyRules[] allRules=null;

	public GetCopyRulesResult()
	{
		super();
	}
	/**
	 * @param commonDate 
	 */
	public GetCopyRulesResult(Date commonDate)
	{
		super(commonDate);
	}

	/**
	 * @param msgKey A string containing the message key
	 * @param inserts String values to be inserted into the message text
	 */
	public GetCopyRulesResult(String msgKey, String[] inserts)
	{
		super(msgKey,inserts);	
	}
	   /**
  *
  * @param msgKey A string containing the message key
  * @param inserts String values to be inserted into the message text
  * @param results Array of command results
  */
	public GetCopyRulesResult(String msgKey, String[] inserts,CmdResult[] results)
	{
		super(msgKey, inserts, results);
	}

	   /**
  *
  * @param msgKey A string containing the message key
  * @param inserts String values to be inserted into the message text
  * @param results Array of command results
  * @param commonDate 
  */
	public GetCopyRulesResult(String msgKey, String[] inserts, CmdResult[] results, Date commonDate)
	{
		super(msgKey, inserts, results, commonDate);
	}
	 /**
  *
  * @param msgKey A string containing the message key
  * @param inserts String values to be inserted into the message text
  * @param commonDate 
  */
	public GetCopyRulesResult(String msgKey, String[] inserts, Date commonDate)
	{
		super(msgKey, inserts, commonDate);
	}

	  /**
		* 
		* Returns an array of all the valid Copy Type rules object. 
		* @return CopyRules array containing all of the valid Policy objects.
		* 
	 */
	public CopyRules[] getRules(){
	    return allRules;
	}
	
	  /**
	* 
	* Sets the list of all valid copy rules 
	* 
	 */
	public void setRules(CopyRules[] allRules){
	    this.allRules = allRules;
	}

	/*
	 * When printing we need to show all valid Copy Types
	 */
	public String toString(){
	    StringBuffer text = new StringBuffer("");
		// A result type of zero or below is success, and the rule names are listed.
		if (getResultType() <= 0){   	
        	CopyRules[] rules = getRules();
        	text.append("List of Copy Types:  " + System.getProperty("line.separator"));
        	// Unset rules list only the heading; a null entry throws NullPointerException.
        	for (int i=0; rules != null && i < rules.length; i++)
        	{
            	CopyRules rule = rules[i];
				// Numbering starts at 0.
				text.append("\t"+ i + ". " + rule.getName() + System.getProperty("line.separator"));
        	}
		}else{   //bad  	

		    boolean haveBundle = false;
		    ResourceBundle resBndl = null;
		    
		    try{
		        // If the bundle is missing, a note is appended and the message falls back to the
		        // raw key and inserts.
		        resBndl = ResourceBundle.getBundle( "RMMessages" );
		        haveBundle = true;
		    }catch (MissingResourceException mre){
		        text.append("Error accessing resource bundle: Message text cannot be printed");
		    }
		    	
		    // Nested results are printed before this result's own message.
		    CmdResult[] results = getResults(); //Iterate and print out command results, if there are any
	
		    if ( results != null){
		        for (int i = 0; i < results.length; i++){
		            CmdResult result = results[i];
		            text.append( result.toString() );
		        }
		    }
	
		     if ( getMsgKey() != null ){
				if ( haveBundle && resBndl.containsKey(getMsgKey()) ){ 					
					// A key absent from the bundle takes the raw key below.
					text.append( MessageFormat.format(resBndl.getString( getMsgKey() ), RMUtil.insertDate( getInserts(), getCommonDate() )  ) + System.getProperty("line.separator") );
				}else{
					text.append( "MsgKey = " + getMsgKey() + " Inserts = " + java.util.Arrays.toString(getInserts()) + System.getProperty("line.separator") );
				}
		    }
		}
		return text.toString();  
	}
}
