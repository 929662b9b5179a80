package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.flags.PointInTimeCmdFlags;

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
 * Class PointInTimeFlagsSerializer supports XML serialization of PointInTimeCmdFlags
 * 
 */
public class PointInTimeFlagsSerializer implements Serializer, Deserializer {
  /**
   * Class objects cached on first use through loadClass; null means not loaded yet. Concurrent
   * first uses may both call loadClass and get the same Class.
   */
  static Class parameterClass;
  static Class stringClass;
  static Class pointInTimeCmdFlagsClass;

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

    // A null flags object becomes a null-marked element; no fields and no closing tag are written
    // here.
    if (src == null) {
      SoapEncUtils.generateNullStructure(inScopeEncStyle,
          javaType, context, sink, nsStack, xjmr);
    } else {
      // Opens the element named by context; the closing tag at the end is built from context's
      // string form, so both must match.
      SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType,
          context, sink, nsStack, xjmr);
      sink.write(StringUtils.lineSeparator);

      // Serialize the fields
      if (((PointInTimeCmdFlags) src).getMode() != null) {
        // mode is the only field. When it is null the element is written with no children, and
        // reading that back leaves mode at the constructor's default.
        xjmr.marshall (inScopeEncStyle,
            (parameterClass == null) ?
            (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) :
            parameterClass,
            new Parameter("mode",
            (stringClass == null) ?
            (stringClass = loadClass("java.lang.String")) :
            stringClass,
            ((PointInTimeCmdFlags)src).getMode(), inScopeEncStyle),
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
   * This method deserializes a PointInTimeCmdFlags from an XML representation.
   *
   * @param   inScopeEncStyle      The encoding style.
   * @param   elementType       QName representing the elements Element.
   * @param   src                  A DOM Element representing the to be
   *                               deserialized xml data.
   * @param   xjmr                 The XMLJavaMappingRegistry that contains
   *                               all java-xml mappings.
   * @param   ctx                  The SOAPContext.
   *
   * @return  Bean wrapping ComplexType (i.e. PointInTimeCmdFlags)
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

    // An element marked as null yields a Bean typed as PointInTimeCmdFlags with a null value.
    if (SoapEncUtils.isNull(root)) {
      return new Bean ((pointInTimeCmdFlagsClass == null) ?
                       (pointInTimeCmdFlagsClass = loadClass("com.ibm.storage.rm.base.flags.PointInTimeCmdFlags")) :
                       pointInTimeCmdFlagsClass, null);
    }

    PointInTimeCmdFlags dst = null;

    // Create the structure
    try {
      // Needs an accessible no-argument constructor. Any reflection failure is rethrown as
      // IllegalArgumentException with only the original message.
      dst = (PointInTimeCmdFlags) ((pointInTimeCmdFlagsClass == null) ?
                                   (pointInTimeCmdFlagsClass = loadClass("com.ibm.storage.rm.base.flags.PointInTimeCmdFlags")) :
                                   pointInTimeCmdFlagsClass).newInstance();
    }
    catch (Exception e) {
      throw new IllegalArgumentException(
                "Problem instantiating PointInTimeCmdFlags: " + e.getMessage());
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
      // Only the exact tag "mode", prefix included, is used. Other children are decoded and
      // ignored, and a repeated mode tag overwrites the earlier one.
      if (tempStr.equals("mode")) {
        dst.setMode((String) p.getValue());
      }
    }
    return new Bean ((pointInTimeCmdFlagsClass == null) ?
                     (pointInTimeCmdFlagsClass = loadClass("com.ibm.storage.rm.base.flags.PointInTimeCmdFlags")) :
                     pointInTimeCmdFlagsClass, dst);
  }

  /**
   * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError so lookups can
   * be used inline.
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
