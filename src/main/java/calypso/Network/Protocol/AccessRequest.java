package calypso.Network.Protocol;

/** Asks a unit whether the serial may sign in; the reply says allowed (field 0) and locked (field 1). */
public class AccessRequest extends BasePacket {
    public AccessRequest(long serial) {
        super(1, serial);
    }

    AccessRequest(int type, long serial) {
        super(type, serial);
    }

    public AccessRequest(byte[] data) {
        super(data);
    }

    public boolean isAllowed() {
        return flagField(0);
    }

    public boolean isLocked() {
        return flagField(1);
    }
}
