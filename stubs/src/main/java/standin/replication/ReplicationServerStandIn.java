/*
 * Stand-in for the replication server, written for this project's example and tests. The real
 * server commands storage machines and is not rebuilt here: this one serves SOAP RPC over HTTP on
 * loopback at the path RepMgrClient calls, checks HTTP basic credentials, decodes and encodes with
 * exactly the type mappings RepMgrClient registers, and hands each call to Sessions, which keeps
 * the replication sessions in memory.
 *
 * Start: java standin.replication.ReplicationServerStandIn [port [user [password]]]
 * (defaults 9091 admin admin).
 */
package standin.replication;

import com.ibm.storage.rm.base.proxy.RepMgrClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Vector;

import org.apache.soap.Constants;
import org.apache.soap.Envelope;
import org.apache.soap.Fault;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.RPCConstants;
import org.apache.soap.rpc.Response;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.XMLParserUtils;
import org.w3c.dom.Element;

import proxy.soap.ibm.mdm.ProxyException;

public class ReplicationServerStandIn
{
    public static final String PATH = "/ReplicationManagerWeb/servlet/rpcrouter";

    private final HttpServer server;
    private final String credentials;
    private final SOAPMappingRegistry smr = new Mappings().registry();
    private final Sessions sessions = new Sessions();

    /** Gives access to the mappings RepMgrClient registers in its constructor. */
    private static final class Mappings extends RepMgrClient
    {
        Mappings() throws ProxyException
        {
            super(null, null);
        }

        SOAPMappingRegistry registry()
        {
            return smr;
        }
    }

    /**
     * Starts serving on 127.0.0.1 at the given port (0 picks a free one), accepting only the given
     * user and password.
     */
    public ReplicationServerStandIn(int port, String user, String password) throws IOException, ProxyException
    {
        credentials = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            if (!credentials.equals(exchange.getRequestHeaders().getFirst("Authorization")))
            {
                send(exchange, 401, "text/plain", "Unauthorized");
                return;
            }
            SOAPContext ctx = new SOAPContext();
            Envelope request = Envelope.unmarshall(XMLParserUtils.getXMLDocBuilder().parse(exchange.getRequestBody()).getDocumentElement());
            Element method = (Element) request.getBody().getBodyEntries().firstElement();
            Vector<Object> args = new Vector<Object>();
            for (Element arg = DOMUtils.getFirstChildElement(method); arg != null; arg = DOMUtils.getNextSiblingElement(arg))
            {
                args.add(((Parameter) smr.unmarshall(Constants.NS_URI_SOAP_ENC, RPCConstants.Q_ELEM_PARAMETER, arg, ctx).value).getValue());
            }
            Response response;
            int status = 200;
            try
            {
                Object result = sessions.call(method.getLocalName(), args.toArray());
                response = new Response(method.getNamespaceURI(), method.getLocalName(),
                        new Parameter("return", result.getClass(), result, null), null, null, Constants.NS_URI_SOAP_ENC, ctx);
            } catch (RuntimeException e)
            {
                status = 500;
                response = new Response(method.getNamespaceURI(), method.getLocalName(),
                        new Fault(new SOAPException(Constants.FAULT_CODE_SERVER, String.valueOf(e))), null, null, Constants.NS_URI_SOAP_ENC, ctx);
            }
            StringWriter text = new StringWriter();
            response.buildEnvelope().marshall(text, smr, ctx);
            send(exchange, status, "text/xml; charset=utf-8", text.toString());
        } catch (Exception e)
        {
            e.printStackTrace();
            send(exchange, 400, "text/plain", String.valueOf(e));
        } finally
        {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException
    {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9091;
        String user = args.length > 1 ? args[1] : "admin";
        String password = args.length > 2 ? args[2] : "admin";
        ReplicationServerStandIn standIn = new ReplicationServerStandIn(port, user, password);
        System.out.println("Replication server stand-in listening on http://127.0.0.1:" + standIn.getPort() + PATH);
    }
}
