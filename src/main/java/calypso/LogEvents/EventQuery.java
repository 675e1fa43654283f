package calypso.LogEvents;

import calypso.DatabaseException;
import calypso.ServerConnection;
import calypso.LogEvents.Events.EventRecord;

import java.util.Vector;

/**
 * Reads the event log through the database connection, whole or narrowed by two filter values
 * (a date range, or a value and how it matches). The log's SQL and column names are the program's
 * hidden text: blank here, so a query finds what the connection gives for it.
 */
public class EventQuery {
    protected ServerConnection connection;
    protected String first = "";
    protected String second = "";

    public EventQuery() {
    }

    public EventQuery(ServerConnection connection) {
        this.connection = connection;
    }

    public EventQuery(ServerConnection connection, String first, String second) {
        this(connection);
        this.first = first;
        this.second = second;
    }

    /** @return the rows of the query as EventRecords; none without a connection or when the query fails. */
    protected Vector query(String sql) {
        final Vector records = new Vector(0);
        if (connection == null) return records;
        try {
            final Vector rows = connection.queryRows(sql, new Vector(0));
            for (int i = 0; i < rows.size(); i++) records.add(new EventRecord((Vector) rows.get(i)));
        } catch (DatabaseException e) {
            System.err.println(e.getMessage());
        }
        return records;
    }

    protected Vector filtered() {
        return query("" + first + "" + second);
    }

    /** The column names: hidden text, so none are known here. */
    protected Vector columns() {
        return new Vector(0);
    }

    public Vector fetchAll() {
        return query("");
    }

    public Vector fetchByCode() {
        return filtered();
    }

    public Vector fetchByHost() {
        return filtered();
    }

    public Vector fetchByLabel() {
        return filtered();
    }

    public Vector fetchByLevel() {
        return filtered();
    }

    public Vector fetchByRange() {
        return filtered();
    }

    public Vector fetchBySource() {
        return filtered();
    }

    public Vector fetchByTime() {
        return filtered();
    }

    public Vector fetchByType() {
        return filtered();
    }

    public Vector fetchByUser() {
        return filtered();
    }

    public Vector fetchFields() {
        return filtered();
    }

    public Vector fetchRows() {
        return filtered();
    }

    public Vector fetchHeaders() {
        return query("");
    }

    public Vector getDetails() {
        return filtered();
    }

    public Vector getList() {
        return filtered();
    }

    public Vector getSummary() {
        return filtered();
    }

    public Vector getTable() {
        return filtered();
    }

    public Vector getDetailColumns() {
        return columns();
    }

    public Vector getListColumns() {
        return columns();
    }

    public Vector getSummaryColumns() {
        return columns();
    }

    public Vector getTableColumns() {
        return columns();
    }
}
