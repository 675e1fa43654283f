package calypso.Network;

/** The network lookup a dialog holds while it checks an address (no members are called on it). */
public class Lookup {
}
