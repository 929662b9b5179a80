package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Result holding a list of copysets.
 * 
 */

public class CopysetInfo extends RMCmdResult
{
    /**
     * Changing this value makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 17168131981100471L;
    private CopySet[] copysets;

	public CopysetInfo()
	{
		super();
	}

	/**
	 * Constructs a CopysetInfo object.
	 * @param msgKey A string containing the message key
	 * @param inserts String values to be inserted into the message text
	 * @param commonDate 
	 */
	public CopysetInfo(String msgKey, String[] inserts, Date commonDate){
		// This constructor leaves copysets null.
		super(msgKey, inserts, commonDate);
	}
	
    /**
     * Returns an array of copysets
     * @return the copysets
     */
    public CopySet[] getCopysets()
    {
        return copysets;
    }

    /**
     * @param copysets The copysets to set.
     */
    public void setCopysets(CopySet[] copysets)
    {
        this.copysets = copysets;
    }

	
	/**
	 * Constructs a CopysetInfo object.
     * @param msgKey A string containing the message key
	 * @param inserts String values to be inserted into the message text
	 * @param commonDate 
	 * @param copysets 
	 */
	public CopysetInfo(String msgKey, String[] inserts, Date commonDate, CopySet[] copysets){
		super(msgKey, inserts, commonDate);
		setCopysets(copysets);
	}
	/*
	* 
	* When printing we need to print the copysets
	*/
	@Override
	public String toString(){
	    StringBuffer text = new StringBuffer("");
	
	
	    // A result type of zero or below is success, and the copysets are printed.
	    if (getResultType() <= 0){
	    	try
	    	{
				CopySet[] copysets = getCopysets();
				// A null copysets array throws here and is reported through the catch below. The
				// count is also written to standard output on every call.
				System.out.println( "# Copysets found: " + copysets.length );
		        for (int i = 0; i < copysets.length; i++)
		        {
		    			CopySet copyset = copysets[i];
		    			// Null entries are skipped.
		    			if (copyset != null) {
		    				text.append(copyset.toString());
		    			}
		        }   //end for   
	    	}catch (Exception e)
	    	{
				return "There was an error while creating Copyset Information String: " +e.getMessage(); 
	    	}
		} else{   //bad  	
	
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
