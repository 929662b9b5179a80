/*
 * Converts a ContinuousAsynchSessionDetails to and from a SOAP-encoded structure for the Apache
 * SOAP RPC layer. marshall writes the session fields, then the message and result fields it reads
 * through CmdResult, each as a Parameter child whose value the mapping registry serializes by its
 * declared type. unmarshall builds a new object, decodes every child element as a Parameter and
 * dispatches on the tag name to the matching setter. The element names in both methods must stay
 * identical, since they are the only link between writer and reader. Class objects are cached in
 * static fields that loadClass fills on first use.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.ContinuousAsynchSessionDetails;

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
 * ContinuousAsynchSessionDetailsSerializer.<br>
 *	@see com.ibm.storage.rm.base.ContinuousAsynchSessionDetails
 *
 */
public class ContinuousAsynchSessionDetailsSerializer
	implements Serializer, Deserializer
	{
    /**
     * Constructor for ContinuousAsynchSessionDetailsSerializer.
     */
    public ContinuousAsynchSessionDetailsSerializer()
        {
        // The serializer holds no instance state, so one instance can serve any number of calls.
        super();
        }
    /**
     * marshall.
     *
     * @param inScopeEncodingStyle java.lang.String
     * @param javaType java.lang.Class
     * @param src java.lang.Object
     * @param context java.lang.Object
     * @param sink java.io.Writer
     * @param nsStack org.apache.soap.util.xml.NSStack
     * @param xjmr org.apache.soap.util.xml.XMLJavaMappingRegistry
     * @param ctx org.apache.soap.rpc.SOAPContext
     */
    public void marshall(String inScopeEncodingStyle, Class javaType, Object src, Object context, Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx) throws IllegalArgumentException, IOException
        {
        // Opens a namespace scope that the popScope at the end closes on both the null and
        // non-null paths.
        nsStack.pushScope();
        // A null object is written as one element flagged as null, which unmarshall maps back to a
        // null value.
        if(src == null)
          SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType, context, sink, nsStack, xjmr);
        else
          {
          // Writes the opening tag named by context, with type information; the close tag is
          // written by hand after the last child.
          SoapEncUtils.generateStructureHeader(inScopeEncodingStyle, javaType, context, sink, nsStack, xjmr);
          sink.write(StringUtils.lineSeparator);
          // Int-valued fields are always written, boxed into Integer because a Parameter carries
          // an Object and the registry then uses its Integer mapping; a status of 0 therefore
          // still appears as an element with value 0.
          xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("status", (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, new Integer(((ContinuousAsynchSessionDetails)src).getStatus()), inScopeEncodingStyle), context, sink, nsStack, ctx);
          sink.write(StringUtils.lineSeparator);
          // The String-valued session fields state, current_time, last_cg_formation_time,
          // fatal_reason_code and current_RPO are written only when non-null, so on reading,
          // missing ones keep the constructor's default.
          if(((ContinuousAsynchSessionDetails)src).getState() != null)
            {
            xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("state", (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, ((ContinuousAsynchSessionDetails)src).getState(), inScopeEncodingStyle), null, sink, nsStack, ctx);
            sink.write(StringUtils.lineSeparator);
            }
          // The tag cg_Interval_time is spelled differently from the getter; unmarshall matches
          // this exact spelling, so renaming one side alone breaks the round trip.
          xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("cg_Interval_time", (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, new Integer(((ContinuousAsynchSessionDetails)src).getCg_Interval_Time()), inScopeEncodingStyle), context, sink, nsStack, ctx);
          sink.write(StringUtils.lineSeparator);
          if(((ContinuousAsynchSessionDetails)src).getCurrent_time() != null)
          {
            xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("current_time", (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, ((ContinuousAsynchSessionDetails)src).getCurrent_time(), inScopeEncodingStyle), null, sink, nsStack, ctx);
            sink.write(StringUtils.lineSeparator);
        	}
          if(((ContinuousAsynchSessionDetails)src).getLast_cg_formation_time() != null)
          {
            xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("last_cg_formation_time", (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, ((ContinuousAsynchSessionDetails)src).getLast_cg_formation_time(), inScopeEncodingStyle), null, sink, nsStack, ctx);
            sink.write(StringUtils.lineSeparator);
          }
          // Like status, these three counters are written unconditionally; their order does not
          // matter to unmarshall, which goes by tag name.
          xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("num_unsuccessful_attempts", (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, new Integer(((ContinuousAsynchSessionDetails)src).getNum_unsuccessful_attempts()), inScopeEncodingStyle), context, sink, nsStack, ctx);
          sink.write(StringUtils.lineSeparator);
          xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("num_successful_cgs", (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, new Integer(((ContinuousAsynchSessionDetails)src).getNum_successful_cgs()), inScopeEncodingStyle), context, sink, nsStack, ctx);
          sink.write(StringUtils.lineSeparator);
          xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("num_unsuccessful_cgs", (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, new Integer(((ContinuousAsynchSessionDetails)src).getNum_unsuccessful_cgs()), inScopeEncodingStyle), context, sink, nsStack, ctx);
          sink.write(StringUtils.lineSeparator);
          if(((ContinuousAsynchSessionDetails)src).getFatal_reason_code() != null)
          {
            xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("fatal_reason_code", (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, ((ContinuousAsynchSessionDetails)src).getFatal_reason_code(), inScopeEncodingStyle), null, sink, nsStack, ctx);
   		    sink.write(StringUtils.lineSeparator);
          }        
          if(((ContinuousAsynchSessionDetails)src).getCurrent_RPO() != null)
          {
            xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("current_RPO", (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, ((ContinuousAsynchSessionDetails)src).getCurrent_RPO(), inScopeEncodingStyle), null, sink, nsStack, ctx);
            sink.write(StringUtils.lineSeparator);
          }
          // From here the object is cast to CmdResult to reach the message and result fields, so
          // any object given to this serializer must also be a CmdResult or the cast throws
          // ClassCastException.
          if(((CmdResult)src).getMsgKey() != null)
          {
            xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("msgKey", (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, ((CmdResult)src).getMsgKey(), inScopeEncodingStyle), null, sink, nsStack, ctx);
            sink.write(StringUtils.lineSeparator);
          }
          if(((CmdResult)src).getInserts() != null)
          {
            // The array type is named by its JVM binary name, which Class.forName resolves to
            // String[], so the registry looks up its mapping for a String array.
            xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("inserts", (stringArrayClass == null) ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, ((CmdResult)src).getInserts(), inScopeEncodingStyle), null, sink, nsStack, ctx);
            sink.write(StringUtils.lineSeparator);
          }
          // resultType is written even when it is 0, like the other int fields.
          xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("resultType", (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, new Integer(((CmdResult)src).getResultType()), inScopeEncodingStyle), context, sink, nsStack, ctx);
          sink.write(StringUtils.lineSeparator);
          // baseDate is declared as java.util.Date so the registry's Date mapping writes it, and
          // it is skipped when null.
          if(((CmdResult)src).getBaseDate() != null)
          {
            xjmr.marshall(inScopeEncodingStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, new Parameter("baseDate", (dateClass == null) ? (dateClass = loadClass("java.util.Date")) : dateClass, ((CmdResult)src).getBaseDate(), inScopeEncodingStyle), null, sink, nsStack, ctx);
            sink.write(StringUtils.lineSeparator);
          }
          // Closes the element opened by generateStructureHeader using the same name taken from
          // context.
          sink.write("</" + context + '>');
          }
        nsStack.popScope();
        }

    /**
     * unmarshall.
     *
     * @param inScopeEncodingStyle java.lang.String
     * @param elementType org.apache.soap.util.xml.QName
     * @param src org.w3c.dom.Node
     * @param xjmr org.apache.soap.util.xml.XMLJavaMappingRegistry
     * @param ctx org.apache.soap.rpc.SOAPContext
     */
    public Bean unmarshall(String inScopeEncodingStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx) throws IllegalArgumentException
        {
        // Throws ClassCastException if the node handed in is not an element.
        Element root = (Element)src;
        // A null-flagged element yields a Bean with this type and a null value, mirroring the null
        // branch of marshall.
        if(SoapEncUtils.isNull(root))
          return new Bean((continuousAsynchSessionDetailsClass == null) ? (continuousAsynchSessionDetailsClass = loadClass("com.ibm.storage.rm.base.ContinuousAsynchSessionDetails")) : continuousAsynchSessionDetailsClass, null);
        ContinuousAsynchSessionDetails target = null;
        Integer intVal = null;
        Element tempEl = null;
        
        Parameter param = null;
        Bean paramBean = null;
        try
          {
          // Creates the result through the cached Class, which requires an accessible no-argument
          // constructor on ContinuousAsynchSessionDetails.
          target = (ContinuousAsynchSessionDetails)((continuousAsynchSessionDetailsClass == null) ? (continuousAsynchSessionDetailsClass = loadClass("com.ibm.storage.rm.base.ContinuousAsynchSessionDetails")) : continuousAsynchSessionDetailsClass).newInstance();
          }
        catch(Exception ex)
          {
          // Any creation failure is reported as IllegalArgumentException, the only exception this
          // method declares.
          throw new IllegalArgumentException("Problem instantiating ContinuousAsynchSessionDetails: " + ex.getMessage());
          }
        // Visits element children only, so the line separators written between fields are skipped.
        for(tempEl = DOMUtils.getFirstChildElement((Element)src); tempEl != null; tempEl = DOMUtils.getNextSiblingElement(tempEl))
          {
          // Every child is decoded as a Parameter before its name is checked, so a child with an
          // unknown name is decoded and then ignored.
          paramBean = xjmr.unmarshall(inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
          param = (Parameter)paramBean.value;
          String tagName = tempEl.getTagName();
          // Dispatch is by exact, case-sensitive tag name, so children may come in any order; a
          // repeated tag overwrites the earlier value.
          if(tagName.equals("status"))
          {
        	  // Numeric fields arrive as Integer because marshall declared them as
        	  // java.lang.Integer; the cast throws ClassCastException if the sender declared
        	  // another type.
        	  intVal = (Integer)param.getValue();
			  target.setStatus(intVal);
          }
          else if (tagName.equals("state"))
          {
			  target.setState((String)param.getValue());
          }
          else if (tagName.equals("cg_Interval_time"))
          {
        	  intVal = (Integer)param.getValue();
			  target.setCg_Interval_Time(intVal);
          }
          else if (tagName.equals("current_time"))
          {
			  target.setCurrent_time((String)param.getValue());
          }
	      else if (tagName.equals("last_cg_formation_time"))
	      {
			  target.setLast_cg_formation_time((String)param.getValue());
	      }
	      else if (tagName.equals("num_unsuccessful_attempts"))
	      {
	          intVal = (Integer)param.getValue();
			  target.setNum_unsuccessful_attempts(intVal);
	      }	                  
	      else if (tagName.equals("num_successful_cgs"))
	      {
	          intVal = (Integer)param.getValue();
			  target.setNum_successful_cgs(intVal);
	      }  
	      else if (tagName.equals("num_unsuccessful_cgs"))
	      {
	          intVal = (Integer)param.getValue();
			  target.setNum_unsuccessful_cgs(intVal);
	      }
	      else if (tagName.equals("fatal_reason_code"))
	      {
			  target.setFatal_reason_code((String)param.getValue());
	      }
	      else if (tagName.equals("current_RPO"))
	      {
			  target.setCurrent_RPO((String)param.getValue());
	      }
	      else if (tagName.equals("msgKey"))
	      {
			  target.setMsgKey((String)param.getValue());
		  }
	      else if (tagName.equals("inserts"))
		  {
			  // The cast matches the String[] type that marshall declared for inserts.
			  target.setInserts((String[])param.getValue());
		  }
		  else if (tagName.equals("resultType"))
          {
	          // Unlike the other Integer fields, resultType is unboxed here with intValue(), so a
	          // decoded null value throws NullPointerException.
	          intVal = (Integer)param.getValue();
	          target.setResultType(intVal.intValue());
	      }
	      else if (tagName.equals("baseDate"))
	      {
			  // The cast matches the java.util.Date type that marshall declared for baseDate.
			  target.setBaseDate((Date)param.getValue());
    	  }
          }
        // Wraps the filled object in a Bean with its class, which is already cached because target
        // was created from it.
        return new Bean((continuousAsynchSessionDetailsClass == null) ? (continuousAsynchSessionDetailsClass = loadClass("com.ibm.storage.rm.base.ContinuousAsynchSessionDetails")) : continuousAsynchSessionDetailsClass, target);
        }

    /**
     * Loads a class by name for the lazy caches, converting the checked ClassNotFoundException
     * into NoClassDefFoundError so it can be called inside the conditional expressions without a
     * throws clause.
     */
    static Class loadClass(String className)
        {
        try
          {
          return Class.forName(className);
          }
        catch(ClassNotFoundException e)
          {
          throw new NoClassDefFoundError(e.getMessage());
          }
        }

	/**
	 * Class caches, null until first needed; each use site assigns the field from loadClass while
	 * it is still null and reuses it afterwards.
	 */
	static Class parameterClass = null;
    static Class integerClass = null;
    static Class stringClass = null;
    static Class stringArrayClass = null;
    static Class dateClass = null;
    static Class continuousAsynchSessionDetailsClass = null;
	}
