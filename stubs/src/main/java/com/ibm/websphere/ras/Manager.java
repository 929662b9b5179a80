/*
 * Stand-in for the RAS logging manager of the maker's application server, written for this
 * project's build and tests. It hands out the loggers of the com.ibm.ras stand-ins; a message
 * logger writes to the java.util.logging logger named by its last argument.
 */
package com.ibm.websphere.ras;

import com.ibm.ras.RASMessageLogger;
import com.ibm.ras.RASTraceLogger;

public class Manager
{
    private static final Manager manager = new Manager();

    public static Manager getManager()
    {
        return manager;
    }

    public RASMessageLogger createRASMessageLogger(String organization, String product, String component, String name)
    {
        return new RASMessageLogger(name);
    }

    public RASTraceLogger createRASTraceLogger(String organization, String product, String component, String name)
    {
        return new RASTraceLogger();
    }
}
