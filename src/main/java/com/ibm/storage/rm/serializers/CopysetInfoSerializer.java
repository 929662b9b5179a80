/*
 * Converts CopysetInfo objects to and from SOAP-encoded XML for the Apache SOAP RPC layer.
 * marshall writes a struct and hands each child value to the mapping registry as a named
 * Parameter. unmarshall walks the child elements back through the registry and routes each decoded
 * value to a setter by its tag name. The same source object is read through CopysetInfo, CmdResult
 * and RMCmdResult casts, so one struct carries the copyset list next to the command result fields.
 * The static Class fields are filled on first use through loadClass and are shared by both
 * directions.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.CopysetInfo;
import com.ibm.storage.rm.base.RMCmdResult;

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
 * 
 * Serializer for the CopysetInfo class
 *
 */
public class CopysetInfoSerializer implements Deserializer, Serializer {
   // Lazily loaded Class objects used repeatedly in marshall and unmarshall.
   static Class parameterClass = null;
   static Class copySetArrayClass = null;
   static Class stringClass = null;
   static Class stringArrayClass = null;
   static Class integerClass = null;
   static Class dateClass = null;
   static Class cmdResultArrayClass = null;
   static Class copysetInfoClass = null;

   /**
    * Writes the start tag, then one child element per non-null property in the order copysets,
    * msgKey, inserts, resultType, baseDate, results, commonDate, each followed by a line
    * separator, and finally an end tag named by context. A null src becomes a null structure with
    * no child elements. The namespace scope is pushed on entry and popped on both return paths, so
    * prefixes declared inside this struct do not carry over to sibling elements.
    */
   public void marshall(String inScopeEncStyle, Class javaType,
      Object src, Object context,
      Writer sink, NSStack nsStack,
      XMLJavaMappingRegistry xjmr, SOAPContext ctx)
      throws IllegalArgumentException, IOException {

      nsStack.pushScope();
      // If the value to be marshalled is null...
      if (src == null) {
         SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context,
            sink, nsStack, xjmr);
         nsStack.popScope();
         return;
      }

      // Output the start tag for CopysetInfo given the context name, if any.
      SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType,
         context, sink, nsStack, xjmr);
      sink.write(StringUtils.lineSeparator);

      // Marshall Copysets_
      if (((CopysetInfo)src).getCopysets() != null) {
    	  // Sending each property through xjmr as a Parameter lets the registry pick the
    	  // serializer for its declared type. Array classes are loaded by their JVM binary names
    	  // in the "[L...;" form, which Class.forName accepts.
    	  xjmr.marshall(inScopeEncStyle,
    		        (parameterClass == null ?
    		        (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass),
    		         new Parameter("copysets",
    		         (copySetArrayClass == null ?
    		        (copySetArrayClass = loadClass("[Lcom.ibm.storage.rm.base.CopySet;")) : copySetArrayClass),
    		        ((CopysetInfo)src).getCopysets(), inScopeEncStyle), null, sink,
    		        nsStack, ctx);
    		      sink.write(StringUtils.lineSeparator);
      }

      // Marshall MsgKey
      if (((CmdResult)src).getMsgKey() != null) {
        xjmr.marshall(inScopeEncStyle, 
          (parameterClass == null ?
          (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), 
          new Parameter("msgKey",
          (stringClass == null ?
          (stringClass = loadClass("java.lang.String")) : stringClass), 
          ((CmdResult)src).getMsgKey(), inScopeEncStyle), null, sink,
          nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }
      // Marshall Inserts_
      if (((CmdResult)src).getInserts() != null) {
        xjmr.marshall(inScopeEncStyle, (parameterClass == null ?
          (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass),
          new Parameter("inserts", (stringArrayClass == null ?
          (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass),
          ((CmdResult)src).getInserts(), inScopeEncStyle), null, sink, nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }
      // Marshall ResultType
        xjmr.marshall(inScopeEncStyle, (parameterClass == null ?
          (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass),
          new Parameter("resultType", (integerClass == null ?
          (integerClass = loadClass("java.lang.Integer")) : integerClass),
          new Integer(((CmdResult)src).getResultType()), inScopeEncStyle), context,
        sink, nsStack, ctx);
      // Unlike the other properties, the resultType element just above has no null check: it is an
      // int, so it is boxed into an Integer and written for every non-null src.
      sink.write(StringUtils.lineSeparator);
      // Marshall baseDate
      if (((CmdResult)src).getBaseDate() != null) {
          xjmr.marshall(inScopeEncStyle, 
            (parameterClass == null ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), 
            new Parameter("baseDate",
            (dateClass == null ?
            (dateClass = loadClass("java.util.Date")) : dateClass), 
            ((CmdResult)src).getBaseDate(), inScopeEncStyle), null, sink,
            nsStack, ctx);
          sink.write(StringUtils.lineSeparator);
      }
      // Marshall results
      if (((RMCmdResult)src).getResults() != null) {
    	  xjmr.marshall(inScopeEncStyle,
    		        (parameterClass == null ?
    		        (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass),
    		         new Parameter("results",
    		         (cmdResultArrayClass == null ?
    		        (cmdResultArrayClass = loadClass("[Lcom.ibm.storage.mdrm.base.CmdResult;")) : cmdResultArrayClass),
    		        ((RMCmdResult)src).getResults(), inScopeEncStyle), null, sink,
    		        nsStack, ctx);
    		      sink.write(StringUtils.lineSeparator);
      }
      // Marshall commonDate
      if (((RMCmdResult)src).getCommonDate() != null) {
          xjmr.marshall(inScopeEncStyle, 
            (parameterClass == null ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), 
            new Parameter("commonDate",
            (dateClass == null ?
            (dateClass = loadClass("java.util.Date")) : dateClass), 
            ((RMCmdResult)src).getCommonDate(), inScopeEncStyle), null, sink,
            nsStack, ctx);
          sink.write(StringUtils.lineSeparator);
      }
      // Terminate element

      sink.write("</" + context + '>');
      // Balances the pushScope at entry on the non-null path.
      nsStack.popScope();
   }

   /**
    * Returns a Bean whose value is null when the element is marked null, and otherwise a new
    * CopysetInfo filled from the child elements. Each child is first decoded by xjmr as a generic
    * Parameter, and its tag name then picks the setter. An unknown tag is decoded but dropped. A
    * missing tag leaves whatever the no-argument constructor set. If a tag repeats, the later
    * value overwrites the earlier one. Element order does not matter.
    */
   public Bean unmarshall(String inScopeEncStyle, QName elementType,
      Node src,
      XMLJavaMappingRegistry xjmr, SOAPContext ctx)
      throws IllegalArgumentException {
      CopysetInfo target;
      Parameter param;
      Element tempEl;
      String localPart;

      // Determine whether the element has xsi:null="1"
      Element root = (Element) src;
      if (SoapEncUtils.isNull(root)) {
    	  return new Bean((copysetInfoClass == null ?
    	            (copysetInfoClass = loadClass("com.ibm.storage.rm.base.CopysetInfo")) : copysetInfoClass), null);

      } else {
         // Create an instance of the appropriate class
         try {
        	// newInstance needs an accessible no-argument constructor, and any failure is rethrown
        	// as IllegalArgumentException. A NoClassDefFoundError from loadClass is an Error
        	// rather than an Exception, so it passes through this catch unchanged.
        	target = (CopysetInfo) (copysetInfoClass == null ?
    	            (copysetInfoClass = loadClass("com.ibm.storage.rm.base.CopysetInfo")) : copysetInfoClass).newInstance();
         } catch (Exception e) {
            throw new IllegalArgumentException("Problem instantiating CopysetInfo: " + e.getMessage());
         }

         // Populate the bean based on the child elements
         for (tempEl = DOMUtils.getFirstChildElement((Element) src);
            tempEl != null; tempEl = DOMUtils.getNextSiblingElement(tempEl)) {
            Bean paramBean = xjmr.unmarshall(inScopeEncStyle,
               RPCConstants.Q_ELEM_PARAMETER,
               tempEl, ctx);
            // Each branch below casts param.getValue() to the type that tag is expected to carry.
            // If a child decodes to a different type, a ClassCastException is thrown.
            param = (Parameter) paramBean.value;
            localPart = tempEl.getTagName();
            if (localPart.equals("copysets")) {
                target.setCopysets(
                        (com.ibm.storage.rm.base.CopySet[])(param.getValue()));
            } else 
            if (localPart.equals("msgKey")) {
                target.setMsgKey((String)(param.getValue()));
            } else 
            if (localPart.equals("inserts")) {
                target.setInserts(
                        (java.lang.String[])(param.getValue()));
            } else 
            if (localPart.equals("resultType")) {
                // resultType arrives boxed as an Integer and is unboxed for the int setter, which
                // mirrors how marshall boxes it.
                Integer intVal = (Integer)(param.getValue());
                target.setResultType(intVal.intValue());
            } else 
            if (localPart.equals("baseDate")) {
                target.setBaseDate(
                        (java.util.Date)(param.getValue()));
            } else 
            if (localPart.equals("results")) {
                target.setResults(
                        (com.ibm.storage.mdrm.base.CmdResult[])(param.getValue()));
            } else 
            if (localPart.equals("commonDate")) {
                target.setCommonDate(
                        (java.util.Date)(param.getValue()));
            }
         }
      }
      // The Bean's declared type is CopysetInfo, just as in the null case above, so callers see
      // one type whether or not a value is present.
      return new Bean(copysetInfoClass == null ?
        (copysetInfoClass = loadClass("com.ibm.storage.rm.base.CopysetInfo")) : copysetInfoClass, target);

   }

   // ---------------------- Utility methods --------------------------------

   /**
    * Convenience method for loading classes.
    */
   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         // A ClassNotFoundException becomes NoClassDefFoundError, which is unchecked. This lets
         // the inline lazy-loading ternaries in marshall and unmarshall call loadClass without
         // changing their throws clauses.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   
}
