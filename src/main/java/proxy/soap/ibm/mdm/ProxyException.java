package proxy.soap.ibm.mdm;

/**
 * Thrown when a SOAP proxy cannot be created, for example when its endpoint URL is not valid.
 */
public class ProxyException extends Exception
{
    private static final long serialVersionUID = 17168131981100801L;

    public ProxyException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
