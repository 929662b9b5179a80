/*
 * Stand-in for the RAS trace logger of the maker's logging API, written for this project's build.
 * The project only creates and holds one; it traces nothing.
 */
package com.ibm.ras;

public class RASTraceLogger
{
}
