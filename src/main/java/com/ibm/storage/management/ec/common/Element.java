/*
 * Serializable pair of element ID and key, both plain strings that may be null; the two-argument
 * constructor just calls both setters.
 */
package com.ibm.storage.management.ec.common;

import java.io.Serializable;

/**
 * A managed storage element, such as a volume, known by its ID and its key.
 */
public class Element implements Serializable
{
    private static final long serialVersionUID = 17168131981100811L;

    private String elementID;
    private String elementKey;

    /**
     * Needed by ElementSerializer, which creates a blank Element by reflection and then fills in
     * whichever fields the SOAP struct carries.
     */
    public Element()
    {
    }

    public Element(String elementID, String elementKey)
    {
        setElementID(elementID);
        setElementKey(elementKey);
    }

    public String getElementID()
    {
        return elementID;
    }

    public void setElementID(String elementID)
    {
        this.elementID = elementID;
    }

    public String getElementKey()
    {
        return elementKey;
    }

    public void setElementKey(String elementKey)
    {
        this.elementKey = elementKey;
    }
}
