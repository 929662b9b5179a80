package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.PairFilter;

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
 * PairFilterSerializer.java
 */

public class PairFilterSerializer
  implements Serializer, Deserializer {
  /**
     * serialize an instance of class com.ibm.storage.rm.base.PairFilter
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

      // Balanced by a popScope on both exits below. The null path must pop before returning too.
      nsStack.pushScope ();
      if (src == null) {
        // A null PairFilter is written as one nil-marked element with no children.
        SoapEncUtils.generateNullStructure(inScopeEncStyle,
                                           javaType, context,
                                           sink, nsStack,
                                           xjmr);
        nsStack.popScope ();
        return;
      }

      SoapEncUtils.generateStructureHeader(inScopeEncStyle,
                                           javaType, context,
                                           sink, nsStack,
                                           xjmr);
      sink.write (StringUtils.lineSeparator);

      // Written unconditionally, because the primitive getter is boxed into an Integer and has no
      // null case. Here context is passed to the child, where OperationSerializer passes null.
      xjmr.marshall (inScopeEncStyle,
        parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("filterItem",
        integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, new Integer (
                            ((PairFilter) src).getFilterItem ())
,
                            inScopeEncStyle
), context,
                     sink, nsStack, ctx);
      sink.write (StringUtils.lineSeparator);

      // The boolean is boxed the same way. Both children therefore always appear in the output, in
      // this order.
      xjmr.marshall (inScopeEncStyle,
        parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("filterValue",
        booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, new Boolean (
                            ((PairFilter) src).isFilterValue ())
,
                            inScopeEncStyle
), context,
                     sink, nsStack, ctx);
      sink.write (StringUtils.lineSeparator);

      // Must match the name the structure header opened with, which both come from context.
      sink.write (new StringBuffer ().append ("</").append
                     (context).append ('>').toString ());
      nsStack.popScope ();

    }

    /**
     * Convert XML to an instance of PairFilter.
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
      // A nil-marked element yields a Bean holding null, and no PairFilter is constructed.
      if (SoapEncUtils.isNull(root))
      return new Bean (pairFilterClass == null ? (pairFilterClass = loadClass("com.ibm.storage.rm.base.PairFilter")) : pairFilterClass, null);

      PairFilter target = null;

      // Instantiate the bean.
      try {
      // Needs an accessible no-arg constructor. The cause of any failure is reduced to its
      // message.
      target = (PairFilter)(pairFilterClass == null ? (pairFilterClass = loadClass("com.ibm.storage.rm.base.PairFilter")) : pairFilterClass).newInstance();
      }

      catch (Exception e) {
        throw new IllegalArgumentException("Problem instantiating PairFilter: " +
                                           e.getMessage());
      }

      // Iterate through each of the parameters.
      Element tempEl = DOMUtils.getFirstChildElement ((Element) src);
      while (tempEl != null) {
        // Each child is deserialized before its tag is looked at. An unexpected child can
        // therefore fail the read even though it is skipped.
        Bean paramBean =  xjmr.unmarshall (inScopeEncStyle,
                                           RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
        Parameter param = (Parameter) paramBean.value;

        // The top element's name represents its accessor.
        String tagName =  tempEl.getTagName ();

        // Tags are matched by name, not position, so filterItem and filterValue may arrive in
        // either order. A repeated tag wins with its last value.
        if (tagName.equals("filterItem")) {
          Integer val = (Integer) (param.getValue ());
          // The boxed Integer is handed to the setter as it is. Unlike resultType in
          // PairInfoSerializer, it is not unboxed here.
          target.setFilterItem(val);
        }
        else
        if (tagName.equals("filterValue")) {
          Boolean val = (Boolean) (param.getValue ());
          target.setFilterValue(val);
        }

        tempEl = DOMUtils.getNextSiblingElement (tempEl);
      }

      return new Bean (pairFilterClass == null ? (pairFilterClass = loadClass("com.ibm.storage.rm.base.PairFilter")) : pairFilterClass, target);

    }

  static Class parameterClass;
  static Class integerClass;
  static Class booleanClass;
  static Class pairFilterClass;

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, so the class lookups inline need no
   * checked-exception handling.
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

} // PairFilterSerializer
