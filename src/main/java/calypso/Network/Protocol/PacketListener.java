package calypso.Network.Protocol;

/** Receives the reply packets of a request. */
public interface PacketListener {
}
