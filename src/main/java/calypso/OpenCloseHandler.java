package calypso;

/**
 * <p>Title: Calypso: OpenCloseHandler.java</p>
 * <p>Description: A handle on the database that the event tables and views are given.</p>
 */
public interface OpenCloseHandler {
}
