package calypso.Network;

import calypso.SqlConnection;
import calypso.Network.Protocol.BasePacket;
import calypso.Network.Protocol.SerialRecordResponse;
import calypso.Network.Sockets.SocketExchange;

/** Checks with a unit that it holds the record of a serial. */
public class Fetcher {
    public Fetcher(ServerRequestManager manager, SqlConnection connection, PacketQueue queue) {
    }

    /** @return true when the unit at host answers the serial's record without an error. */
    public boolean verify(String host, long serial) {
        try {
            final byte[] reply = new SocketExchange().exchange(0, new BasePacket(serial).toBytes(), 60000, host, 9734);
            return reply != null && !new SerialRecordResponse(reply).isError();
        } catch (NetworkException e) {
            return false;
        }
    }
}
