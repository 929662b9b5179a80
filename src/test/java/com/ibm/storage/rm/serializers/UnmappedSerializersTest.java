/*
 * Sends policy, attribute, session-detail and command-result objects through a SOAP response and
 * back, using serializers registered in a registry the test owns, then checks that each field
 * survived. The constructor maps each class to its serializer under a type name built from the
 * simple class name. roundTrip writes a response envelope to text, parses it back and extracts the
 * return parameter. The tests check that subclass elements in arrays come back as their own class,
 * and that a null value comes back as null with its declared type kept.
 */
package com.ibm.storage.rm.serializers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.ContinuousAsynchSessionDetails;
import com.ibm.storage.rm.base.SessionDetails;
import com.ibm.storage.rm.base.policy.Attribute;
import com.ibm.storage.rm.base.policy.AttributeInfo;
import com.ibm.storage.rm.base.policy.MaxCGDrainTimeAttribute;
import com.ibm.storage.rm.base.policy.Policy;
import com.ibm.storage.rm.base.policy.PolicyInfo;
import com.ibm.storage.rm.base.policy.RPOPolicy;
import com.ibm.storage.rm.base.policy.XDCCoordinationIntervalAttribute;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import org.apache.soap.Constants;
import org.apache.soap.Envelope;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;
import org.apache.soap.util.xml.XMLParserUtils;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The types RepMgrClient does not map itself, written by their serializers into a caller's
 * SOAPMappingRegistry and read back.
 */
public class UnmappedSerializersTest
{
    /**
     * A new registry for each test instance, to which the constructor adds the mappings below.
     */
    private final SOAPMappingRegistry smr = new SOAPMappingRegistry();

    public UnmappedSerializersTest()
    {
        // Each serializer class handles both directions, so a new instance of it is passed as
        // serializer and as deserializer. The element types Policy, Attribute and CmdResult are
        // mapped along with the results that hold arrays of them.
        map(PolicyInfo.class, new PolicyInfoSerializer(), new PolicyInfoSerializer());
        map(Policy.class, new PolicySerializer(), new PolicySerializer());
        map(RPOPolicy.class, new RPOPolicySerializer(), new RPOPolicySerializer());
        map(AttributeInfo.class, new AttributeInfoSerializer(), new AttributeInfoSerializer());
        map(Attribute.class, new AttributeSerializer(), new AttributeSerializer());
        map(MaxCGDrainTimeAttribute.class, new MaxCGDrainTimeAttributeSerializer(), new MaxCGDrainTimeAttributeSerializer());
        map(XDCCoordinationIntervalAttribute.class, new XDCCoordinationIntervalAttributeSerializer(), new XDCCoordinationIntervalAttributeSerializer());
        map(SessionDetails.class, new SessionDetailsSerializer(), new SessionDetailsSerializer());
        map(ContinuousAsynchSessionDetails.class, new ContinuousAsynchSessionDetailsSerializer(), new ContinuousAsynchSessionDetailsSerializer());
        map(CmdResult.class, new CmdResultSerializer(), new CmdResultSerializer());
    }

    private void map(Class type, Serializer ser, Deserializer deser)
    {
        // For example, a class whose simple name is RPOPolicy is mapped under the name RPOPolicy
        // in namespace urn:xml-soap-repmgr-RPOPolicy, with SOAP encoding.
        String name = type.getName().substring(type.getName().lastIndexOf('.') + 1);
        smr.mapTypes(Constants.NS_URI_SOAP_ENC, new QName("urn:xml-soap-repmgr-" + name, name), type, ser, deser);
    }

    /** Writes value, declared as type, in a SOAP response and reads the return value back. */
    private Parameter roundTrip(Class type, Object value) throws Exception
    {
        // The parameter is declared with the given type, so a null value still carries its type
        // through the envelope.
        SOAPContext ctx = new SOAPContext();
        StringWriter text = new StringWriter();
        new Response("urn:test", "get", new Parameter("return", type, value, null), null, null,
                Constants.NS_URI_SOAP_ENC, ctx).buildEnvelope().marshall(text, smr, ctx);
        // The written text is parsed into a DOM, so reading goes through the deserializers from
        // real XML.
        Envelope envelope = Envelope.unmarshall(XMLParserUtils.getXMLDocBuilder()
                .parse(new InputSource(new StringReader(text.toString()))).getDocumentElement());
        // The same registry and context are used for both writing and reading.
        return Response.extractFromEnvelope(envelope, smr, ctx).getReturnValue();
    }

    private Object roundTrip(Object value) throws Exception
    {
        // The value is declared by its runtime class, so a subclass is written under its own
        // mapping.
        return roundTrip(value.getClass(), value).getValue();
    }

    @Test
    public void policyInfoCarriesItsRpoPolicies() throws Exception
    {
        RPOPolicy rpo = new RPOPolicy();
        // Each RPOPolicy field gets a distinct value, so a swapped or dropped field shows up in
        // the asserts below.
        rpo.setStatus(1);
        rpo.setDesiredRPO(30);
        rpo.setActualRPO(45);
        rpo.setTimestamp("t");
        rpo.setPercentage("90");
        PolicyInfo info = new PolicyInfo("QUERY_DONE_I", new String[] { "getPolicies" });
        // A subclass and a plain Policy share one array, to check that each element keeps its own
        // class.
        info.setPolicies(new Policy[] { rpo, new Policy("plain") });
        // The base date is set so the inherited result fields are checked along with the policies.
        info.setBaseDate(new Date(1700000000000L));

        PolicyInfo back = (PolicyInfo) roundTrip(info);
        RPOPolicy rpoBack = (RPOPolicy) back.getPolicies()[0];
        assertEquals("RPO", rpoBack.getPolicyName());
        assertEquals(1, rpoBack.getStatus());
        assertEquals(30, rpoBack.getDesiredRPO());
        assertEquals(45, rpoBack.getActualRPO());
        assertEquals("t", rpoBack.getTimestamp());
        assertEquals("90", rpoBack.getPercentage());
        assertEquals("plain", back.getPolicies()[1].getPolicyName());
        assertEquals("QUERY_DONE_I", back.getMsgKey());
        assertEquals(info.getBaseDate(), back.getBaseDate());
    }

    @Test
    public void attributeInfoCarriesItsAttributes() throws Exception
    {
        MaxCGDrainTimeAttribute drain = new MaxCGDrainTimeAttribute();
        drain.setCroosin_timer(7);
        XDCCoordinationIntervalAttribute interval = new XDCCoordinationIntervalAttribute();
        interval.setChillin_timer(9);
        AttributeInfo info = new AttributeInfo("QUERY_DONE_I", new String[] { "getAttributes" });
        // Two subclasses and a plain Attribute share one array, each with a distinct timer value.
        info.setAttributes(new Attribute[] { drain, interval, new Attribute("plain") });
        // A negative result type must come back unchanged.
        info.setResultType(-1);

        AttributeInfo back = (AttributeInfo) roundTrip(info);
        assertEquals(7, ((MaxCGDrainTimeAttribute) back.getAttributes()[0]).getCroosin_timer());
        assertEquals("XDCCoordinationInterval", back.getAttributes()[1].getAttributeName());
        assertEquals(9, ((XDCCoordinationIntervalAttribute) back.getAttributes()[1]).getChillin_timer());
        assertEquals("plain", back.getAttributes()[2].getAttributeName());
        assertEquals(-1, back.getResultType());
    }

    @Test
    public void aNilResultReadsBackAsNullOfItsOwnType() throws Exception
    {
        for (Class type : new Class[] { PolicyInfo.class, AttributeInfo.class, SessionDetails.class, ContinuousAsynchSessionDetails.class })
        {
            // A null value of each top-level result type: the declared type must come back even
            // though no value does.
            Parameter back = roundTrip(type, null);
            assertNull(back.getValue());
            assertEquals(type, back.getType());
        }
    }

    @Test
    public void sessionDetailsCarryTheirTypeAndSubResults() throws Exception
    {
        // Details with one sub-result and a common date, so both the array and the date go through
        // the round trip.
        SessionDetails details = new SessionDetails("SESSION_NOT_FOUND_E", new String[] { "s1" },
                new CmdResult[] { new CmdResult("QUERY_DONE_I", new String[] { "q" }) }, new Date(1700000000000L));
        details.setSession_type("Continuous");
        SessionDetails back = (SessionDetails) roundTrip(details);
        assertEquals("Continuous", back.getSession_type());
        assertEquals("QUERY_DONE_I", back.getResults()[0].getMsgKey());
        assertEquals(details.getCommonDate(), back.getCommonDate());
    }

    @Test
    public void continuousAsynchSessionDetailsCarryTheirCounters() throws Exception
    {
        ContinuousAsynchSessionDetails details = new ContinuousAsynchSessionDetails("QUERY_DONE_I", new String[] { "q" });
        // Every counter and text field gets a distinct value, so a swapped field shows up in the
        // asserts.
        details.setStatus(SessionDetails.WARNING_STATUS);
        details.setState("ACTIVE");
        details.setCg_Interval_Time(5);
        details.setCurrent_time("now");
        details.setLast_cg_formation_time("then");
        details.setNum_unsuccessful_attempts(1);
        details.setNum_successful_cgs(3);
        details.setNum_unsuccessful_cgs(4);
        details.setFatal_reason_code("none");
        details.setCurrent_RPO("10");

        ContinuousAsynchSessionDetails back = (ContinuousAsynchSessionDetails) roundTrip(details);
        assertEquals(SessionDetails.WARNING_STATUS, back.getStatus());
        assertEquals("ACTIVE", back.getState());
        assertEquals(5, back.getCg_Interval_Time());
        assertEquals("now", back.getCurrent_time());
        assertEquals("then", back.getLast_cg_formation_time());
        assertEquals(1, back.getNum_unsuccessful_attempts());
        assertEquals(3, back.getNum_successful_cgs());
        assertEquals(4, back.getNum_unsuccessful_cgs());
        assertEquals("none", back.getFatal_reason_code());
        assertEquals("10", back.getCurrent_RPO());
        // Inserts given through the constructor come back as well.
        assertEquals("q", back.getInserts()[0]);
    }
}
