package proxy.soap.ibm.mdm;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.soap.Constants;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.transport.http.SOAPHTTPConnection;

/**
 * Base of the SOAP proxies: holds the endpoint, the caller's credentials and the type mapping
 * registry, and builds the Call for each remote method.
 */
public class BaseSoapProxy
{
    /** type mappings; subclasses register their types into it */
    protected SOAPMappingRegistry smr = new SOAPMappingRegistry();

    /** default target object of the calls */
    protected String targetObjectURI;

    private String username;
    private String password;
    private URL url;

    /**
     * Creates a proxy for http://host:port/webLocation. The property file, read as a resource
     * bundle, may name the protocol; it is http otherwise.
     *
     * @param targetObjectURI default target object of the calls
     * @param host the server's host name
     * @param port the server's port
     * @param username the user name to authenticate with
     * @param password the password to authenticate with
     * @param webLocation path of the SOAP router on the server
     * @param propertyFile base name of the property file with host properties
     * @exception ProxyException if the endpoint URL is not valid
     */
    public BaseSoapProxy(String targetObjectURI, String host, int port, String username, String password,
            String webLocation, String propertyFile) throws ProxyException
    {
        this.targetObjectURI = targetObjectURI;
        this.username = username;
        this.password = password;
        String protocol = "http";
        try
        {
            protocol = ResourceBundle.getBundle(propertyFile).getString("protocol");
        } catch (MissingResourceException mre)
        {
            // no property file or no protocol in it: keep http
        }
        try
        {
            setEndPoint(new URL(protocol, host, port, "/" + webLocation));
        } catch (MalformedURLException e)
        {
            throw new ProxyException("Invalid endpoint for " + host + ":" + port + "/" + webLocation, e);
        }
    }

    public URL getURL()
    {
        return url;
    }

    public void setEndPoint(URL url)
    {
        this.url = url;
    }

    /**
     * Returns a new Call that carries this proxy's mappings, the SOAP encoding style and an HTTP
     * transport with the caller's credentials.
     */
    protected Call createCall()
    {
        Call call = new Call();
        call.setSOAPMappingRegistry(smr);
        call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
        call.setTargetObjectURI(targetObjectURI);
        SOAPHTTPConnection transport = new SOAPHTTPConnection();
        transport.setUserName(username);
        transport.setPassword(password);
        call.setSOAPTransport(transport);
        return call;
    }
}
