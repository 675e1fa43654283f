package calypso.Network.Protocol;

import java.util.Vector;

/** Asks a unit for the sign-in rows it holds for a serial; the reply holds the rows. */
public class UserListRequest extends BasePacket {
    public UserListRequest(long serial) {
        super(4, serial);
    }

    public UserListRequest(byte[] data) {
        super(data);
    }

    public Vector getRows() {
        return listField(0);
    }
}
