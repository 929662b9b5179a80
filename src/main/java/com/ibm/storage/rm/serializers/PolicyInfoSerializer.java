/*
 * Converts a PolicyInfo result to and from a SOAP-encoded struct element for the Apache SOAP
 * runtime. marshall writes an opening struct tag, then one child per set field by wrapping each
 * value in a named Parameter and handing it to the mapping registry, then a closing tag.
 * unmarshall builds an empty PolicyInfo and fills it from child elements matched by tag name. The
 * same object is read as a PolicyInfo for its policies and as a CmdResult for message key,
 * inserts, result type and base date.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.policy.Policy;
import com.ibm.storage.rm.base.policy.PolicyInfo;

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

public class PolicyInfoSerializer implements Serializer, Deserializer {
    /**
     * Each static Class field starts null and is filled on first use by the inline
     * null-check-then-loadClass pattern, so a class is resolved only when a message first needs it
     * and is reused after that.
     */
    static Class parameterClass;

    static Class policyArrayClass;

    static Class stringClass;

    static Class stringArrayClass;

    static Class integerClass;

    static Class dateClass;

    static Class policyInfoClass;

    /**
     * Output order is policies, msgKey, inserts, resultType, baseDate, each followed by a line
     * separator; every field but resultType is skipped when null, while resultType is a primitive
     * int boxed into an Integer and so is written for every non-null source.
     */
    public void marshall(String inScopeEncStyle, Class javaType, Object src, Object context, Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException,
               IOException {

        // Namespace prefixes declared while writing this element are dropped again by the popScope
        // at the end, so they do not leak into sibling elements.
        nsStack.pushScope();

        // A null source becomes one element marked as nil, with no children.
        if (src == null) {

            SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);

        } else {

            // Writes only the opening tag, named by context, with its type; the matching close tag
            // is written by hand further down.
            SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);

            // The Parameter name, here "policies", becomes the child's tag name, which is exactly
            // what unmarshall matches on.
            if (((PolicyInfo) src).getPolicies() != null) {
                // create Parameter for "policies"
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass,
                              new Parameter("policies", policyArrayClass == null ? (policyArrayClass = loadClass("[Lcom.ibm.storage.rm.base.policy.Policy;")) : policyArrayClass, ((PolicyInfo) src).getPolicies(), inScopeEncStyle),
                              null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }

            if (((CmdResult) src).getMsgKey() != null) {
                // create Parameter for "msgKey"
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass,
                              new Parameter("msgKey", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, ((CmdResult) src).getMsgKey(), inScopeEncStyle),
                              null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }

            if (((CmdResult) src).getInserts() != null) {
                // create Parameter for "inserts"
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass,
                              new Parameter("inserts", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, ((CmdResult) src).getInserts(), inScopeEncStyle),
                              null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }

            // add resultType to SOAP message
            xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass,
                          new Parameter("resultType", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, new Integer(((CmdResult) src).getResultType()), inScopeEncStyle),
                          context, sink, nsStack, ctx);

            sink.write(StringUtils.lineSeparator);

            if (((CmdResult) src).getBaseDate() != null) {
                // create Parameter for "baseDate"
                xjmr.marshall(inScopeEncStyle, parameterClass == null ? (parameterClass = loadClass("org.apache.soap.rpc.Parameter")) : parameterClass,
                              new Parameter("baseDate", dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass, ((CmdResult) src).getBaseDate(), inScopeEncStyle),
                              null, sink, nsStack, ctx);
                sink.write(StringUtils.lineSeparator);
            }

            // Closes the element opened by generateStructureHeader using the same context name,
            // e.g. context "return" yields "</return>".
            sink.write(new StringBuffer().append("</").append(context).append('>').toString());
        }

        nsStack.popScope();
    }

    /**
     * Child order does not matter because each child is dispatched on its tag name; a repeated tag
     * overwrites the earlier value, and a missing tag leaves that field as the no-argument
     * constructor set it.
     */
    public Bean unmarshall(String inScopeEncStyle, QName elementType, Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
        throws IllegalArgumentException {

        Element root = (Element) src;

        // An element flagged as nil yields a Bean whose value is null rather than an empty
        // PolicyInfo.
        if (SoapEncUtils.isNull(root))
            return new Bean(policyInfoClass == null ? (policyInfoClass = loadClass("com.ibm.storage.rm.base.policy.PolicyInfo")) : policyInfoClass, null);

        PolicyInfo target;

        try {
            // Any Exception from reflection is rethrown as IllegalArgumentException carrying its
            // message; the NoClassDefFoundError that loadClass may throw is an Error and passes
            // through uncaught.
            target = (PolicyInfo) (policyInfoClass == null ? (policyInfoClass = loadClass("com.ibm.storage.rm.base.policy.PolicyInfo")) : policyInfoClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(new StringBuffer().append("Problem instantiating PolicyInfo: ").append(ex.getMessage()).toString());
        }

        Element tempEl = DOMUtils.getFirstChildElement((Element) src);

        while (tempEl != null) {
            // Every child, known or not, is first decoded as a Parameter by the registry, so its
            // value already has a Java type before the casts below.
            Bean paramBean = xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);
            Parameter param = (Parameter) paramBean.value;
            String tagName = tempEl.getTagName();

            // Tags matching none of the five names are decoded and then ignored.
            if (tagName.equals("policies")) {
                target.setPolicies((Policy[]) param.getValue());
            } else if (tagName.equals("msgKey")) {
                target.setMsgKey((String) param.getValue());
            } else if (tagName.equals("inserts")) {
                target.setInserts((String[]) param.getValue());
            } else if (tagName.equals("resultType")) {
                Integer intVal = (Integer) param.getValue();
                target.setResultType(intVal.intValue());
            } else if (tagName.equals("baseDate")) {
                target.setBaseDate((Date) param.getValue());
            }

            tempEl = DOMUtils.getNextSiblingElement(tempEl);
        }

        return new Bean(policyInfoClass == null ? (policyInfoClass = loadClass("com.ibm.storage.rm.base.policy.PolicyInfo")) : policyInfoClass, target);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
     * inline lookups need no try blocks; array classes use JVM descriptor names, e.g.
     * "[Ljava.lang.String;" for String[].
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
