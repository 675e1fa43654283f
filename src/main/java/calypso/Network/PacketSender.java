package calypso.Network;

/** Handed to RecordStore.synchronize as the sender of the store's packets (no members are called on it). */
public class PacketSender {
}
