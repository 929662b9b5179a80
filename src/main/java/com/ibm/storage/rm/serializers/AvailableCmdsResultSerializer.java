/*
 * Converts AvailableCmdsResult objects to and from SOAP-encoded XML structures for an Apache SOAP
 * mapping registry. marshall writes each property as a named Parameter element by handing it back
 * to the registry, which picks the serializer for that property's type. unmarshall walks the child
 * elements, has the registry decode each one as a Parameter, and copies each value into a new
 * object by tag name. The static Class fields serve both methods and are filled through loadClass
 * the first time each is needed.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.AvailableCmdsResult;
import com.ibm.storage.rm.base.RMCmdResult;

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
 * Strongly-typed serializer from AvailableCmdsResult to XML.
 * For more info see: org.apache.soap.encoding.soapenc.BeanSerializer
 */
public class AvailableCmdsResultSerializer implements Deserializer, Serializer
{
    /**
     * Each field stays null until its first use, when the ternary at the call site stores the
     * loaded Class so that later calls reuse it.
     */
    static Class parameterClass = null;
    static Class stringArrayClass = null;
    static Class stringClass = null;
    static Class integerClass = null;
    static Class cmdResultArrayClass = null;
    static Class dateClass = null;
    static Class availableCmdsResultClass = null;


    /**
     * Writes one structure element named by context. Properties holding null are left out entirely
     * rather than written as nil, except resultType, an int, which is always written. The casts
     * assume src is also a CmdResult and an RMCmdResult; otherwise a ClassCastException is thrown.
     */
    public void marshall (String inScopeEncStyle, Class javaType, Object src, Object context, Writer sink,
                          NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException, IOException
    {
        // Pushed before either branch and popped after both, so namespace declarations made for
        // this structure stay local to it.
        nsStack.pushScope();
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink,
                    nsStack, xjmr);
        }
        else {
            SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink,
                    nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);
            // Properties are written in the order availCmds, msgKey, inserts, resultType, results,
            // commonDate. unmarshall matches by tag name, so it does not rely on this order.
            if (((AvailableCmdsResult)src).getAvailCmds() != null)
            {
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass=loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
                          new Parameter ("availCmds", stringArrayClass == null ? (stringArrayClass=loadClass("[Ljava.lang.String;")) : stringArrayClass, ((AvailableCmdsResult)src).getAvailCmds(), inScopeEncStyle),
                          null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }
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
            // The int is boxed because Parameter holds an Object. For example, a result type of 3
            // goes to the registry's Integer serializer and appears as an element named resultType
            // with the value 3.
            xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass=loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
                          new Parameter ("resultType", integerClass == null ? (integerClass=loadClass("java.lang.Integer")) : integerClass, new Integer(((CmdResult)src).getResultType()), inScopeEncStyle),
                          context, sink, nsStack, ctx);
            sink.write(StringUtils.lineSeparator);
            if (((RMCmdResult)src).getResults() != null)
            {
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass=loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
                          new Parameter ("results", cmdResultArrayClass == null ? (cmdResultArrayClass=loadClass("[Lcom.ibm.storage.mdrm.base.CmdResult;")) : cmdResultArrayClass, ((RMCmdResult)src).getResults(), inScopeEncStyle),
                          null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }
            if (((RMCmdResult)src).getCommonDate() != null)
            {
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass=loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
                          new Parameter ("commonDate", dateClass == null ? (dateClass=loadClass("java.util.Date")) : dateClass, ((RMCmdResult)src).getCommonDate(), inScopeEncStyle),
                          null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }
            // Closes the element that generateStructureHeader opened, using the string form of
            // context as the tag name.
            sink.write("</" + context + ">");
        }
        nsStack.popScope();
    }


    /**
     * Returns a Bean whose type is always AvailableCmdsResult. Its value is null when the element
     * is marked nil; otherwise it is a new object filled from whichever child elements are
     * present.
     */
    public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx) throws IllegalArgumentException
    {
        Element el = (Element) src;
        // Check for nil/null.
        if (SoapEncUtils.isNull(el))
            return new Bean (availableCmdsResultClass == null ? (availableCmdsResultClass=loadClass("com.ibm.storage.rm.base.AvailableCmdsResult")) : availableCmdsResultClass, null);
        AvailableCmdsResult target = null;
        try {
            // newInstance needs an accessible no-argument constructor, and reflection failures are
            // rethrown as IllegalArgumentException with the original message. A
            // NoClassDefFoundError from loadClass is an Error, not an Exception, so it passes
            // through this catch.
            target = (AvailableCmdsResult)(availableCmdsResultClass == null ? (availableCmdsResultClass=loadClass("com.ibm.storage.rm.base.AvailableCmdsResult")) : availableCmdsResultClass).newInstance();
        }
        catch (Exception e) {
            throw new IllegalArgumentException ("Problem instantiating AvailableCmdsResult: " + e.getMessage());
        }
        // Each child is decoded in full before its name is checked, so unknown tags are decoded
        // and then ignored. Absent tags leave the constructor's defaults, and a repeated tag
        // overwrites the earlier value. getTagName returns the qualified name, so a prefixed
        // element such as x:msgKey matches no branch.
        for (Element tempEl = DOMUtils.getFirstChildElement((Element)src); tempEl != null; tempEl = DOMUtils.getNextSiblingElement(tempEl))
        {
            Bean paramBean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            Parameter param = (Parameter)paramBean.value;
            String tagName = tempEl.getTagName();
            // Property 'availCmds' of type String[]
            if (tagName.equals("availCmds"))
            {
                target.setAvailCmds((String[])param.getValue());
            }
            // Property 'results' of type CmdResult[]
            else if (tagName.equals("results"))
                target.setResults((CmdResult[])param.getValue());
            // Property 'commonDate' of type Date
            else if (tagName.equals("commonDate"))
                target.setCommonDate((Date)param.getValue());
            // Property 'msgKey' of type String
            else if (tagName.equals("msgKey"))
                target.setMsgKey((String)param.getValue());
            // Property 'inserts' of type String[]
            else if (tagName.equals("inserts"))
            {
                target.setInserts((String[])param.getValue());
            }
            // Property 'resultType' of type int
            else if (tagName.equals("resultType"))
                target.setResultType(((Integer)param.getValue()).intValue());
        }
        return new Bean(availableCmdsResultClass==null ? (availableCmdsResultClass=loadClass("com.ibm.storage.rm.base.AvailableCmdsResult")) : availableCmdsResultClass, target);
    }

   /**
    * Resolves a class by name for the lazy caches. Array classes use JVM descriptor names, for
    * example "[Ljava.lang.String;" for String[]. A ClassNotFoundException becomes the unchecked
    * NoClassDefFoundError, so callers can call this inside expressions without a try block.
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
