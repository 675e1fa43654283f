package calypso.Network.Protocol;

/** Asks a unit for the state of a serial; the reply holds the status number. */
public class StatusRequest2 extends BasePacket {
    public StatusRequest2(long serial) {
        super(8, serial);
    }

    public StatusRequest2(byte[] data) {
        super(data);
    }

    public int getStatus() {
        return intField(0);
    }
}
