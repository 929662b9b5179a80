/*
 * Converts Attribute objects to and from SOAP-encoded XML, carrying only the attribute name.
 * marshall writes the name as an attributeName Parameter child when it is non-null, and unmarshall
 * creates an Attribute by reflection and sets the name from a child with that tag. Classes are
 * cached lazily in static fields through loadClass, and a null Attribute travels as a null-marked
 * element.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.Attribute;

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

public class AttributeSerializer implements Serializer, Deserializer
{

  /**
   * Lazily filled class caches; each is set the first time its ternary finds it null and reused
   * afterwards.
   */
  static Class attributeClass;
  static Class parameterClass;
  static Class stringClass;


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

      // A null name writes an empty structure, and reading that back leaves the name at
      // Attribute's constructor value.
      if ((((Attribute) src).getAttributeName()) != null)
      {
        xjmr.marshall (inScopeEncStyle,
                 parameterClass == null ? parameterClass = loadClass("org.apache.soap.rpc.Parameter") : parameterClass,
                 new Parameter ("attributeName",
                                stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass,
                                ((Attribute) src).getAttributeName(),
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

    // A null-marked element yields a Bean whose value is null but whose type is still Attribute.
    if (SoapEncUtils.isNull (root))
      return new Bean (attributeClass == null ? attributeClass = loadClass("com.ibm.storage.rm.base.policy.Attribute") : attributeClass, null);

    Attribute target;
    try
    {
      // Always builds a plain Attribute, so a subclass such as XDCCoordinationIntervalAttribute is
      // read back as the base class and its own fields, like chillin_timer, are not carried; a
      // reflection failure becomes IllegalArgumentException.
      target = (Attribute) (attributeClass == null ? attributeClass = loadClass("com.ibm.storage.rm.base.policy.Attribute") : attributeClass).newInstance ();
    }
    catch (Exception ex)
    {
      throw new IllegalArgumentException ("Problem instantiating Attribute: " +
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

      // Only attributeName is applied; a child with any other tag is decoded and dropped.
      if (tagName.equals("attributeName"))
      {
        target.setAttributeName((String) tempParam.getValue());
      }
      
    }



    return new Bean (attributeClass == null ? attributeClass = loadClass("com.ibm.storage.rm.base.policy.Attribute") : attributeClass, target);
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
