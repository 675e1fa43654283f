package calypso.Network.Protocol;

/** Polls a unit for the progress of an upgrade; the reply holds progress, slot, status and a busy flag. */
public class DownloadRequest extends BasePacket {
    public DownloadRequest(long id) {
        super(11, id);
    }

    public DownloadRequest(byte[] data) {
        super(data);
    }

    public int getProgress() {
        return intField(0);
    }

    public int getSlot() {
        return intField(1);
    }

    public int getStatus() {
        return intField(2);
    }

    /** True while the unit is still busy with the previous step: ask again. */
    public boolean isBusy() {
        return flagField(3);
    }

    public boolean isDone() {
        return isBusy();
    }
}
