/*
 * Maps Action objects to and from SOAP-encoded XML for the Apache SOAP mapping registry. marshall
 * writes an element with the structure header and closing tag but no child fields, or a
 * null-marked element when the Action is null. unmarshall builds a new Action by reflection and
 * returns it in a Bean typed by the cached Action class, passing each child element through the
 * registry on the way.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.Action;

import java.io.IOException;
import java.io.Writer;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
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

public class ActionSerializer implements Serializer, Deserializer
{

  /**
   * Action class, filled by loadClass the first time a ternary finds it null and reused by every
   * later unmarshall call.
   */
  static Class actionClass;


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
    // Opens a namespace scope so prefixes declared by the header stay local to this element; the
    // scope is popped at the end on both the null and non-null paths.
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

    // A null-marked element yields a Bean whose value is null but whose type is still Action.
    if (SoapEncUtils.isNull (root))
      return new Bean (actionClass == null ? actionClass = loadClass("com.ibm.storage.rm.base.policy.Action") : actionClass, null);

    Action target;
    try
    {
      // Needs a public no-argument constructor on Action; a reflection failure is rethrown as
      // IllegalArgumentException carrying the cause's message.
      target = (Action) (actionClass == null ? actionClass = loadClass("com.ibm.storage.rm.base.policy.Action") : actionClass).newInstance ();
    }
    catch (Exception ex)
    {
      throw new IllegalArgumentException ("Problem instantiating Action: " +
                        ex.getMessage ());
    }
    
    // child elements are read but not applied to the Action
    for (Element tempEl = DOMUtils.getFirstChildElement ((Element) src);
         tempEl != null;
         tempEl = DOMUtils.getNextSiblingElement (tempEl))
    {

    	xjmr.unmarshall (inScopeEncStyle,
                      RPCConstants.Q_ELEM_PARAMETER,
                      tempEl,
                      ctx);
    }



    return new Bean (actionClass == null ? actionClass = loadClass("com.ibm.storage.rm.base.policy.Action") : actionClass, target);
  }
  
  /**
   * A missing class becomes NoClassDefFoundError, an Error, so it escapes the catch (Exception) in
   * unmarshall instead of becoming IllegalArgumentException.
   */
  static Class loadClass(java.lang.String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}  
}
