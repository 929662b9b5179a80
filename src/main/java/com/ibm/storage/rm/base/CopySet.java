package com.ibm.storage.rm.base;

import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.mdrm.base.CmdResult;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The CopySet object is the list of all volumes and a list of all devices or
 * datapaths that need to be processed together.
 */
public class CopySet implements java.io.Serializable
{
    /**
     * Changing this value makes previously serialized CopySet objects fail to deserialize.
     */
    private static final long serialVersionUID = 17168131981100461L;
    public static final String SEPARATOR = "::";
	/**
	 * Created lazily by addElement, so it is null until the first add or a call to setElements.
	 */
	private Vector volumeList = null;
	private CmdResult lastResult = null;
	/**
	 * New copysets start valid but not approved.
	 */
	private boolean isValid = true;
	private boolean isApproved = false;
	
	/**
	 * Constructs a new empty CopySet object.
	 */
	public CopySet(){ 
	}
	
	
	/**
	 * Adds a new element to the copyset
	 * @param newElement the element to add
	 */
	public void addElement(Element newElement)
 	{
        if ( volumeList == null )
        {
            volumeList = new Vector();
        }
		volumeList.add(newElement);
	}

	
	
	/**
	 * Returns the unique name of this CopySet
	 * @return unique name
	 */
	public String getCopySetID(){
		// The ID is recomputed from the first element on every call, so it follows any change to
		// the element list.
		return determineCopySetID();
	}
	
	/**
	 * Returns the elements of this CopySet
	 * @return the elements, or null if none were set
	 */
	public Vector getElements(){
		return volumeList;
	}
	
	/**
	 * Sets the elements array
	 * @param elements
	 */
	public void setElements (Vector elements)
	{
		// The caller's Vector is stored by reference, so later changes by the caller show up here.
		volumeList = elements;
	}
	
	
	/**
	 * Sets the last result from an operation performed on the CopySet
	 */
	public void setLastResult(CmdResult lastResult){
		 this.lastResult = lastResult;
	 }
	
	/**
	 * Gets the last result from an operation performed on the CopySet
	 * @return lastResult The CmdResult from the last operation attempted
	 */
	 public CmdResult getLastResult(){
		 return lastResult;
	 }

	/**
	 * Determines the CopySetID and returns the string representation of 
	 *  what the CopyID should be
	 * @return unique name
	 */
	public String determineCopySetID(){
		if (volumeList == null || volumeList.isEmpty()) {
			return null;
		}
		
		Element firstVol = (Element)volumeList.firstElement();
		
		// A first element with an empty ID gives null, the same as having no list.
		if ( (firstVol == null) || firstVol.getElementID().equals(""))
		{
			return null;
		}
		return firstVol.getElementID();
	}
	
/**
	 * @return Returns the isValid.
	 */
	public boolean isValid() {
		return isValid;
	}
	/**
	 * @param isValid The isValid to set.
	 */
	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}
	/**
	 * @return Returns the isApproved.
	 */
	public boolean isApproved() {
		return isApproved;
	}
	/**
	 * @param isApproved The isApproved to set.
	 */
	public void setisApproved(boolean isApproved) {
		this.isApproved = isApproved;
	}
	
	/**
	 * Prints out all of the values in the Object using the locale of the user
	 */
	public String toString(){
		 StringBuffer text = new StringBuffer("");
	   
		// Any exception while building the text, such as an element without an ID, is caught below.
		// Its stack trace is printed and a short message is returned instead.
		try
		{
	           text.append( "Copyset name is " + this.getCopySetID() + System.getProperty( "line.separator" ) );
	           text.append( "\tisValid is " + this.isValid() + System.getProperty( "line.separator" ) );
	           text.append( "\tisApproved is " + this.isApproved() + System.getProperty( "line.separator" ) );
				
				CmdResult lastResult = getLastResult();
                if(lastResult != null)
                {
					ResourceBundle resBndl;
	
					try{
							// getString also throws MissingResourceException for a missing key, so
							// both a missing bundle and a missing key take the fallback text.
							resBndl = ResourceBundle.getBundle( "RMMessages" );
             				text.append( "    \tLast Result = " +
	                         	MessageFormat.format( resBndl.getString( getLastResult().getMsgKey()),
	                                           RMUtil.insertDate( getLastResult().getInserts(), null)   ) + System.getProperty( "line.separator" ) );	
					}catch (MissingResourceException mre)
					{
						text.append( "\t\tError retrieving property files,  last result text not known: msgID = " + getLastResult().getMsgKey() + " inserts = " + java.util.Arrays.toString(getLastResult().getInserts()) + System.getProperty( "line.separator" ));
					}
				}
	
	           Vector elementsVector = getElements();
	            
	           if(elementsVector != null){ 
					Iterator elements = elementsVector.iterator(); 
           
					if (elements != null) { 
						// j counts only non-null elements, so null entries are skipped without
						// gaps in the numbering.
						int j=0;     
						while(elements.hasNext())
						{
							Element element = (Element) elements.next();
							
							if(element != null) {
								text.append( "\t\tElement " + j + " is " + element.getElementID() + System.getProperty( "line.separator" ) );
								j++;
							}
						}
					}
          		}
			}catch (Exception e)
			{
				e.printStackTrace();
				return "There was an error while creating Copyset String: " + e.getMessage();
			}
			return text.toString();
	 }
	
	 /**
		* Returns the key of this CopySet
		* @return the key of the first element
		*/
		public String getCopysetKey(){ 
			if (volumeList == null || volumeList.isEmpty()) {
				return null;
			}
	
			// Uses the same first-element rule as determineCopySetID but returns the element key
			// instead of its ID.
			Element firstVol = (Element)volumeList.firstElement();
									
			if ( (firstVol == null) || firstVol.getElementID().equals("")  )
			{
				return null;
			}
			return firstVol.getElementKey();
		}
	
} //end CopySet class
