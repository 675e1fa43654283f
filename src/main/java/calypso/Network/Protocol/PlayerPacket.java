package calypso.Network.Protocol;

/** Sets the server version of an account on a unit; the reply holds the version now set. */
public class PlayerPacket extends VersionPacket {
    public PlayerPacket(long account, int version) {
        super(20, account, version);
    }

    public PlayerPacket(byte[] data) {
        super(data);
    }
}
