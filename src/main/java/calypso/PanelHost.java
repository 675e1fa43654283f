package calypso;

/**
 * <p>Title: Calypso: PanelHost.java</p>
 * <p>Description: The source a content panel reads its data from (the
 * database connection, used as ServerConnection and RecordSink).</p>
 */
public interface PanelHost {
}
