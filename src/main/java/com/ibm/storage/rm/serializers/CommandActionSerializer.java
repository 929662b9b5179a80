/*
 * Converts a CommandAction to and from a SOAP-encoded XML structure for the Apache SOAP RPC layer.
 * marshall writes one structure element holding up to three child parameters, cmdName,
 * sequenceName and inputParms, and hands each child back to the mapping registry so the serializer
 * registered for its declared type writes the value. unmarshall walks the child elements, lets the
 * registry decode each one as a Parameter, and copies the values into a new CommandAction by tag
 * name. The static Class fields are filled lazily by loadClass and shared by both directions.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.flags.CmdFlags;
import com.ibm.storage.rm.base.flags.ContinuousCmdFlags;
import com.ibm.storage.rm.base.flags.PointInTimeCmdFlags;
import com.ibm.storage.rm.base.policy.CommandAction;

import java.io.IOException;
import java.io.Writer;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.StringUtils;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SOAP Serializer and Deserializer for CommandAction.
 *
 */
public class CommandActionSerializer
    implements Serializer, Deserializer
    {
    /**
     * marshall.
     *
     * @param inScopeEncodingStyle java.lang.String
     * @param javaType java.lang.Class
     * @param src java.lang.Object
     * @param context java.lang.Object
     * @param sink java.io.Writer
     * @param nsStack org.apache.soap.util.xml.NSStack
     * @param xjmr org.apache.soap.util.xml.XMLJavaMappingRegistry
     * @param ctx org.apache.soap.rpc.SOAPContext
     */
    public void marshall(String inScopeEncodingStyle, Class javaType,
        Object src, Object context, Writer sink, NSStack nsStack,
        XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException, IOException
        {
        // Opens a namespace scope so prefixes declared while writing this structure and its
        // children are dropped again by the popScope at the end; both the null and non-null
        // branches reach that pop.
        nsStack.pushScope();

        // A null CommandAction becomes a single element flagged as null rather than an empty
        // structure, and unmarshall turns that flag back into a null value.
        if(src == null)
        	{
        	SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType,
                context, sink, nsStack, xjmr);
        	}
        else
        	{
        	// Writes the opening tag named by context, with its type information; the matching
        	// close tag is written by hand after the children.
        	SoapEncUtils.generateStructureHeader(inScopeEncodingStyle,
        		javaType, context, sink, nsStack, xjmr);
        	sink.write(StringUtils.lineSeparator);

        	// Null fields are left out entirely, so on reading they keep whatever value the
        	// CommandAction constructor gives them.
        	if (((CommandAction)src).cmdName != null)
        		{
        		// Wraps the value in a Parameter named cmdName and declared as String, so the
        		// registry writes it as a child element of that name using its String mapping.
        		xjmr.marshall(inScopeEncodingStyle,
        			(parameterClass == null) ?
                    (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
                    parameterClass, new Parameter("cmdName",
                    (stringClass == null) ?
                    (stringClass = loadClass("java.lang.String")) :
                    stringClass, ((CommandAction)src).cmdName,
                    inScopeEncodingStyle), null, sink, nsStack, ctx);
        		sink.write(StringUtils.lineSeparator);
            	}

        	if (((CommandAction)src).sequenceName != null)
        		{
        		xjmr.marshall(inScopeEncodingStyle,
        			(parameterClass == null) ?
                    (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
                    parameterClass, new Parameter("sequenceName",
                    (stringClass == null) ?
                    (stringClass = loadClass("java.lang.String")) :
                    stringClass, ((CommandAction)src).sequenceName,
                    inScopeEncodingStyle), null, sink, nsStack, ctx);
        		sink.write(StringUtils.lineSeparator);
            	}

        	if (((CommandAction)src).inputParms != null)
                {
                // The declared type given to the Parameter decides which registered serializer
                // writes inputParms, so the runtime class is tested against ContinuousCmdFlags
                // first, then PointInTimeCmdFlags, and anything else is declared as CmdFlags. For
                // example, a PointInTimeCmdFlags value fails the first test, takes the second
                // branch and is written with PointInTimeCmdFlags as its type.
                if (((CommandAction)src).inputParms instanceof ContinuousCmdFlags)
                    {
                    xjmr.marshall(inScopeEncodingStyle,
                            (parameterClass == null) ?
                            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
                            parameterClass, new Parameter("inputParms",
                            (continuousCmdFlagsClass == null) ?
                            (continuousCmdFlagsClass = loadClass("com.ibm.storage.rm.base.flags.ContinuousCmdFlags")) :
                            continuousCmdFlagsClass, ((CommandAction)src).inputParms,
                            inScopeEncodingStyle), null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                    }
                else if (((CommandAction)src).inputParms instanceof PointInTimeCmdFlags)
                    {
                    xjmr.marshall(inScopeEncodingStyle,
                            (parameterClass == null) ?
                            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
                            parameterClass, new Parameter("inputParms",
                            (pointInTimeCmdFlagsClass == null) ?
                            (pointInTimeCmdFlagsClass = loadClass("com.ibm.storage.rm.base.flags.PointInTimeCmdFlags")) :
                            pointInTimeCmdFlagsClass, ((CommandAction)src).inputParms,
                            inScopeEncodingStyle), null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                    }
                else
                    {
                    // Any class other than the two tested above is declared as CmdFlags here.
                    xjmr.marshall(inScopeEncodingStyle,
                            (parameterClass == null) ?
                            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
                            parameterClass, new Parameter("inputParms",
                            (cmdFlagsClass == null) ?
                            (cmdFlagsClass = loadClass("com.ibm.storage.rm.base.flags.CmdFlags")) :
                            cmdFlagsClass, ((CommandAction)src).inputParms,
                            inScopeEncodingStyle), null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                    }
                }

        	// Closes the element opened by generateStructureHeader; context must be the same
        	// element name that the header used.
        	sink.write("</" + context + '>');
        	}

        nsStack.popScope();
        }

    /**
     * unmarshall.
     *
     * @param inScopeEncodingStyle java.lang.String
     * @param elementType org.apache.soap.util.xml.QName
     * @param src org.w3c.dom.Node
     * @param xjmr org.apache.soap.util.xml.XMLJavaMappingRegistry
     * @param ctx org.apache.soap.rpc.SOAPContext
     */
    public Bean unmarshall(String inScopeEncodingStyle, QName elementType,
        Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException
        {
        // Throws ClassCastException if the node handed in is not an element.
        Element root = (Element)src;

        // A null-flagged element yields a Bean holding the CommandAction type and a null value,
        // mirroring the null branch of marshall.
        if (SoapEncUtils.isNull(root))
        	{
        	return new Bean((commandActionClass == null) ?
        		(commandActionClass = loadClass("com.ibm.storage.rm.base.policy.CommandAction")) :
                commandActionClass, null);
        	}

        CommandAction target = null;
        Element tempEl = null;
        Parameter param = null;
        Bean paramBean = null;

        try
			{
        	// Creates the result through the cached Class, which needs an accessible no-argument
        	// constructor; any failure is rethrown as IllegalArgumentException, the only exception
        	// this method declares.
        	target = (CommandAction)((commandActionClass == null) ?
        		(commandActionClass = loadClass("com.ibm.storage.rm.base.policy.CommandAction")) :
                commandActionClass).newInstance();
			}
        catch(Exception ex)
        	{
        	throw new IllegalArgumentException
        		("Problem instantiating CopyRules: " + ex.getMessage());
			}

        // Visits element children only, so the line separators that marshall writes between fields
        // are skipped.
        for(tempEl = DOMUtils.getFirstChildElement((Element)src);
        	tempEl != null;
            tempEl = DOMUtils.getNextSiblingElement(tempEl))
            {
            // Each child is decoded as a Parameter whose value the registry has already converted
            // from the child's type; this happens before the tag name is checked, so a child with
            // an unknown name is decoded and then ignored.
            paramBean = xjmr.unmarshall(inScopeEncodingStyle,
                RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            param = (Parameter)paramBean.value;
            String tagName = tempEl.getTagName();

            // Matching is by exact tag name, not position, so children may arrive in any order; if
            // a tag repeats, the last one decoded wins.
            if (tagName.equals("cmdName"))
            	{
            	target.setCmdName((String)param.getValue());
                }
            else if(tagName.equals("sequenceName"))
            	{
            	target.setSequenceName((String)param.getValue());
                }
            else if (tagName.equals("inputParms"))
                {
                // Only the cast to CmdFlags is checked here; the concrete class of the value is
                // whatever type the registry decoded for the element.
                target.setInputParms((CmdFlags)param.getValue());
                }
            }

        // The cached class is already loaded at this point because target was created from it.
        return new Bean((commandActionClass == null) ?
            (commandActionClass = loadClass("com.ibm.storage.rm.base.policy.CommandAction")) :
            commandActionClass, target);
        }

    /**
     * Loads a class by name for the lazy caches, turning the checked ClassNotFoundException into
     * NoClassDefFoundError so it can be called inside the conditional expressions of marshall and
     * unmarshall without a throws clause.
     */
    static Class loadClass(String className)
        {
        try
            {
            return Class.forName(className);
            }
        catch (ClassNotFoundException e)
            {
            throw new NoClassDefFoundError(e.getMessage());
            }
        }

	/**
	 * Class caches, null until first needed; every use site assigns the field from loadClass while
	 * it is still null and reuses it afterwards.
	 */
	static Class parameterClass = null;
    static Class stringClass = null;
    static Class continuousCmdFlagsClass = null;
    static Class pointInTimeCmdFlagsClass = null;
    static Class cmdFlagsClass = null;
    static Class commandActionClass = null;
    }
