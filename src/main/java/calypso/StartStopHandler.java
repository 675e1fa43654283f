package calypso;

/**
 * <p>Title: Calypso: StartStopHandler.java</p>
 * <p>Description: The database connection as a resource that is started and stopped.</p>
 */
public interface StartStopHandler {
}
