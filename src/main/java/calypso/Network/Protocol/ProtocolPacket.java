package calypso.Network.Protocol;

import java.util.Vector;

/** A unit's reply to a BasePacket(file id): the file's header, item, value, entry and name lists and flags. */
public class ProtocolPacket extends BasePacket {
    public ProtocolPacket(byte[] data) {
        super(data);
    }

    public byte[] getHeader() {
        final Object o = getField(0);
        return o instanceof byte[] ? (byte[]) o : new byte[0];
    }

    public Vector getItems() {
        return listField(1);
    }

    public Vector getValues() {
        return listField(2);
    }

    public Vector getEntries() {
        return listField(3);
    }

    public Vector getNames() {
        return listField(4);
    }

    public String getFlags() {
        return textField(5);
    }
}
