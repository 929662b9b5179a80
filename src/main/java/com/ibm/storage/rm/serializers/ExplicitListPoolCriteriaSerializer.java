/*
 * Converts ExplicitListPoolCriteria to and from SOAP encoding for the Apache SOAP mapping
 * registry. Writing opens a struct named by the context and, when a pool list is set, has the
 * registry encode it as a String-array Parameter. Reading instantiates the criteria reflectively
 * and copies the array from the poolList child into it. Class objects are resolved by name on
 * first use and cached in static fields.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.ExplicitListPoolCriteria;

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
 * Maps ExplicitListPoolCriteria to and from a SOAP-encoded struct with poolList as a String
 * array; a null poolList is left out.
 */
public class ExplicitListPoolCriteriaSerializer implements Serializer, Deserializer {

    /**
     * Class caches filled on first use; stringArrayClass holds the String[] class, loaded by its
     * JVM binary name.
     */
    static Class parameterClass;
    static Class stringArrayClass;
    static Class explicitListPoolCriteriaClass;

	public void marshall(String inScopeEncodingStyle, Class javaType,
                         Object src, Object context, Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
                                                    throws IllegalArgumentException, IOException{

        // This push is matched by the pop at the end, which keeps the namespace declarations of
        // this struct out of the caller's scope.
        nsStack.pushScope();
        if (src == null) {
            // A null criteria object is written as a SOAP null element. Criteria whose list is
            // null are written as an empty struct instead and read back as criteria with a null
            // list.
            SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType,
                                               context, sink, nsStack, xjmr);
        } else {
            SoapEncUtils.generateStructureHeader(inScopeEncodingStyle, javaType,
                                                 context, sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);
            if (((ExplicitListPoolCriteria) src).getPoolList() != null) {
                // Declaring the Parameter as String[] lets the registry choose its array
                // serializer, which writes the volume names as the items of one poolList child.
                xjmr.marshall(inScopeEncodingStyle, parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass,
                        new Parameter("poolList", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, ((ExplicitListPoolCriteria) src).getPoolList(), inScopeEncodingStyle),
                        null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }
            // Matches the open tag written by the structure header, whose element name is the
            // context.
            sink.write(new StringBuffer().append("</").append(context).append('>').toString());
        }

        nsStack.popScope();
	}

	public Bean unmarshall(String inScopeEncodingStyle, QName elementType,
                           Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
                                       throws IllegalArgumentException {

        Element root = (Element) src;

        // A SOAP null element yields a Bean typed as ExplicitListPoolCriteria with a null value.
        if (SoapEncUtils.isNull(root))
            return new Bean(explicitListPoolCriteriaClass == null ? (explicitListPoolCriteriaClass = loadClass("com.ibm.storage.rm.base.ExplicitListPoolCriteria")) : explicitListPoolCriteriaClass, null);

        ExplicitListPoolCriteria target;

        try {
            // Needs the class's public no-arg constructor; any reflective failure becomes
            // IllegalArgumentException carrying the cause's message.
            target = (ExplicitListPoolCriteria) (explicitListPoolCriteriaClass == null ? (explicitListPoolCriteriaClass = loadClass("com.ibm.storage.rm.base.ExplicitListPoolCriteria")) : explicitListPoolCriteriaClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(new StringBuffer().append("Problem instantiating ExplicitListPoolCriteria: ").append(ex.getMessage()).toString());
        }

        for (Element tempEl = DOMUtils.getFirstChildElement(root); tempEl != null; tempEl = DOMUtils.getNextSiblingElement(tempEl)) {
            // Children are decoded before their tag is checked, so unknown children are decoded
            // and then ignored. The cast in setPoolList requires the registry to return a
            // String[], and a repeated poolList keeps the last value.
            Parameter param = (Parameter) xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx).value;
            if (tempEl.getTagName().equals("poolList"))
                target.setPoolList((String[]) param.getValue());
        }

        return new Bean(explicitListPoolCriteriaClass == null ? (explicitListPoolCriteriaClass = loadClass("com.ibm.storage.rm.base.ExplicitListPoolCriteria")) : explicitListPoolCriteriaClass, target);
    }

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so lookups can sit inside
     * expressions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
