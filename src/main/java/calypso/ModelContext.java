package calypso;

/**
 * <p>Title: Calypso: ModelContext.java</p>
 * <p>Description: The database connection as the list models are given it.</p>
 */
public interface ModelContext {
}
