package calypso.Network.Protocol;

import java.util.Vector;

/** Asks a unit for the sessions of an entry (field 0); the reply holds rows [Long session, Integer kind]. */
public class TrackingRequest extends BasePacket {
    public TrackingRequest(long serial, String entry) {
        super(9, serial, entry);
    }

    public TrackingRequest(byte[] data) {
        super(data);
    }

    public Vector getSessions() {
        return listField(0);
    }
}
