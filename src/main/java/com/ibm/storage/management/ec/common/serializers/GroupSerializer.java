/*
 * Writes a Group as a SOAP-encoded struct whose only child is groupID, which the mapping registry
 * encodes as a String Parameter. Reading instantiates Group reflectively and copies the value of
 * the groupID child into it. The Class objects for Parameter, String and Group are resolved by
 * name on first use and cached in static fields.
 */
package com.ibm.storage.management.ec.common.serializers;

import com.ibm.storage.management.collections.common.Group;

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
 * Maps Group to and from a SOAP-encoded struct with groupID as a string; a null groupID is left
 * out.
 */
public class GroupSerializer implements Serializer, Deserializer
{
    static Class parameterClass;
    static Class stringClass;
    static Class groupClass;

    public void marshall(String inScopeEncStyle, Class javaType, Object src, Object context, Writer sink,
                         NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException, IOException
    {
        // Pushed here and popped at the end, so namespace declarations written for this struct
        // stay local to it.
        nsStack.pushScope();
        if (src == null) {
            // A null Group becomes a SOAP null element instead of an empty struct, so the reader
            // can tell null from a Group whose ID is null.
            SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
        }
        else {
            SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);
            if (((Group) src).getGroupID() != null)
            {
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass,
                        new Parameter("groupID", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, ((Group) src).getGroupID(), inScopeEncStyle),
                        null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }
            // Closes the element opened by the structure header, whose name is the context.
            sink.write("</" + context + ">");
        }
        nsStack.popScope();
    }

    public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException
    {
        // Null-marked input returns a Bean of type Group holding null, without instantiating
        // anything.
        if (SoapEncUtils.isNull((Element) src))
            return new Bean(groupClass == null ? (groupClass = loadClass("com.ibm.storage.management.collections.common.Group")) : groupClass, null);
        Group target;
        try {
            // Requires Group's public no-arg constructor; instantiation errors are rethrown as
            // IllegalArgumentException.
            target = (Group) (groupClass == null ? (groupClass = loadClass("com.ibm.storage.management.collections.common.Group")) : groupClass).newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Problem instantiating Group: " + e.getMessage());
        }
        for (Element tempEl = DOMUtils.getFirstChildElement((Element) src); tempEl != null; tempEl = DOMUtils.getNextSiblingElement(tempEl))
        {
            // Every child is unmarshalled as a Parameter before its tag is tested. Children other
            // than groupID are decoded but dropped, and with several groupID children the last one
            // wins.
            Parameter param = (Parameter) xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx).value;
            if (tempEl.getTagName().equals("groupID"))
                target.setGroupID((String) param.getValue());
        }
        return new Bean(groupClass == null ? (groupClass = loadClass("com.ibm.storage.management.collections.common.Group")) : groupClass, target);
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, so callers need not declare it.
     */
    static Class loadClass(String className)
    {
        try {
            // Class.forName resolves the name through the loader that defined this class.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
