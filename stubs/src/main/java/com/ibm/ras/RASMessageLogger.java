/*
 * Stand-in for the RAS message logger of the maker's logging API, written for this project's
 * build and tests. It looks each message key up in the message file's resource bundle, formats
 * it with the inserts and writes one line, at the level of its type, to java.util.logging.
 */
package com.ibm.ras;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RASMessageLogger
{
    public static final long TYPE_INFO = 1L;
    public static final long TYPE_WARNING = 2L;
    public static final long TYPE_ERROR = 4L;

    private final Logger logger;
    private String messageFile;

    /**
     * @param name name of the java.util.logging logger the messages go to
     */
    public RASMessageLogger(String name)
    {
        logger = Logger.getLogger(name);
    }

    /**
     * @param messageFile base name of the resource bundle that holds the message texts
     */
    public void setMessageFile(String messageFile)
    {
        this.messageFile = messageFile;
    }

    /**
     * Logs "msgKey: text", the text of msgKey formatted with inserts, at the level of its type:
     * SEVERE for an error, WARNING for a warning, INFO otherwise.
     */
    public void message(long type, String className, String methodName, String msgKey, String[] inserts)
    {
        String text = inserts == null ? "" : Arrays.toString(inserts);
        if (messageFile != null && msgKey != null)
        {
            try
            {
                text = MessageFormat.format(ResourceBundle.getBundle(messageFile).getString(msgKey), (Object[]) inserts);
            } catch (MissingResourceException mre)
            {
                // no bundle or no such key: log the inserts as they are
            }
        }
        Level level = type == TYPE_ERROR ? Level.SEVERE : type == TYPE_WARNING ? Level.WARNING : Level.INFO;
        logger.logp(level, className, methodName, msgKey + ": " + text);
    }
}
