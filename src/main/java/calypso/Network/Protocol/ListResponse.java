package calypso.Network.Protocol;

import java.util.Vector;

/** Asks a unit for the sign-in rows it holds for a serial; the reply holds the rows. */
public class ListResponse extends BasePacket {
    public ListResponse(long serial) {
        super(4, serial);
    }

    public ListResponse(byte[] data) {
        super(data);
    }

    public Vector getRows() {
        return listField(0);
    }
}
