package calypso.Network.Protocol;

/** Asks a unit for its version; the reply holds it. */
public class VersionPacket extends BasePacket {
    public VersionPacket(long account) {
        super(18, account);
    }

    VersionPacket(int type, long account, Object... values) {
        super(type, account, values);
    }

    public VersionPacket(byte[] data) {
        super(data);
    }

    public int getValue() {
        return intField(0);
    }
}
