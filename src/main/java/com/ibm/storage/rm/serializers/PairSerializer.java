package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.Pair;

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
 * Class PairSerializer supports XML serialization of Pair
 * 
 */
public class PairSerializer implements Serializer, Deserializer {
  /**
   * Class objects cached on first use through loadClass; null means not loaded yet. The caching is
   * unsynchronized, so two threads may both call loadClass, and each gets the same Class.
   */
  static Class parameterClass;
  static Class stringClass;
  static Class booleanClass;
  static Class cmdResultClass;
  static Class pairClass;

  /**
   * Serialize an object into an xml string.
   *
   * @param   inScopeEncStyle      The encoding style.
   * @param   javaType             Java type of the object to be marshalled.
   * @param   src                  The source object that is to be serialized.
   * @param   context              The object that is a "context" for this call.
   * @param   sink                 The Writer object to write the serialized
   *                               data to.
   * @param   nsStack              The namespace stack.
   * @param   xjmr                 The XMLJavaMappingRegistry that contains
   *                               all java-xml mappings.
   * @param   ctx                  The SOAPContext.
   *
   * @exception   IllegalArgumentException   error
   * @exception   IOException            error
   */
  public void marshall(String inScopeEncStyle,
    Class javaType,
    Object src,
    Object context,
    Writer sink,
    NSStack nsStack,
    XMLJavaMappingRegistry xjmr,
    SOAPContext ctx)
    throws IllegalArgumentException, IOException {

    // Push the namespaces onto the stack
    nsStack.pushScope();

    // A null Pair becomes a null-marked element written by SoapEncUtils; no fields and no closing
    // tag are written here.
    if (src == null) {
      SoapEncUtils.generateNullStructure(inScopeEncStyle,
          javaType, context, sink, nsStack, xjmr);
    } else {
      // Opens the element named by context. The closing tag at the end is built from context's
      // string form too, so both must name the same element.
      SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType,
          context, sink, nsStack, xjmr);
      sink.write(StringUtils.lineSeparator);

      // Serialize the fields
      if (((Pair) src).getSourceID() != null) {
        // String fields are written only when non-null. An omitted field is never set by
        // unmarshall, so a null here comes back as the constructor's default, not necessarily
        // null.
        xjmr.marshall (inScopeEncStyle,
            (parameterClass == null) ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
            parameterClass,
            new Parameter("sourceID",
            (stringClass == null) ?
            (stringClass = loadClass("java.lang.String")) :
            stringClass,
            ((Pair)src).getSourceID(), inScopeEncStyle),
            null, sink, nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }

      if (((Pair) src).getTargetID() != null) {
        xjmr.marshall (inScopeEncStyle,
            (parameterClass == null) ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
            parameterClass,
            new Parameter("targetID",
            (stringClass == null) ?
            (stringClass = loadClass("java.lang.String")) :
            stringClass,
            ((Pair)src).getTargetID(), inScopeEncStyle),
            null, sink, nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }

      if (((Pair) src).getState() != null) {
        xjmr.marshall (inScopeEncStyle,
            (parameterClass == null) ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
            parameterClass,
            new Parameter("state",
            (stringClass == null) ?
            (stringClass = loadClass("java.lang.String")) :
            stringClass,
            ((Pair)src).getState(), inScopeEncStyle),
            null, sink, nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }

      // The three flags are primitive booleans, so they are always written, boxed as Boolean.
      xjmr.marshall (inScopeEncStyle,
            (parameterClass == null) ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
            parameterClass,
            new Parameter("isRecoverable",
            (booleanClass == null) ?
            (booleanClass = loadClass("java.lang.Boolean")) :
            booleanClass,
            new Boolean (((Pair)src).isRecoverable()), inScopeEncStyle),
            context, sink, nsStack, ctx);
      sink.write(StringUtils.lineSeparator);

      xjmr.marshall (inScopeEncStyle,
            (parameterClass == null) ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
            parameterClass,
            new Parameter("isShadowing",
            (booleanClass == null) ?
            (booleanClass = loadClass("java.lang.Boolean")) :
            booleanClass,
            new Boolean (((Pair)src).isShadowing()), inScopeEncStyle),
            context, sink, nsStack, ctx);
      sink.write(StringUtils.lineSeparator);

      xjmr.marshall (inScopeEncStyle,
            (parameterClass == null) ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
            parameterClass,
            new Parameter("isNew",
            (booleanClass == null) ?
            (booleanClass = loadClass("java.lang.Boolean")) :
            booleanClass,
            new Boolean (((Pair)src).isNew()), inScopeEncStyle),
            context, sink, nsStack, ctx);
      sink.write(StringUtils.lineSeparator);

      if (((Pair) src).getTimestamp() != null) {
        xjmr.marshall (inScopeEncStyle,
            (parameterClass == null) ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
            parameterClass,
            new Parameter("timestamp",
            (stringClass == null) ?
            (stringClass = loadClass("java.lang.String")) :
            stringClass,
            ((Pair)src).getTimestamp(), inScopeEncStyle),
            null, sink, nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }

      // lastResult is marshalled as CmdResult, so the registry needs a CmdResult mapping for this
      // call to succeed.
      if (((Pair) src).getLastResult() != null) {
        xjmr.marshall (inScopeEncStyle,
            (parameterClass == null) ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
            parameterClass,
            new Parameter("lastResult",
            (cmdResultClass == null) ?
            (cmdResultClass = loadClass("com.ibm.storage.mdrm.base.CmdResult")) :
            cmdResultClass,
            ((Pair)src).getLastResult(), inScopeEncStyle),
            null, sink, nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }

      if (((Pair) src).getCopyset() != null) {
        xjmr.marshall (inScopeEncStyle,
            (parameterClass == null) ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
            parameterClass,
            new Parameter("copyset",
            (stringClass == null) ?
            (stringClass = loadClass("java.lang.String")) :
            stringClass,
            ((Pair)src).getCopyset(), inScopeEncStyle),
            null, sink, nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }

      // Close off the element
      sink.write("</" + context + '>');
    }

    // Pop the namespaces off of the stack
    nsStack.popScope();
  }

  /**
   * This method deserializes a Pair from an XML representation.
   *
   * @param   inScopeEncStyle      The encoding style.
   * @param   elementType       QName representing the elements Element.
   * @param   src                  A DOM Element representing the to be
   *                               deserialized xml data.
   * @param   xjmr                 The XMLJavaMappingRegistry that contains
   *                               all java-xml mappings.
   * @param   ctx                  The SOAPContext.
   *
   * @return  Bean wrapping ComplexType (i.e. Pair)
   * @exception IllegalArgumentException
   */
  public Bean unmarshall( String inScopeEncStyle,
                          QName   elementType,
                          Node    src,
                          XMLJavaMappingRegistry xjmr,
                          SOAPContext ctx)
    throws IllegalArgumentException {
    // Pull the element that holds the data
    Element root = (Element) src;

    // An element marked as null yields a Bean typed as Pair with a null value, so the caller still
    // sees the expected type.
    if (SoapEncUtils.isNull(root)) {
      return new Bean ((pairClass == null) ?
                       (pairClass = loadClass("com.ibm.storage.rm.base.Pair")) :
                       pairClass, null);
    }

    Pair dst = null;

    // Create the structure
    try {
      // Needs an accessible no-argument constructor on Pair. Any reflection failure is rethrown as
      // IllegalArgumentException carrying only the original message.
      dst = (Pair) ((pairClass == null) ?
                    (pairClass = loadClass("com.ibm.storage.rm.base.Pair")) :
                    pairClass).newInstance();
    }
    catch (Exception e) {
      throw new IllegalArgumentException(
                "Problem instantiating Pair: " + e.getMessage());
    }

    // Iterate over each of the fields
    for (Element tempEl = DOMUtils.getFirstChildElement ((Element) src);
         tempEl != null;
         tempEl = DOMUtils.getNextSiblingElement (tempEl)) {
      // Each of these elements is a Parameter so use the Parameter
      // deserializer
      Bean fieldBean = xjmr.unmarshall(inScopeEncStyle,
                                       RPCConstants.Q_ELEM_PARAMETER,
                                       tempEl, ctx);
      // Get the Parameter object out of the bean
      Parameter p = (Parameter) fieldBean.value;

      // Place the value into the appropriate field of the structure
      String tempStr = tempEl.getTagName();
      // Tag names are compared exactly, including any namespace prefix. Child order does not
      // matter. A repeated tag overwrites the earlier value. Unrecognized tags are still decoded
      // as Parameters and then dropped. Fields absent from the XML keep whatever the no-argument
      // constructor set.
      if (tempStr.equals("sourceID")) {
        dst.setSourceID((String) p.getValue());
      }
      else if (tempStr.equals("targetID")) {
        dst.setTargetID((String) p.getValue());
      }
      else if (tempStr.equals("state")) {
        dst.setState((String) p.getValue());
      }
      else if (tempStr.equals("isRecoverable")) {
        // Assumes the Parameter deserializer produced a Boolean for this tag; any other type
        // raises ClassCastException.
        Boolean tempBoolean = (Boolean) p.getValue();
        dst.setIsRecoverable(tempBoolean);
      }
      else if (tempStr.equals("isShadowing")) {
        Boolean tempBoolean = (Boolean) p.getValue();
        dst.setIsShadowing(tempBoolean);
      }
      else if (tempStr.equals("isNew")) {
        Boolean tempBoolean = (Boolean) p.getValue();
        dst.setIsNew(tempBoolean);
      }
      else if (tempStr.equals("timestamp")) {
        dst.setTimestamp((String) p.getValue());
      }
      else if (tempStr.equals("lastResult")) {
        // Assumes the registry decoded this child as a CmdResult; any other type raises
        // ClassCastException.
        dst.setLastResult((CmdResult) p.getValue());
      }
      else if (tempStr.equals("copyset")) {
        dst.setCopyset((String) p.getValue());
      }
    }
    // Same Bean type as the null case above, now wrapping the filled Pair.
    return new Bean ((pairClass == null) ?
                     (pairClass = loadClass("com.ibm.storage.rm.base.Pair")) :
                     pairClass, dst);
  }

  /**
   * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the lazy
   * lookups can sit inside expressions without try blocks.
   */
  static Class loadClass(String clsName) {
    try {
      return Class.forName(clsName);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
