package calypso.Network.Protocol;

/** Asks a unit for the key of a node; the reply carries the key as its id. */
public class KeyRequest extends BasePacket {
    public KeyRequest(long id) {
        super(16, id);
    }

    public KeyRequest(byte[] data) {
        super(data);
    }
}
