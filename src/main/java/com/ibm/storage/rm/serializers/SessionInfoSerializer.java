/*
 * Converts SessionInfo objects to and from SOAP-encoded XML structures for the Apache SOAP mapping
 * registry. marshall writes a structure header, then hands each property back to the registry
 * wrapped in a named Parameter, and closes the element itself. unmarshall does the reverse: it
 * walks the child elements, has the registry decode each one as a Parameter, and routes the value
 * to a setter by tag name. Both methods share a set of static Class fields that loadClass fills
 * the first time each one is needed.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.policy.CopyRules;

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

/** This class provides a serializer/deserializer for the 
com.ibm.storage.rm.base.SessionInfo class.

Class information :
Java class name : com.ibm.storage.rm.base.SessionInfo
Elements data :
Element name : "sessionName"
Element namespace : ""
Element class name : java.lang.String
Element name : "copyRules"
Element namespace : ""
Element class name : com.ibm.storage.rm.base.policy.CopyRules
Element name : "state"
Element namespace : ""
Element class name : java.lang.String
Element name : "description"
Element namespace : ""
Element class name : java.lang.String
Element name : "isRecoverable"
Element namespace : ""
Element class name : java.lang.Boolean
Element name : "isShadowing"
Element namespace : ""
Element class name : java.lang.Boolean
Element name : "exceptionFound"
Element namespace : ""
Element class name : java.lang.Boolean
Element name : "approveGeneratedCopysets"
Element namespace : ""
Element class name : java.lang.Boolean
Element name : "groups"
Element namespace : ""
Element class name : com.ibm.storage.management.collections.common.Group[]
Element name : "numCopysets"
Element namespace : ""
Element class name : java.lang.Integer
Element name : "numNonVerified"
Element namespace : ""
Element class name : java.lang.Integer
Element name : "numInvalid"
Element namespace : ""
Element class name : java.lang.Integer
Element name : "numElementsInGroup"
Element namespace : ""
Element class name : java.lang.Integer
Element name : "sequences"
Element namespace : ""
Element class name : com.ibm.storage.rm.base.SequenceInfo[]
Element name : "msgKey"
Element namespace : ""
Element class name : java.lang.String
Element name : "inserts"
Element namespace : ""
Element class name : java.lang.String[]
Element name : "resultType"
Element namespace : ""
Element class name : java.lang.Integer
Element name : "baseDate"
Element namespace : ""
Element class name : java.util.Date
Element name : "results"
Element namespace : ""
Element class name : com.ibm.storage.mdrm.base.CmdResult[]
Element name : "commonDate"
Element namespace : ""
Element class name : java.util.Date
 **/

public class SessionInfoSerializer implements Deserializer, Serializer {

	/**
	 * Lazily filled cache of Class objects used by marshall and unmarshall; a null field means the
	 * class has not been looked up yet, and each use site loads it through loadClass and stores it
	 * on first access.
	 */
	static Class parameterClass;
	static Class stringClass;
	static Class copyRulesClass;
	static Class booleanClass;
	static Class groupArrayClass;
	static Class integerClass;
	static Class sequenceInfoArrayClass;
	static Class stringArrayClass;
	static Class dateClass;
	static Class cmdResultArrayClass;
	static Class sessionInfoClass;

  /** Serialization. */
  public void marshall( String inScopeEncodingStyle, Class javaType, Object src,
			Object context, Writer sink, NSStack namespaces, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
    throws IllegalArgumentException, IOException {

    // Opens a namespace scope for this structure so that declarations made while writing it are
    // dropped by popScope at the end, whichever branch runs.
    namespaces.pushScope();
    if( src == null ) {
      // For a null source the element named by context is written as a null structure and no
      // members are emitted.
      SoapEncUtils.generateNullStructure( inScopeEncodingStyle, javaType, context, sink, namespaces, xjmr );
    } else {
    // Opens the element named by context; the matching closing tag is written by hand below using
    // the same context value, so the two must agree.
    SoapEncUtils.generateStructureHeader( inScopeEncodingStyle, javaType, context, sink, namespaces, xjmr );
		sink.write( StringUtils.lineSeparator );
    // Object-valued members are emitted only when non-null; an absent element means unmarshall
    // never calls that setter, so the new object keeps its constructor default.
    if( ((SessionInfo) src).getSessionName() != null ) {
			
      // Each member is wrapped in a Parameter carrying its element name and declared class, so the
      // registry picks the serializer registered for that class and the element is named from the
      // Parameter rather than from the context argument.
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("sessionName", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), ((SessionInfo) src).getSessionName(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
    if( ((SessionInfo) src).getCopyRules() != null ) {
			
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("copyRules", (copyRulesClass == null ? (copyRulesClass = loadClass("com.ibm.storage.rm.base.policy.CopyRules")) : copyRulesClass), ((SessionInfo) src).getCopyRules(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
    if( ((SessionInfo) src).getState() != null ) {
			
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("state", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), ((SessionInfo) src).getState(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
    if( ((SessionInfo) src).getDescription() != null ) {
			
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("description", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), ((SessionInfo) src).getDescription(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
      // Primitive booleans are always written, boxed because a Parameter holds an Object; these
      // calls pass the outer context rather than null.
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("isRecoverable", (booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass), new Boolean(((SessionInfo) src).isRecoverable()), inScopeEncodingStyle), context, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("isShadowing", (booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass), new Boolean(((SessionInfo) src).isShadowing()), inScopeEncodingStyle), context, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("exceptionFound", (booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass), new Boolean(((SessionInfo) src).isExceptionFound()), inScopeEncodingStyle), context, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("approveGeneratedCopysets", (booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass), new Boolean(((SessionInfo) src).isApproveGeneratedCopysets()), inScopeEncodingStyle), context, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
    if( ((SessionInfo) src).getGroups() != null ) {
			
      // The array's runtime class name is loaded by its JVM descriptor form so the registry can
      // look up an array serializer for Group[].
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("groups", (groupArrayClass == null ? (groupArrayClass = loadClass("[Lcom.ibm.storage.management.collections.common.Group;")) : groupArrayClass), ((SessionInfo) src).getGroups(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
      // Primitive int counts are always written, even when zero, boxed as Integer.
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("numCopysets", (integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass), new Integer(((SessionInfo) src).getNumCopysets()), inScopeEncodingStyle), context, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
      // The wire element is numNonVerified but the value comes from getNumNotApproved; unmarshall
      // maps the same name back to setNumNotApproved, so both sides must be renamed together.
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("numNonVerified", (integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass), new Integer(((SessionInfo) src).getNumNotApproved()), inScopeEncodingStyle), context, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("numInvalid", (integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass), new Integer(((SessionInfo) src).getNumInvalid()), inScopeEncodingStyle), context, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("numElementsInGroup", (integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass), new Integer(((SessionInfo) src).getNumElementsInGroup()), inScopeEncodingStyle), context, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
    if( ((SessionInfo) src).getSequences() != null ) {
			
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("sequences", (sequenceInfoArrayClass == null ? (sequenceInfoArrayClass = loadClass("[Lcom.ibm.storage.rm.base.SequenceInfo;")) : sequenceInfoArrayClass), ((SessionInfo) src).getSequences(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
    // From here the fields are read through CmdResult and RMCmdResult casts on the same source
    // object, so src must also be an instance of those types or a ClassCastException is thrown
    // mid-write, after part of the element has already gone to the sink.
    if( ((CmdResult) src).getMsgKey() != null ) {
			
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("msgKey", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), ((CmdResult) src).getMsgKey(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
    if( ((CmdResult) src).getInserts() != null ) {
			
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("inserts", (stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass), ((CmdResult) src).getInserts(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
      // resultType is an int and is always written, so every structure produced here carries it.
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("resultType", (integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass), new Integer(((CmdResult) src).getResultType()), inScopeEncodingStyle), context, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
    if( ((CmdResult) src).getBaseDate() != null ) {
			
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("baseDate", (dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass), ((CmdResult) src).getBaseDate(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
    // results and commonDate follow the same null-skipping rule as the other object fields; an
    // empty results array is still written because only null is skipped.
    if( ((RMCmdResult) src).getResults() != null ) {
			
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("results", (cmdResultArrayClass == null ? (cmdResultArrayClass = loadClass("[Lcom.ibm.storage.mdrm.base.CmdResult;")) : cmdResultArrayClass), ((RMCmdResult) src).getResults(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
    if( ((RMCmdResult) src).getCommonDate() != null ) {
			
      xjmr.marshall( inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass), new Parameter("commonDate", (dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass), ((RMCmdResult) src).getCommonDate(), inScopeEncodingStyle), null, sink, namespaces, ctx );
			sink.write( StringUtils.lineSeparator );
		}
    // Closes the structure with the raw context value, so context must be the plain element name
    // that the header wrote.
    sink.write( "</" + context + ">");
		}
    namespaces.popScope();
	}

  /** Deserialization. The src element is a org.w3c.dom.Element node. */
	public Bean unmarshall( String inScopeEncodingStyle, QName elementType, Node src,
			XMLJavaMappingRegistry xjmr, SOAPContext ctx)
    throws IllegalArgumentException {

    // src must be an element node; any other Node type fails this cast with a ClassCastException.
    Element root = (Element) src;
    // A null-marked element yields a Bean of the SessionInfo class with a null value, without
    // creating an instance.
    if (SoapEncUtils.isNull(root))
      return new Bean((sessionInfoClass == null ? (sessionInfoClass = loadClass("com.ibm.storage.rm.base.SessionInfo")) : sessionInfoClass), null);

		Element tempEl;
		SessionInfo target;
		
		try {
			// Creates the target by reflection, so SessionInfo needs an accessible no-argument
			// constructor; any failure, including a cast or access error, becomes an
			// IllegalArgumentException carrying the original message.
			target = (SessionInfo) (sessionInfoClass == null ? (sessionInfoClass = loadClass("com.ibm.storage.rm.base.SessionInfo")) : sessionInfoClass).newInstance();
		}
		catch( Exception ex ) {
			throw new IllegalArgumentException("Problem instantiating SessionInfo: " + ex.getMessage());
		}

	  // Visits element children only, so the whitespace text that marshall writes between members
	  // is skipped.
	  for (tempEl = DOMUtils.getFirstChildElement((Element) src);
		   tempEl != null;
		   tempEl = DOMUtils.getNextSiblingElement(tempEl))    {

      // Each child is decoded by the registry as a Parameter, so the child's encoded type decides
      // which deserializer runs and what Java class the value has before the casts below.
      Bean paramBean = xjmr.unmarshall( inScopeEncodingStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
      Parameter param = (Parameter) paramBean.value;

			// Members are matched by tag name, so they may arrive in any order; an unrecognised
			// tag is decoded and then ignored, and a repeated tag overwrites the earlier value.
			String tagName = tempEl.getTagName();
			if( tagName.equals("sessionName") ) {
				target.setSessionName((String)param.getValue());
			}
			else if( tagName.equals("copyRules") ) {
				target.setCopyRules((CopyRules)param.getValue());
			}
			else if( tagName.equals("state") ) {
				target.setState((String)param.getValue());
			}
			else if( tagName.equals("description") ) {
				target.setDescription((String)param.getValue());
			}
			else if( tagName.equals("approveGeneratedCopysets") ) {
				// The decoded Boolean is passed straight to the setter; a value of another class
				// fails the cast with a ClassCastException.
				Boolean boolVal = (Boolean)param.getValue();
				target.setApproveGeneratedCopysets(boolVal);
			}
			else if( tagName.equals("groups") ) {
				// Array members are cast to their typed array class; this holds only if the
				// registry produced an array of that exact component type, for example Group[]
				// rather than Object[].
				target.setGroups((Group[])param.getValue());
			}
			else if( tagName.equals("isRecoverable") ) {
				Boolean boolVal = (Boolean)param.getValue();
				target.setIsRecoverable(boolVal);
			}
			else if( tagName.equals("isShadowing") ) {
				Boolean boolVal = (Boolean)param.getValue();
				target.setIsShadowing(boolVal);
			}

			else if( tagName.equals("exceptionFound") ) {
				Boolean boolVal = (Boolean)param.getValue();
				target.setExceptionFound(boolVal);
			}
			else if( tagName.equals("numCopysets") ) {
				// Counts arrive as Integer objects and are handed to the setters in boxed form,
				// like the booleans above.
				Integer intVal = (Integer)param.getValue();
				target.setNumCopysets(intVal);
			}
			else if( tagName.equals("numNonVerified") ) {
				Integer intVal = (Integer)param.getValue();
				// numNonVerified is the wire name for the notApproved count, mirroring the mapping
				// in marshall.
				target.setNumNotApproved(intVal);
			}
			else if( tagName.equals("numInvalid") ) {
				Integer intVal = (Integer)param.getValue();
				target.setNumInvalid(intVal);
			}
			else if( tagName.equals("numElementsInGroup") ) {
				Integer intVal = (Integer)param.getValue();
				target.setNumElementsInGroup(intVal);
			}
			else if( tagName.equals("sequences") ) {
				target.setSequences((SequenceInfo[])param.getValue());
			}
			else if( tagName.equals("msgKey") ) {
				// msgKey, inserts, resultType and baseDate are set through SessionInfo's own
				// setters even though marshall reads them through the CmdResult cast.
				target.setMsgKey((String)param.getValue());
			}
			else if( tagName.equals("inserts") ) {
				target.setInserts((String[])param.getValue());
			}
			else if( tagName.equals("resultType") ) {
				Integer intVal = (Integer)param.getValue();
				// resultType is unboxed explicitly before the call, so an element that decodes to
				// a null value throws a NullPointerException here.
				target.setResultType(intVal.intValue());
			}
			else if( tagName.equals("baseDate") ) {
				target.setBaseDate((Date)param.getValue());
			}
			else if( tagName.equals("results") ) {
				// results and commonDate complete the set of members that marshall writes through
				// the RMCmdResult cast.
				target.setResults((CmdResult[])param.getValue());
			}
			else if( tagName.equals("commonDate") ) {
				target.setCommonDate((Date)param.getValue());
			}
		}
		// Wraps the filled object with its class; sessionInfoClass is already loaded at this point
		// because instantiation above needed it.
		return( new Bean(sessionInfoClass == null ? (sessionInfoClass = loadClass("com.ibm.storage.rm.base.SessionInfo")) : sessionInfoClass, target) );
	}

	/** Like Class.forName, but wraps ClassNotFoundException
		in a NoClassDefFoundError. */
	static Class loadClass(String className) {
		// Class.forName resolves the name with the class loader that loaded this serializer, so
		// the named classes must be visible to it.
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			// Rethrowing as an unchecked Error lets the inline cache expressions call loadClass
			// without a try block; a missing class therefore surfaces as NoClassDefFoundError
			// rather than an IllegalArgumentException.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
