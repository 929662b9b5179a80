/*
 * Converts SequenceInfo objects to and from Apache SOAP encoded XML structures. marshall writes a
 * struct header, then each field as a named Parameter element through the mapping registry, then
 * the closing tag. Object fields that are null are left out, while primitive fields are always
 * written. unmarshall walks the child elements of the struct and calls the setter matched by each
 * tag name. Both directions share the lazily cached Class objects below, which classForName loads.
 */
package com.ibm.storage.rm.serializers;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.LocationPoolCriteria;
import com.ibm.storage.rm.base.PairStateCount;
import com.ibm.storage.rm.base.PoolCriteria;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.SequenceInfo;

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
 * Implements both directions, so one instance can be registered with the mapping registry as both
 * serializer and deserializer for SequenceInfo.
 */
public class SequenceInfoSerializer implements Deserializer, Serializer {
  /**
   * Each Class starts null and is loaded on first use by the repeated ternary pattern, then
   * reused. Array types are loaded by their JVM binary names, such as [Ljava.lang.String; for
   * String[].
   */
  static Class classStringArray, classCmdResultArray, classSequenceInfo, classParameter, classString, classBoolean,
      classDate, classInteger, classPairStateCountArray, classLocationPoolCriteria, classPoolCriteria;

  public void marshall(String inScopeEncStyle,
                       Class javaType,
                       Object src,
                       Object context,
                       Writer writer, NSStack _namespaces,
                       XMLJavaMappingRegistry _xjmr,
                       SOAPContext _envelope) throws IllegalArgumentException, IOException {

    // pushScope here is paired with the popScope at the end on both the null and non-null
    // branches, so namespace declarations written for this struct stay local to it.
    _namespaces.pushScope();
    if (src == null) {
      // A null source writes only an element marked as null, with no child fields. The unmarshall
      // null check reads this back as a null SequenceInfo.
      SoapEncUtils.generateNullStructure(inScopeEncStyle, javaType, context, writer, _namespaces, _xjmr);
    } else {

      // simple types are those whose values map directly to SOAP Encoding simple schema types
      // boolean, byte, double, float, int, long, short, String

      SoapEncUtils.generateStructureHeader(inScopeEncStyle, javaType, context, writer, _namespaces, _xjmr);
      // Line separators between elements only make the XML readable. unmarshall skips these text
      // nodes because it iterates over element children only.
      writer.write(StringUtils.lineSeparator);

      // complex types are either those that have multiple attributes or those that contain other complex types
      // Object, [], Vector, Map, user defined objects that are not considered simple types by above rule

      // sequenceName, isRecoverable, isShadowing, timestamp, exceptionNum, recoverableNum, numShadowing,
      // totalNumPairs, pairStateCount, poolCriteria, baseCopyType

      if (((SequenceInfo)src).getSequenceName() != null) {
        // The element name comes from the Parameter name, here "sequenceName". unmarshall matches
        // that exact string to pick the setter, so the two lists of names must stay in step.
        _xjmr.marshall(inScopeEncStyle,
		       (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
		       new Parameter("sequenceName",
				     (classString == null) ? (classString = classForName("java.lang.String")) : classString,
				     ((SequenceInfo)src).getSequenceName(), inScopeEncStyle),
                       null,
                       writer,
                       _namespaces,
                       _envelope);

        writer.write(StringUtils.lineSeparator);
      }

      // The primitive boolean is boxed into a Boolean because a Parameter carries an Object value.
      // Boolean fields have no null case, so they are always emitted.
      _xjmr.marshall(inScopeEncStyle,
		     (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
		     new Parameter("isRecoverable",
				   (classBoolean == null) ? (classBoolean = classForName("java.lang.Boolean")) : classBoolean,
				   new Boolean( ((SequenceInfo)src).isRecoverable()), inScopeEncStyle),
		     context,
                     writer,
		     _namespaces,
                     _envelope);

      writer.write(StringUtils.lineSeparator);

      _xjmr.marshall(inScopeEncStyle,
		     (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
		     new Parameter("isShadowing",
				   (classBoolean == null) ? (classBoolean = classForName("java.lang.Boolean")) : classBoolean,
				   new Boolean( ((SequenceInfo)src).isShadowing()), inScopeEncStyle),
		     context,
                     writer,
		     _namespaces,
                     _envelope);

      writer.write(StringUtils.lineSeparator);

      // timestamp is typed as String in the Parameter, and unmarshall casts it back to String.
      if (((SequenceInfo)src).getTimestamp() != null) {
        _xjmr.marshall(inScopeEncStyle,
		       (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
		       new Parameter("timestamp",
				     (classString == null) ? (classString = classForName("java.lang.String")) : classString,
				     ((SequenceInfo)src).getTimestamp(), inScopeEncStyle),
		       null,
                       writer,
		       _namespaces,
                       _envelope);

      writer.write(StringUtils.lineSeparator);
      }

      // int fields are always written, even when zero, because a primitive cannot signal absence.
      // For example, exceptionNum 0 produces an element whose value is 0.
      _xjmr.marshall(inScopeEncStyle,
		     (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
		     new Parameter("exceptionNum",
				   (classInteger == null) ? (classInteger = classForName("java.lang.Integer")) : classInteger,
				   new Integer( ((SequenceInfo)src).getExceptionNum()), inScopeEncStyle),
		     context,
                     writer,
		     _namespaces,
                     _envelope);

      writer.write(StringUtils.lineSeparator);

      _xjmr.marshall(inScopeEncStyle,
		     (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
		     new Parameter("recoverableNum",
				   (classInteger == null) ? (classInteger = classForName("java.lang.Integer")) : classInteger,
				   new Integer( ((SequenceInfo)src).getRecoverableNum()), inScopeEncStyle),
		     context,
                     writer,
		     _namespaces,
                     _envelope);

      writer.write(StringUtils.lineSeparator);

      _xjmr.marshall(inScopeEncStyle,
		     (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
		     new Parameter("numShadowing",
				   (classInteger == null) ? (classInteger = classForName("java.lang.Integer")) : classInteger,
				   new Integer( ((SequenceInfo)src).getNumShadowing()), inScopeEncStyle),
		     context,
                     writer,
		     _namespaces,
                     _envelope);

      writer.write(StringUtils.lineSeparator);

      _xjmr.marshall(inScopeEncStyle,
		     (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
		     new Parameter("totalNumPairs",
				   (classInteger == null) ? (classInteger = classForName("java.lang.Integer")) : classInteger,
				   new Integer( ((SequenceInfo)src).getTotalNumPairs()), inScopeEncStyle),
		     context,
                     writer,
		     _namespaces,
                     _envelope);

      writer.write(StringUtils.lineSeparator);

      if (((SequenceInfo)src).getPairStateCount() != null) {
      // The declared type is PairStateCount[], so the registry must have a mapping for that array
      // type. The element is skipped when the array reference is null.
      _xjmr.marshall(inScopeEncStyle,
		     (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
		     new Parameter("pairStateCount",
                                   (classPairStateCountArray == null) ? (classPairStateCountArray = classForName("[Lcom.ibm.storage.rm.base.PairStateCount;")) : classPairStateCountArray,
                                   ((SequenceInfo)src).getPairStateCount(),inScopeEncStyle),
		     null,
		     writer, _namespaces,
		     _envelope);

      writer.write(StringUtils.lineSeparator);
      }

      // The Parameter type is chosen from the runtime class so that the registry selects the
      // matching serializer. A LocationPoolCriteria instance is declared as LocationPoolCriteria,
      // and any other PoolCriteria is declared as PoolCriteria. In both cases the tag name is
      // "poolCriteria".
      if (((SequenceInfo)src).getPoolCriteria() != null) {
        // if poolCriteria is a LocationPoolCriteria type and it is not null
        if (((SequenceInfo)src).getPoolCriteria() instanceof LocationPoolCriteria) {
          _xjmr.marshall(inScopeEncStyle,
			 (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
			 new Parameter("poolCriteria",
				       (classLocationPoolCriteria == null) ? (classLocationPoolCriteria = classForName("com.ibm.storage.rm.base.LocationPoolCriteria")) : classLocationPoolCriteria,
				       ((SequenceInfo)src).getPoolCriteria(), inScopeEncStyle),
			 null,
			 writer,
			 _namespaces,
			 _envelope);
        } // if poolCriteria is a PoolCriteria type and not null
        else {
          _xjmr.marshall(inScopeEncStyle,
			 (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
			 new Parameter("poolCriteria",
				       (classPoolCriteria == null) ? (classPoolCriteria = classForName("com.ibm.storage.rm.base.PoolCriteria")) : classPoolCriteria,
				       ((SequenceInfo)src).getPoolCriteria(), inScopeEncStyle),
			 null,
			 writer,
			 _namespaces,
			 _envelope);
        }
        writer.write(StringUtils.lineSeparator);
      }

      // baseCopyType is written only when non-null, as a String.
      if (((SequenceInfo)src).getBaseCopyType() != null) {
        _xjmr.marshall(inScopeEncStyle,
			(classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
			new Parameter("baseCopyType",
				      (classString == null) ? (classString = classForName("java.lang.String")) : classString,
				      ((SequenceInfo)src).getBaseCopyType(), inScopeEncStyle),
		       null,
		       writer,
		       _namespaces,
		       _envelope);

      writer.write(StringUtils.lineSeparator);
      }

      // From here on, src is cast to CmdResult and then RMCmdResult to reach inherited fields.
      // These casts succeed only because a SequenceInfo is also of those types.
      if (((CmdResult)src).getMsgKey() != null) {
        _xjmr.marshall(inScopeEncStyle,
			(classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
			new Parameter("msgKey",
				      (classString == null) ? (classString = classForName("java.lang.String")) : classString,
				      ((CmdResult)src).getMsgKey(), inScopeEncStyle),
		       null,
		       writer,
		       _namespaces,
		       _envelope);

      writer.write(StringUtils.lineSeparator);
      }

      // inserts is declared as String[], and unmarshall casts it back to String[].
      if (((CmdResult)src).getInserts() != null) {
        _xjmr.marshall(inScopeEncStyle,
			(classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
			new Parameter("inserts",
				      (classStringArray == null) ? (classStringArray = classForName("[Ljava.lang.String;")) : classStringArray,
				      ((CmdResult)src).getInserts(), inScopeEncStyle),
		       null,
		       writer,
		       _namespaces,
		       _envelope);

      writer.write(StringUtils.lineSeparator);
      }

      // resultType is a primitive int and is always written.
      _xjmr.marshall(inScopeEncStyle,
		     (classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
		     new Parameter("resultType",
				   (classInteger == null) ? (classInteger = classForName("java.lang.Integer")) : classInteger,
				   new Integer( ((CmdResult)src).getResultType()), inScopeEncStyle),
		     context,
                     writer,
		     _namespaces,
                     _envelope);

      writer.write(StringUtils.lineSeparator);

      // baseDate goes through the registry's java.util.Date mapping and is skipped when null.
      if (((CmdResult)src).getBaseDate() != null) {
        _xjmr.marshall(inScopeEncStyle,
			(classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
			new Parameter("baseDate",
				      (classDate == null) ? (classDate = classForName("java.util.Date")) : classDate,
				      ((CmdResult)src).getBaseDate(), inScopeEncStyle),
		       null,
		       writer,
		       _namespaces,
		       _envelope);

      writer.write(StringUtils.lineSeparator);
      }

      // results is declared as a CmdResult array. Its elements are serialized by whatever mapping
      // the registry holds for CmdResult.
      if (((RMCmdResult)src).getResults() != null) {
        _xjmr.marshall(inScopeEncStyle,
			(classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
			new Parameter("results",
				      (classCmdResultArray == null) ?
				      (classCmdResultArray = classForName("[Lcom.ibm.storage.mdrm.base.CmdResult;")) : classCmdResultArray,
				      ((RMCmdResult)src).getResults(), inScopeEncStyle),
		       null,
		       writer,
		       _namespaces,
		       _envelope);

      writer.write(StringUtils.lineSeparator);
      }

      // commonDate is handled the same way as baseDate: it uses the Date mapping and is omitted
      // when null.
      if (((RMCmdResult)src).getCommonDate() != null) {
        _xjmr.marshall(inScopeEncStyle,
			(classParameter == null) ? (classParameter = classForName("org.apache.soap.rpc.Parameter")) : classParameter,
			new Parameter("commonDate",
				      (classDate == null) ? (classDate = classForName("java.util.Date")) : classDate,
				      ((RMCmdResult)src).getCommonDate(), inScopeEncStyle),
		       null,
		       writer,
		       _namespaces,
		       _envelope);

      writer.write(StringUtils.lineSeparator);
      }

      // The closing tag is built by plain concatenation from context. This means context must be
      // the same element name that generateStructureHeader opened. For example, context "item"
      // closes with </item>.
      writer.write("</" +  context + '>');

    }

    _namespaces.popScope();
  }

  /**
   * Rebuilds a SequenceInfo from a struct element. Fields whose tags are absent keep the values
   * set by the no-argument constructor.
   */
  public Bean unmarshall(String inScopeEncStyle,
                         QName elementType,
                         Node child, XMLJavaMappingRegistry _xjmr,
                         SOAPContext _envelope) throws IllegalArgumentException {

    Element e = (Element) child;

    // An element marked null yields a Bean that still carries the SequenceInfo type but has a null
    // value.
    if (SoapEncUtils.isNull(e)) {
    	return new Bean((classSequenceInfo == null) ? (classSequenceInfo = classForName("com.ibm.storage.rm.base.SequenceInfo")) : classSequenceInfo, null);
	}
	
    // sequenceName, isRecoverable, isShadowing, timestamp, exceptionNum, recoverableNum, numShadowing,
    // totalNumPairs, pairStateCount, poolCriteria, baseCopyType

    SequenceInfo target = null;

    // create the bean in which to deserialize the parameter
    try {
		// Needs a no-argument constructor that newInstance can reach. Any failure is rethrown as
		// IllegalArgumentException with the original message appended.
		target = (SequenceInfo) ((classSequenceInfo == null) ? (classSequenceInfo = classForName("com.ibm.storage.rm.base.SequenceInfo")) : classSequenceInfo).newInstance();
    }
    catch (Exception ex) {
      throw new IllegalArgumentException("Problem instantiating SequenceInfo: " + ex.getMessage());
    }

    // Only element children are visited, so the whitespace text written between fields during
    // marshalling is ignored.
    Element tempEl = DOMUtils.getFirstChildElement((Element) child);

    while (tempEl != null) {
      // Each child is decoded as a generic Parameter, and the registry deserializes its value by
      // the encoding rules for that element. The tag name below then decides which setter receives
      // the decoded value.
      Bean paramBean = _xjmr.unmarshall(inScopeEncStyle, RPCConstants.Q_ELEM_PARAMETER, tempEl, _envelope);
      Parameter param = (Parameter) paramBean.value;

      // Tag names are compared exactly and case-sensitively. An unknown tag is still decoded but
      // then ignored. A repeated tag overwrites the earlier value, because the last setter call
      // wins.
      String tagName = tempEl.getTagName();
      Integer intVal;
      Boolean boolVal;
      if (tagName.equals("sequenceName")) {
        target.setSequenceName((String)param.getValue());
      } else if (tagName.equals("isRecoverable")) {
        // The cast expects a Boolean. A value decoded as any other type makes the cast throw
        // ClassCastException out of unmarshall.
        boolVal = (Boolean)param.getValue();
	target.setIsRecoverable(boolVal);
      } else if (tagName.equals("isShadowing")) {
	boolVal = (Boolean)param.getValue();
        target.setIsShadowing(boolVal);
      } else if (tagName.equals("timestamp")) {
        target.setTimestamp((String)param.getValue());
      } else if (tagName.equals("exceptionNum")) {
	// Integer values for the count fields are passed to their setters as Integer objects.
	intVal = (Integer)param.getValue();
        target.setExceptionNum(intVal);
      } else if (tagName.equals("recoverableNum")) {
	intVal = (Integer)param.getValue();
        target.setRecoverableNum(intVal);
      } else if (tagName.equals("numShadowing")) {
	intVal = (Integer)param.getValue();
        target.setNumShadowing(intVal);
      } else if (tagName.equals("totalNumPairs")) {
	intVal = (Integer)param.getValue();
        target.setTotalNumPairs(intVal);
      } else if (tagName.equals("pairStateCount")) {
        // The array cast matches the PairStateCount[] type declared when marshalling.
        target.setPairStateCount((PairStateCount[])param.getValue());
      } else if (tagName.equals("poolCriteria")) {
        // The cast to PoolCriteria accepts both the LocationPoolCriteria and the PoolCriteria
        // values that marshall can write, because a LocationPoolCriteria is a PoolCriteria.
        target.setPoolCriteria((PoolCriteria)param.getValue());
      } else if (tagName.equals("baseCopyType")) {
	target.setBaseCopyType((String)param.getValue());
      }

      else if (tagName.equals("msgKey")) {
			// The remaining tags restore the fields inherited from CmdResult and RMCmdResult,
			// calling the same setters through the SequenceInfo reference.
			target.setMsgKey((String)param.getValue());
      } else if (tagName.equals("inserts")) {
		target.setInserts((String[])param.getValue());
      } else if (tagName.equals("resultType")) {
		intVal = (Integer)param.getValue();
		// Unlike the counters above, resultType is unboxed explicitly with intValue before it is
		// passed to the setter.
		target.setResultType(intVal.intValue());
      } else if (tagName.equals("baseDate")) {
		target.setBaseDate((Date)param.getValue());
      } else if (tagName.equals("results")) {
		target.setResults((CmdResult[])param.getValue());
      } else if (tagName.equals("commonDate")) {
		target.setCommonDate((Date)param.getValue());
      }

      // Advances to the next element sibling and skips text between fields. The loop ends when no
      // element remains.
      tempEl = DOMUtils.getNextSiblingElement(tempEl);
    }

    // The Bean pairs the declared SequenceInfo type with the populated instance for the registry.
    return new Bean((classSequenceInfo == null) ? (classSequenceInfo = classForName("com.ibm.storage.rm.base.SequenceInfo")) : classSequenceInfo, target);
  }

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the
   * inline ternary lookups need no try blocks. The error message carries the name of the class
   * that was not found.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
