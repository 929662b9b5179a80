/*
 * Serializes XDCCoordinationIntervalAttribute objects to SOAP-encoded structures and deserializes
 * them back. Writing produces an optional "attributeName" String child and an "chillin_timer"
 * Integer child that is written every time; reading creates an instance through its no-argument
 * constructor and applies each recognised child through its setter. The source is read through two
 * casts: to Attribute for the name and to XDCCoordinationIntervalAttribute for the timer. So
 * marshall needs an object that both casts accept. Needed Class objects are cached lazily in
 * static fields.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.Attribute;
import com.ibm.storage.rm.base.policy.XDCCoordinationIntervalAttribute;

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

/**This class serializes and deserializes an instance of an
 * XDCCoordinationIntervalAttribute.
 */
public class XDCCoordinationIntervalAttributeSerializer implements Serializer,
    Deserializer {
    /**
     * These stay null until first needed; the conditional expressions at each use fill them once,
     * and later calls reuse them.
     */
    static Class parameterClass;
    static Class stringClass;
    static Class integerClass;
    static Class xdcCoordinationIntervalAttributeClass;

    public void marshall(String inScopeEncodingStyle, Class javaType,
                         Object src, Object context, Writer sink,
                         NSStack nsStack,
                         XMLJavaMappingRegistry xjmr,
                         SOAPContext ctx)
    throws IllegalArgumentException, IOException {
        // The scope pushed here is popped after both branches, so namespace declarations made
        // while writing this attribute end with it.
        nsStack.pushScope();
        // A null attribute becomes a null-marked element, which unmarshall turns back into a Bean
        // holding null.
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType,
                                  context, sink, nsStack, xjmr);
        } else {
            SoapEncUtils.generateStructureHeader(inScopeEncodingStyle, javaType,
                                    context, sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);
            {
                // The name is read through Attribute's getter and written only when non-null; when
                // absent, the reader leaves the field at its constructor default.
                if (((Attribute) src).getAttributeName() != null) {
                    xjmr.marshall(
                        inScopeEncodingStyle,
                        parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) :
                            parameterClass,
                        new Parameter("attributeName", stringClass == null ?
                            (stringClass =
                             classForName("java.lang.String")) :
                            stringClass, ((Attribute) src).getAttributeName(),
                                      inScopeEncodingStyle),
                        null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                }
                // Unlike attributeName, the timer has no null check. getChillin_timer's result is
                // boxed in a new Integer so the Parameter can declare Integer as its type, and the
                // element is present in every non-null structure.
                xjmr.marshall(inScopeEncodingStyle,
                              parameterClass == null ? (parameterClass =
                                                        classForName("org.apache.soap.rpc.Parameter")) :
                                  parameterClass,
                              new Parameter("chillin_timer",
                                            integerClass == null ?
                                                (integerClass =
                                                 classForName("java.lang.Integer")) :
                                                integerClass,
                                            new Integer(((
                                                            XDCCoordinationIntervalAttribute) src).getChillin_timer()),
                                                            inScopeEncodingStyle),
                              context, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }

            // Closes the element opened by generateStructureHeader, using the same context as its
            // name.
            sink.write("</" + context + '>');
        }
        nsStack.popScope();
    }

    public Bean unmarshall(String inScopeEncodingStyle, QName elementType,
                           Node src, XMLJavaMappingRegistry xjmr,
                           SOAPContext ctx)
    throws IllegalArgumentException {
        XDCCoordinationIntervalAttribute target = null;
        // A null-marked element returns at once without creating an instance.
        if (SoapEncUtils.isNull((Element) src)) {
            return new Bean(xdcCoordinationIntervalAttributeClass == null ?
                (xdcCoordinationIntervalAttributeClass =
                 classForName("com.ibm.storage.rm.base.policy.XDCCoordinationIntervalAttribute")) :
                xdcCoordinationIntervalAttributeClass, target);
        }

        // Instantiation needs an accessible no-argument constructor; any exception is rethrown as
        // IllegalArgumentException with the cause's message.
        try {
            target = (XDCCoordinationIntervalAttribute) (xdcCoordinationIntervalAttributeClass == null ?
                (xdcCoordinationIntervalAttributeClass =
                 classForName("com.ibm.storage.rm.base.policy.XDCCoordinationIntervalAttribute")) :
                xdcCoordinationIntervalAttributeClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(
                "Problem instantiating XDCCoordinationInterval: " +
                ex.getMessage());
        }

        // Walks children in document order, so the writer's order is not relied on. If a tag
        // repeats, its last value is the one kept.
        Element tempEl = DOMUtils.getFirstChildElement((Element) src);
        while (tempEl != null) {
            // Each child is decoded as a Parameter before its tag is checked, so an unknown tag is
            // still decoded and then dropped.
            Bean tempB = xjmr.unmarshall(inScopeEncodingStyle,
                                         RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            Parameter tempP = (Parameter) tempB.value;
            // getTagName gives the qualified name, so a namespace-prefixed child would match
            // neither branch.
            String tagName = tempEl.getTagName();
            if (tagName.equals("attributeName")) {

                target.setAttributeName((String) tempP.getValue());
            } else if (tagName.equals("chillin_timer")) {

                // The cast throws ClassCastException if the timer element decodes to anything
                // other than an Integer.
                Integer i = (Integer) tempP.getValue();
                target.setChillin_timer(i);
            }

            tempEl = DOMUtils.getNextSiblingElement(tempEl);
        }
        
        // return the result
        return new Bean(xdcCoordinationIntervalAttributeClass == null ?
            (xdcCoordinationIntervalAttributeClass =
             classForName("com.ibm.storage.rm.base.policy.XDCCoordinationIntervalAttribute")) :
            xdcCoordinationIntervalAttributeClass, target);
    }

    /**
     * Converts ClassNotFoundException into an unchecked NoClassDefFoundError so the lazy lookups
     * can run inside expressions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
