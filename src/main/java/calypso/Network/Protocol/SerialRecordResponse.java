package calypso.Network.Protocol;

import java.util.Vector;

/** A unit's reply to a BasePacket(serial): the values of the unit's record for that serial. */
public class SerialRecordResponse extends BasePacket {
    public SerialRecordResponse(byte[] data) {
        super(data);
    }

    public Vector getValues() {
        return fields;
    }
}
