package com.ibm.storage.rm.base;

import com.ibm.ras.RASMessageLogger;
import com.ibm.ras.RASTraceLogger;
import com.ibm.websphere.ras.Manager;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Provides static method for formatting dates, logging, and other utility methods
 */
public class RMUtil
{
    /**
     * One pattern serves both formatting and parsing; changing it stops parseFormattedDate from
     * reading strings written with the old pattern.
     */
    static String rmDateFormat = "yyyy/MM/dd HH:mm:ss z";
    static String rmLogManagerName = "rmLogManager";
    static Manager globalManager = null;
    static RASMessageLogger globalLogger = null;
    static RASTraceLogger globalTracer = null;

    public static final String EMPTY_STR = "";
    
    public static boolean debugFlag = true;

    /**
     * Returns the current time as a formatted String
     * 
     * @return Formatted time.
     */
    public static String getFormattedDate()
    {
        // A new SimpleDateFormat on each call, because instances are not safe to share between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(rmDateFormat);
        return (sdf.format(new Date()));
    }

    /**
     * Returns a formatted String equivalent of argument Date object
     * 
     * @return formatted string of date
     */
    public static String getFormattedDate(Date d)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(rmDateFormat);
        return sdf.format(d);
    }

    /**
     * Translates string into a date
     * 
     * @return Date version of f
     */
    public static Date parseFormattedDate(String f)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(rmDateFormat);
        ParsePosition pos = new ParsePosition(0);
        // Returns null when the start of f does not match the pattern; any text after a match is
        // ignored.
        return sdf.parse(f, pos);
    }

    /**
     * This method logs messages to the LogManager associated with the server
     * 
     * @param msgid
     *            The message ID
     * @param inserts
     *            The notification parameters
     */
    public static synchronized void logMessage(String msgid, String[] inserts)
    {
        // A null or empty id logs nothing and does not create the global logger.
        if (msgid != null && !"".equals(msgid))
        {
            // The manager and loggers are created on the first logged message and reused after
            // that.
            if (globalManager == null)
            {
                globalManager = Manager.getManager();
                globalLogger = globalManager.createRASMessageLogger("IBM", "MDRM", "Replication Manager",
                        "REPMGR");
                globalTracer = globalManager.createRASTraceLogger("IBM", "MDRM", "Replication Manager",
                        "REPMGR");
                globalLogger.setMessageFile("RMMessages");
            }

            // message type from the id suffix: E = error, W = warning, otherwise informational
            long msgtype; 
            if (msgid.endsWith("E"))
                msgtype = 4L;
            else if (msgid.endsWith("W"))
                msgtype = 2L;
            else
                msgtype = 1L;
            
            globalLogger.message(msgtype, "", "", msgid, inserts);
        }
    }

    /**
     * This method logs messages to the given logger
     * 
     * @param msgid
     *            The message ID
     * @param inserts
     *            The notification parameters
     */
    public static void logMessage(RASMessageLogger logger, String msgid, String[] inserts)
    {
        // A null or empty id logs nothing. The type is picked by the same id-suffix rule as the
        // global variant.
        if (msgid != null && !"".equals(msgid))
        {

            long msgtype; 
            if (msgid.endsWith("E"))
                msgtype = 4L;
            else if (msgid.endsWith("W"))
                msgtype = 2L;
            else
                msgtype = 1L;
            
            logger.message(msgtype, "", "", msgid, inserts);
        }
    }

    /**
     * This method inserts a common Date into an array of message inserts, at offset 0. Used when logging messages
     * 
     * @param oldins
     * @param date
     */
    public static String[] insertDate(String[] oldins, Date date)
    {
        // A null date means the current time.
        if (date == null)
            date = new Date();

        String[] newins;
        if (oldins != null)
        {
            // Always one longer than oldins, which is left unchanged; e.g. {"A", "B"} gives
            // {"<formatted date>", "A", "B"}.
            newins = new String[oldins.length + 1];
            newins[0] = getFormattedDate(date);
            System.arraycopy(oldins, 0, newins, 1, oldins.length);
        } else
        {
            newins = new String[1];
            newins[0] = getFormattedDate(date);
        }

        return newins;

    }
}
