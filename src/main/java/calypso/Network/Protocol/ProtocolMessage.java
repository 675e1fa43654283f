package calypso.Network.Protocol;

import calypso.ItemRecord;

/** Tells a unit the location of a record (fields: key, label) for the given key. */
public class ProtocolMessage extends BasePacket {
    public ProtocolMessage(long key, ItemRecord record) {
        super(15, key, record.getKey(), record.getLabel());
    }

    public ProtocolMessage(byte[] data) {
        super(data);
    }
}
