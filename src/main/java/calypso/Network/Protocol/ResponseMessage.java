package calypso.Network.Protocol;

import java.util.Vector;

/** A unit's reply with rows; on an error its code tells the cause. */
public class ResponseMessage extends BasePacket {
    public ResponseMessage(byte[] data) {
        super(data);
    }

    public byte getError() {
        return (byte) code;
    }

    public static int toErrorCode(byte error) {
        return error & 0xFF;
    }

    public Vector getRows() {
        return listField(0);
    }
}
