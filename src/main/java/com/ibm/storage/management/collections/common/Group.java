/*
 * Serializable holder of one group ID with no validation, so the ID may stay null.
 */
package com.ibm.storage.management.collections.common;

import java.io.Serializable;

/**
 * A named group of storage elements.
 */
public class Group implements Serializable
{
    private static final long serialVersionUID = 17168131981100831L;

    private String groupID;

    /**
     * No-arg constructor used by GroupSerializer's newInstance when reading.
     */
    public Group()
    {
    }

    public Group(String groupID)
    {
        setGroupID(groupID);
    }

    public String getGroupID()
    {
        return groupID;
    }

    public void setGroupID(String groupID)
    {
        this.groupID = groupID;
    }
}
