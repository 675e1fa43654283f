package calypso.LogEvents;

import calypso.Network.ServerRequestManager;
import calypso.Network.Protocol.BasePacket;

/** Builds the event packets that set or drop a token: fields [kind, key, value] as the ServerRequestManager reads them. */
public class PacketBuilder {
    public static final int TYPE = 22;

    public BasePacket buildTokenRequest(String name, long id, String token) {
        return new BasePacket(TYPE, id, ServerRequestManager.SET, name, token);
    }

    public BasePacket buildTokenRevoke(String name, long id, String token) {
        return new BasePacket(TYPE, id, ServerRequestManager.REMOVE, name, token);
    }

    /** The account's token changed from previous to token. */
    public BasePacket buildAccountRequest(String previous, String token, long id) {
        return new BasePacket(TYPE, id, ServerRequestManager.SET, String.valueOf(id), token);
    }
}
