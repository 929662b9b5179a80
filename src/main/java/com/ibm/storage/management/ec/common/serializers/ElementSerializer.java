/*
 * Converts the Element bean to and from SOAP encoding for the Apache SOAP mapping registry.
 * Writing opens a struct named by the context, hands each non-null field to the registry as a
 * String Parameter and closes the struct. Reading creates a blank Element and fills it from child
 * elements matched by tag name. The Class objects each method needs are looked up by name on first
 * use and kept in static fields.
 */
package com.ibm.storage.management.ec.common.serializers;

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
 * Maps com.ibm.storage.management.ec.common.Element to and from a SOAP-encoded struct with
 * elementID and elementKey as strings; a null field is left out.
 */
public class ElementSerializer implements Serializer, Deserializer
{
    /**
     * Cached Class objects, null until the first lookup through loadClass; later calls reuse them.
     */
    static Class parameterClass;
    static Class stringClass;
    static Class elementClass;

    public void marshall(String inScopeEncStyle, Class javaType, Object src, Object context, Writer sink,
                         NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException, IOException
    {
        // The scope pushed here is popped at the end of marshall, so namespace declarations made
        // for this struct do not reach sibling elements.
        nsStack.pushScope();
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
        }
        else {
            // The header opens an element named by context, which is why the struct ends by
            // writing the matching close tag by hand.
            SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);
            com.ibm.storage.management.ec.common.Element element = (com.ibm.storage.management.ec.common.Element) src;
            if (element.getElementID() != null)
            {
                // Passing the field to the registry as a String-typed Parameter makes the String
                // encoding write the elementID child, instead of formatting the text here.
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass,
                        new Parameter("elementID", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, element.getElementID(), inScopeEncStyle),
                        null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }
            if (element.getElementKey() != null)
            {
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass,
                        new Parameter("elementKey", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, element.getElementKey(), inScopeEncStyle),
                        null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }
            sink.write("</" + context + ">");
        }
        nsStack.popScope();
    }

    public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException
    {
        // An element marked null in SOAP encoding yields a Bean that keeps the Element type but
        // holds null.
        if (SoapEncUtils.isNull((Element) src))
            return new Bean(elementClass == null ? (elementClass = loadClass("com.ibm.storage.management.ec.common.Element")) : elementClass, null);
        com.ibm.storage.management.ec.common.Element target;
        try {
            // Reflection needs Element's public no-arg constructor; any failure surfaces as
            // IllegalArgumentException with the cause's message.
            target = (com.ibm.storage.management.ec.common.Element) (elementClass == null ? (elementClass = loadClass("com.ibm.storage.management.ec.common.Element")) : elementClass).newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Problem instantiating Element: " + e.getMessage());
        }
        for (Element tempEl = DOMUtils.getFirstChildElement((Element) src); tempEl != null; tempEl = DOMUtils.getNextSiblingElement(tempEl))
        {
            // Each child is decoded before its tag is checked, so an unexpected child is still
            // unmarshalled and then ignored. A repeated tag overwrites the earlier value, and a
            // non-String value fails the cast.
            Parameter param = (Parameter) xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx).value;
            String tagName = tempEl.getTagName();
            if (tagName.equals("elementID"))
                target.setElementID((String) param.getValue());
            else if (tagName.equals("elementKey"))
                target.setElementKey((String) param.getValue());
        }
        return new Bean(elementClass == null ? (elementClass = loadClass("com.ibm.storage.management.ec.common.Element")) : elementClass, target);
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, so callers need not declare it.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
