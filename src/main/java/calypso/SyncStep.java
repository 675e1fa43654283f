package calypso;

/**
 * Base of a step that brings the records of a client in line: it keeps the
 * connection the step works through and whether the step is enabled.
 */
public class SyncStep {

    protected ServerConnection server;
    protected boolean enabled = false;

    public SyncStep(ServerConnection server) {
        this.server = server;
    }

    public SyncStep(ServerConnection server, int id) {
        this(server);
    }
}
