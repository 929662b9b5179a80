/*
 * Maps CopySet to and from a SOAP-encoded struct with the children elements, lastResult, isValid
 * and isApproved. marshall writes elements and lastResult only when they are non-null, and always
 * writes the two boolean flags. unmarshall creates an empty CopySet, decodes each child as a
 * Parameter through the registry, and sends the value to a setter chosen by tag name. Both
 * directions rely on the registry to handle the nested Vector contents and CmdResult, so those
 * types need serializers registered alongside this one.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.CopySet;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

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

public class CopySetSerializer
  implements Serializer, Deserializer
{
  public void marshall(String inScopeEncStyle, Class javaType, Object src, Object context, Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
    throws IllegalArgumentException, IOException
  {
    // The namespace scope opened here is closed by the popScope after the if/else on both normal
    // paths, so declarations made for this struct stay local to it.
    nsStack.pushScope();
    if (src == null)
    {
      // A null CopySet becomes one element marked as null, and no closing tag is written for it
      // here.
      SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
    }
    else
    {
      SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
      sink.write(StringUtils.lineSeparator);
      // A null elements Vector is not written at all, so after reading the field keeps whatever
      // the no-arg constructor set.
      if (((CopySet)src).getElements() != null)
      {
        xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("elements", class$java$util$Vector == null ? (class$java$util$Vector = classForName("java.util.Vector")) : class$java$util$Vector, ((CopySet)src).getElements(), inScopeEncStyle), null, sink, nsStack, ctx);

        sink.write(StringUtils.lineSeparator);
      }
      if (((CopySet)src).getLastResult() != null)
      {
        // lastResult is written as a CmdResult Parameter, so a serializer for CmdResult must be
        // registered or this call fails partway through the struct.
        xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("lastResult", class$com$ibm$storage$mdrm$base$CmdResult == null ? (class$com$ibm$storage$mdrm$base$CmdResult = classForName("com.ibm.storage.mdrm.base.CmdResult")) : class$com$ibm$storage$mdrm$base$CmdResult, ((CopySet)src).getLastResult(), inScopeEncStyle), null, sink, nsStack, ctx);

        sink.write(StringUtils.lineSeparator);
      }
      // isValid and isApproved come from primitive getters, so both are always written, false
      // included, wrapped as Boolean.
      xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("isValid", class$java$lang$Boolean == null ? (class$java$lang$Boolean = classForName("java.lang.Boolean")) : class$java$lang$Boolean, new Boolean(((CopySet)src).isValid()), inScopeEncStyle), context, sink, nsStack, ctx);

      sink.write(StringUtils.lineSeparator);
      xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("isApproved", class$java$lang$Boolean == null ? (class$java$lang$Boolean = classForName("java.lang.Boolean")) : class$java$lang$Boolean, new Boolean(((CopySet)src).isApproved()), inScopeEncStyle), context, sink, nsStack, ctx);

      sink.write(StringUtils.lineSeparator);
      // The closing tag uses context's string form, which matches the header only when context is
      // the element name it opened.
      sink.write(new StringBuffer().append("</").append(context).append('>').toString());
    }
    nsStack.popScope();
  }

  public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
    throws IllegalArgumentException
  {
    Element root = (Element)src;

    // A null-marked root decodes to a Bean with a null value instead of an empty CopySet.
    if (SoapEncUtils.isNull(root)) {
      return new Bean(class$com$ibm$storage$rm$base$CopySet == null ? (class$com$ibm$storage$rm$base$CopySet = classForName("com.ibm.storage.rm.base.CopySet")) : class$com$ibm$storage$rm$base$CopySet, null);
    }
    CopySet target = null;
    try {
      // Creating the instance needs an accessible no-arg constructor, and any failure is rethrown
      // as IllegalArgumentException carrying just the cause's message.
      target = (CopySet)(class$com$ibm$storage$rm$base$CopySet == null ? (class$com$ibm$storage$rm$base$CopySet = classForName("com.ibm.storage.rm.base.CopySet")) : class$com$ibm$storage$rm$base$CopySet).newInstance();

    }
    catch (Exception ex)
    {
      throw new IllegalArgumentException(new StringBuffer().append("Problem instantiating CopySet: ").append(ex.getMessage()).toString());
    }
    for (Element tempEl = DOMUtils.getFirstChildElement((Element)src); 
      tempEl != null; 
      tempEl = DOMUtils.getNextSiblingElement(tempEl)) {
      // Each child is decoded before its tag is checked, so an element the registry cannot decode
      // aborts the call even when its tag would be ignored.
      Bean paramBean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);

      Parameter param = (Parameter)paramBean.value;

      String tagName = tempEl.getTagName();
      // Each value is cast to the type its setter takes, and a mismatched value throws
      // ClassCastException. A repeated tag calls its setter again in document order.
      if (tagName.equals("elements")) {
        target.setElements((Vector)param.getValue());
      } else if (tagName.equals("lastResult")) {
        target.setLastResult((CmdResult)param.getValue());
      } else if (tagName.equals("isValid")) {
        // The Boolean passed on here is the registry's decoded value.
        Boolean boolVal = (Boolean)param.getValue();
        target.setIsValid(boolVal);
      } else {
        // Any tag other than the four known names is skipped after it has been decoded.
        if (!tagName.equals("isApproved")) continue;
        Boolean boolVal = (Boolean)param.getValue();
        target.setisApproved(boolVal);
      }
    }
    return new Bean(class$com$ibm$storage$rm$base$CopySet == null ? (class$com$ibm$storage$rm$base$CopySet = classForName("com.ibm.storage.rm.base.CopySet")) : class$com$ibm$storage$rm$base$CopySet, target);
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
  static Class class$java$util$Vector;
  static Class class$com$ibm$storage$mdrm$base$CmdResult;
  static Class class$java$lang$Boolean;
  static Class class$com$ibm$storage$rm$base$CopySet;
}
