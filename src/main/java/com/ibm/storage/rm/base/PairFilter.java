package com.ibm.storage.rm.base;

/**
 * The PairFilter object represents a filter item and the value that
 * pairs are filtered by.
 */

public class PairFilter implements java.io.Serializable
{
    private static final long serialVersionUID = 17168131981100521L;

    /**
     * Codes for filterItem: 0 exception, 1 recoverable, 2 shadowing.
     */
    public static final int EXCEPTION = 0;
	public static final int RECOVERABLE = 1;
	public static final int SHADOWING = 2;

	/**
	 * -1 means no filter item has been set; it lies outside the defined codes.
	 */
	private int filterItem = -1;
	private boolean filterValue;
	
	/**
	 * Constructor to support no argument 
	 */
	public PairFilter(){
	    super();
	}
	
	/**
	 * This constructor takes a filterItem and value to of that filterItem and
	 * creates a PairFiler with those attributes
	 * @param filterItem
	 * @param filterValue
	 */
	public PairFilter( int filterItem, boolean filterValue ){
	    super();
		setFilterItem( filterItem);
		setFilterValue( filterValue);
	}
	
	/**
	 * Returns the filter identifier
	 * @return filter
	 */
	public int getFilterItem (){
		return filterItem;
	}	
	
	/**
	 * Returns the filter values
	 * @return isTrue
	 */
	public boolean isFilterValue(){
		return filterValue;
	}
	
	/**
	 * Sets the filter id
	 * @param aFilterItem
	 */
	public void setFilterItem(int aFilterItem){
		// Any int is accepted; it is not checked against the defined codes.
		filterItem = aFilterItem;
	}   
	
	/**
	 * Sets the filer value
	 * @param value
	 */
	public void setFilterValue(boolean value) {
		filterValue = value;
	}     
	
}
