package calypso;

/**
 * <p>Title: Calypso: DbContext.java</p>
 * <p>Description: The database connection as the list models hand it to their records.</p>
 */
public interface DbContext extends ServerConnection {
}
