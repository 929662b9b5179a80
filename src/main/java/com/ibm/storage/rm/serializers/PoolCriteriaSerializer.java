/*
 * Converts a PoolCriteria to and from a SOAP-encoded struct element that carries no fields.
 * marshall writes only the opening tag, a line separator and the closing tag, or a nil element for
 * a null source; unmarshall creates a fresh PoolCriteria by reflection and takes nothing from the
 * children. The class is loaded by name on first use and cached in poolCriteriaClass.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.rm.base.PoolCriteria;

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

public class PoolCriteriaSerializer implements Serializer, Deserializer {

    /**
     * Starts null; set by loadClass on first use and shared by both methods.
     */
    static Class poolCriteriaClass;
	
	/**
	 * For context "criteria" and a non-null source the output is the typed opening tag, a line
	 * break and "</criteria>", since no members are written.
	 */
	public void marshall(String inScopeEncodingStyle, Class javaType,
                         Object src, Object context, Writer sink, NSStack nsStack, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
                                                    throws IllegalArgumentException, IOException{

        // Namespace declarations made for this element stay inside this scope and are removed by
        // popScope.
        nsStack.pushScope();
        if (src == null) {
            SoapEncUtils.generateNullStructure(inScopeEncodingStyle, javaType,
                                               context, sink, nsStack, xjmr);
        } else {
            SoapEncUtils.generateStructureHeader(inScopeEncodingStyle, javaType,
                                                 context, sink, nsStack, xjmr);
            sink.write(StringUtils.lineSeparator);
            
            sink.write(new StringBuffer().append("</").append(context).append('>').toString());
        }
                                                    
        nsStack.popScope();
	}
    
	public Bean unmarshall(String inScopeEncodingStyle, QName elementType,
                           Node src, XMLJavaMappingRegistry xjmr, SOAPContext ctx)
                                       throws IllegalArgumentException {

        Element root = (Element) src;

        // A nil element gives a Bean with a null value instead of a new PoolCriteria.
        if (SoapEncUtils.isNull(root))

            return new Bean (( poolCriteriaClass== null ? (poolCriteriaClass = loadClass("com.ibm.storage.rm.base.PoolCriteria")) : poolCriteriaClass), null);

        PoolCriteria target;

        try {
            // Any reflection Exception, such as a missing no-argument constructor, is rethrown as
            // IllegalArgumentException carrying its message.
            target = (PoolCriteria) (poolCriteriaClass== null ? (poolCriteriaClass = loadClass("com.ibm.storage.rm.base.PoolCriteria")) : poolCriteriaClass).newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException(new StringBuffer().append("Problem instantiating PoolCriteria: ").append(ex.getMessage()).toString());
        }

        Element tempEl = DOMUtils.getFirstChildElement((Element) src);

        while (tempEl != null) {
            // PoolCriteria has no members; each child is unmarshalled and discarded
            xjmr.unmarshall(inScopeEncodingStyle,
                            RPCConstants.Q_ELEM_PARAMETER, tempEl, ctx);

            tempEl = DOMUtils.getNextSiblingElement(tempEl);
        }

        // The returned value is always the freshly constructed object, unchanged by the loop
        // above.
        return new Bean(poolCriteriaClass== null ? (poolCriteriaClass = loadClass("com.ibm.storage.rm.base.PoolCriteria")) : poolCriteriaClass, target);
    }

    /**
     * Converts ClassNotFoundException into the unchecked NoClassDefFoundError so the inline
     * lookups need no try blocks.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
