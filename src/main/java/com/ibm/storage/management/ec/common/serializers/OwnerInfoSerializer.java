/*
 * Maps OwnerInfo to and from SOAP encoding. Writing emits only the struct's open and close tags.
 * Reading ignores any children and returns a fresh OwnerInfo, or null for a SOAP null element. The
 * OwnerInfo class is loaded by name once and then cached.
 */
package com.ibm.storage.management.ec.common.serializers;

import java.io.IOException;
import java.io.Writer;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.StringUtils;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * OwnerInfo has no fields, so it is written as an empty struct and read back as a new OwnerInfo.
 */
public class OwnerInfoSerializer implements Serializer, Deserializer
{
    /**
     * Null until the first unmarshall, which loads OwnerInfo by name and stores it here.
     */
    static Class ownerInfoClass;

    public void marshall(String inScopeEncStyle, Class javaType, Object src, Object context, Writer sink,
                         NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException, IOException
    {
        // The namespace scope is pushed around the whole write and popped afterwards, whether or
        // not src is null.
        nsStack.pushScope();
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
        }
        else {
            SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);
            sink.write("</" + context + ">");
        }
        nsStack.popScope();
    }

    public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException
    {
        // Resolved before the null check because both the null and the non-null Bean carry the
        // OwnerInfo type.
        Class ownerInfo = ownerInfoClass == null ? (ownerInfoClass = loadClass("com.ibm.storage.management.ec.common.OwnerInfo")) : ownerInfoClass;
        if (SoapEncUtils.isNull((Element) src))
            return new Bean(ownerInfo, null);
        try {
            // Child elements of src are never read, so any content sent for an OwnerInfo is
            // dropped; reflection errors become IllegalArgumentException.
            return new Bean(ownerInfo, ownerInfo.newInstance());
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Problem instantiating OwnerInfo: " + e.getMessage());
        }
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
