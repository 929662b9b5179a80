package com.ibm.storage.rm.base;

/**
 * A LocationPoolCriteria object provides information about how the
 * various devices should be filtered by their location. For instance, the user
 * can specify device names that only being with "Sausalito". Note that
 * blank entries signify that nothing in that portion of the location string 
 * is important and will not be filtered for.
 * <pre>
 * e.g., Denver-PrimaryDataCenter-FlashCopies (match just on Denver),
 * 		Hangzhou-PrimaryDataCenter-Disks  (match just on Hangzhou)
 * 		-Clusters (match just on Clusters)
 * 		Hangzhou-- (match on any location that starts with Hangzhou)
 * 
 * </pre>
 *
 */
public class LocationPoolCriteria extends PoolCriteria
{
    private static final long serialVersionUID = 17168131981100501L;

    /**
     * Starts empty and is never null after the setter runs, since null is stored as "".
     */
    private String locationFilter = "";
	
	/**
	 * Creates the PoolCriteria object.
	 */
	public LocationPoolCriteria(){
        super();
	}

	
	/**
	 * Creates the PoolCriteria object.
	 * @param locationFilter - String value containing the location of devices to be added/removed 
	 */
	public LocationPoolCriteria(String locationFilter){
        super();
		// Goes through the setter, so null and surrounding blanks are handled the same way here.
		setLocationFilter( locationFilter );
	}
	
	/**
	* Sets the location filter; null is stored as an empty filter.
	* @param locationFilter	the location filter to set.
	*/
	public void setLocationFilter(String locationFilter){
		if (locationFilter == null) {
			locationFilter = "";
		}
	   // Surrounding blanks are dropped, e.g. "  Denver-- " is stored as "Denver--".
	   this.locationFilter = locationFilter.trim();
	}
	/**
	* Returns the location filter.
	* @return String
	*/
	public String getLocationFilter(){
	   return locationFilter;
	}
	
	
	public String toString(){
	     StringBuffer text = new StringBuffer("");
	   
				text.append( "\t\tPoolCriteria is an Location Filter: " + System.getProperty( "line.separator" ));
				text.append( "\t\t\tLocation Filter Criteria = " + getLocationFilter() + System.getProperty("line.separator") );
	
			return text.toString();  
	 }
}
