package calypso;

/**
 * <p>Title: Calypso: RecordSink.java</p>
 * <p>Description: The database connection as the record editors and panels write through it.</p>
 */
public interface RecordSink extends ServerConnection {
}
