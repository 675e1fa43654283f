package calypso.Network.Protocol;

import java.util.Vector;

/** Asks a unit for its entries; the reply holds rows [title, port, server]. */
public class ListRequest extends BasePacket {
    /** The method code the request is sent with. */
    public static int TYPE = 65;

    public ListRequest(long serial) {
        super(3, serial);
    }

    public ListRequest(byte[] data) {
        super(data);
    }

    public Vector getEntries() {
        return listField(0);
    }
}
