/*
 * Converts a Policy to and from a SOAP-encoded struct element whose only child is policyName.
 * marshall writes the struct header, the name as a String Parameter when it is set, and a closing
 * tag; unmarshall creates a Policy by reflection and copies the policyName child back into it.
 * Class objects are resolved lazily through loadClass and cached in static fields.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.policy.Policy;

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

public class PolicySerializer implements Serializer, Deserializer {
    /**
     * Like the two fields below, starts null and is set by loadClass the first time it is needed.
     */
    static Class parameterClass;

    static Class stringClass;

    static Class policyClass;

	/**
	 * A Policy with a null name is written as an empty struct, which unmarshall turns back into a
	 * Policy whose name keeps its constructor default.
	 */
	public void marshall(String inScopeEncodingStyle, Class javaType, Object src, Object context, Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
						throws IllegalArgumentException, IOException
	{
        // Scopes namespace declarations made while writing this element; the matching popScope
        // runs after the closing tag.
        nsStack.pushScope();

        if (src == null) {

            // A null source is written as a single nil element with no children.
            SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType,
                                               context, sink, nsStack, xjmr);

        } else {

            SoapEncUtils.generateStructureHeader(inScopeEncodingStyle, javaType,
                                                 context, sink, nsStack, xjmr);

            sink.write(StringUtils.lineSeparator);
            // only one member: policyName
            if (((Policy) src).getPolicyName() != null) {
                // create Parameter for "policyName"
                xjmr.marshall(inScopeEncodingStyle, (parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass),
                              new Parameter("policyName",
                                            (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass),
                                            ((Policy) src).getPolicyName(),
                                            inScopeEncodingStyle), null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }

            // The closing tag reuses the context name, e.g. context "policy" gives "</policy>".
            sink.write(new StringBuffer().append("</").append(context).append('>').toString());
        }

        nsStack.popScope();
    }

	/**
	 * Children other than policyName are decoded and ignored, and if policyName appears twice the
	 * later value wins.
	 */
	public Bean unmarshall(String inScopeEncodingStyle, QName elementType, Node src,XMLJavaMappingRegistry xjmr, SOAPContext ctx)
                                                                        throws IllegalArgumentException {
        Element root = (Element) src;

        // A nil element maps to a Bean with a null value, not to an empty Policy.
        if (SoapEncUtils.isNull(root)) {

            return new Bean((policyClass == null ? (policyClass = loadClass("com.ibm.storage.rm.base.policy.Policy")) : policyClass), null);
        }

        Policy target;

        try {
            // Requires an accessible no-argument constructor; any reflection Exception is reported
            // as IllegalArgumentException with the original message.
            target = (Policy) (policyClass == null ? (policyClass = loadClass("com.ibm.storage.rm.base.policy.Policy")) : policyClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(new StringBuffer().append("Problem instantiating Policy: ").append(ex.getMessage()).toString());
        }

        Element tempEl = DOMUtils.getFirstChildElement((Element) src);

        while (tempEl != null) {
            // get Parameter from tempEl
            Bean paramBean = xjmr.unmarshall(inScopeEncodingStyle,
                                            RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            // The registry has already decoded the child as a Parameter, so its value is cast to
            // String only when the tag is policyName.
            Parameter param = (Parameter) paramBean.value;
            String tagName = tempEl.getTagName();
			
			if (tagName.equals("policyName")) {
                target.setPolicyName((String) param.getValue());
	        }
            tempEl = DOMUtils.getNextSiblingElement(tempEl);
        }

        return new Bean((policyClass == null ? (policyClass = loadClass("com.ibm.storage.rm.base.policy.Policy")) : policyClass), target);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so callers in field initialisers and
     * expressions need no checked handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
