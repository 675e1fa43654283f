package calypso.Network.Protocol;

/** Sets the server version of an account on a unit; the reply holds the version now set. */
public class ServerVersionPacket extends VersionPacket {
    public ServerVersionPacket(long account, int version) {
        super(20, account, version);
    }

    public ServerVersionPacket(byte[] data) {
        super(data);
    }
}
