/*
 * Converts CopyRules between its Java form and a SOAP-encoded struct with children for name, type,
 * numVolumes, sequences, states, operations and validCmds. marshall opens the struct, writes each
 * child by wrapping the value in a named Parameter and passing it to the registry, then closes the
 * struct. unmarshall creates an empty CopyRules, decodes every child element as a Parameter, and
 * sends the value to the setter that matches the tag name. The child names written in marshall and
 * the names tested in unmarshall must stay the same, or that field is silently lost on a round
 * trip.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.CopyRules;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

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

public class CopyRulesSerializer
  implements Serializer, Deserializer
{
  public void marshall(String inScopeEncStyle, Class javaType, Object src, Object context, Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
    throws IllegalArgumentException, IOException
  {
    // The scope is popped after the if/else on both the null and non-null paths, so namespace
    // declarations made for this element do not leak into sibling elements.
    nsStack.pushScope();
    if (src == null)
    {
      // A null CopyRules is written as a single element marked as null, with no children and no
      // separate closing tag.
      SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
    }
    else
    {
      // The header opens the element named by context, and the closing tag written at the end
      // depends on that same context.
      SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
      sink.write(StringUtils.lineSeparator);
      // name and type are read straight from fields. When they are null they are omitted, and on
      // reading they keep the defaults from the no-arg constructor.
      if (((CopyRules)src).name != null)
      {
        xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("name", class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String, ((CopyRules)src).name, inScopeEncStyle), null, sink, nsStack, ctx);

        sink.write(StringUtils.lineSeparator);
      }
      if (((CopyRules)src).type != null)
      {
        xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("type", class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String, ((CopyRules)src).type, inScopeEncStyle), null, sink, nsStack, ctx);

        sink.write(StringUtils.lineSeparator);
      }
      // numVolumes comes from an int getter, so it is always written even when it is zero, as an
      // Integer child, which unmarshall casts back to Integer.
      xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("numVolumes", class$java$lang$Integer == null ? (class$java$lang$Integer = classForName("java.lang.Integer")) : class$java$lang$Integer, new Integer(((CopyRules)src).getNumVolumes()), inScopeEncStyle), context, sink, nsStack, ctx);

      sink.write(StringUtils.lineSeparator);
      if (((CopyRules)src).sequences != null)
      {
        // The three Hashtable fields are written through the registry, so serializers must be
        // registered for Hashtable and for every key and value type stored in it, otherwise
        // marshalling fails partway through the struct.
        xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("sequences", class$java$util$Hashtable == null ? (class$java$util$Hashtable = classForName("java.util.Hashtable")) : class$java$util$Hashtable, ((CopyRules)src).sequences, inScopeEncStyle), null, sink, nsStack, ctx);

        sink.write(StringUtils.lineSeparator);
      }
      if (((CopyRules)src).states != null)
      {
        xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("states", class$java$util$Hashtable == null ? (class$java$util$Hashtable = classForName("java.util.Hashtable")) : class$java$util$Hashtable, ((CopyRules)src).states, inScopeEncStyle), null, sink, nsStack, ctx);

        sink.write(StringUtils.lineSeparator);
      }
      if (((CopyRules)src).operations != null)
      {
        xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("operations", class$java$util$Hashtable == null ? (class$java$util$Hashtable = classForName("java.util.Hashtable")) : class$java$util$Hashtable, ((CopyRules)src).operations, inScopeEncStyle), null, sink, nsStack, ctx);

        sink.write(StringUtils.lineSeparator);
      }
      // validCmds is read through its getter while the other tables are read as fields. It is
      // omitted when that getter returns null.
      if (((CopyRules)src).getValidCmds() != null)
      {
        xjmr.marshall(inScopeEncStyle, class$org$apache$soap$rpc$Parameter == null ? (class$org$apache$soap$rpc$Parameter = classForName("org.apache.soap.rpc.Parameter")) : class$org$apache$soap$rpc$Parameter, new Parameter("validCmds", class$java$util$Hashtable == null ? (class$java$util$Hashtable = classForName("java.util.Hashtable")) : class$java$util$Hashtable, ((CopyRules)src).getValidCmds(), inScopeEncStyle), null, sink, nsStack, ctx);

        sink.write(StringUtils.lineSeparator);
      }
      // The closing tag is built from context's string form, so it matches the opening tag only
      // when context is the element name used by the header.
      sink.write(new StringBuffer().append("</").append(context).append('>').toString());
    }
    nsStack.popScope();
  }

  public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
    throws IllegalArgumentException
  {
    Element root = (Element)src;

    // A null-marked root gives a Bean whose value is null, so callers receive null rather than an
    // empty CopyRules.
    if (SoapEncUtils.isNull(root)) {
      return new Bean(class$com$ibm$storage$rm$base$policy$CopyRules == null ? (class$com$ibm$storage$rm$base$policy$CopyRules = classForName("com.ibm.storage.rm.base.policy.CopyRules")) : class$com$ibm$storage$rm$base$policy$CopyRules, null);
    }
    CopyRules target = null;
    try {
      // Creating the instance needs an accessible no-arg constructor, and any failure becomes
      // IllegalArgumentException with the cause's message.
      target = (CopyRules)(class$com$ibm$storage$rm$base$policy$CopyRules == null ? (class$com$ibm$storage$rm$base$policy$CopyRules = classForName("com.ibm.storage.rm.base.policy.CopyRules")) : class$com$ibm$storage$rm$base$policy$CopyRules).newInstance();

    }
    catch (Exception ex)
    {
      throw new IllegalArgumentException(new StringBuffer().append("Problem instantiating CopyRules: ").append(ex.getMessage()).toString());
    }
    for (Element tempEl = DOMUtils.getFirstChildElement((Element)src); 
      tempEl != null; 
      tempEl = DOMUtils.getNextSiblingElement(tempEl)) {
      // Each child is decoded as a Parameter before its tag is checked, so an element the registry
      // cannot decode fails the call even if no setter would use its value.
      Bean paramBean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);

      Parameter param = (Parameter)paramBean.value;

      String tagName = tempEl.getTagName();
      // The tag picks one setter, and a value of the wrong type throws ClassCastException. An
      // unmatched tag falls through every branch and is ignored. A repeated tag calls its setter
      // again, and a missing tag leaves the constructor's value in place.
      if (tagName.equals("name"))
        target.setName((String)param.getValue());
      else if (tagName.equals("type"))
        target.setType((String)param.getValue());
      else if (tagName.equals("numVolumes"))
        target.setNumVolumes((Integer)param.getValue());
      else if (tagName.equals("sequences"))
        target.setSequences((Hashtable)param.getValue());
      else if (tagName.equals("states"))
        target.setStates((Hashtable)param.getValue());
      else if (tagName.equals("operations"))
        target.setOperations((Hashtable)param.getValue());
      else if (tagName.equals("validCmds"))
        target.setValidCmds((Hashtable)param.getValue());
    }
    // The Bean pairs the decoded object with the CopyRules class, so the registry sees the
    // declared type rather than a subclass.
    return new Bean(class$com$ibm$storage$rm$base$policy$CopyRules == null ? (class$com$ibm$storage$rm$base$policy$CopyRules = classForName("com.ibm.storage.rm.base.policy.CopyRules")) : class$com$ibm$storage$rm$base$policy$CopyRules, target);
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
  static Class class$java$lang$Integer;
  static Class class$java$util$Hashtable;
  static Class class$com$ibm$storage$rm$base$policy$CopyRules;
}
