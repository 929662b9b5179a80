/*
 * Satisfies both the Serializer and Deserializer contracts of the SOAP mapping registry without
 * producing or reading any content. Neither method uses its arguments.
 */
package com.ibm.storage.rm.serializers;

import java.io.IOException;
import java.io.Writer;

import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Node;

/**
 * Placeholder serializer for CmdFlags: marshalling writes nothing and
 * unmarshalling returns null.
 */
public class CmdFlagsSerializer implements Serializer, Deserializer
{


	/**
	 * Leaves the sink untouched and pushes no namespace scope, so the XML around this value is
	 * only what the caller writes.
	 */
	public void marshall (String inScopeEncStyle, Class javaType, Object src, Object context, Writer sink,
                          NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException, IOException {
	}

    public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx) throws IllegalArgumentException
    {
		// Callers get null instead of a Bean, so any value field they read must be reached through
		// a null check.
		return null;
    }
}
