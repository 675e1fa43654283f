package calypso.Network.Protocol;

import java.util.Vector;

/** Asks a unit for the record of an entry (field 0); the reply holds the record's values. */
public class RecordRequest extends BasePacket {
    public RecordRequest(long serial, String entry) {
        super(5, serial, entry);
    }

    public RecordRequest(byte[] data) {
        super(data);
    }

    public Vector getRecords() {
        return listField(0);
    }
}
