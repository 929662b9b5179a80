/*
 * Converts ContinuousCmdFlags to and from SOAP-encoded XML for the Apache SOAP mapping registry,
 * covering its two string fields, type and mode. marshall writes a struct element named by context
 * and hands each non-null field, wrapped in a Parameter, back to the registry to be written as a
 * child. unmarshall walks the child elements of such a struct, asks the registry to decode each
 * one as a Parameter, and copies the value into a new instance according to the tag name. Both
 * methods rely on the child names "type" and "mode", so renaming one on only one side drops that
 * field on a round trip.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.flags.ContinuousCmdFlags;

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

public class ContinuousCmdFlagsSerializer
  implements Serializer, Deserializer
{
  public void marshall(String inScopeEncStyle, Class javaType, Object src, Object context, Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
    throws IllegalArgumentException, IOException
  {
    // The scope pushed here holds any namespace declarations written for this element, and the
    // matching popScope after the if/else restores the caller's bindings on both the null and
    // non-null paths.
    nsStack.pushScope();
    if (src == null)
    {
      // A null source becomes one element marked as null, with no children, and this path writes
      // no closing tag of its own.
      SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
    }
    else
    {
      // The header opens an element named by context, so the closing tag written at the end must
      // use the same context to keep the XML balanced.
      SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
      sink.write(StringUtils.lineSeparator);
      // A null field is left out entirely rather than written as a null child, so after reading it
      // keeps whatever value the no-arg constructor gave it.
      if (((ContinuousCmdFlags)src).getType() != null)
      {
        // The child is written as a Parameter named "type", and that name is the tag unmarshall
        // matches when it reads the field back.
        xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("type", class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String, ((ContinuousCmdFlags)src).getType(), inScopeEncStyle), null, sink, nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }
      if (((ContinuousCmdFlags)src).getMode() != null)
      {
        xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("mode", class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String, ((ContinuousCmdFlags)src).getMode(), inScopeEncStyle), null, sink, nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }
      sink.write(new StringBuffer().append("</").append(context).append('>').toString());
    }
    nsStack.popScope();
  }

  public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
    throws IllegalArgumentException
  {
    Element root = (Element)src;

    // A root marked as null decodes to a Bean holding null, not to an empty ContinuousCmdFlags.
    if (SoapEncUtils.isNull(root)) {
      return new Bean(class$com$ibm$storage$rm$base$flags$ContinuousCmdFlags == null ? (class$com$ibm$storage$rm$base$flags$ContinuousCmdFlags = classForName("com.ibm.storage.rm.base.flags.ContinuousCmdFlags")) : class$com$ibm$storage$rm$base$flags$ContinuousCmdFlags, null);
    }
    ContinuousCmdFlags target = null;
    try {
      // This needs an accessible no-arg constructor, and any failure to create the instance is
      // rethrown as IllegalArgumentException carrying only the cause's message.
      target = (ContinuousCmdFlags)(class$com$ibm$storage$rm$base$flags$ContinuousCmdFlags == null ? (class$com$ibm$storage$rm$base$flags$ContinuousCmdFlags = classForName("com.ibm.storage.rm.base.flags.ContinuousCmdFlags")) : class$com$ibm$storage$rm$base$flags$ContinuousCmdFlags).newInstance();
    } catch (Exception ex) {
      throw new IllegalArgumentException(new StringBuffer().append("Problem instantiating ContinuousCmdFlags: ").append(ex.getMessage()).toString());
    }
    for (Element tempEl = DOMUtils.getFirstChildElement((Element)src); 
      tempEl != null; 
      tempEl = DOMUtils.getNextSiblingElement(tempEl)) {
      // Every child is decoded through the registry before its tag is checked, so an unknown
      // element the registry cannot decode still makes the whole call fail.
      Bean paramBean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);

      Parameter param = (Parameter)paramBean.value;

      String tagName = tempEl.getTagName();
      // The cast expects the registry to return a String, and any other type throws
      // ClassCastException. If a tag appears more than once, the setter runs once per copy in
      // document order.
      if (tagName.equals("type"))
        target.setType((String)param.getValue());
      else {
        // Tags other than type and mode are decoded but otherwise ignored.
        if (!tagName.equals("mode")) continue;
        target.setMode((String)param.getValue());
      }
    }
    return new Bean(class$com$ibm$storage$rm$base$flags$ContinuousCmdFlags == null ? (class$com$ibm$storage$rm$base$flags$ContinuousCmdFlags = classForName("com.ibm.storage.rm.base.flags.ContinuousCmdFlags")) : class$com$ibm$storage$rm$base$flags$ContinuousCmdFlags, target);
  }

  // Loads a class by name, reporting a missing class as NoClassDefFoundError
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // Lazily resolved class references
  static Class class$org$apache$soap$rpc$Parameter;
  static Class class$java$lang$String;
  static Class class$com$ibm$storage$rm$base$flags$ContinuousCmdFlags;
}
