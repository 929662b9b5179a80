package com.ibm.storage.rm.base;

import com.ibm.storage.mdrm.base.CmdResult;

import java.util.Date;

/**
 * Provides the details of a Continuous Asynchronous Replication Session
 */
public class ContinuousAsynchSessionDetails extends SessionDetails 
{
	/**
	 * These fields are package-private, so classes in this package can read and write them without
	 * the accessors. Ints default to 0 and strings to null until set.
	 */
	int status = NORMAL_STATUS;
	String state = null;
	int cg_Interval_Time = 0;
	/**
	 * Time, RPO and reason values are kept as plain strings; no format is checked.
	 */
	String current_time = null;
	String last_cg_formation_time = null;
	int num_unsuccessful_attempts = 0;
	int num_successful_cgs = 0;
	int num_unsuccessful_cgs = 0;
	String fatal_reason_code = null;
	String current_RPO = null;

	
	/**
	 * 
	 * @param sessionName
	 */
	public ContinuousAsynchSessionDetails(String sessionName)
	{
		// sessionName is not stored, so this builds the same object as the no-argument
		// constructor.
		super();
	}

	public ContinuousAsynchSessionDetails()
	{
		super();
	}		
	/**
	 * 
	 * @param commonDate
	 */
	public ContinuousAsynchSessionDetails(Date commonDate)
	{
		super(commonDate);
	}
	/**
	 * 
	 * @param msgKey
	 * @param inserts
	 */
	public ContinuousAsynchSessionDetails(String msgKey, String[] inserts)
	{
		super(msgKey,inserts);
	}
	/**
	 * 
	 * @param msgKey
	 * @param inserts
	 * @param results
	 */
	public ContinuousAsynchSessionDetails(String msgKey, String[] inserts,CmdResult[] results)
	{
		super(msgKey,inserts, results);
	}
	/**
	 *
	 * @param msgKey A string containing the message key
	 * @param inserts String values to be inserted into the message text
	 * @param results Array of command results
	 * @param commonDate 
	 */
	public ContinuousAsynchSessionDetails(String msgKey, String[] inserts,CmdResult[] results,Date commonDate)
	{
		super(msgKey,inserts, results, commonDate);
	}
		/**
		 * 
		 * @param msgKey A string containing the message key
		 * @param inserts String values to be inserted into the message text
		 * @param commonDate 
		 */
		public ContinuousAsynchSessionDetails(String msgKey, String[] inserts,Date commonDate)
		{
			super(msgKey,inserts, commonDate);
		}

		/**
		 * @return Returns the cg_Interval_Time.
		 */
		public int getCg_Interval_Time() {
			return cg_Interval_Time;
		}
		/**
		 * @return Returns the current_RPO.
		 */
		public String getCurrent_RPO() {
			return current_RPO;
		}
		/**
		 * @return Returns the current_time.
		 */
		public String getCurrent_time() {
			return current_time;
		}
		/**
		 * @return Returns the fatal_reason_code.
		 */
		public String getFatal_reason_code() {
			return fatal_reason_code;
		}
		/**
		 * @return Returns the last_cg_formation_time.
		 */
		public String getLast_cg_formation_time() {
			return last_cg_formation_time;
		}
		/**
		 * @return Returns the num_successful_cgs.
		 */
		public int getNum_successful_cgs() {
			return num_successful_cgs;
		}
		/**
		 * @return Returns the num_unsuccessful_attempts.
		 */
		public int getNum_unsuccessful_attempts() {
			return num_unsuccessful_attempts;
		}
		/**
		 * @return Returns the num_unsuccessful_cgs.
		 */
		public int getNum_unsuccessful_cgs() {
			return num_unsuccessful_cgs;
		}
		/**
		 * @return Returns the state.
		 */
		public String getState() {
			return state;
		}
		/**
		 * @return Returns the status.
		 */
		public int getStatus() {
			return status;
		}
		/**
		 * @param cg_Interval_Time The cg_Interval_Time to set.
		 */
		public void setCg_Interval_Time(int cg_Interval_Time) {
			// Any int is accepted; the interval is not range-checked.
			this.cg_Interval_Time = cg_Interval_Time;
		}
		/**
		 * @param current_RPO The current_RPO to set.
		 */
		public void setCurrent_RPO(String current_RPO) {
			this.current_RPO = current_RPO;
		}
		/**
		 * @param current_time The current_time to set.
		 */
		public void setCurrent_time(String current_time) {
			this.current_time = current_time;
		}
		/**
		 * @param fatal_reason_code The fatal_reason_code to set.
		 */
		public void setFatal_reason_code(String fatal_reason_code) {
			this.fatal_reason_code = fatal_reason_code;
		}
		/**
		 * @param last_cg_formation_time The last_cg_formation_time to set.
		 */
		public void setLast_cg_formation_time(String last_cg_formation_time) {
			this.last_cg_formation_time = last_cg_formation_time;
		}
		/**
		 * @param num_successful_cgs The num_successful_cgs to set.
		 */
		public void setNum_successful_cgs(int num_successful_cgs) {
			// Counts accept any int, including negative values; nothing ties them to each other.
			this.num_successful_cgs = num_successful_cgs;
		}
		/**
		 * @param num_unsuccessful_attempts The num_unsuccessful_attempts to set.
		 */
		public void setNum_unsuccessful_attempts(int num_unsuccessful_attempts) {
			this.num_unsuccessful_attempts = num_unsuccessful_attempts;
		}
		/**
		 * @param num_unsuccessful_cgs The num_unsuccessful_cgs to set.
		 */
		public void setNum_unsuccessful_cgs(int num_unsuccessful_cgs) {
			this.num_unsuccessful_cgs = num_unsuccessful_cgs;
		}
		/**
		 * @param state The state to set.
		 */
		public void setState(String state) {
			// State and status are set independently; nothing keeps them consistent.
			this.state = state;
		}
		/**
		 * @param status The status to set.
		 */
		public void setStatus(int status) {
			this.status = status;
		}
}
