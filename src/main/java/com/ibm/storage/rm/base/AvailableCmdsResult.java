package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Result holding the list of available commands
 */

public class AvailableCmdsResult extends RMCmdResult
{
	/**
	 * Stays null unless a constructor or setter supplies it; toString then prints only the
	 * heading.
	 */
	private String[] availCmds;
	
	public AvailableCmdsResult()
	{
		super();
	}

	/**
	 * @param commonDate
	 * @param availCmds The available commands
	 */	
	public AvailableCmdsResult( Date commonDate,String[] availCmds )
	{
		super( commonDate );
		setAvailCmds( availCmds );
	}
	
	/**
	 * @param msgKey
	 * @param inserts
	 * @param availCmds The available commands 
	 */
	public AvailableCmdsResult(String msgKey, String[] inserts,  String[] availCmds)
	{
		super(msgKey,inserts);
		setAvailCmds( availCmds);
	}

	/**
	 *  
	 * @param msgKey A string containing the message key
	 * @param inserts String values to be inserted into the message text
	 * @param results Array of command results
	 * @param availCmds The available commands 
	 */
	public AvailableCmdsResult(String msgKey, String[] inserts,CmdResult[] results, String[] availCmds)
	{
		super(msgKey,inserts, results );
		setAvailCmds( availCmds);
	}
	/**
	 * 
	 * @param msgKey A string containing the message key
	 * @param inserts String values to be inserted into the message text
	 * @param results Array of command results
	 * @param commonDate
	 * @param availCmds The available commands 
	 */
	public AvailableCmdsResult(String msgKey, String[] inserts,CmdResult[] results,Date commonDate, String[] availCmds)
	{
		super(msgKey,inserts, results, commonDate );
		setAvailCmds( availCmds);
	}
	

	/**
	 * 
	 * @param msgKey A string containing the message key
	 * @param inserts String values to be inserted into the message text
	 * @param commonDate 
	 */
	public AvailableCmdsResult(String msgKey, String[] inserts,Date commonDate )
	{
		// This constructor leaves availCmds null.
		super(msgKey,inserts, commonDate );
	}

	/**
	 * Returns an array of valid operations
	 * @return the available commands
	 */
	public String[] getAvailCmds(){
		return this.availCmds;
	}

	/**
	 * sets the list of available Operations
	 */
	public void setAvailCmds(String[] availCmds){
		this.availCmds = availCmds;
	}


	/**
	 * When printing we need to print variable length operations
	 */
	public String toString()
	{
            StringBuffer text = new StringBuffer(""); 
        
            // A result type above zero takes the failure branch; zero or below lists the commands.
            if (getResultType() > 0){    //bad  	
// Print message of failure
				boolean haveBundle = false;
				ResourceBundle resBndl = null;
            	try
				{
					// If the bundle is missing, a note is appended and the message falls back to
					// the raw key and inserts below.
					resBndl = ResourceBundle.getBundle( "RMMessages" );
					haveBundle = true;
				}catch (MissingResourceException mre)
				{
					text.append("Error accessing resource bundle: Message text cannot be printed");
				}
					
				// Nested results are printed before this result's own message.
				CmdResult[] results = getResults(); //Iterate and print out command results, if there are any

				if ( results != null)
				{
					for (int i = 0; i < results.length; i++)
					{
						CmdResult result = results[i];
						text.append( result.toString() );
					}
				}
				if ( getMsgKey() != null ){
					if ( haveBundle && resBndl.containsKey(getMsgKey()) )
					{ 					
						// Inserts pass through RMUtil.insertDate with the common date before
						// formatting. A key absent from the bundle takes the raw key below.
						text.append( MessageFormat.format(resBndl.getString( getMsgKey() ), RMUtil.insertDate( getInserts(), getCommonDate() )  ) + System.getProperty("line.separator") );
					}else
					{
						text.append( "MsgKey = " + getMsgKey() + " Inserts = " + java.util.Arrays.toString(getInserts()) + System.getProperty("line.separator") );
					}
                }
				
        	}
        	else{   //success
				text.append("Available commands: " + System.getProperty("line.separator"));
				
				String[] cmds = getAvailCmds();
                if(cmds != null){ 
                    for(int i=0; i < cmds.length; i++ )
                    {
                        String cmd = cmds[i];
                       	// Numbering starts at 0, e.g. a first command "start" prints as a tab
                       	// followed by "0. start".
                       	text.append( "\t"+ i + ". " + cmd + System.getProperty("line.separator") );
                    }
                }
        	}
			return text.toString();  
     }
}
