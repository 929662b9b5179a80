package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.Operation;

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

/**
 * OperationSerializer.java
 */

public class OperationSerializer
  implements Serializer, Deserializer {
  /**
     * serialize an instance of class com.ibm.storage.rm.base.policy.Operation
     * into an XML document
     *
     *
     * @param  inScopeEncStyle        a <code>String</code> value
     * @param  javaType               a <code>Class</code> value
     * @param  src            an <code>Object</code> value
     * @param  context                an <code>Object</code> value
     * @param  sink                   a <code>Writer</code> value
     * @param  nsStack                an <code>NSStack</code> value
     * @param  xjmr                   an <code>XMLJavaMappingRegistry</code> value
     * @param  ctx                    a <code>SOAPContext</code> value
     * @exception  IllegalArgumentException if an error occurs
     * @exception  IOException          if an error occurs
     */
    public void marshall (String inScopeEncStyle,
                          Class javaType, Object src, Object context,
                          Writer sink, NSStack nsStack,
                          XMLJavaMappingRegistry xjmr,
                          SOAPContext ctx)
        throws IllegalArgumentException, IOException
    {

      // Every pushScope here is matched by a popScope on both the null path and the normal path.
      // Without that, this element's namespace declarations would stay in scope for the siblings
      // that follow.
      nsStack.pushScope ();
      if (src == null) {
        // A null Operation becomes a single nil-marked element with no children. This method then
        // writes no closing tag of its own.
        SoapEncUtils.generateNullStructure(inScopeEncStyle,
                                           javaType, context,
                                           sink, nsStack,
                                           xjmr);
        nsStack.popScope ();
        return;
      }

      // Opens the element named by context. The hand-written closing tag further down must use the
      // same name.
      SoapEncUtils.generateStructureHeader(inScopeEncStyle,
                                           javaType, context,
                                           sink, nsStack,
                                           xjmr);
      sink.write (StringUtils.lineSeparator);

      // Null fields are left out. When reading, an absent element just skips its setter, so the
      // new bean keeps its default.
      if (((Operation) src).name != null) {
        xjmr.marshall (inScopeEncStyle,
          parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("name",
          stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, ((Operation) src).name,
          inScopeEncStyle
), null,
                       sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }

      if (((Operation) src).steps != null) {
        xjmr.marshall (inScopeEncStyle,
          parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("steps",
          vectorClass == null ? (vectorClass = loadClass("java.util.Vector")) : vectorClass, ((Operation) src).steps, inScopeEncStyle
), null,
                       sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }

      sink.write (new StringBuffer ().append ("</").append
                     (context).append ('>').toString ());
      nsStack.popScope ();

    }

    /**
     * Convert XML to an instance of Operation.
     *
     *
     * @param  inScopeEncStyle        a <code>String</code> value
     * @param  elementType            a <code>QName</code> value
     * @param  src                    a <code>Node</code> value
     * @param  xjmr                   an <code>XMLJavaMappingRegistry</code> value
     * @param  ctx                    a <code>SOAPContext</code> value
     * @return                        a <code>Bean</code> value
     * @exception  IllegalArgumentException if an error occurs
     */
    public Bean unmarshall(String inScopeEncStyle,
                           QName elementType, Node src,
                           XMLJavaMappingRegistry xjmr,
                           SOAPContext ctx)
      throws IllegalArgumentException {

      Element root = (Element) src;
      // A nil-marked element yields a Bean holding null, and no Operation is constructed.
      if (SoapEncUtils.isNull(root))
      return new Bean (operationClass == null ? (operationClass = loadClass("com.ibm.storage.rm.base.policy.Operation")) : operationClass, null);

      Operation target = null;

      // Instantiate the bean.
      try {
      // Needs an accessible no-arg constructor. Any failure is rethrown with only its message; the
      // original cause is dropped.
      target = (Operation)(operationClass == null ? (operationClass = loadClass("com.ibm.storage.rm.base.policy.Operation")) : operationClass).newInstance();
      }

      catch (Exception e) {
        throw new IllegalArgumentException("Problem instantiating Operation: " +
                                           e.getMessage());
      }

      // Iterate through each of the parameters.
      Element tempEl = DOMUtils.getFirstChildElement ((Element) src);
      while (tempEl != null) {
        // Every child element is deserialized before its tag is checked. A child that is then
        // ignored can still abort the whole read.
        Bean paramBean =  xjmr.unmarshall (inScopeEncStyle,
                                           RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
        Parameter param = (Parameter) paramBean.value;

        // The top element's name represents its accessor.
        String tagName =  tempEl.getTagName ();

        // Matches the raw tag name, prefix included, so a prefixed element is read but never
        // assigned. A repeated tag overwrites the earlier value.
        if (tagName.equals("name")) {
          target.setName((String) (param.getValue ()));
        }

        else  if (tagName.equals("steps")) {
          target.setSteps((Vector) (param.getValue ()));
        }

        tempEl = DOMUtils.getNextSiblingElement (tempEl);
      }

      return new Bean (operationClass == null ? (operationClass = loadClass("com.ibm.storage.rm.base.policy.Operation")) : operationClass, target);

    }

  /**
   * These are filled lazily by the ternaries above. Threads racing on first use each call
   * Class.forName and store the same result.
   */
  static Class parameterClass;
  static Class stringClass;
  static Class vectorClass;
  static Class operationClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the inline ternaries
   * need no try block.
   */
  static Class loadClass(String className) {
    Class c = null;
    try {
      c = Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return c;
  }

} // OperationSerializer
