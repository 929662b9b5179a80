/*
 * Converts MaxCGDrainTimeAttribute objects to and from SOAP-encoded XML through Apache SOAP's
 * mapping registry. marshall writes a structure named by the context argument, with an optional
 * attributeName element and a croosin_timer element that is always present. The registry encodes
 * each of these as a Parameter. unmarshall rebuilds the object by decoding each child element as a
 * Parameter and choosing the setter by tag name. Class objects are looked up once through
 * classForName and cached in static fields.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.Attribute;
import com.ibm.storage.rm.base.policy.MaxCGDrainTimeAttribute;

import java.io.IOException;
import java.io.Writer;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class supports the Serialization of MaxCGDrainTimeAttribute
 */
public class MaxCGDrainTimeAttributeSerializer implements Serializer, Deserializer {

    /**
     * A lazily filled Class cache shared by marshall and unmarshall. Each field stays null until
     * the first conditional expression that needs it assigns it.
     */
    static Class parameterClass;
    static Class stringClass;
    static Class integerClass;
    static Class maxCGDrainTimeAttributeClass;
    
    
    /* (non-Javadoc)
     * @see org.apache.soap.util.xml.Serializer#marshall(java.lang.String, java.lang.Class, java.lang.Object, java.lang.Object, java.io.Writer, org.apache.soap.util.xml.NSStack, org.apache.soap.util.xml.XMLJavaMappingRegistry, org.apache.soap.rpc.SOAPContext)
     */
    public void marshall(String inScopeEncStyle, Class javaType, Object src,
            Object context, Writer sink, NSStack nsStack,
            XMLJavaMappingRegistry xjmr, SOAPContext ctx)
            throws IllegalArgumentException, IOException {
        // The namespace scope pushed here is popped after either branch, which keeps pushes and
        // pops paired.
        nsStack.pushScope();
        // A null source is written as a single null-marked element, with no children and no
        // closing tag from this method.
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType,
                    context, sink, nsStack, xjmr);
        } else {
            SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType,
                    context, sink, nsStack, xjmr);
            sink.write(org.apache.soap.util.StringUtils.lineSeparator);

            Attribute templateInstance;
            MaxCGDrainTimeAttribute drainTimeAttribute;
            // attributeName is read through the Attribute type, but the later cast to
            // MaxCGDrainTimeAttribute means src must be that subtype. Otherwise marshall fails
            // with ClassCastException after the header and attributeName have already been
            // written.
            templateInstance = (Attribute) src;
            
            // attributeName is optional and is omitted when null, so a reader leaves it at the
            // constructor value.
            if(templateInstance.getAttributeName() != null) {
                xjmr.marshall(inScopeEncStyle, parameterClass == null
                        ? parameterClass = classForName(
                        	"org.apache.soap.rpc.Parameter")
                        : parameterClass,
                        new Parameter("attributeName", 
                                    stringClass == null
                                    ? stringClass = classForName(
                                        		"java.lang.String")
                                    : stringClass, 
                                    templateInstance.getAttributeName(), 
            					    inScopeEncStyle), null, sink, nsStack, ctx);
                    sink.write(org.apache.soap.util.StringUtils.lineSeparator);
            }
            
            drainTimeAttribute = (MaxCGDrainTimeAttribute)templateInstance;
            // The getter's value is wrapped in a new Integer without a null check, so
            // croosin_timer is always written; a value of 30 becomes a croosin_timer element
            // holding 30.
            xjmr.marshall(inScopeEncStyle, parameterClass == null
                            ? parameterClass = classForName(
                                	"org.apache.soap.rpc.Parameter")
                            : parameterClass,
                            new Parameter("croosin_timer", 
                                        integerClass == null
                                        ? integerClass = classForName(
                                            		"java.lang.Integer")
                                        : integerClass, 
                                        new Integer(drainTimeAttribute.getCroosin_timer()), 
                				        inScopeEncStyle), context, sink, nsStack, ctx);
            sink.write(org.apache.soap.util.StringUtils.lineSeparator);
            // The closing tag matches the opening tag that generateStructureHeader wrote under the
            // same context name.
            sink.write("</" + context + '>');
        }
        nsStack.popScope();
    }

    /* (non-Javadoc)
     * @see org.apache.soap.util.xml.Deserializer#unmarshall(java.lang.String, org.apache.soap.util.xml.QName, org.w3c.dom.Node, org.apache.soap.util.xml.XMLJavaMappingRegistry, org.apache.soap.rpc.SOAPContext)
     */
    public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src,
            XMLJavaMappingRegistry xjmr, SOAPContext ctx)
            throws IllegalArgumentException {
        Bean bean;
        // src must be an Element; both the null check and the child walk rely on this cast.
        Element root = (Element) src;
        Parameter param;
        MaxCGDrainTimeAttribute target;
        Element tempEl;

        // A null-marked element returns a Bean that holds null under the attribute's class, and no
        // instance is created.
        if (SoapEncUtils.isNull(root)) {
            return new Bean(maxCGDrainTimeAttributeClass == null
                    ? maxCGDrainTimeAttributeClass = classForName(
                        	"com.ibm.storage.rm.base.policy.MaxCGDrainTimeAttribute")
                    : maxCGDrainTimeAttributeClass, null);
        }

        //create new target object for unmarshalling
        try {
            // Reflective creation needs an accessible no-argument constructor. Failures surface as
            // IllegalArgumentException with the cause's message.
            target = (MaxCGDrainTimeAttribute) (maxCGDrainTimeAttributeClass 
                    	== null ? maxCGDrainTimeAttributeClass =
                    	    			classForName(
                        					"com.ibm.storage.rm.base.policy.MaxCGDrainTimeAttribute")
                						: maxCGDrainTimeAttributeClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(
                    "Problem instantiating MaxCGDrainTimeAttribute: "
                            + ex.getMessage());
        }
        
        for (tempEl = DOMUtils.getFirstChildElement((Element) src); tempEl != null;
                tempEl = DOMUtils.getNextSiblingElement(tempEl)) {

            // Each child is decoded through the registry as a Parameter before the tag test. Tags
            // other than the two handled below are therefore decoded and then dropped.
            bean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            param = (Parameter) bean.value;
            String tagName = tempEl.getTagName();
            if(tagName.equals("attributeName"))
                target.setAttributeName((String)param.getValue());
            else if(tagName.equals("croosin_timer")) {
                // The decoded value is expected to be an Integer. Element order does not matter
                // because matching is by tag name.
                Integer intVal = (Integer)param.getValue();
                target.setCroosin_timer(intVal);
            }
        }

        // Returns the populated target, typed by the cached class.
        return new Bean(maxCGDrainTimeAttributeClass == null
                ? maxCGDrainTimeAttributeClass = classForName("com.ibm.storage.rm.base.policy.MaxCGDrainTimeAttribute")
                : maxCGDrainTimeAttributeClass, target);
    }

    /**
     * @param className 
     * @return class corresponding to className
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked lookup failure into NoClassDefFoundError, so callers inside
            // conditional expressions need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
