/*
 * Converts OperationAction objects to and from SOAP-encoded XML through Apache SOAP's mapping
 * registry. marshall reads the public operationName and step fields directly and writes each
 * non-null one as a string Parameter inside a structure named by the context argument. unmarshall
 * decodes each child element as a Parameter and passes its value to setOperationName or setStep,
 * according to the tag name. Class objects are resolved lazily and cached in static fields.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.OperationAction;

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
 * This class supports the Serialization of OperationAction
 */
public class OperationActionSerializer implements Serializer, Deserializer {

    /**
     * Cached Class objects stay null until first needed; stringClass is reused for both string
     * properties.
     */
    static Class parameterClass;
    static Class stringClass;
    static Class operationActionClass;
    
    
    /* (non-Javadoc)
     * @see org.apache.soap.util.xml.Serializer#marshall(java.lang.String, java.lang.Class, java.lang.Object, java.lang.Object, java.io.Writer, org.apache.soap.util.xml.NSStack, org.apache.soap.util.xml.XMLJavaMappingRegistry, org.apache.soap.rpc.SOAPContext)
     */
    public void marshall(String inScopeEncStyle, Class javaType, Object src,
            Object context, Writer sink, NSStack nsStack,
            XMLJavaMappingRegistry xjmr, SOAPContext ctx)
            throws IllegalArgumentException, IOException {
        // Opens a namespace scope for this structure, which is closed after either branch.
        nsStack.pushScope();
        // A null source produces one null-marked element, so no children and no closing tag are
        // written here.
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType,
                    context, sink, nsStack, xjmr);
        } else {
            SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType,
                    context, sink, nsStack, xjmr);
            sink.write(org.apache.soap.util.StringUtils.lineSeparator);

            // src must be an OperationAction; its fields are read directly rather than through
            // getters.
            OperationAction templateInstance = (OperationAction)src;
            
            // Both fields are optional. A null field writes no element, and on reading that
            // property keeps whatever the no-argument constructor leaves in it.
            if (templateInstance.operationName != null) {
                xjmr.marshall(inScopeEncStyle, parameterClass == null
                                ? parameterClass = classForName(
                                    	"org.apache.soap.rpc.Parameter")
                                : parameterClass,
                                new Parameter("operationName", 
                                            stringClass == null
                                            ? stringClass = classForName(
                                                		"java.lang.String")
                                            : stringClass, 
                                            templateInstance.operationName, 
            					            inScopeEncStyle), null, sink, nsStack, ctx);
                sink.write(org.apache.soap.util.StringUtils.lineSeparator);
            }
            if (templateInstance.step != null) {
                xjmr.marshall(inScopeEncStyle, parameterClass == null
                        ? parameterClass = classForName(
                            	"org.apache.soap.rpc.Parameter")
                        : parameterClass,
                        new Parameter("step", 
                                    stringClass == null
                                    ? stringClass = classForName(
                                        		"java.lang.String")
                                    : stringClass, 
                                    templateInstance.step, 
            					    inScopeEncStyle), null, sink, nsStack, ctx);
                sink.write(org.apache.soap.util.StringUtils.lineSeparator);
            }
            // The closing tag reuses context, the name that generateStructureHeader gave the
            // opening tag.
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
        // src is cast to Element, so other node types fail here.
        Element root = (Element) src;
        Parameter param;
        OperationAction target;
        Element tempEl;

        // A null-marked element maps to a Bean typed as OperationAction with a null value.
        if (SoapEncUtils.isNull(root)) {
            return new Bean(operationActionClass == null
                    ? operationActionClass = classForName(
                        	"com.ibm.storage.rm.base.policy.OperationAction")
                    : operationActionClass, null);
        }

        //create new target object for unmarshalling
        try {
            // newInstance needs an accessible no-argument constructor; reflective failures are
            // rethrown as IllegalArgumentException.
            target = (OperationAction) (operationActionClass 
                    	== null ? operationActionClass =
                    	    			classForName(
                        					"com.ibm.storage.rm.base.policy.OperationAction")
                						: operationActionClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(
                    "Problem instantiating OperationAction: "
                            + ex.getMessage());
        }
        
        for (tempEl = DOMUtils.getFirstChildElement((Element) src); tempEl != null;
                tempEl = DOMUtils.getNextSiblingElement(tempEl)) {

            // Every child element is decoded as a Parameter first, so unknown tags are still
            // processed by the registry and then ignored.
            bean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            param = (Parameter) bean.value;
            String tagName = tempEl.getTagName();
            // Matching by tag name makes element order irrelevant; a repeated tag calls the setter
            // again with the later value.
            if(tagName.equals("operationName"))
                target.setOperationName((String)param.getValue());
            else if(tagName.equals("step"))
                target.setStep((String)param.getValue());
            
        }

        // Returns the filled target with its cached class.
        return new Bean(operationActionClass == null
                ? operationActionClass = classForName("com.ibm.storage.rm.base.policy.OperationAction")
                : operationActionClass, target);
    }

    /**
     * @param className 
     * @return class corresponding to className
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // NoClassDefFoundError is unchecked, so the cached-lookup conditional expressions can
            // call this without handling exceptions.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
