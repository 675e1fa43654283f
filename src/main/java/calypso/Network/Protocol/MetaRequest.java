package calypso.Network.Protocol;

import java.util.Vector;

/** Asks a unit for the metadata of an entry (field 0); the reply holds rows [value, name]. */
public class MetaRequest extends BasePacket {
    public MetaRequest(long serial, String entry) {
        super(6, serial, entry);
    }

    public MetaRequest(byte[] data) {
        super(data);
    }

    public Vector getMetadata() {
        return listField(0);
    }
}
