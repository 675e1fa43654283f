package calypso.Network.Protocol;

import calypso.Network.Dialogs.Messages;

/** Asks a unit to pick up a patch (field 0: the patch id); the reply holds the number of the message that tells the outcome. */
public class PatchRequest extends BasePacket {
    public PatchRequest(long id, long patch) {
        super(13, id, patch);
    }

    public PatchRequest(byte[] data) {
        super(data);
    }

    public String getMessage() {
        return Messages.lookupText(intField(0));
    }
}
