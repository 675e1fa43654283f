package calypso.LogEvents;

import calypso.ServerConnection;

import java.util.Vector;

/** Reads the event log by client: all, by a date type, or by a date range and type. */
public class ClientQuery extends EventQuery {
    private String type = "";

    public ClientQuery() {
    }

    public ClientQuery(ServerConnection connection) {
        super(connection);
    }

    public ClientQuery(ServerConnection connection, String type) {
        super(connection);
        this.type = type;
    }

    public ClientQuery(ServerConnection connection, String first, String second) {
        super(connection, first, second);
    }

    public ClientQuery(ServerConnection connection, String first, String second, String type) {
        super(connection, first, second);
        this.type = type;
    }

    /** @param all true for every row, false for the rows of the date type */
    public Vector fetch(boolean all) {
        return query("" + first + "" + second + (all ? "" : type));
    }

    public Vector fetchAll(boolean all) {
        return fetch(all);
    }

    public Vector fetchCounts() {
        return filtered();
    }

    public Vector fetchNames() {
        return query("");
    }
}
