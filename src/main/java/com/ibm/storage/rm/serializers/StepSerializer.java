/*
 * Converts Step objects to and from SOAP-encoded structures. marshall writes a structure element
 * with a String child "name" and a Vector child "actions", each only when that field is non-null.
 * unmarshall builds a Step with its no-argument constructor and fills it from the matching child
 * elements. Class lookups are cached lazily in static fields shared across calls.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.Step;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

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

public class StepSerializer implements Serializer, Deserializer {
    /**
     * These stay null until first use, when classForName fills them; every later call reuses the
     * stored Class.
     */
    static Class parameterClass;
    static Class stringClass;
    static Class vectorClass;
    static Class stepClass;

    public void marshall(String inScopeEncodingStyle, Class javaType,
                         Object src, Object context, Writer sink,
                         NSStack nsStack,
                         XMLJavaMappingRegistry xjmr,
                         SOAPContext ctx)
    throws IllegalArgumentException, IOException {
        // Paired with the popScope at the end, so namespace declarations added while writing this
        // Step are dropped afterwards.
        nsStack.pushScope();
        // A null Step is written as a null-marked element, and unmarshall maps that element back
        // to a Bean with a null value.
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType,
                                  context, sink, nsStack, xjmr);
        } else {
            SoapEncUtils.generateStructureHeader(inScopeEncodingStyle, javaType,
                                    context, sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);
            {
                // A null field is omitted, so after a round trip that field keeps the
                // constructor's default.
                if (((Step) src).name != null) {
                    xjmr.marshall(
                        inScopeEncodingStyle,
                        parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) :
                            parameterClass,
                        new Parameter("name", stringClass == null ? (stringClass = classForName("java.lang.String")) :
                            stringClass, ((Step) src).name,
                                      inScopeEncodingStyle),
                        null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                }
                // The list is declared as a Vector, so the registry must be able to serialize
                // Vector and each type of element stored in it.
                if (((Step) src).actions != null) {
                    xjmr.marshall(inScopeEncodingStyle,
                                  parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) :
                                      parameterClass,
                                  new Parameter("actions",
                                                vectorClass == null ? (vectorClass = classForName("java.util.Vector")) :
                                                    vectorClass, ((
                                                    Step) src).actions,
                                                    inScopeEncodingStyle),
                                  null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                }
            }

            // The closing tag is built from the same context that named the header.
            sink.write("</" + context + '>');
        }
        nsStack.popScope();
    }

    public Bean unmarshall(String inScopeEncodingStyle, QName elementType,
                           Node src, XMLJavaMappingRegistry xjmr,
                           SOAPContext ctx)
    throws IllegalArgumentException {
        Step target = null;
        if (SoapEncUtils.isNull((Element) src)) {
            return new Bean(stepClass == null ? (stepClass = classForName("com.ibm.storage.rm.base.policy.Step")) :
                stepClass, target);
        }

        // Any failure to instantiate, such as a missing no-argument constructor, is rethrown as
        // IllegalArgumentException with the cause's message.
        try {
            target = (Step) (stepClass == null ? (stepClass = classForName("com.ibm.storage.rm.base.policy.Step")) :
                stepClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(
                "Problem instantiating Step: " + ex.getMessage());
        }

        // Walks children in document order. A repeated tag overwrites the earlier value, and an
        // unknown tag is decoded but then ignored.
        Element tempEl = DOMUtils.getFirstChildElement((Element) src);
        while (tempEl != null) {
            Bean tempB = xjmr.unmarshall(inScopeEncodingStyle,
                                         RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            Parameter tempP = (Parameter) tempB.value;
            // Tags are compared by their full qualified name, so a namespace prefix stops a match.
            String tagName = tempEl.getTagName();
            if (tagName.equals("name")) {

                target.setName((String) tempP.getValue());
            } else if (tagName.equals("actions")) {

                // The cast throws ClassCastException when the decoded value is not a Vector.
                target.setActions((Vector) tempP.getValue());
            }

            tempEl = DOMUtils.getNextSiblingElement(tempEl);
        }
        
        // return the result
        return new Bean(stepClass == null ? (stepClass = classForName("com.ibm.storage.rm.base.policy.Step")) :
            stepClass, target);
    }

    /**
     * Throws NoClassDefFoundError rather than the checked exception, which lets the lazy lookups
     * run inline in expressions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
