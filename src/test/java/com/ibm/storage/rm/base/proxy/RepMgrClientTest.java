package com.ibm.storage.rm.base.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;
import org.junit.Test;

public class RepMgrClientTest
{
    @Test
    public void connectBuildsTheEndpointAndACallWithNoEndpointIsAClientFault() throws Exception
    {
        RepMgrClient client = new RepMgrClient("admin", "secret");
        assertEquals("http://localhost:9091/ReplicationManagerWeb/servlet/rpcrouter", client.getURL().toString());

        client.setEndPoint(null);
        try
        {
            client.getSessionInfo("s1");
            fail("a call with no endpoint must fail");
        } catch (SOAPException e)
        {
            assertEquals(Constants.FAULT_CODE_CLIENT, e.getFaultCode());
            assertEquals("A URL must be specified via RepMgrClient.setEndPoint(URL).", e.getMessage());
        }
    }
}
