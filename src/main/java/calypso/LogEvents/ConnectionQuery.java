/*
 * Narrows the event log by a field and by the two filter values kept in EventQuery. getRecords
 * goes through fetch to the inherited filtered query. getSummary puts the field before both filter
 * values in its query text, and getRecordColumns passes on the inherited columns.
 */
package calypso.LogEvents;

import calypso.ServerConnection;

import java.util.Vector;

/** Reads the event log by connection (the recent part, by the flag): its records and a summary. */
public class ConnectionQuery extends EventQuery {
    private String field = "";

    public ConnectionQuery() {
    }

    public ConnectionQuery(ServerConnection connection, String field) {
        super(connection);
        this.field = field;
    }

    public ConnectionQuery(ServerConnection connection, String field, String first, String second) {
        super(connection, first, second);
        this.field = field;
    }

    public ConnectionQuery(ServerConnection connection, boolean recent) {
        super(connection);
    }

    public ConnectionQuery(ServerConnection connection, boolean recent, String first, String second) {
        super(connection, first, second);
    }

    public Vector fetch() {
        return filtered();
    }

    public Vector getRecords() {
        return fetch();
    }

    public Vector getSummary() {
        // With every value left at its default the query text is empty, as in fetchAll.
        return query("" + field + "" + first + "" + second);
    }

    public Vector getRecordColumns() {
        return columns();
    }
}
