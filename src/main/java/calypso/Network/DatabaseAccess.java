package calypso.Network;

/**
 * <p>Title: Calypso: DatabaseAccess.java</p>
 * <p>Description: The database connection as the network classes are handed it.</p>
 */
public interface DatabaseAccess {
}
