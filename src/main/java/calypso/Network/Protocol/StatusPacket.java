package calypso.Network.Protocol;

/** Asks a unit for the status of an account; the reply holds it. */
public class StatusPacket extends VersionPacket {
    public StatusPacket(long account) {
        super(19, account);
    }

    public StatusPacket(byte[] data) {
        super(data);
    }
}
