package calypso.Network;

import calypso.Network.Protocol.UserListRequest;
import calypso.Network.Sockets.SocketExchange;

/** Fetches from a unit the sign-in rows it holds for a serial. */
public class Checker {
    private final long serial;
    private final String host;

    public Checker(long serial, String host) {
        this.serial = serial;
        this.host = host;
    }

    /** @return the unit's UserListRequest, or null when it could not be had or tells an error. */
    public Object fetchResponse() {
        try {
            final byte[] reply = new SocketExchange().exchange(0, new UserListRequest(serial).toBytes(), 60000, host, 9734);
            if (reply != null) {
                final UserListRequest response = new UserListRequest(reply);
                if (!response.isError()) return response;
            }
        } catch (NetworkException e) {
            System.err.println(e.getMessage());
        }
        return null;
    }
}
