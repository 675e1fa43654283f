package calypso.Network.Protocol;

/** Sets the client version of an account on a unit; the reply holds the version now set. */
public class ClientVersionPacket extends VersionPacket {
    public ClientVersionPacket(long account, int version) {
        super(21, account, version);
    }

    public ClientVersionPacket(byte[] data) {
        super(data);
    }
}
