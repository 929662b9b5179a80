/*
 * Converts AttributeInfo results to and from SOAP-encoded XML, writing each field as a named
 * Parameter child through the mapping registry and reading children back by tag name. marshall
 * treats the source both as AttributeInfo, for its attribute array, and as CmdResult, for the
 * message key, inserts, result type and base date, so the object must be of both types or a cast
 * throws ClassCastException. Classes handed to Parameter and Bean are resolved lazily into static
 * fields by loadClass. Because unmarshall dispatches on tag names, the order in which marshall
 * writes the children does not matter when reading back.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.policy.Attribute;
import com.ibm.storage.rm.base.policy.AttributeInfo;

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

public class AttributeInfoSerializer implements Serializer, Deserializer
{

  /**
   * Lazily filled caches of the classes passed to Parameter and Bean; each is set the first time
   * its ternary finds it null and reused afterwards.
   */
  static Class parameterClass;
  static Class attributeArrayClass;
  static Class stringClass, stringArrayClass;
  static Class integerClass;
  static Class dateClass;
  static Class attributeInfoClass;


/**
 * Overriding for serialize.
 */

  public void marshall (String inScopeEncStyle,
                Class javaType,
                Object src,
                Object context,
                Writer sink,
                NSStack nsStack,
                XMLJavaMappingRegistry xjmr,
                SOAPContext ctx) throws IllegalArgumentException, IOException
  {
    // Keeps namespace declarations made by the header local to this element; popped after the
    // closing tag or the null structure.
    nsStack.pushScope ();

    if (src == null)
    {
      SoapEncUtils.generateNullStructure (inScopeEncStyle,
              javaType,
              context,
              sink,
              nsStack,
              xjmr);
    }
    else
    {
      SoapEncUtils.generateStructureHeader (inScopeEncStyle,
                        javaType,
                        context,
                        sink,
                        nsStack,
                        xjmr);

      sink.write (StringUtils.lineSeparator);

      // Optional fields are written only when non-null; a field left out is never set by
      // unmarshall, so the new AttributeInfo keeps its constructor value for it.
      if ((((AttributeInfo) src).getAttributes()) != null)
      {
        // The array class is named in the JVM binary form that Class.forName expects for an array
        // of Attribute.
        xjmr.marshall (inScopeEncStyle,
                 parameterClass == null ? parameterClass = loadClass("org.apache.soap.rpc.Parameter") : parameterClass,
                 new Parameter ("attributes",
                                attributeArrayClass == null ? attributeArrayClass = loadClass("[Lcom.ibm.storage.rm.base.policy.Attribute;") : attributeArrayClass,
                                ((AttributeInfo) src).getAttributes (),
                                inScopeEncStyle), null, sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
        }

      if ((((CmdResult) src).getMsgKey ()) != null)
      {
        xjmr.marshall (inScopeEncStyle,
                 parameterClass == null ? parameterClass = loadClass("org.apache.soap.rpc.Parameter") : parameterClass,
                 new Parameter ("msgKey",
                                stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass,
                                ((CmdResult) src).getMsgKey (),
                                inScopeEncStyle), null, sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }
      if ((((CmdResult) src).getInserts ()) != null)
      {
        xjmr.marshall (inScopeEncStyle,
                 parameterClass == null ? parameterClass = loadClass("org.apache.soap.rpc.Parameter") : parameterClass,
                 new Parameter ("inserts",
                                stringArrayClass == null ? stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass,
                                ((CmdResult) src).getInserts (),
                                inScopeEncStyle), null, sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }

      // resultType is a primitive int, so it is boxed into an Integer and written on every call,
      // with no null check.
      xjmr.marshall (inScopeEncStyle,
               parameterClass == null ? parameterClass = loadClass("org.apache.soap.rpc.Parameter") : parameterClass,
               new Parameter ("resultType",
                              integerClass == null ? integerClass = loadClass("java.lang.Integer") : integerClass,
                              new Integer (((CmdResult) src).getResultType ()),
                              inScopeEncStyle), context, sink, nsStack, ctx);

      sink.write (StringUtils.lineSeparator);

      if ((((CmdResult) src).getBaseDate ()) != null)
      {
        xjmr.marshall (inScopeEncStyle,
                 parameterClass == null ? parameterClass = loadClass("org.apache.soap.rpc.Parameter") : parameterClass,
                 new Parameter ("baseDate",
                                dateClass == null ? dateClass = loadClass("java.util.Date") : dateClass,
                                ((CmdResult) src).getBaseDate (),
                                inScopeEncStyle), null, sink, nsStack, ctx);
        sink.write (StringUtils.lineSeparator);
      }

      // Closes the element opened by the header, using the same context value as its tag name.
      sink.write("</" + context + '>');
    }

    nsStack.popScope ();
  }

/**
 * Overriding for deserialize.
 */  
   public Bean unmarshall ( String inScopeEncStyle,
                            QName elementType,
                            Node src,
                            XMLJavaMappingRegistry xjmr,
                            SOAPContext ctx)
    throws IllegalArgumentException
  {
    Element root = (Element) src;

    // A null-marked element yields a Bean whose value is null but whose type is still
    // AttributeInfo.
    if (SoapEncUtils.isNull (root))
      return new Bean (attributeInfoClass == null ? attributeInfoClass = loadClass("com.ibm.storage.rm.base.policy.AttributeInfo") : attributeInfoClass, null);

    AttributeInfo target;
    try
    {
      // Needs a public no-argument constructor on AttributeInfo; a reflection failure is rethrown
      // as IllegalArgumentException with the cause's message.
      target = (AttributeInfo) (attributeInfoClass == null ? attributeInfoClass = loadClass("com.ibm.storage.rm.base.policy.AttributeInfo") : attributeInfoClass).newInstance ();
    }
    catch (Exception ex)
    {
      throw new IllegalArgumentException ("Problem instantiating AttributeInfo: " +
                        ex.getMessage ());
    }
    
    String tagName;
    // fill in fields
    for (Element tempEl = DOMUtils.getFirstChildElement ((Element) src);
         tempEl != null;
         tempEl = DOMUtils.getNextSiblingElement (tempEl))
    {

    	// Asks the registry to decode the child as a Parameter element; the cast to Parameter
    	// below relies on that.
    	Bean tempBean = xjmr.unmarshall (inScopeEncStyle,
                                     RPCConstants.Q_ELEM_PARAMETER,
                                     tempEl,
                                     ctx);

      Parameter tempParam = (Parameter) tempBean.value;
      tagName = tempEl.getTagName();

      // Matches the tag names written by marshall; a child with any other tag is decoded but its
      // value is dropped.
      if (tagName.equals("attributes"))
      {
        target.setAttributes((Attribute[]) tempParam.getValue());
      } else if (tagName.equals("msgKey"))
      {
        target.setMsgKey((String) tempParam.getValue());
      } else if (tagName.equals("inserts"))
      {
        target.setInserts((String[]) tempParam.getValue());
      } else if (tagName.equals("resultType"))
      {
        // For example a resultType child holding 2 decodes to Integer 2 and sets resultType to 2;
        // a null-marked resultType would give a null Integer and a NullPointerException on
        // intValue.
        Integer intRes = (Integer) tempParam.getValue();
        target.setResultType(intRes.intValue());
      } else if (tagName.equals("baseDate"))
      {
        target.setBaseDate((Date) tempParam.getValue());
      }
      
    }



    return new Bean (attributeInfoClass == null ? attributeInfoClass = loadClass("com.ibm.storage.rm.base.policy.AttributeInfo") : attributeInfoClass, target);
  }
  
  /**
   * A missing class becomes NoClassDefFoundError, an Error, so it passes through the catch
   * (Exception) in unmarshall rather than turning into IllegalArgumentException.
   */
  static Class loadClass(java.lang.String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}  
}
