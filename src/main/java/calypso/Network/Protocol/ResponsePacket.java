package calypso.Network.Protocol;

/** An empty packet a unit answers when it is reachable. */
public class ResponsePacket extends BasePacket {
    public ResponsePacket() {
        super(17, 0L);
    }
}
