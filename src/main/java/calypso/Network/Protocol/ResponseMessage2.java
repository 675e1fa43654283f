package calypso.Network.Protocol;

import java.util.Vector;

/** A unit's reply to a BasePacket(serial): the values of the unit's record for that serial. */
public class ResponseMessage2 extends BasePacket {
    public ResponseMessage2(byte[] data) {
        super(data);
    }

    public Vector getValues() {
        return fields;
    }
}
