/*
 * Converts policy Event objects to and from SOAP-encoded XML for the Apache SOAP RPC layer.
 * marshall writes a struct with one string child per non-null property, delegating each child to
 * the mapping registry. unmarshall decodes the child elements through the same registry and routes
 * each string to an Event setter by tag name. Both directions use the tag "type" for the sequence
 * name. Class objects are loaded on first use through loadClass and cached in the static fields.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.Event;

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

public class EventSerializer implements Serializer, Deserializer  {

 
  /**
   * Filled on first use by the ternaries in marshall and unmarshall. Null means the class has not
   * been loaded yet.
   */
  static Class parameterClass = null;
  static Class stringClass = null;
  static Class eventClass = null;
 
  /**
   * Writes name, type, operationName, step and timestamp in that order, each only when non-null
   * and each typed as java.lang.String, then an end tag named by context. name, operationName,
   * step and timestamp are read directly as fields, while the sequence name comes from its getter.
   * A null src produces a null structure with no children, and the namespace scope is popped on
   * both paths.
   */
  public void marshall(String inScopeEncStyle, Class javaType,
    Object src, Object context,
    Writer sink, NSStack nsStack, 
    XMLJavaMappingRegistry xjmr, SOAPContext ctx)
    throws IllegalArgumentException, IOException {
    
    nsStack.pushScope();
    // If the value to be marshalled is null...
    if (src == null) {
      SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, 
        sink, nsStack, xjmr);
      nsStack.popScope();
      return;
    }
    
    // Output the start tag for Event given the context name, if any.
    SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, 
        context, sink, nsStack, xjmr);
    sink.write(StringUtils.lineSeparator);
    
    if (((Event)src).name != null) {
      xjmr.marshall(inScopeEncStyle, 
        (parameterClass == null ?
        (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), 
        new Parameter("name",
        (stringClass == null ?
        (stringClass = loadClass("java.lang.String")) : stringClass), 
        ((Event)src).name, inScopeEncStyle), null, sink,
        nsStack, ctx);
      sink.write(StringUtils.lineSeparator);
    }
   
    // The sequence name is written under the tag "type", and unmarshall maps "type" back to
    // setSequenceName, so the two sides must be changed together.
    if (((Event)src).getSequenceName() != null) {
        xjmr.marshall(inScopeEncStyle, 
          (parameterClass == null ?
          (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), 
          new Parameter("type",
          (stringClass == null ?
          (stringClass = loadClass("java.lang.String")) : stringClass), 
          ((Event)src).getSequenceName(), inScopeEncStyle), null, sink,
          nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }
    
    if (((Event)src).operationName != null) {
        xjmr.marshall(inScopeEncStyle, 
          (parameterClass == null ?
          (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), 
          new Parameter("operationName",
          (stringClass == null ?
          (stringClass = loadClass("java.lang.String")) : stringClass), 
          ((Event)src).operationName, inScopeEncStyle), null, sink,
          nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }
    
    if (((Event)src).step != null) {
        xjmr.marshall(inScopeEncStyle, 
          (parameterClass == null ?
          (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), 
          new Parameter("step",
          (stringClass == null ?
          (stringClass = loadClass("java.lang.String")) : stringClass), 
          ((Event)src).step, inScopeEncStyle), null, sink,
          nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }
   
    // timestamp is sent as a plain string, not as a Date, so its text is exactly what the Event
    // field holds.
    if (((Event)src).timestamp != null) {
        xjmr.marshall(inScopeEncStyle, 
          (parameterClass == null ?
          (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), 
          new Parameter("timestamp",
          (stringClass == null ?
          (stringClass = loadClass("java.lang.String")) : stringClass), 
          ((Event)src).timestamp, inScopeEncStyle), null, sink,
          nsStack, ctx);
        sink.write(StringUtils.lineSeparator);
      }
   
    // Terminate element
    
    sink.write("</" + context + '>');
    nsStack.popScope();
  }

  /**
   * Returns a Bean of the Event class. Its value is null for an element marked null; otherwise it
   * is a new Event filled from the child elements in any order. Each child is decoded by xjmr as a
   * Parameter before its tag is checked. As a result, unknown tags are decoded and then ignored,
   * and if a tag repeats, the last value is the one kept.
   */
  public Bean unmarshall(String inScopeEncStyle, QName elementType, 
    Node src,
    XMLJavaMappingRegistry xjmr, SOAPContext ctx)
    throws IllegalArgumentException {
    Event eventBean;
    Parameter param;
    Element tempEl;
    String localPart;
    
    // Determine whether the element has xsi:null="1"
    Element root = (Element) src;
    if (SoapEncUtils.isNull(root)) {
      return new Bean((eventClass == null ?
        (eventClass = loadClass("com.ibm.storage.rm.base.policy.Event")) : eventClass), null);
    } else {
      // Create an instance of the appropriate class
      try {
        // newInstance needs an accessible no-argument constructor, and any failure is rethrown as
        // IllegalArgumentException. A NoClassDefFoundError from loadClass is not an Exception and
        // passes through the catch.
        eventBean = (Event) (eventClass == null ?
        (eventClass = loadClass("com.ibm.storage.rm.base.policy.Event")) : eventClass).newInstance();
      } catch (Exception e) {
          throw new IllegalArgumentException("Problem instantiating CopyRules: "
          + e.getMessage());
      }
        
        // Populate the bean based on the child elements
        for (tempEl = DOMUtils.getFirstChildElement((Element) src); 
        tempEl != null; tempEl = DOMUtils.getNextSiblingElement(tempEl)) {
          Bean paramBean = xjmr.unmarshall(inScopeEncStyle, 
            RPCConstants.Q_ELEM_PARAMETER,
            tempEl, ctx);
          param = (Parameter) paramBean.value;
          // getTagName returns the qualified name, so a prefixed child such as "ns:name" matches
          // none of the branches below and is skipped.
          localPart = tempEl.getTagName();
          
          if (localPart.equals("name")) {
      	    // Every branch casts the decoded value to String. A child whose encoded type decodes
      	    // to anything else raises ClassCastException.
      	    eventBean.setName((String)(param.getValue()));
      	  } else
          if (localPart.equals("type")) {
      	    eventBean.setSequenceName((String)(param.getValue()));
          } else 
          if (localPart.equals("operationName")) {
        	eventBean.setOperationName((String)(param.getValue()));
          } else
          if (localPart.equals("step")) {
        	eventBean.setStep((String)(param.getValue()));
          } else
          if (localPart.equals("timestamp")) {
        	eventBean.setTimestamp((String)(param.getValue()));
          } 
        }
    }
    return new Bean(eventClass == null ?
        (eventClass = loadClass("com.ibm.storage.rm.base.policy.Event")) : eventClass,eventBean);
  }
 
  // ---------------------- Utility methods --------------------------------
   
  /**
   * Convenience method for loading classes.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // A missing class becomes NoClassDefFoundError, which is unchecked, so the lazy-loading
      // ternaries can call this method inline without any throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
