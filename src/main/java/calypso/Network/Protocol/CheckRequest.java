package calypso.Network.Protocol;

/** Asks a unit for the serial's state after a sync; read like an AccessRequest. */
public class CheckRequest extends AccessRequest {
    public CheckRequest(long serial) {
        super(2, serial);
    }

    public CheckRequest(byte[] data) {
        super(data);
    }
}
