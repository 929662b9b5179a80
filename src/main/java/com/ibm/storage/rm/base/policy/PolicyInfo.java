/*
 * Command result carrying an array of policies, whose toString renders either a policy listing or
 * message text. When the result type is zero or less, it lists each RPOPolicy by name and desired
 * RPO and skips other Policy kinds. When the type is positive, it prints the nested command
 * results, followed by the localized message for the result's key taken from the RMMessages
 * bundle.
 */
package com.ibm.storage.rm.base.policy;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.RMUtil;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PolicyInfo extends RMCmdResult
{
	Policy[] policies;

	public PolicyInfo()
	{

	}
	
	public PolicyInfo(Date commonInsertDate)
	{
		super(commonInsertDate);
	}
	
	public PolicyInfo(String msgKey, String[] inserts)
	{
		super(msgKey,inserts);
	}
	
	public PolicyInfo(String msgKey, String[] inserts, CmdResult[] results)
	{
		super(msgKey, inserts, results);
	}
	
	public PolicyInfo(String msgKey, String[] inserts, CmdResult[] results, Date commonInsertDate)
	{
		super(msgKey, inserts, results,commonInsertDate);
	}

	public PolicyInfo(String msgKey, String[] inserts, Date commonInsertDate)
	{
		super(msgKey, inserts, commonInsertDate);
	}
		
	public Policy[] getPolicies()
	{
		return policies;
	}

	public void setPolicies(Policy[] policies)
	{
		this.policies = policies;
	}
	
	public String toString()
	{
		StringBuffer text = new StringBuffer("");

		if(getResultType() <= 0)
		{  
			// A null policies array throws inside this try, so the method returns only the error
			// text with the exception message.
			try 
			{
				// process the information results; only RPO policies are shown
				for (int i=0;i<policies.length;i++) 
				{
					Policy policy = policies[i];
					if (policy instanceof RPOPolicy)
					{
						RPOPolicy rpo = (RPOPolicy)policy;
						// show general helpful info on policy
						text.append("\tPolicy Name = "+policy.getPolicyName()+System.getProperty("line.separator"));
						// show RPO Policy details
						text.append("\t\tdesired rpo = "+rpo.getDesiredRPO()+System.getProperty("line.separator"));
					}									
				}
			} 
			catch (Exception e) 
			{
				return new StringBuffer().append("There was an error while creating Policy Information String: ").append(e.getMessage()).toString();
			}
		}
		else
		{
			// set to true when resource bundle is successfully loaded
			boolean haveBundle = false;
			ResourceBundle resBndl = null;
			try 
	        {
				// A missing bundle does not stop the method: the error text is added, and the
				// message key is later printed raw.
				resBndl = ResourceBundle.getBundle("RMMessages");
				// set flag if made it to this point
				haveBundle = true;
	        } 
			catch (MissingResourceException mre)
	        {
				text.append("Error accessing resource bundle: Message text cannot be printed");
	        }				 

			CmdResult[] results = getResults();
			// Nested results come before the message text, each rendered through its own toString.
			if (results != null)
			{
				for(int i = 0; i < results.length; i++)
				{
					CmdResult result = results[i];				
					text.append(result.toString());
				} 
			}

			if(getMsgKey() != null)
			{
				if (haveBundle && resBndl.containsKey(getMsgKey()))
				{				
					// An unknown key takes the raw key below.
					text.append(MessageFormat.format(resBndl.getString(getMsgKey()),RMUtil.insertDate(getInserts(),getCommonDate()))+System.getProperty("line.separator"));
				}
				else
				{
					// Used when the bundle failed to load or lacks the key; it shows the key and
					// its inserts, for example MsgKey = K Inserts = [a, b].
					text.append("MsgKey = " + getMsgKey() + " Inserts = "+java.util.Arrays.toString(getInserts())+System.getProperty("line.separator"));
				}
			}
		}

		return text.toString();
	}
}
