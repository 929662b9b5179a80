/*
 * Converts RPOPolicy objects to and from SOAP-encoded XML structures through the Apache SOAP
 * mapping registry. marshall writes a structure header, then one child element per field by
 * handing a named Parameter to the registry, and finally closes the element. unmarshall walks the
 * child elements, has the registry decode each one as a Parameter, and copies its value into a new
 * RPOPolicy according to the tag name. The Class objects used in both directions are looked up on
 * first use and cached in shared static fields.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.Policy;
import com.ibm.storage.rm.base.policy.RPOPolicy;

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

public class RPOPolicySerializer
	implements Serializer, Deserializer
{
	public void marshall(String encStyle, Class javaType, Object src, Object context,
	                     Writer sink, NSStack nsInfo,
	                     XMLJavaMappingRegistry xjmr, SOAPContext envelopeCtx)
	throws IllegalArgumentException, IOException
	{
		// Opens a namespace scope that popScope at the end closes, so any prefixes declared while
		// writing this structure go out of scope afterwards.
		nsInfo.pushScope();
		// A null source produces a null-marked structure with no child fields.
		if (src == null)
			SoapEncUtils.generateNullStructure(encStyle, javaType, context,
			                                   sink, nsInfo, xjmr);
		else {
			SoapEncUtils.generateStructureHeader(encStyle, javaType, context, sink,
			                                     nsInfo, xjmr);
			sink.write(StringUtils.lineSeparator);
			if (((Policy)src).getPolicyName() != null) {
				// The source is cast to Policy for the name but to RPOPolicy for every other
				// field, so it must actually be an RPOPolicy or a ClassCastException follows.
				// String fields are written only when non-null and pass a null context, while the
				// numeric fields pass the outer context.
				xjmr.marshall(encStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
							  new Parameter("policyName", (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, ((Policy)src).getPolicyName(), encStyle), 
							  null, sink, nsInfo, envelopeCtx);
				sink.write(StringUtils.lineSeparator);
			}
			// The int fields are always written, boxed as Integer so the registry picks its
			// Integer serializer; for example, status 3 becomes a status element holding 3.
			xjmr.marshall(encStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass,
			              new Parameter("status", (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, 
			                            new Integer(((RPOPolicy)src).getStatus()), encStyle), 
			                            context, sink, nsInfo, envelopeCtx);
			sink.write(StringUtils.lineSeparator);
			xjmr.marshall(encStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
							new Parameter("desiredRPO", (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, 
										  new Integer(((RPOPolicy)src).getDesiredRPO()), encStyle), 
										  context, sink, nsInfo, envelopeCtx);
			sink.write(StringUtils.lineSeparator);
			xjmr.marshall(encStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
							new Parameter("actualRPO", (integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass, 
										  new Integer(((RPOPolicy)src).getActualRPO()), encStyle), 
										  context, sink, nsInfo, envelopeCtx);
			sink.write(StringUtils.lineSeparator);
			if (((RPOPolicy)src).getTimestamp() != null) {
				xjmr.marshall(encStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
								new Parameter("timestamp", (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, 
											  ((RPOPolicy)src).getTimestamp(), encStyle), 
											  null, sink, nsInfo, envelopeCtx);
				sink.write(StringUtils.lineSeparator);
			}					
			if (((RPOPolicy)src).getPercentage() != null) {
				xjmr.marshall(encStyle, (parameterClass == null) ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass, 
								new Parameter("percentage", (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, 
											  ((RPOPolicy)src).getPercentage(), encStyle), 
											  null, sink, nsInfo, envelopeCtx);
				sink.write(StringUtils.lineSeparator);
			}
			// Closes the element opened by generateStructureHeader, using the string form of
			// context as the tag name.
			sink.write ("</" + context + '>');
		}
		nsInfo.popScope();
	} // marshall
	

	public Bean unmarshall (String encStyle, QName elementType, Node src,
							XMLJavaMappingRegistry xjmr,
							SOAPContext envelopeCtx)
    throws IllegalArgumentException
{
	Element root = (Element) src;
	Element tempEl;
	Bean bean;
	Parameter param;
	Integer intVal;
	String tagName;

	// An element marked as null decodes to a Bean of type RPOPolicy whose value is null.
	if (SoapEncUtils.isNull(root))
		return new Bean((rpoPolicyClass == null) ? (rpoPolicyClass = loadClass("com.ibm.storage.rm.base.policy.RPOPolicy")) : rpoPolicyClass, null);

	RPOPolicy target;

	try {
		// Requires a no-argument constructor that newInstance can reach; any failure here is
		// rethrown as IllegalArgumentException carrying the cause's message.
		target = (RPOPolicy) ((rpoPolicyClass == null) ? (rpoPolicyClass = loadClass("com.ibm.storage.rm.base.policy.RPOPolicy")): rpoPolicyClass).newInstance();
	} catch (Exception ex) {
		throw new IllegalArgumentException
		("Problem instantiating RPOPolicy: " + ex.getMessage());
	}

	tempEl = DOMUtils.getFirstChildElement((Element) src);
	while (tempEl != null) {
		// The registry picks the value type from each child element, so the casts below assume a
		// String for the text fields and an Integer for the numeric ones; if they differ, a
		// ClassCastException is thrown.
		bean = xjmr.unmarshall(encStyle, RPCConstants.Q_ELEM_PARAMETER,
					                  tempEl, envelopeCtx);

		param = (Parameter) bean.value;

		tagName = tempEl.getTagName();

		// Unknown tag names are skipped, and a repeated tag overwrites the earlier value, so the
		// last occurrence wins.
		if (tagName.equals("policyName")) {
			target.setPolicyName((java.lang.String) param.getValue());
		} else if (tagName.equals("status")) {
			intVal = (Integer) param.getValue();
			// If the element carries no value, getValue yields null and intValue throws a
			// NullPointerException.
			target.setStatus(intVal.intValue());
		} else if (tagName.equals("desiredRPO")) {
			intVal = (Integer) param.getValue();
			target.setDesiredRPO(intVal.intValue());
		} else if (tagName.equals("actualRPO")) {
			intVal = (Integer) param.getValue();
			target.setActualRPO(intVal.intValue());
		} else if (tagName.equals("timestamp")) {
			target.setTimestamp((java.lang.String) param.getValue());
		} else if (tagName.equals("percentage")) {
			target.setPercentage((java.lang.String) param.getValue());
		}

		tempEl = DOMUtils.getNextSiblingElement(tempEl);
	}
	return new Bean((rpoPolicyClass == null) ? (rpoPolicyClass = loadClass("com.ibm.storage.rm.base.policy.RPOPolicy")): rpoPolicyClass, target);

} // unmarshall

/**
 * Each field is filled on first use by the conditional expressions above; if two threads race on
 * it, both store the same Class returned by Class.forName.
 */
static Class parameterClass;
static Class stringClass;
static Class integerClass;
static Class rpoPolicyClass;

/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the inline lookups inside
 * expressions need no try blocks.
 */
static Class loadClass (String className) 
    {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
