package calypso.Network;

/** A request to a remote unit failed: no connection, a timeout or a broken reply. */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
