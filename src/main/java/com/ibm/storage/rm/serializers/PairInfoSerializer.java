/*
 * Converts PairInfo objects to and from SOAP-encoded XML structures for the Apache SOAP mapping
 * registry. marshall writes a structure header, then one child element per non-null property, each
 * value wrapped in a Parameter and handed to xjmr, and finally a closing tag built from context.
 * unmarshall creates an empty PairInfo and fills it by matching each child element's tag name to a
 * setter. Properties are read through PairInfo, CmdResult and RMCmdResult casts, so src must be an
 * instance of all three. Class objects are resolved lazily into static fields that both directions
 * share.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.Pair;
import com.ibm.storage.rm.base.PairInfo;
import com.ibm.storage.rm.base.RMCmdResult;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;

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
 * PairInfoSerializer.java
 */

public class PairInfoSerializer
  implements Serializer, Deserializer {
  /**
     * serialize an instance of class com.ibm.storage.rm.base.PairInfo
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

      // The scope pushed here is popped on both the null path and the normal path, so nsStack
      // stays balanced for the caller.
      nsStack.pushScope ();
      // A null object becomes a null structure element with no children.
      if (src == null) {
        SoapEncUtils.generateNullStructure(inScopeEncStyle,
                                           javaType, context,
                                           sink, nsStack,
                                           xjmr);
        nsStack.popScope ();
        return;
      }

      // The element opened here is named from context, and the closing tag written at the end must
      // use the same context value to match it.
      SoapEncUtils.generateStructureHeader(inScopeEncStyle,
                                           javaType, context,
                                           sink, nsStack,
                                           xjmr);
      sink.write (StringUtils.lineSeparator);

      // Properties whose value is null are skipped, so their elements are absent from the XML and
      // unmarshall leaves the new bean's defaults for them.
      if (((PairInfo) src).getPairs () != null) {
        // The Parameter name given here is the tag that unmarshall matches when reading the
        // element back, so the two strings must stay identical.
        xjmr.marshall (inScopeEncStyle,
          parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("pairs",
          pairArrayClass == null ? (pairArrayClass = loadClass("[Lcom.ibm.storage.rm.base.Pair;")) : pairArrayClass, ((PairInfo) src).getPairs (),
          inScopeEncStyle
), null,
                       sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }

      // These properties are read through a CmdResult cast; an src that is not a CmdResult fails
      // here with ClassCastException after the header has already been written.
      if (((CmdResult) src).getMsgKey () != null) {
        xjmr.marshall (inScopeEncStyle,
          parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("msgKey",
          stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, ((CmdResult) src).getMsgKey (),
          inScopeEncStyle
), null,
                       sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }

      if (((CmdResult) src).getInserts () != null) {
        xjmr.marshall (inScopeEncStyle,
          parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("inserts",
          stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, ((CmdResult) src).getInserts (),
          inScopeEncStyle
), null,
                       sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }

      // resultType is a primitive int, so it is boxed and written on every call, with no null
      // check.
      xjmr.marshall (inScopeEncStyle,
        parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("resultType",
        integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, new Integer (
                            ((CmdResult) src).getResultType ())
,
                            inScopeEncStyle
), context,
                     sink, nsStack, ctx);
      sink.write (StringUtils.lineSeparator);

      if (((CmdResult) src).getBaseDate () != null) {
        xjmr.marshall (inScopeEncStyle,
          parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("baseDate",
          dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass, ((CmdResult) src).getBaseDate (),
          inScopeEncStyle
), null,
                       sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }

      // results and commonDate come through an RMCmdResult cast, with the same ClassCastException
      // risk as the CmdResult reads.
      if (((RMCmdResult) src).getResults () != null) {
        xjmr.marshall (inScopeEncStyle,
          parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("results",
          cmdResultArrayClass == null ? (cmdResultArrayClass = loadClass("[Lcom.ibm.storage.mdrm.base.CmdResult;")) : cmdResultArrayClass, ((RMCmdResult) src).getResults (),
          inScopeEncStyle
), null,
                       sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }

      if (((RMCmdResult) src).getCommonDate () != null) {
        xjmr.marshall (inScopeEncStyle,
          parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, (Object)new Parameter
 ("commonDate",
          dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass, ((RMCmdResult) src).getCommonDate (),
          inScopeEncStyle
), null,
                       sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }

      // Uses the string form of context, e.g. a context of "return" gives "</return>".
      sink.write (new StringBuffer ().append ("</").append
                     (context).append ('>').toString ());
      // Pops the scope pushed on entry to marshall.
      nsStack.popScope ();

    }

    /**
     * Convert XML to an instance of PairInfo.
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

      // The cast assumes the registry passes an Element; any other Node type throws
      // ClassCastException.
      Element root = (Element) src;
      // A null-marked element still yields a Bean typed as PairInfo, only with a null value.
      if (SoapEncUtils.isNull(root))
      return new Bean (pairInfoClass == null ? (pairInfoClass = loadClass("com.ibm.storage.rm.base.PairInfo")) : pairInfoClass, null);

      PairInfo target = null;

      // Instantiate the bean.
      try {
      // newInstance needs an accessible no-argument constructor; checked failures from it are
      // wrapped into IllegalArgumentException carrying the original message.
      target = (PairInfo)(pairInfoClass == null ? (pairInfoClass = loadClass("com.ibm.storage.rm.base.PairInfo")) : pairInfoClass).newInstance();
      }

      catch (Exception e) {
        throw new IllegalArgumentException("Problem instantiating PairInfo: " +
                                           e.getMessage());
      }

      // Iterate through each of the parameters.
      Element tempEl = DOMUtils.getFirstChildElement ((Element) src);
      // Each child element is deserialized as a Parameter before its tag is checked, so unknown
      // tags are still decoded and then ignored, and a tag that appears twice ends with the later
      // value set.
      while (tempEl != null) {
        Bean paramBean =  xjmr.unmarshall (inScopeEncStyle,
                                           RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
        // The value inside the Parameter has the type the registry mapped for that element, which
        // the casts below assume matches the property.
        Parameter param = (Parameter) paramBean.value;

        // The top element's name represents its accessor.
        String tagName =  tempEl.getTagName ();

        // The tag strings must match the Parameter names used in marshall.
        if (tagName.equals("pairs")) {
          target.setPairs((Pair[]) (param.getValue ()));
        }

        else  if (tagName.equals("msgKey")) {
          target.setMsgKey((String) (param.getValue ()));
        }

        else  if (tagName.equals("inserts")) {
          target.setInserts((String[]) (param.getValue ()));
        }

        else
        if (tagName.equals("resultType")) {
          // resultType arrives boxed; if the element held a null value, intValue throws
          // NullPointerException.
          Integer val = (Integer) (param.getValue ());
          target.setResultType(val.intValue ());
        }
        else
        if (tagName.equals("baseDate")) {
          target.setBaseDate((Date) (param.getValue ()));
        }
        else  if (tagName.equals("results")) {
          target.setResults((CmdResult[]) (param.getValue ()));
        } else
        if (tagName.equals("commonDate")) {
          target.setCommonDate((Date) (param.getValue ()));
        }

        // getNextSiblingElement skips the text nodes between children, such as the line separators
        // marshall writes.
        tempEl = DOMUtils.getNextSiblingElement (tempEl);
      }

      return new Bean (pairInfoClass == null ? (pairInfoClass = loadClass("com.ibm.storage.rm.base.PairInfo")) : pairInfoClass, target);

    }

  /**
   * Each Class field starts null and is filled on first use; access is unsynchronized, so
   * concurrent first calls may both load, but Class.forName returns the same Class object.
   */
  static Class parameterClass;
  static Class pairArrayClass;
  static Class stringClass;
  static Class stringArrayClass;
  static Class integerClass;
  static Class dateClass;
  static Class cmdResultArrayClass;
  static Class pairInfoClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, which is an Error, so the catch of
   * Exception around newInstance does not intercept it.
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

} // PairInfoSerializer
