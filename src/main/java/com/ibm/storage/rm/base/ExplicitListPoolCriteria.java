package com.ibm.storage.rm.base;

/**
 * An ExplicitListPoolCriteria object provides information about the explicit naming of 
 * devices that are used in operation against the Pool.
 */
public class ExplicitListPoolCriteria extends PoolCriteria
{

    private static final long serialVersionUID = 17168131981100481L;

    /**
     * The caller's array is kept by reference and may be null.
     */
    private String[] poolList;
	
	/**
	 * Creates the PoolCriteria object.
	 */
	public ExplicitListPoolCriteria(){
	    super();
	}

	
	/**
	 * Creates the PoolCriteria object.
	 * @param poolList - String array of values that is the explicit list of devices to be 
	 * 							added to or removed from the pool.
	 */
	public ExplicitListPoolCriteria(String[] poolList){
	   super();
		setPoolList(poolList);
	}
	
	/**
	* Sets the pool list.
	* @param poolList	String[] the pool list to set.
	*/
	public void setPoolList(String[] poolList){
	   this.poolList = poolList;
	}
	/**
	* Returns the pool list.
	* @return String[]
	*/
	public String[] getPoolList(){
	   return poolList;
	}
	
	
	public String toString(){
	     StringBuffer text = new StringBuffer("");
	   
				text.append( "\t\tPoolCriteria is an Explicit List: " + System.getProperty( "line.separator" ));
				String[] poolList = getPoolList() ;
                
				// A null or empty list prints only the heading. Entries are numbered from 0.
				for (int k = 0; poolList != null && k < poolList.length; k++)
				{
					text.append("\t\t\t"+k+" - "+poolList[k]+System.getProperty("line.separator"));
				}            
	
			return text.toString();  
	 }
}
