/*
 * Converts State objects to and from SOAP-encoded XML structures. marshall writes an opening
 * structure element named by the context, then one Parameter child for each non-null field among
 * name, userCommands and events, then the closing tag. unmarshall reverses this: it creates a
 * State through its no-argument constructor and copies each recognised child element into the
 * matching setter. The Class objects both methods need are looked up lazily through classForName
 * and cached in static fields shared by every instance.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.State;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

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

public class StateSerializer implements Serializer, Deserializer {
    /**
     * Each cached Class stays null until first needed. A conditional expression at the point of
     * use then fills it, and later calls reuse it.
     */
    static Class parameterClass;
    static Class stringClass;
    static Class hashtableClass;
    static Class stateClass;

    public void marshall(String inScopeEncodingStyle, Class javaType,
                         Object src, Object context, Writer sink,
                         NSStack nsStack,
                         XMLJavaMappingRegistry xjmr,
                         SOAPContext ctx)
    throws IllegalArgumentException, IOException {
        // The scope pushed here is popped after both branches, so namespace declarations made
        // while writing this structure do not carry over to sibling elements.
        nsStack.pushScope();
        // A null State becomes a null-marked element rather than a structure, and unmarshall turns
        // that element back into a null value through isNull.
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType,
                                  context, sink, nsStack, xjmr);
        } else {
            // Writes only the opening tag named by context; the matching closing tag is written by
            // hand after the children.
            SoapEncUtils.generateStructureHeader(inScopeEncodingStyle, javaType,
                                    context, sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);
            {
                // A null field is left out entirely, so reading the element back never calls its
                // setter and the field keeps whatever the no-argument constructor gave it.
                if (((State) src).name != null) {
                    // Wrapping the value in a Parameter makes the registry use its Parameter
                    // serializer, which writes a child element named "name" with String as the
                    // declared type.
                    xjmr.marshall(
                        inScopeEncodingStyle,
                        parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) :
                            parameterClass,
                        new Parameter("name", stringClass == null ? (stringClass = classForName("java.lang.String")) :
                            stringClass, ((State) src).name,
                                      inScopeEncodingStyle),
                        null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                }
                // Both tables are declared as Hashtable, so the registry needs a serializer for
                // Hashtable and for every type held in its entries.
                if (((State) src).userCommands != null) {
                    xjmr.marshall(inScopeEncodingStyle,
                                  parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) :
                                      parameterClass,
                                  new Parameter("userCommands",
                                                hashtableClass == null ? (hashtableClass = classForName("java.util.Hashtable")) :
                                                    hashtableClass, ((
                                                    State) src).userCommands,
                                                    inScopeEncodingStyle),
                                  null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                }
                if (((State) src).events != null) {
                    xjmr.marshall(inScopeEncodingStyle,
                                  parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) :
                                      parameterClass,
                                  new Parameter("events",
                                                hashtableClass == null ? (hashtableClass = classForName("java.util.Hashtable")) :
                                                    hashtableClass, ((
                                                    State) src).events,
                                                    inScopeEncodingStyle),
                                  null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                }
            }

            // Closes the element opened by generateStructureHeader; both use context as the tag
            // name.
            sink.write("</" + context + '>');
        }
        nsStack.popScope();
    }

    public Bean unmarshall(String inScopeEncodingStyle, QName elementType,
                           Node src, XMLJavaMappingRegistry xjmr,
                           SOAPContext ctx)
    throws IllegalArgumentException {
        State target = null;
        if (SoapEncUtils.isNull((Element) src)) {
            return new Bean(stateClass == null ? (stateClass = classForName("com.ibm.storage.rm.base.policy.State")) :
                stateClass, target);
        }

        try {
            // newInstance needs an accessible no-argument constructor, and any failure is rethrown
            // as IllegalArgumentException carrying the original message.
            target = (State) (stateClass == null ? (stateClass = classForName("com.ibm.storage.rm.base.policy.State")) :
                stateClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(
                "Problem instantiating State: " + ex.getMessage());
        }

        // Children are visited in document order, so the field order marshall writes is not
        // required, and a tag that appears twice ends with its later value.
        Element tempEl = DOMUtils.getFirstChildElement((Element) src);
        while (tempEl != null) {
            // Every child is decoded as a Parameter first, including children with unknown tags,
            // which the if chain below then ignores.
            Bean tempB = xjmr.unmarshall(inScopeEncodingStyle,
                                         RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            Parameter tempP = (Parameter) tempB.value;
            // getTagName returns the qualified name, so a prefixed child such as ns:name would
            // match no branch and be skipped.
            String tagName = tempEl.getTagName();
            if (tagName.equals("name")) {

                target.setName((String) tempP.getValue());
            } else if (tagName.equals("userCommands")) {

                // The cast throws ClassCastException if the decoded value is not a Hashtable.
                target.setUserCommands((Hashtable) tempP.getValue());
            } else if (tagName.equals("events")) {

                target.setEvents((Hashtable) tempP.getValue());
            }

            tempEl = DOMUtils.getNextSiblingElement(tempEl);
        }
        
        // return the result
        return new Bean(stateClass == null ? (stateClass = classForName("com.ibm.storage.rm.base.policy.State")) :
            stateClass, target);
    }

    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
     * lookups can sit inside expressions with no try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
