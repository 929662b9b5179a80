package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The Pair object represents a mirrored source volume and a corresponding mirrored
 * target volume.
 */

public class Pair implements java.io.Serializable{
    /**
     * Changing this value makes previously serialized Pair objects fail to deserialize.
     */
    private static final long serialVersionUID = 17168131981100511L;

	private String sourceID;
	private String targetID;
	
	private String state;
	private boolean isRecoverable;
	private boolean isShadowing;
	/**
	 * The no-argument constructor leaves all three flags false and all references null.
	 */
	private boolean isNew;
	
	private String timestamp;
	private CmdResult lastResult;
	private String copyset;	// name of the copyset to which this pair belongs
 	
	
	
	/**
     * 
	 * Default constructor
	 */
	public Pair(){
	    super();	
	}
		
		   
	/**
	* Constructs a Pair object.
	* @param sourceID		String that represents the ID of the first volume.  
	* @param targetID		String that represents the ID of the second volume.
	* @param state
	* @param isNew			
	* @param isRecoverable
	* @param isShadowing
	* @param timestamp
	* @param lastResult
	* @param copyset
	*/
	public Pair( String sourceID,
					String targetID, String state,
					boolean isNew,
					boolean isRecoverable,
					boolean isShadowing,
					String timestamp,
					CmdResult lastResult,
					String copyset)
	{
	    super();
		// Values are stored as given, nulls included; nothing is validated.
		setSourceID( sourceID);
		setTargetID( targetID);
		setState( state);
		setIsNew( isNew);
		setIsRecoverable( isRecoverable);
		setIsShadowing( isShadowing);
		setTimestamp( timestamp);
		setLastResult( lastResult);
		setCopyset( copyset);
	}
	
	public boolean isNew()
	{
		return isNew;
	}

	public boolean isRecoverable()
	{
		return isRecoverable;
	}

	public boolean isShadowing()
	{
		return isShadowing;
	}
	
	/**
	* Returns the CmdResult of the last operation on this Pair.
	* @return CmdResult
	*/
	public CmdResult getLastResult(){
		return lastResult;
	}

	public String getSourceID()
	{
		return sourceID;
	}

	public String getState()
	{
		return state;
	}

	public String getTargetID()
	{
		return targetID;
	}

	public String getTimestamp()
	{
		return timestamp;
	}
	
	/**
	 * 
	 * @param isNew
	 */
	public void setIsNew( boolean isNew )
	{
		this.isNew = isNew;
	}
	/**
	 * 
	 * @param isRecoverable
	 */
	public void setIsRecoverable( boolean isRecoverable )
	{
		this.isRecoverable = isRecoverable;
	}
	
	/**
	 * 
	 * @param isShadowing
	 */
	public void setIsShadowing( boolean isShadowing )
	{
		this.isShadowing = isShadowing;
	}
	
	/**
	* Sets the CmdResult of the last operation on this Pair.
	*/
	public void setLastResult(CmdResult lastResult){
		 this.lastResult = lastResult;
	 }
	
	/**
	 * 
	 * @param sourceID
	 */
	public void setSourceID( String sourceID )
	{
		this.sourceID = sourceID;
	}
	/**
	 * 
	 * @param state
	 */
	public void setState( String state )
	{
		this.state = state;
	}
	/**
	 * 
	 * @param targetID
	 */
	public void setTargetID( String targetID )
	{
		this.targetID = targetID;
	}
	/**
	 * 
	 * @param timestamp
	 */
	public void setTimestamp( String timestamp )
	{
		this.timestamp = timestamp;
	}

	public String getCopyset() {
		return copyset;
	}


	public void setCopyset(String copyset) {
		this.copyset = copyset;
	}


	/**
	 * Prints out the values of the Pair using end user's locale in string format
	 */
	public String toString(){
		 StringBuffer text = new StringBuffer("");
	   // Any exception while building the text is replaced by a short message. Unlike CopySet, no
	   // stack trace is printed.
	   try{
	   
				// Print out pair infomation
		        text.append( "    Source ID = " + this.getSourceID() + System.getProperty( "line.separator" ));
				text.append( "    Target ID = " + this.getTargetID() + System.getProperty( "line.separator" ));
				text.append( "    Is new = " + this.isNew() + System.getProperty( "line.separator" ));
				text.append( "    State = " + this.getState() + System.getProperty( "line.separator" ));
				text.append( "    Is Shadowing = " + this.isShadowing() + System.getProperty( "line.separator" ));
				text.append( "    Is Recoverable = " + this.isRecoverable() + System.getProperty( "line.separator" ));

				//Timestamp may be null in some situations
				text.append( "    Timestamp = " + this.getTimestamp() + System.getProperty( "line.separator" ));
		        text.append( "    Last Command Result: " + System.getProperty( "line.separator" ) );		    
 								
				CmdResult result = getLastResult();

				// With no last result the bundle is never looked up.
				if (result == null){
					text.append( "\t\tNo last result" + System.getProperty( "line.separator" ));
				}else{
					ResourceBundle resBndl;

					try{
							// getString also throws MissingResourceException for a missing key, so
							// a missing bundle and a missing key both take the fallback text.
							resBndl = ResourceBundle.getBundle( "RMMessages" );
             				text.append( "    \tLast Result = " +
	                         	MessageFormat.format( resBndl.getString( result.getMsgKey()),
	                                           RMUtil.insertDate( result.getInserts(), null)   ) + System.getProperty( "line.separator" ) );	
					}catch (MissingResourceException mre)
					{
						text.append( "\t\tError retrieving property files,  last result text not known: msgID = " + result.getMsgKey() + " inserts = " + java.util.Arrays.toString(result.getInserts()) + System.getProperty( "line.separator" ));
					}
				}
	
			}catch (Exception e)
			{
				return "There was an error while creating Pair String: " + e.getMessage();
			}
			return text.toString();  
	 }
}   // end Pair class
