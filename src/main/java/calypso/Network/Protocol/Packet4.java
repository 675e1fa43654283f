package calypso.Network.Protocol;

/** Asks a unit for the key of a node; the reply carries the key as its id. */
public class Packet4 extends BasePacket {
    public Packet4(long id) {
        super(16, id);
    }

    public Packet4(byte[] data) {
        super(data);
    }
}
