package calypso.Network.Protocol;

import java.util.Vector;

/** Starts an upgrade of the given files (fields 0, 1: files and mode) on a unit; without files it asks for the unit's manifest (read as ManifestResponse). The start reply holds a message and an ok flag. */
public class UpgradeRequest extends BasePacket {
    public UpgradeRequest(long id) {
        super(7, id);
    }

    public UpgradeRequest(long id, Vector files, int mode) {
        super(7, id, files, mode);
    }

    public UpgradeRequest(byte[] data) {
        super(data);
    }

    public String getMessage() {
        return textField(0);
    }

    public boolean isOk() {
        return flagField(1);
    }
}
