/*
 * Converts an RMCmdResult to and from a SOAP-encoded struct for Apache SOAP's mapping registry.
 * marshall writes a structure header, then one child element per field by handing a named
 * Parameter back to the registry, then a closing tag. unmarshall builds an empty object with its
 * no-arg constructor and fills it from the child elements present, matched by tag name. The Class
 * objects used in both directions are looked up by name once and kept in static fields shared by
 * all instances.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.RMCmdResult;

import java.io.IOException;
import java.util.Date;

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

public class RMCmdResultSerializer implements Serializer,Deserializer 
{
	/**
	 * Writes src as a struct element named by context. src is cast to both CmdResult and
	 * RMCmdResult, so any other type throws ClassCastException after the header has already gone
	 * to the sink.
	 */
	public void marshall(
    String          inScopeEncStyle,
    Class           javaType,
    Object          src,
    Object          context,
    java.io.Writer  sink,
    NSStack         nsStack,
    XMLJavaMappingRegistry xjmr,
    SOAPContext ctx )        
      
    throws IllegalArgumentException, IOException {

	// Scoping union: namespaces/prefixes used to represent
	// EncodingStyle-specific items, e.g. SOAP_ENC:foo.
	// Pushing new scope on stack adds new active mappings, gets
	// carried down as the object graph is recursed.  Scope popped
	// after our element is recursed, removing mappings.

	nsStack.pushScope();

	// Shorthands
	String sep = org.apache.soap.util.StringUtils.lineSeparator;
    
        // A null source becomes a null-marked element from SoapEncUtils, with no child elements
        // and no closing tag written here.
        if (src == null) 
        {
            org.apache.soap.encoding.soapenc.SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
        }
        else
        {
	    	org.apache.soap.encoding.soapenc.SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
            sink.write(sep);


            // Null object fields are left out rather than written as null elements, so on reading
            // their absence leaves whatever the no-arg constructor set. Each written field is
            // followed by a line separator.
            if ( ( (CmdResult) src).getMsgKey() != null ) 
            {
                xjmr.marshall(inScopeEncStyle, 
                    parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                    new org.apache.soap.rpc.Parameter("msgKey", stringClass == null ? (stringClass =classForName("java.lang.String")) : stringClass, ((CmdResult) src).getMsgKey(), inScopeEncStyle), 
                    null, sink, nsStack, ctx);                  
                sink.write(sep);
            }
            if ( ( (CmdResult) src).getInserts() != null ) 
            {
                xjmr.marshall(inScopeEncStyle, 
                    parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                    new org.apache.soap.rpc.Parameter("inserts", stringArrayClass == null ? (stringArrayClass =classForName("[Ljava.lang.String;")) : stringArrayClass, ((CmdResult) src).getInserts(), inScopeEncStyle), 
                    null, sink, nsStack, ctx);                  
                sink.write(sep);
            }
        
            // resultType is a primitive int, so it is boxed and written every time. Example: if
            // only resultType is set, to 3, the output is the header, one resultType element
            // holding 3, and the closing tag, separated by lineSeparator.
            xjmr.marshall(inScopeEncStyle, 
                parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                new org.apache.soap.rpc.Parameter("resultType", integerClass == null ? (integerClass =classForName("java.lang.Integer")) : integerClass, new Integer(((CmdResult) src).getResultType()), inScopeEncStyle), 
                context, sink, nsStack, ctx);                   
            sink.write(sep);
            
            if ( ( (CmdResult) src).getBaseDate() != null ) 
            {
                xjmr.marshall(inScopeEncStyle, 
                    parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                    new org.apache.soap.rpc.Parameter("baseDate", dateClass == null ? (dateClass =classForName("java.util.Date")) : dateClass, ((CmdResult) src).getBaseDate(), inScopeEncStyle), 
                    null, sink, nsStack, ctx);                  
                sink.write(sep);
            }
            if ( ( (RMCmdResult) src).getResults() != null ) 
            {
                xjmr.marshall(inScopeEncStyle, 
                    parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                    new org.apache.soap.rpc.Parameter("results", cmdResultArrayClass == null ? (cmdResultArrayClass =classForName("[Lcom.ibm.storage.mdrm.base.CmdResult;")) : cmdResultArrayClass, ((RMCmdResult) src).getResults(), inScopeEncStyle), 
                    null, sink, nsStack, ctx);                  
                sink.write(sep);
            }            
            if ( ( (RMCmdResult) src).getCommonDate() != null ) 
            {
                xjmr.marshall(inScopeEncStyle, 
                    parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                    new org.apache.soap.rpc.Parameter("commonDate", dateClass == null ? (dateClass =classForName("java.util.Date")) : dateClass, ((RMCmdResult) src).getCommonDate(), inScopeEncStyle), 
                    null, sink, nsStack, ctx);                  
                sink.write(sep);
            }
            // Closes the element that generateStructureHeader opened using the same context value.
            sink.write("</" + context + '>');
        }
	nsStack.popScope();
    }
    
    /**
     * Reads a struct element back into a new RMCmdResult wrapped in a Bean; child order does not
     * matter because each child is dispatched on its tag name.
     */
    public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx) throws IllegalArgumentException
    {
	Parameter param = null;
        Element  root = (Element)src;

        // A null-marked element yields a Bean holding the RMCmdResult class and a null value,
        // without constructing an object.
        if( org.apache.soap.encoding.soapenc.SoapEncUtils.isNull( root ))
            return new Bean( rmCmdResultClass== null ? (rmCmdResultClass=classForName("com.ibm.storage.rm.base.RMCmdResult")) : rmCmdResultClass, null );

	RMCmdResult target = null;
	try {
	    // Needs an accessible no-arg constructor; reflective failures are rethrown as
	    // IllegalArgumentException with the original message. A missing class arrives as
	    // NoClassDefFoundError, an Error, which this catch does not intercept.
	    target = (RMCmdResult)(rmCmdResultClass == null ? (rmCmdResultClass = classForName("com.ibm.storage.rm.base.RMCmdResult")) : rmCmdResultClass).newInstance();
	} catch (Exception e) {
            throw new java.lang.IllegalArgumentException(
                   "Problem instantiating RMCmdResult: " + e.getMessage());
	}
	String tagName;
	
        Element tempEl = DOMUtils.getFirstChildElement((Element)src);
	while (tempEl != null)
 	{ 
            Bean bean;
	      
            // Every child, including one whose tag is later ignored, is first decoded as a
            // Parameter, so a child the registry cannot decode fails the whole call.
            bean = xjmr.unmarshall(inScopeEncStyle,RPCConstants.Q_ELEM_PARAMETER , tempEl, ctx); 
	    param = (Parameter)bean.value;

	    tagName = tempEl.getTagName();
	    // Each cast assumes the registry decoded the element to the type marshall wrote for it,
	    // otherwise ClassCastException; tags not listed here are skipped.
	    if( tagName.equals("results") )
		target.setResults((CmdResult[])(param.getValue()));
	    else if(tagName.equals("commonDate"))
		target.setCommonDate((Date)(param.getValue()));
	    else if(tagName.equals("msgKey"))
		target.setMsgKey((String)(param.getValue()));
	    else if( tagName.equals("inserts") )
		target.setInserts((String[])(param.getValue()));
	    else if( tagName.equals("resultType") ){
	        Integer intValue = (Integer)(param.getValue());
		target.setResultType(intValue.intValue());
	    }else if( tagName.equals("baseDate"))
		target.setBaseDate((Date)(param.getValue()));
	    // Moves to the next element sibling, passing over text nodes such as the separators
	    // marshall writes.
	    tempEl = DOMUtils.getNextSiblingElement(tempEl);
 	}

	Bean bean = new Bean( rmCmdResultClass == null ? (rmCmdResultClass=classForName("com.ibm.storage.rm.base.RMCmdResult")) : rmCmdResultClass, target );
	return bean;

    }

    // Class objects, looked up on first use and cached.
    static Class parameterClass        = null;
    static Class stringClass        = null;
    static Class stringArrayClass       = null;
    static Class integerClass        = null;
    static Class dateClass        = null;
    static Class cmdResultArrayClass        = null;
    static Class rmCmdResultClass        = null;

    /**
     * Resolves a class with Class.forName and turns ClassNotFoundException into
     * NoClassDefFoundError with the same message, so callers need not declare a checked exception.
     */
    static Class classForName (String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }    
}
