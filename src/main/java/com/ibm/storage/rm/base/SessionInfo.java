package com.ibm.storage.rm.base;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.policy.CopyRules;

import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>
 * SessionInfo provides an implementation for storing details of sessions.
 * </p>
 *
 * @see com.ibm.storage.management.collections.common.Group
 * @see com.ibm.storage.mdrm.base.CmdResult
 * @see com.ibm.storage.rm.base.RMUtil
 * @see com.ibm.storage.rm.base.SequenceInfo
 * @see com.ibm.storage.rm.base.RMCmdResult
 * @see com.ibm.storage.rm.base.policy.CopyRules
 */
public class SessionInfo extends RMCmdResult
{

  /**
   * Changing this value stops previously serialized SessionInfo instances from deserializing,
   * because Java rejects a stream whose serialVersionUID differs.
   */
  private static final long serialVersionUID = 17168131981100571L;

  /**
   * session name
   */
  private String      sessionName;

  /**
   * copy rules of the session
   */
  private com.ibm.storage.rm.base.policy.CopyRules   copyRules;

  /**
   * state of the session
   */
  private String      state;


  /**
   * description of the session
   */
  private String      description;

  /**
   * indicator of whether generated copysets are approved
   */
  private boolean     approveGeneratedCopysets;

  /**
   * collection of groups associated with the session
   */
  private Group[]     groups;

  /**
   * indicator of whether the session is recoverable
   */
  private boolean     isRecoverable;

  /**
   * indicator of whether the session is shadowing
   */
  private boolean     isShadowing;

  /**
   * indicator of whether errors were found
   */
  private boolean     exceptionFound;

  /**
   * total number of copysets
   */
  private int         numCopysets        = 0;

  /**
   * number of copysets that are not approved
   */
  private int         numNotApproved     = 0;

  /**
   * number of copysets that are invalid
   */
  private int         numInvalid         = 0;

  /**
   * number of elements in associated groups
   */
  private int         numElementsInGroup = 0;

  /**
   * collection of all sequences associated to this session
   */
  private SequenceInfo[] sequences;

  /**
   * constructor used to create a temporary sessionInfo data structure
   */
  public SessionInfo()
  {
    // Every field keeps its default: null references, false flags and zero counts.
    super();
  }

  /**
   * constructor used to set the message key, inserts and date on a temporary sessionInfo object.
   */
  public SessionInfo(String msgKey, String[] inserts, Date date)
  {
    super(msgKey, inserts, date);
  }

  /**
   * takes arguments in and places them into a
   * SessionInfo data structure
   *
   * @param msgKey  message key to set
   * @param inserts String inserts to apply
   * @param date    date to set
   * @param sessionName a string of the session name we are setting on a new sessionInfo object
   * @param copyRules a copy rule we are setting on a new sessionInfo object
   * @param description a String of description we are setting on a new sessionInfo object
   * @param approveGeneratedCopysets a boolean of approveGeneratedCopysets we are setting on a new
   *          sessionInfo object
   */
  public SessionInfo(String msgKey, String[] inserts, Date date, String sessionName, CopyRules copyRules, String description,
      boolean approveGeneratedCopysets)
  {
    // The superclass constructor must run first; the setters then fill the session fields, and the
    // counters, flags, groups and sequences stay at their defaults.
    super(msgKey, inserts, date);
    setSessionName(sessionName);
    setCopyRules(copyRules);
    setDescription(description);
    setApproveGeneratedCopysets(approveGeneratedCopysets);
  }

  /**
   * gets the copy rule
   *
   * @return CopyRules
   */
  public com.ibm.storage.rm.base.policy.CopyRules getCopyRules()
  {
    return copyRules;
  }

  /**
   * gets the description of a sessionInfo object
   *
   * @return String description
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * gets the number of invalid copysets associated with a sessionInfo object
   *
   * @return int numInvalid
   */
  public int getNumInvalid()
  {
    return numInvalid;
  }

  /**
   * gets the number of non-approved copysets associated with a sessionInfo object
   *
   * @return int numNotApproved
   */
  public int getNumNotApproved()
  {
    return numNotApproved;
  }

  /**
   * gets the recoverable indicator for a sessionInfo object
   *
   * @return boolean isRecoverable
   */
  public boolean isRecoverable()
  {
    return isRecoverable;
  }

  /**
   * gets the sequence info for a sessionInfo object
   *
   * @return SequenceInfo[] sequenceInfo
   */
  public SequenceInfo[] getSequences()
  {
    return sequences;
  }

  /**
   * gets the session name for a sessionInfo object
   *
   * @return String sessionName
   */
  public String getSessionName()
  {
    return sessionName;
  }

  /**
   * gets the shadowing indicator for a sessionInfo object
   *
   * @return boolean isShadowing
   */
  public boolean isShadowing()
  {
    return isShadowing;
  }

  /**
   * gets the approveGeneratedCopysets indicator for a sessionInfo object
   *
   * @return boolean approveGeneratedCopysets
   */
  public boolean isApproveGeneratedCopysets()
  {
    return approveGeneratedCopysets;
  }


  /**
   * sets the copy rules for a sessionInfo object
   *
   * @param copyRules
   */
  public void setCopyRules(CopyRules copyRules)
  {
    // This setter and the array setters below store the reference as given, without copying, so
    // later changes by the caller show through here.
    this.copyRules = copyRules;
  }

  /**
   * sets the description for a sessionInfo object
   *
   * @param String description
   */
  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * sets the numInvalid object for a sessionInfo object
   *
   * @param int numInvalid
   */
  public void setNumInvalid(int numInvalid)
  {
    this.numInvalid = numInvalid;
  }

  /**
   * sets the numNotApproved object for a sessionInfo object
   *
   * @param int numNotApproved
   */
  public void setNumNotApproved(int numNotApproved)
  {
    this.numNotApproved = numNotApproved;
  }

  /**
   * sets the isRecoverable object for a sessionInfo object
   *
   * @param boolean isRecoverable
   */
  public void setIsRecoverable(boolean isRecoverable)
  {
    this.isRecoverable = isRecoverable;
  }

  /**
   * sets the sequences for a sessionInfo object
   *
   * @param sequences an array of SequenceInfo objects
   */
  public void setSequences(SequenceInfo[] sequences)
  {
    this.sequences = sequences;
  }

  /**
   * sets the sessionInfo name for a sessionInfo object
   *
   * @param sessionName
   */
  public void setSessionName(String sessionName)
  {
    this.sessionName = sessionName;
  }


  /**
   * sets whether the session is being used for shadowing for a sessionInfo object
   *
   * @param isShadowing
   */
  public void setIsShadowing(boolean isShadowing)
  {
    this.isShadowing = isShadowing;
  }

  /**
   * sets the approveGeneratedCopysets for a sessionInfo object
   *
   * @param approveGeneratedCopysets
   */
  public void setApproveGeneratedCopysets(boolean approveGeneratedCopysets)
  {
    this.approveGeneratedCopysets = approveGeneratedCopysets;
  }

  /**
   * gets the numCopysets for a sessionInfo object
   *
   * @return int numCopysets
   */
  public int getNumCopysets()
  {
    return numCopysets;

  }

  /**
   * sets the number of copysets for a SessionInfo object.
   *
   * @param numCopysets
   */
  public void setNumCopysets(int numCopysets)
  {
    this.numCopysets = numCopysets;
  }

  /**
   * indicates if any exceptions occurred while building a SessionInfo object
   *
   * @return boolean exceptionFound
   */
  public boolean isExceptionFound()
  {
    return exceptionFound;
  }

  /**
   * sets whether there were exceptions while building a SessionInfo object
   *
   * @param exceptionFound
   */
  public void setExceptionFound(boolean exceptionFound)
  {
    this.exceptionFound = exceptionFound;
  }

  /**
   * gets the numElementsInGroup for a sessionInfo object
   *
   * @return int numElementsInGroup
   */
  public int getNumElementsInGroup()
  {
    return numElementsInGroup;
  }

  /**
   * sets the number of elements in the associated groups for a SessionInfo object.
   *
   * @param numElementsInGroup
   */
  public void setNumElementsInGroup(int numElementsInGroup)
  {
    this.numElementsInGroup = numElementsInGroup;
  }

  /**
   * gets the state for a sessionInfo object
   *
   * @return String state
   */
  public String getState()
  {
    return state;
  }

  /**
   * sets the state for a SessionInfo object.
   *
   * @param state
   */
  public void setState(String state)
  {
    this.state = state;
  }

  /**
   * gets the groups associated with a SessionInfo object.
   *
   * @return groups a Group [] array
   */
  public Group[] getGroups()
  {
    return groups;
  }

  /**
   * sets the groups associated with a SessionInfo object.
   *
   * @param groups an array of groups to set for this SessionInfo object
   */
  public void setGroups(Group[] groups)
  {
    this.groups = groups;
  }

  /**
   * returns a string representing a state of session information
   *
   * @return String represeting SessionInfo
   */
  @Override
  public String toString()
  {
    // Each line ends with the platform line separator, so the text splits differently on Windows
    // and Unix.
    StringBuffer text = new StringBuffer("");
    CmdResult[] results;
    boolean haveBundle = false;
    SequenceInfo seqInf = null;
    StringBuffer errText = null;
    ResourceBundle resBndl = null;
    CmdResult result;
    // A result type of zero or below selects the field listing; any positive type prints the
    // nested results and message text instead.
    if (getResultType() <= 0)
    {
      // Any exception raised while building the listing is caught below, and the partial text is
      // discarded.
      try
      {
        text.append("Session Information: " + System.getProperty("line.separator"));
        text.append("Session Name = " + this.getSessionName() + System.getProperty("line.separator"));
        text.append("\tSession State = " + this.getState() + System.getProperty("line.separator"));
        text.append("\tDescription = " + this.getDescription() + System.getProperty("line.separator"));
        // Only the first group's ID is printed; a null or empty groups array throws here and ends
        // in the error string.
        text.append("\tGroup = " + this.getGroups()[0].getGroupID() + System.getProperty("line.separator") );
        text.append("\tIs Recoverable? = " + this.isRecoverable() + System.getProperty("line.separator"));
        text.append("\tIs Shadowing? = " + this.isShadowing() + System.getProperty("line.separator"));
        text.append("\tApprove Generated CopySets? = " + this.isApproveGeneratedCopysets() + System.getProperty("line.separator"));
        text.append("\tTotal # copysets = " + this.getNumCopysets() + System.getProperty("line.separator"));
        text.append("\t# Invalid copysets = " + this.getNumInvalid() + System.getProperty("line.separator"));
        text.append("\t# Non-Approved copysets = " + this.getNumNotApproved() + System.getProperty("line.separator"));
        text.append("\tWere Errors Found = " + this.isExceptionFound() + System.getProperty("line.separator"));
        text.append("\tTotal # elements in associated groups = " + this.getNumElementsInGroup() + System.getProperty("line.separator"));
        text.append("Copy Rules: " + System.getProperty("line.separator"));
        // A null copy rules object throws on the next line, which also ends in the error string.
        CopyRules copyRules = this.getCopyRules();
        text.append("   Name = " + copyRules.getName() + System.getProperty("line.separator"));
        text.append("   Type = " + copyRules.getType() + System.getProperty("line.separator"));
        text.append("   Number of Volumes for copytype = " + copyRules.getNumVolumes() + System.getProperty("line.separator"));
        SequenceInfo[] seqInfo = this.getSequences();
        text.append("Sequences in session " + this.getSessionName() + ":" + System.getProperty("line.separator"));
        // A null sequences array throws here; each SequenceInfo adds its own text, and no
        // separator is inserted between entries.
        for (int i = 0; i < seqInfo.length; i++)
        {
          seqInf = seqInfo[i];
          text.append(seqInf.toString());
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // getMessage() can return null, in which case the error text ends with "null".
        errText = new StringBuffer("There was an error while creating Session Information String: " + e.getMessage());
        return errText.toString();
      }
    }
    else
    {
      try
      {
        // The bundle is looked up by the base name "RMMessages" on every call, so a missing bundle
        // is only reported when this branch runs.
        resBndl = ResourceBundle.getBundle("RMMessages");
        haveBundle = true;
      }
      catch (MissingResourceException mre)
      {
        // No line separator follows this notice, so the next appended text continues on the same
        // line.
        text.append("Error accessing resource bundle: Message text cannot be printed");
      }
      // A null results array is skipped; the results are listed in array order before the message.
      results = this.getResults();
      if (results != null)
      {
        for (int i = 0; i < results.length; i++)
        {
          result = results[i];
          text.append(result.toString());
        }
      }
      if (this.getMsgKey() != null)
      {
        // A key absent from the bundle takes the raw key below.
        if (haveBundle && resBndl.containsKey(this.getMsgKey()))
          text.append(MessageFormat.format(resBndl.getString(this.getMsgKey()),
              RMUtil.insertDate(this.getInserts(), this.getCommonDate()))
              + System.getProperty("line.separator"));
        else
          text.append("MsgKey = " + this.getMsgKey() + " Inserts = " + java.util.Arrays.toString(this.getInserts())
              + System.getProperty("line.separator"));

      }
    }
    return text.toString();

  }
}
