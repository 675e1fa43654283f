package calypso;

/**
 * <p>Title: Calypso: Database.java</p>
 * <p>Description: The database connection as the database tools read and save their settings through it.</p>
 */
public interface Database extends ServerConnection {
}
