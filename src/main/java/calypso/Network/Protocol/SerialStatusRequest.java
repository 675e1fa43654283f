package calypso.Network.Protocol;

/** Asks a unit for the state of a serial; the reply holds the status number. */
public class SerialStatusRequest extends BasePacket {
    public SerialStatusRequest(long serial) {
        super(8, serial);
    }

    public SerialStatusRequest(byte[] data) {
        super(data);
    }

    public int getStatus() {
        return intField(0);
    }
}
