package calypso.Network.Protocol;

/** Asks a unit whether a cancelled upgrade may still go on; the reply holds accepted and rejected flags. */
public class ProbeRequest extends BasePacket {
    public ProbeRequest(long id) {
        super(10, id);
    }

    public ProbeRequest(byte[] data) {
        super(data);
    }

    public boolean isOk() {
        return flagField(0);
    }

    public boolean isAccepted() {
        return isOk();
    }

    public boolean isRejected() {
        return flagField(1);
    }
}
