/*
 * Converts a Sequence to and from an Apache SOAP encoded XML structure. marshall opens a structure
 * element, writes each field as a child Parameter element through the mapping registry, and then
 * closes the element with a tag named by context. unmarshall walks the child elements, decodes
 * each one as a Parameter and copies its value into a new Sequence according to the tag name. The
 * static Class fields are filled lazily through classForName and are shared by both directions and
 * by every instance.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.Sequence;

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

public class SequenceSerializer implements 
  org.apache.soap.util.xml.Serializer, 
  org.apache.soap.util.xml.Deserializer {

  /**
   * Each Class cache stays null until the first ternary that needs it calls classForName, and is
   * then reused on later calls.
   */
  static Class parameterClass = null;
  static Class stringClass = null;
  static Class integerClass = null;
  static Class cmdFlagsClass = null;
  static Class sequenceClass = null;

  public SequenceSerializer() 
  {
    super();
  }

  public void marshall(String inScopeEncStyle, Class javaType, 
                       Object src, Object context, 
                       Writer sink, NSStack nsStack, 
                       XMLJavaMappingRegistry xjmr, SOAPContext ctx)
                       throws IllegalArgumentException, IOException 
  {
    // The scope is pushed before either branch and popped at the end, so namespace declarations
    // made while writing this structure stay local to it.
    nsStack.pushScope();
    // A null source is written as the encoding's null form for javaType, with no child elements.
    if (src == null) {
      SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, 
                                         context, sink, nsStack, xjmr);
    }
    else {
      SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, 
                                           context, sink, nsStack, xjmr);
      sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      // A null name is left out rather than written, so unmarshall leaves that field as a freshly
      // built Sequence has it.
      if (((Sequence)src).name != null) {
        xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                      (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                      new Parameter( "name", (stringClass == null) ? 
                                     (stringClass = classForName("java.lang.String")) : stringClass, 
                                      ((Sequence)src).name, 
                                      inScopeEncStyle ),
                                      null, sink, nsStack, ctx);
        sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      }
      if (((Sequence)src).sequenceType != null) {
        xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                      (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                      new Parameter( "sequenceType", (stringClass == null) ? 
                                     (stringClass = classForName("java.lang.String")) : stringClass, 
                                      ((Sequence)src).sequenceType, 
                                      inScopeEncStyle ),
                                      null, sink, nsStack, ctx);
        sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      }
      // source and target have no null check and are always written, each wrapped in an Integer.
      xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                    (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                    new Parameter( "source", (integerClass == null) ? 
                    (integerClass = classForName("java.lang.Integer")) : integerClass, 
                     new java.lang.Integer( ((Sequence)src).source ), 
                     inScopeEncStyle ),
                    context, sink, nsStack, ctx);
      sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                    (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                    new Parameter( "target", (integerClass == null) ? 
                    (integerClass = classForName("java.lang.Integer")) : integerClass, 
                     new java.lang.Integer( ((Sequence)src).target ), 
                     inScopeEncStyle ),
                    context, sink, nsStack, ctx);
      sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      // The flags are read through the getter, and whatever serializer the registry maps to
      // CmdFlags writes them.
      if (((Sequence)src).getDefaultCreateFlags() != null) {
        xjmr.marshall(inScopeEncStyle, (parameterClass == null) ? 
                      (parameterClass = classForName("org.apache.soap.rpc.Parameter")) : parameterClass, 
                      new Parameter( "defaultCreateFlags", (cmdFlagsClass == null) ? 
                                     (cmdFlagsClass = classForName("com.ibm.storage.rm.base.flags.CmdFlags")) : cmdFlagsClass, 
                                      ((Sequence)src).getDefaultCreateFlags(), 
                                       inScopeEncStyle ),
                                      null, sink, nsStack, ctx);
        sink.write(org.apache.soap.util.StringUtils.lineSeparator);
      }
      // The end tag uses context as the element name, the same name generateStructureHeader was
      // given for the start tag.
      sink.write("</" + context + '>');
    }
    nsStack.popScope();
  }

  public Bean unmarshall(String inScopeEncStyle, QName elementType, 
                         Node src, XMLJavaMappingRegistry xjmr,  SOAPContext ctx)
                         throws IllegalArgumentException 
  {
    // An element flagged as null by the encoding yields a Bean with the Sequence class and a null
    // value, and no object is built.
    Element root = (Element) src;
    if (SoapEncUtils.isNull(root)) {
      return new Bean ((sequenceClass == null) ? 
                       (sequenceClass = classForName("com.ibm.storage.rm.base.policy.Sequence")) : sequenceClass, null);
    }
    Sequence target = null;
    try {
      // Reflective instantiation needs an accessible no-argument constructor. A failure is
      // rethrown as IllegalArgumentException carrying only the cause's message.
      target = (Sequence) ((sequenceClass == null) ? 
                           (sequenceClass = classForName("com.ibm.storage.rm.base.policy.Sequence")) : sequenceClass).newInstance();
    }
    catch(Exception ex) {
      throw new IllegalArgumentException("Problem instantiating Sequence: " 
                                         + ex.getMessage());
    }
    Bean paramBean = null;
    Parameter param = null;
    // Every child element is decoded through the registry, and its tag name picks the field.
    // Unknown tags are decoded and then ignored, and element order does not matter. A repeated tag
    // overwrites the earlier value, so <source>3</source><source>5</source> leaves source at 5.
    Element tempEl = DOMUtils.getFirstChildElement( (Element) src );
    while( tempEl != null) {
      paramBean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
      param = (Parameter) paramBean.value;
      String tagName = tempEl.getTagName();
      if(tagName.equals("name")) {
        target.setName((java.lang.String)param.getValue());
      }
      else if(tagName.equals("sequenceType")) {
        target.setSequenceType((java.lang.String)param.getValue());
      }
      else if(tagName.equals("source")) {
        // The decoded Integer is assigned straight to the field, with no setter involved.
        target.source = (java.lang.Integer)param.getValue();
      }
      else if(tagName.equals("target")) {
        target.target = (java.lang.Integer)param.getValue();
      }
      else if(tagName.equals("defaultCreateFlags")) {
        target.setDefaultCreateFlags((com.ibm.storage.rm.base.flags.CmdFlags) param.getValue() );
      }
      tempEl = DOMUtils.getNextSiblingElement( tempEl );
    }
    return new Bean ((sequenceClass == null) ? 
                     (sequenceClass = classForName("com.ibm.storage.rm.base.policy.Sequence")) : sequenceClass, target);
  }

  /**
   * ClassNotFoundException is turned into NoClassDefFoundError, an Error, so the lazy ternaries
   * need no checked-exception handling. Inside unmarshall's try, that Error is not caught by
   * catch(Exception), so it propagates instead of becoming IllegalArgumentException.
   */
  static Class classForName(String className) {
    try { return Class.forName(className); }
    catch (java.lang.ClassNotFoundException cnfe) {
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
