package calypso.Network.Protocol;

import java.util.Vector;

/** A unit's reply to a manifest request (UpgradeRequest without files): rows [file id, status code]. */
public class ManifestResponse extends BasePacket {
    public ManifestResponse(byte[] data) {
        super(data);
    }

    public Vector getFiles() {
        return listField(0);
    }

    public Vector getRows() {
        return getFiles();
    }

    public boolean isEmpty() {
        return getFiles().isEmpty();
    }

    public static String describeStatus(byte status) {
        return String.valueOf(status);
    }
}
