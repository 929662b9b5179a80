/*
 * Converts UserCommand objects to and from SOAP-encoded structures made of up to three String
 * children: "name", "operationName" and "step". marshall wraps each non-null field in a Parameter
 * and hands it to the registry between a generated opening tag and a hand-written closing tag.
 * unmarshall creates a UserCommand with its no-argument constructor and routes each child element
 * to a setter by tag name. Class objects are resolved on first use through classForName and cached
 * in static fields.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.UserCommand;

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

public class UserCommandSerializer implements Serializer, Deserializer {
    /**
     * Lazily filled caches. stringClass is shared by all three String fields, so whichever field
     * is written first performs the lookup.
     */
    static Class parameterClass;
    static Class stringClass;
    static Class userCommandClass;

    public void marshall(String inScopeEncodingStyle, Class javaType,
                         Object src, Object context, Writer sink,
                         NSStack nsStack,
                         XMLJavaMappingRegistry xjmr,
                         SOAPContext ctx)
    throws IllegalArgumentException, IOException {
        // Matched by popScope after both branches, so namespace declarations made while writing
        // this element do not leak into the caller's scope.
        nsStack.pushScope();
        // A null command is written as a null-marked element, which unmarshall recognises with
        // isNull and returns as a Bean with a null value.
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType,
                                  context, sink, nsStack, xjmr);
        } else {
            SoapEncUtils.generateStructureHeader(inScopeEncodingStyle, javaType,
                                    context, sink, nsStack, xjmr);
            // All children follow the header on their own lines, and each is followed by a line
            // separator.
            sink.write(StringUtils.lineSeparator);
            {
                // A null field produces no element at all, so unmarshall leaves that field at the
                // constructor's value instead of setting it to null.
                if (((UserCommand) src).name != null) {
                    xjmr.marshall(
                        inScopeEncodingStyle,
                        parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) :
                            parameterClass,
                        new Parameter("name", stringClass == null ? (stringClass = classForName("java.lang.String")) :
                            stringClass, ((UserCommand) src).name,
                                      inScopeEncodingStyle),
                        null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                }
                if (((UserCommand) src).operationName != null) {
                    xjmr.marshall(
                        inScopeEncodingStyle,
                        parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) :
                            parameterClass,
                        new Parameter("operationName", stringClass == null ?
                            (stringClass =
                             classForName("java.lang.String")) :
                            stringClass, ((UserCommand) src).operationName,
                                      inScopeEncodingStyle),
                        null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                }
                // step is sent as a String element here, matching the String cast in unmarshall.
                if (((UserCommand) src).step != null) {
                    xjmr.marshall(inScopeEncodingStyle,
                                  parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) :
                                      parameterClass,
                                  new Parameter("step",
                                                stringClass == null ? (stringClass = classForName("java.lang.String")) :
                                                    stringClass, ((UserCommand) src).step,
                                                    inScopeEncodingStyle),
                                  null, sink, nsStack, ctx);
                    sink.write(StringUtils.lineSeparator);
                }
            }

            // Closes the element whose opening tag generateStructureHeader wrote, using the same
            // context as its name.
            sink.write("</" + context + '>');
        }
        nsStack.popScope();
    }

    public Bean unmarshall(String inScopeEncodingStyle, QName elementType,
                           Node src, XMLJavaMappingRegistry xjmr,
                           SOAPContext ctx)
    throws IllegalArgumentException {
        UserCommand target = null;
        // A null-marked element short-circuits before any instance is created.
        if (SoapEncUtils.isNull((Element) src)) {
            return new Bean(userCommandClass == null ?
                (userCommandClass = classForName("com.ibm.storage.rm.base.policy.UserCommand")) :
                userCommandClass, target);
        }

        // Instantiation requires an accessible no-argument constructor, and any failure becomes
        // IllegalArgumentException with the cause's message.
        try {
            target = (UserCommand) (userCommandClass == null ?
                (userCommandClass =
                 classForName("com.ibm.storage.rm.base.policy.UserCommand")) :
                userCommandClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(
                "Problem instantiating UserCommand: " + ex.getMessage());
        }

        // Visits children in document order, so field order is free. When a tag repeats, the last
        // occurrence decides the field's value.
        Element tempEl = DOMUtils.getFirstChildElement((Element) src);
        while (tempEl != null) {
            // Every child, even one with an unrecognised tag, is decoded as a Parameter before its
            // tag is checked. Unrecognised tags then fall through the chain unused.
            Bean tempB = xjmr.unmarshall(inScopeEncodingStyle,
                                         RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            Parameter tempP = (Parameter) tempB.value;
            // The qualified tag name is compared exactly, so a prefixed child such as ns:step
            // matches no branch.
            String tagName = tempEl.getTagName();
            if (tagName.equals("name")) {

                target.setName((String) tempP.getValue());
            } else if (tagName.equals("operationName")) {

                target.setOperationName((String) tempP.getValue());
            } else if (tagName.equals("step")) {

                // Each of the three casts throws ClassCastException if the decoded value is not a
                // String.
                target.setStep((String) tempP.getValue());
            }

            tempEl = DOMUtils.getNextSiblingElement(tempEl);
        }
        
        // return the result
        return new Bean(userCommandClass == null ?
            (userCommandClass = classForName("com.ibm.storage.rm.base.policy.UserCommand")) :
            userCommandClass, target);
    }

    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError so the lookups can be used
     * inside conditional expressions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
