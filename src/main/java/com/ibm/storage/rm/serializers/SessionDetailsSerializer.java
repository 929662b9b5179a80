/*
 * Converts a SessionDetails to and from an Apache SOAP encoded XML structure, in the same way as
 * the other serializers here. The source object is cast to SessionDetails, CmdResult and
 * RMCmdResult, so it must be assignable to all three, or marshall throws ClassCastException.
 * marshall writes session_type, then msgKey, inserts, resultType and baseDate, and then results
 * and commonDate, each as a child Parameter element. unmarshall reverses this by matching each
 * child's tag name to a setter. The Class caches are loaded lazily by classForName and shared
 * across all calls.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.SessionDetails;

import java.io.IOException;
import java.io.Writer;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.Bean;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.NSStack;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SessionDetailsSerializer implements 
  org.apache.soap.util.xml.Serializer, 
  org.apache.soap.util.xml.Deserializer {

  /**
   * Array classes are loaded by their JVM descriptor names, such as "[Ljava.lang.String;", which
   * Class.forName accepts. Every cache stays null until its first use.
   */
  static Class parameterClass = null;
  static Class stringClass = null;
  static Class stringArrayClass = null;
  static Class integerClass = null;
  static Class dateClass = null;
  static Class cmdResultArrayClass = null;
  static Class sessionDetailsClass = null;

  public SessionDetailsSerializer() 
  {
    super();
  }

  public void marshall(String inScopeEncStyle, Class javaType, 
                       Object src, Object context, 
                       Writer sink, NSStack nsStack, 
                       XMLJavaMappingRegistry xjmr, SOAPContext ctx)
                       throws IllegalArgumentException, IOException 
  {
    // The pushed scope keeps namespace declarations made inside this structure from reaching
    // siblings, and popScope undoes it on both branches.
    nsStack.pushScope();
    // Null input writes the encoding's null structure for javaType and no child elements.
    if (src == null) {
      SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, 
                                         context, sink, nsStack, xjmr);
    }
    else {
      SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, 
                                           context, sink, nsStack, xjmr);
      sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      // An optional string is omitted when null, and unmarshall then leaves that property as the
      // new SessionDetails instance has it.
      if (((SessionDetails)src).getSession_type() != null) {
        xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                      (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                      new Parameter( "session_type", (stringClass == null) ? 
                                     (stringClass = classForName("java.lang.String")) : stringClass, 
                                      ((SessionDetails)src).getSession_type(), 
                                      inScopeEncStyle ),
                                      null, sink, nsStack, ctx);
        sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      }
      // These getters are reached through a cast to CmdResult.
      if (((CmdResult)src).getMsgKey() != null) {
        xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                      (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                      new Parameter( "msgKey", (stringClass == null) ? 
                                     (stringClass = classForName("java.lang.String")) : stringClass, 
                                      ((CmdResult)src).getMsgKey(), 
                                      inScopeEncStyle ),
                                      null, sink, nsStack, ctx);
        sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      }
      // The whole String array is handed to the registry as one Parameter, and the registry's
      // array serializer writes the individual elements.
      if (((CmdResult)src).getInserts() != null) {
        xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                      (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                      new Parameter( "inserts", (stringArrayClass == null) ? 
                                     (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass, 
                                      ((CmdResult)src).getInserts(), 
                                       inScopeEncStyle ),
                                      null, sink, nsStack, ctx);
        sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      }
      // resultType is a primitive read through the getter, so it is always written, boxed as an
      // Integer.
      xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                    (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                    new Parameter( "resultType", (integerClass == null) ? 
                    (integerClass = classForName("java.lang.Integer")) : integerClass, 
                     new java.lang.Integer( ((CmdResult)src).getResultType() ), 
                     inScopeEncStyle ),
                    context, sink, nsStack, ctx);
      sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      // When baseDate is non-null it is written as a java.util.Date Parameter, encoded by the
      // registry's Date serializer.
      if (((CmdResult)src).getBaseDate() != null) {
        xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                      (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                      new Parameter( "baseDate", (dateClass == null) ? 
                                     (dateClass = classForName("java.util.Date")) : dateClass, 
                                      ((CmdResult)src).getBaseDate(), 
                                       inScopeEncStyle ),
                                      null, sink, nsStack, ctx);
        sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      }
      // results is written as an array of CmdResult, and the registry picks the serializer for
      // each element.
      if (((RMCmdResult)src).getResults() != null) {
        xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                      (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                      new Parameter( "results", (cmdResultArrayClass == null) ? 
                                     (cmdResultArrayClass = classForName("[Lcom.ibm.storage.mdrm.base.CmdResult;")) : cmdResultArrayClass, 
                                      ((RMCmdResult)src).getResults(), 
                                       inScopeEncStyle ),
                                      null, sink, nsStack, ctx);
        sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      }
      if (((RMCmdResult)src).getCommonDate() != null) {
        xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                      (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                      new Parameter( "commonDate", (dateClass == null) ? 
                                     (dateClass = classForName("java.util.Date")) : dateClass, 
                                      ((RMCmdResult)src).getCommonDate(), 
                                       inScopeEncStyle ),
                                      null, sink, nsStack, ctx);
        sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      }
      // Closes the structure with context as the tag name, matching the header written at the
      // start.
      sink.write("</" + context + '>');
    }
    nsStack.popScope();
  }

  public Bean unmarshall(String inScopeEncStyle, QName elementType, 
                         Node src, XMLJavaMappingRegistry xjmr,  SOAPContext ctx)
                         throws IllegalArgumentException 
  {
    Element root = (Element) src;
    // A null-flagged element returns a Bean with the SessionDetails class and a null value.
    if (SoapEncUtils.isNull(root)) {
      return new Bean ((sessionDetailsClass == null) ? 
                       (sessionDetailsClass = classForName("com.ibm.storage.rm.base.SessionDetails")) : sessionDetailsClass, null);
    }
    SessionDetails target = null;
    try {
      // Built by reflection, which needs an accessible no-argument constructor. A failure becomes
      // IllegalArgumentException with the cause's message, although NoClassDefFoundError from
      // classForName is an Error and passes through.
      target = (SessionDetails) ((sessionDetailsClass == null) ? 
                                 (sessionDetailsClass = classForName("com.ibm.storage.rm.base.SessionDetails")) : sessionDetailsClass).newInstance();
    }
    catch(Exception ex) {
      throw new IllegalArgumentException("Problem instantiating SessionDetails: " 
                                         + ex.getMessage());
    }
    Bean paramBean = null;
    Parameter param = null;
    // Each child element is decoded as a Parameter and routed by tag name. Unrecognised tags are
    // decoded and then discarded, and a repeated tag overwrites the earlier value. Properties
    // whose tags are absent keep their constructor defaults.
    Element tempEl = DOMUtils.getFirstChildElement( (Element) src );
    while( tempEl != null) {
      paramBean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
      param = (Parameter) paramBean.value;
      String tagName = tempEl.getTagName();
      if(tagName.equals("session_type")) {
        target.setSession_type((java.lang.String)param.getValue());
      }
      else if(tagName.equals("msgKey")) {
        target.setMsgKey((java.lang.String)param.getValue());
      }
      else if(tagName.equals("inserts")) {
        target.setInserts((java.lang.String[]) param.getValue() );
      }
      else if(tagName.equals("resultType")) {
        // The Integer is unboxed with intValue, so a resultType element that decodes to a null
        // value throws NullPointerException here.
        java.lang.Integer intVal = (java.lang.Integer)param.getValue();
        target.setResultType( intVal.intValue() );
      }
      else if(tagName.equals("baseDate")) {
        target.setBaseDate((java.util.Date) param.getValue() );
      }
      else if(tagName.equals("results")) {
        // The decoded value must be an array of CmdResult for this cast to succeed, or
        // ClassCastException is thrown.
        target.setResults((com.ibm.storage.mdrm.base.CmdResult[]) param.getValue() );
      }
      else if(tagName.equals("commonDate")) {
        target.setCommonDate((java.util.Date) param.getValue() );
      }
      tempEl = DOMUtils.getNextSiblingElement( tempEl );
    }
    return new Bean ((sessionDetailsClass == null) ? 
                     (sessionDetailsClass = classForName("com.ibm.storage.rm.base.SessionDetails")) : sessionDetailsClass, target);
  }

  /**
   * A missing class is reported as the unchecked NoClassDefFoundError, so callers' lazy ternaries
   * need no try blocks.
   */
  static Class classForName(String className) {
    try { return Class.forName(className); }
    catch (java.lang.ClassNotFoundException cnfe) {
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
