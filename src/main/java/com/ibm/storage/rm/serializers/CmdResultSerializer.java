/*
 * Converts CmdResult objects to and from SOAP-encoded XML structures. marshall emits each non-null
 * property as a Parameter element through the mapping registry. unmarshall decodes the child
 * elements as Parameters and assigns each one by tag name to a new CmdResult. Class references
 * used in both directions are kept in static fields that loadClass fills on demand.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;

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
 * Strongly-typed serializer from CmdResult to XML.
 * For more info see: org.apache.soap.encoding.soapenc.BeanSerializer
 */
public class CmdResultSerializer implements Serializer, Deserializer
{
    /**
     * Each field stays null until first needed, after which the stored Class lets later calls skip
     * Class.forName.
     */
    static Class parameterClass = null;
    static Class stringClass = null;
    static Class stringArrayClass = null;
    static Class integerClass = null;
    static Class dateClass = null;
    static Class cmdResultClass = null;

    /**
     * Writes msgKey, inserts, resultType and baseDate in that order inside one structure element
     * named by context. msgKey, inserts and baseDate are skipped when null, while resultType, a
     * primitive int, is always present. A null src produces a nil-marked structure instead.
     */
    public void marshall (String inScopeEncStyle, Class javaType, Object src, Object context, Writer sink,
                          NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException, IOException
    {
        // Paired with the pop at the end on both branches, keeping this structure's namespace
        // declarations local to it.
        nsStack.pushScope();
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink,
                    nsStack, xjmr);
        }
        else {
            SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink,
                    nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);
            if (((CmdResult)src).getMsgKey() != null)
            {
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass=loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
                          new Parameter ("msgKey", stringClass == null ? (stringClass=loadClass("java.lang.String")) : stringClass, ((CmdResult)src).getMsgKey(), inScopeEncStyle),
                          null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }
            if (((CmdResult)src).getInserts() != null)
            {
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass=loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
                          new Parameter ("inserts", stringArrayClass == null ? (stringArrayClass=loadClass("[Ljava.lang.String;")) : stringArrayClass, ((CmdResult)src).getInserts(), inScopeEncStyle),
                          null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }
            xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass=loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
                          new Parameter ("resultType", integerClass == null ? (integerClass=loadClass("java.lang.Integer")) : integerClass, new Integer(((CmdResult)src).getResultType()), inScopeEncStyle),
                          context, sink, nsStack, ctx);
            sink.write(StringUtils.lineSeparator);
            if (((CmdResult)src).getBaseDate() != null)
            {
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass=loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
                          new Parameter ("baseDate", dateClass == null ? (dateClass=loadClass("java.util.Date")) : dateClass, ((CmdResult)src).getBaseDate(), inScopeEncStyle),
                          null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }
            // Uses context as the tag name to match the header written above.
            sink.write("</" + context + ">");
        }
    	nsStack.popScope();
    }
    

    /**
     * Yields a Bean typed CmdResult. It holds null for a nil element, or a new CmdResult carrying
     * whichever of the four properties appeared among the child elements.
     */
    public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx) throws IllegalArgumentException
    {
        Element el = (Element) src;
        // Check for nil/null.
        if (SoapEncUtils.isNull(el))
            return new Bean (cmdResultClass == null ? (cmdResultClass=loadClass("com.ibm.storage.mdrm.base.CmdResult")) : cmdResultClass, null);
        CmdResult target = null;
        try {
            // Relies on CmdResult having an accessible no-argument constructor, and reflection
            // failures are rethrown as IllegalArgumentException with the original message. A
            // NoClassDefFoundError from loadClass is not an Exception and escapes this catch.
            target = (CmdResult)(cmdResultClass == null ? (cmdResultClass=loadClass("com.ibm.storage.mdrm.base.CmdResult")) : cmdResultClass).newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException ("Problem instantiating CmdResult: " + e.getMessage());
        }
        // Child order does not matter, because each element is decoded as a Parameter and then its
        // tag name picks the setter. Missing elements keep default values, a repeated element
        // keeps the last value, and unrecognised names are decoded and dropped.
        for (Element tempEl = DOMUtils.getFirstChildElement((Element)src); tempEl != null; tempEl = DOMUtils.getNextSiblingElement(tempEl)) 
        {
            Bean paramBean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            Parameter param = (Parameter)paramBean.value;
            String tagName = tempEl.getTagName();
            // Property 'msgKey' of type String
            if (tagName.equals("msgKey"))
                target.setMsgKey((String)param.getValue());
            // Property 'inserts' of type String[]
            else if (tagName.equals("inserts"))
            {
                target.setInserts((String[])param.getValue());
            }
            // Property 'resultType' of type int
            else if (tagName.equals("resultType"))
            {
                // Unwraps the registry's Integer for the int setter. For example, a resultType
                // element holding 2 sets the result type to 2.
                Integer intVal = (Integer)param.getValue();
                target.setResultType(intVal.intValue());
            }
            // Property 'baseDate' of type Date
            else if (tagName.equals("baseDate")) 
                target.setBaseDate((Date)param.getValue());
        }
        return new Bean(cmdResultClass == null ? (cmdResultClass=loadClass("com.ibm.storage.mdrm.base.CmdResult")) : cmdResultClass, target); 
    }

   /**
    * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so the lazy lookups
    * written inside expressions need no try block.
    */
   static Class loadClass(String className)
   {
       try {
           return Class.forName (className);
       }
       catch (ClassNotFoundException ex)
       {
           throw new java.lang.NoClassDefFoundError(ex.getMessage());
       }
   }            
}
