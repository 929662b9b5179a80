/*
 * Converts an RMGenerateResult to and from a SOAP-encoded struct for Apache SOAP's mapping
 * registry. The layout is the one RMCmdResultSerializer uses plus a leading pairings element
 * holding a CopySet array. marshall writes pairings, msgKey, inserts, resultType, baseDate,
 * results and commonDate in that order, leaving out those that are null. unmarshall creates an
 * RMGenerateResult through its no-arg constructor and sets each field from the child whose tag
 * matches. Class lookups are cached in this class's own static fields.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.CopySet;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.RMGenerateResult;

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

public class RMGenerateResultSerializer implements Deserializer, Serializer 
{


/**
 * Writes src as a struct element named by context. src is cast to RMGenerateResult, CmdResult and
 * RMCmdResult, so it must be all three or a ClassCastException is thrown after the header is
 * written.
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
    
        // A null source becomes a null-marked element and nothing else is written here, not even a
        // closing tag.
        if (src == null) 
        {
            org.apache.soap.encoding.soapenc.SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
        }
        else
        {
	    	org.apache.soap.encoding.soapenc.SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
            sink.write(sep);
			
			// pairings goes first; the registry needs a serializer for CopySet arrays and for each
			// element's runtime class. Like the other object fields it is omitted when null.
			if ( ((RMGenerateResult) src).getPairings() != null )
			{
                xjmr.marshall(inScopeEncStyle, 
                    parameterClass == null ? (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                    new org.apache.soap.rpc.Parameter("pairings", copySetArrayClass == null ? (copySetArrayClass =classForName("[Lcom.ibm.storage.rm.base.CopySet;")) : copySetArrayClass, ((RMGenerateResult) src).getPairings(), inScopeEncStyle), 
                    null, sink, nsStack, ctx);                  
                sink.write(sep);
			}
            // msgKey and inserts follow pairings, each written only when non-null and followed by
            // a line separator.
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
        
            // resultType is boxed from an int and written every time. Example: a result whose
            // pairings and other object fields are all null still produces the header, one
            // resultType element, and the closing tag.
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
            // results holds CmdResult entries, each serialized by whatever the registry maps to
            // its runtime class.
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
            // Closes the element that generateStructureHeader opened from the same context value.
            sink.write("</" + context + '>');
        }
	nsStack.popScope();
    }
    
    /**
     * Rebuilds an RMGenerateResult from a struct element; fields with no matching child keep their
     * constructor values, and child order is free because dispatch is by tag name.
     */
    public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx) throws IllegalArgumentException
    {
	    Parameter param = null;
        Element  root = (Element)src;

        // A null-marked element gives a Bean with the RMGenerateResult class and a null value.
        if( org.apache.soap.encoding.soapenc.SoapEncUtils.isNull( root ))
            return new Bean( rmGenerateResultClass== null ? (rmGenerateResultClass=classForName("com.ibm.storage.rm.base.RMGenerateResult")) : rmGenerateResultClass, null );

	    RMGenerateResult target = null;
	    try {
	        // Needs an accessible no-arg constructor; reflective failures become
	        // IllegalArgumentException, while a missing class comes out of classForName as
	        // NoClassDefFoundError, which this catch does not intercept.
	        target = (RMGenerateResult)(rmGenerateResultClass == null ? (rmGenerateResultClass = classForName("com.ibm.storage.rm.base.RMGenerateResult")) : rmGenerateResultClass).newInstance();
	    } catch (Exception e) {
            throw new java.lang.IllegalArgumentException(
                   "Problem instantiating RMGenerateResult: " + e.getMessage());
	    }
	    String tagName;
	
        Element tempEl = DOMUtils.getFirstChildElement((Element)src);
	    while (tempEl != null)
 	    { 
            Bean bean;
	      
            // Each child is decoded as a Parameter before its tag is checked, so even a child that
            // is ignored must be decodable by the registry.
            bean = xjmr.unmarshall(inScopeEncStyle,RPCConstants.Q_ELEM_PARAMETER , tempEl, ctx); 
	    	param = (Parameter)bean.value;

	    	tagName = tempEl.getTagName();
	    	// Casts assume each value came back as the type marshall wrote, for example a CopySet
	    	// array for pairings; a mismatch throws ClassCastException, and unknown tags change
	    	// nothing.
	    	if( tagName.equals("pairings") )
				target.setPairings((CopySet[])(param.getValue()));
	    	else if( tagName.equals("msgKey") )
				target.setMsgKey((String)(param.getValue()));
	    	else if( tagName.equals("inserts") )
				target.setInserts((String[])(param.getValue()));
	    	else if( tagName.equals("resultType") ){
	        	Integer intValue = (Integer)(param.getValue());
				target.setResultType(intValue.intValue());
	    	}else if( tagName.equals("baseDate"))
				target.setBaseDate((Date)(param.getValue()));
            else if(tagName.equals("results"))
                target.setResults((CmdResult[])(param.getValue()));
            else if(tagName.equals("commonDate"))
                target.setCommonDate((Date)(param.getValue()));
				
	    	// Skips non-element siblings such as the line separators written between fields.
	    	tempEl = DOMUtils.getNextSiblingElement(tempEl);
 	    }

	    Bean bean = new Bean( rmGenerateResultClass == null ? (rmGenerateResultClass=classForName("com.ibm.storage.rm.base.RMGenerateResult")) : rmGenerateResultClass, target );
	    return bean;

    }
    
    // Class objects, looked up on first use and cached.
    static Class parameterClass        = null;
    /**
     * Set on first use by marshall when pairings is non-null; reused after that by every instance.
     */
    static Class copySetArrayClass	    = null;
    static Class stringClass        = null;
    static Class stringArrayClass       = null;
    static Class integerClass        = null;
    static Class dateClass        = null;
    static Class cmdResultArrayClass        = null;
    static Class rmGenerateResultClass        = null;

    /**
     * Wraps Class.forName so a missing class surfaces as NoClassDefFoundError with the same
     * message, which callers need not declare.
     */
    static Class classForName (String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }  
    
    
}
