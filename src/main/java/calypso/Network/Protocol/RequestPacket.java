package calypso.Network.Protocol;

/** Sets the client version of an account on a unit; the reply holds the version now set. */
public class RequestPacket extends VersionPacket {
    public RequestPacket(long account, int version) {
        super(21, account, version);
    }

    public RequestPacket(byte[] data) {
        super(data);
    }
}
