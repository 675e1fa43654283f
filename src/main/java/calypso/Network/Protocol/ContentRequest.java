package calypso.Network.Protocol;

import calypso.ProtocolException;

/** Asks a unit where a file (by id) is kept; the reply holds the location. */
public class ContentRequest extends BasePacket {
    public ContentRequest(long id, String name) {
        super(14, id, name);
    }

    public ContentRequest(byte[] data) throws ProtocolException {
        super(data);
        if (isError()) throw new ProtocolException(String.valueOf(code));
    }

    public String getLocation() {
        return textField(0);
    }
}
