package com.ibm.storage.management.ec.common;

import java.io.Serializable;

/**
 * Information about the owner of an element.
 */
public class OwnerInfo implements Serializable
{
    private static final long serialVersionUID = 17168131981100821L;

    public OwnerInfo()
    {
    }
}
