/*
 * Converts GetCopyRulesResult objects to and from SOAP-encoded XML through Apache SOAP's mapping
 * registry, which calls marshall when writing and unmarshall when reading. marshall writes a
 * structure element named by the context argument. It emits each non-null property as a child
 * Parameter element and hands the encoding of each value back to the registry; resultType is
 * always written. unmarshall walks the child elements in any order, decodes each one as a
 * Parameter through the same registry, and passes its value to a setter chosen by tag name. Class
 * objects are resolved lazily through classForName and cached in static fields that both
 * directions share.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.GetCopyRulesResult;
import com.ibm.storage.rm.base.policy.CopyRules;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;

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
 * This class supports the Serialization of GetCopyRulesResult
 */
public class GetCopyRulesResultSerializer implements Serializer, Deserializer {

    /**
     * Cached Class objects stay null until the first marshall or unmarshall that needs them
     * assigns them inside a conditional expression. Later calls reuse the cached value instead of
     * calling Class.forName again.
     */
    static Class parameterClass;
    static Class copyRulesArrayClass;
    static Class stringClass;
    static Class stringArrayClass;
    static Class integerClass;
    static Class dateClass;
    static Class cmdResultArrayClass;
    
    /**
     * Cached Class for the result type itself, which unmarshall uses both to create the target and
     * to type the returned Bean.
     */
    static Class getCopyRulesResultClass;
    
    
    /* (non-Javadoc)
     * @see org.apache.soap.util.xml.Serializer#marshall(java.lang.String, java.lang.Class, java.lang.Object, java.lang.Object, java.io.Writer, org.apache.soap.util.xml.NSStack, org.apache.soap.util.xml.XMLJavaMappingRegistry, org.apache.soap.rpc.SOAPContext)
     */
    public void marshall(String inScopeEncStyle, Class javaType, Object src,
            Object context, Writer sink, NSStack nsStack,
            XMLJavaMappingRegistry xjmr, SOAPContext ctx)
            throws IllegalArgumentException, IOException {
        // Opens a namespace scope for declarations made while writing this structure; the popScope
        // at the end closes it after both the null and the non-null branch.
        nsStack.pushScope();
        // A null source becomes a single null-marked element, so this branch writes no child
        // parameters and no closing tag of its own.
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType,
                    context, sink, nsStack, xjmr);
        } else {
            // Writes the opening tag, named by context, which the closing tag written after the
            // last property must match.
            SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType,
                    context, sink, nsStack, xjmr);
            sink.write(org.apache.soap.util.StringUtils.lineSeparator);

            // src must be a GetCopyRulesResult; any other type fails here with ClassCastException.
            GetCopyRulesResult templateInstance = (GetCopyRulesResult) src;

            // An optional property is written only when it is non-null. The reader then sees no
            // element for it, and unmarshall leaves that property at whatever the no-argument
            // constructor gives it.
            if (templateInstance.getRules() != null) {
                // The registry picks the serializer registered for Parameter, which writes an
                // element named allRules wrapping the array; the array itself is encoded by the
                // serializer registered for CopyRules arrays.
                xjmr.marshall(inScopeEncStyle, parameterClass == null
                                ? parameterClass = classForName(
                                    	"org.apache.soap.rpc.Parameter")
                                : parameterClass,
                                new Parameter("allRules", 
                                            copyRulesArrayClass == null
                                            ? copyRulesArrayClass = classForName(
                                                		"[Lcom.ibm.storage.rm.base.policy.CopyRules;")
                                            : copyRulesArrayClass, 
                                            templateInstance.getRules(), 
	                                        inScopeEncStyle), null, sink, nsStack, ctx);
                sink.write(org.apache.soap.util.StringUtils.lineSeparator);
            }
            //check and marshall inherited members
            if(templateInstance.getMsgKey() != null) {
                // msgKey and inserts are inherited members and follow the same null check. The
                // element names used here must match the tag names tested in unmarshall, or the
                // values are dropped on reading.
                xjmr.marshall(inScopeEncStyle, parameterClass == null
                        ? parameterClass = classForName(
                        	"org.apache.soap.rpc.Parameter")
                        : parameterClass,
                        new Parameter("msgKey", 
                                    stringClass == null
                                    ? stringClass = classForName(
                                        		"java.lang.String")
                                    : stringClass, 
                                    templateInstance.getMsgKey(), 
            					    inScopeEncStyle), null, sink, nsStack, ctx);
                    sink.write(org.apache.soap.util.StringUtils.lineSeparator);
            }
            if(templateInstance.getInserts() != null) {
                xjmr.marshall(inScopeEncStyle, parameterClass == null
                        ? parameterClass = classForName(
                            	"org.apache.soap.rpc.Parameter")
                        : parameterClass,
                        new Parameter("inserts", 
                                    stringArrayClass == null
                                    ? stringArrayClass = classForName(
                                        		"[Ljava.lang.String;")
                                    : stringArrayClass, 
                                    templateInstance.getInserts(), 
            					    inScopeEncStyle), null, sink, nsStack, ctx);
                    sink.write(org.apache.soap.util.StringUtils.lineSeparator);
            }
            
            // resultType is boxed into a new Integer with no null check, so it is written every
            // time; for example, a result type of 3 produces a resultType element holding 3.
            xjmr.marshall(inScopeEncStyle, parameterClass == null
                            ? parameterClass = classForName(
                                	"org.apache.soap.rpc.Parameter")
                            : parameterClass,
                            new Parameter("resultType", 
                                        integerClass == null
                                        ? integerClass = classForName(
                                            		"java.lang.Integer")
                                        : integerClass, 
                                        new Integer(templateInstance.getResultType()), 
                				        inScopeEncStyle), context, sink, nsStack, ctx);
            sink.write(org.apache.soap.util.StringUtils.lineSeparator);
         
            // baseDate and commonDate share the cached Date class and are encoded by whichever
            // Date serializer the registry holds.
            if(templateInstance.getBaseDate() != null) {
                xjmr.marshall(inScopeEncStyle, parameterClass == null
                        ? parameterClass = classForName(
                        	"org.apache.soap.rpc.Parameter")
                        : parameterClass,
                        new Parameter("baseDate", 
                                    dateClass == null
                                    ? dateClass = classForName(
                                        		"java.util.Date")
                                    : dateClass, 
                                    templateInstance.getBaseDate(), 
            					    inScopeEncStyle), null, sink, nsStack, ctx);
                    sink.write(org.apache.soap.util.StringUtils.lineSeparator);
            }
            // The results array is typed as CmdResult[], so its entries are encoded by the
            // serializer registered for CmdResult.
            if(templateInstance.getResults() != null) {
                xjmr.marshall(inScopeEncStyle, parameterClass == null
                        ? parameterClass = classForName(
                            	"org.apache.soap.rpc.Parameter")
                        : parameterClass,
                        new Parameter("results", 
                                    cmdResultArrayClass == null
                                    ? cmdResultArrayClass = classForName(
                                        		"[Lcom.ibm.storage.mdrm.base.CmdResult;")
                                    : cmdResultArrayClass, 
                                    templateInstance.getResults(), 
            					    inScopeEncStyle), null, sink, nsStack, ctx);
                    sink.write(org.apache.soap.util.StringUtils.lineSeparator);
            }
            if(templateInstance.getCommonDate() != null) {
                xjmr.marshall(inScopeEncStyle, parameterClass == null
                        ? parameterClass = classForName(
                        	"org.apache.soap.rpc.Parameter")
                        : parameterClass,
                        new Parameter("commonDate", 
                                    dateClass == null
                                    ? dateClass = classForName(
                                        		"java.util.Date")
                                    : dateClass, 
                                    templateInstance.getCommonDate(), 
            					    inScopeEncStyle), null, sink, nsStack, ctx);
                    sink.write(org.apache.soap.util.StringUtils.lineSeparator);
            }
            
            // Closes the element opened by generateStructureHeader, using the same context name.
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
        // src is cast to Element; any other node type fails here before the null check.
        Element root = (Element) src;
        Parameter param;
        GetCopyRulesResult target;
        Element tempEl;

        // A null-marked element yields a Bean typed as GetCopyRulesResult but holding null, and no
        // instance is created.
        if (SoapEncUtils.isNull(root)) {
            return new Bean(getCopyRulesResultClass == null
                    ? getCopyRulesResultClass = classForName(
                        	"com.ibm.storage.rm.base.GetCopyRulesResult")
                    : getCopyRulesResultClass, null);
        }

        //create new target object for unmarshalling
        try {
            // Creating the target through newInstance needs an accessible no-argument constructor.
            // Any reflective failure is rethrown as IllegalArgumentException carrying only the
            // original message.
            target = (GetCopyRulesResult) (getCopyRulesResultClass 
                    	== null ? getCopyRulesResultClass = classForName(
                        	"com.ibm.storage.rm.base.GetCopyRulesResult")
                						: getCopyRulesResultClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(
                    "Problem instantiating GetCopyRulesResult: "
                            + ex.getMessage());
        }
        
        // Only element children are visited, in document order; DOMUtils skips text and other node
        // types between them.
        for (tempEl = DOMUtils.getFirstChildElement((Element) src); tempEl != null;
                tempEl = DOMUtils.getNextSiblingElement(tempEl)) {

            // Every child is decoded as a Parameter before its tag is checked. An unrecognised tag
            // is therefore still passed to the registry and then ignored.
            bean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            param = (Parameter) bean.value;
            // Dispatch uses the tag name, so element order does not matter; if a tag repeats, its
            // setter is called again with the later value.
            String tagName = tempEl.getTagName();
            
            if(tagName.equals("allRules"))
                target.setRules((CopyRules[])param.getValue());
            else if(tagName.equals("msgKey"))
                target.setMsgKey((String)param.getValue());
            else if(tagName.equals("inserts"))
                target.setInserts((String[])param.getValue());
            else if(tagName.equals("resultType")) {
                // The decoded value must be a non-null Integer for intValue to succeed. If no
                // resultType element is present, the property keeps its constructor value.
                Integer intVal = (Integer)param.getValue();
                target.setResultType(intVal.intValue());
            } else if(tagName.equals("baseDate"))
                target.setBaseDate((Date)param.getValue());
            else if(tagName.equals("results")) {
                // These casts assume the registry decoded each array with the matching component
                // type; a mismatch raises ClassCastException.
                target.setResults((CmdResult[])param.getValue());
            } else if(tagName.equals("commonDate"))
                target.setCommonDate((Date)param.getValue());
        }

        // The returned Bean pairs the cached class with the populated target.
        return new Bean(getCopyRulesResultClass == null
                ? getCopyRulesResultClass = classForName("com.ibm.storage.rm.base.GetCopyRulesResult")
                : getCopyRulesResultClass, target);
    }

    /**
     * @param className 
     * @return class corresponding to className
     */
    static Class classForName(String className) {
        try {
            // Class.forName with one argument uses the class loader that loaded this serializer.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes NoClassDefFoundError, an unchecked Error,
            // so the conditional expressions that call this need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
