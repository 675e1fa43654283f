package calypso;

import java.util.Vector;

import calypso.Network.ServerRequestManager;

/**
 * The program's switches (mode, value, state: their normal path is 0), and the
 * base of the stored records that SearchRecord extends: the connection, the
 * record's id and the request manager that checks its credentials.
 */
public class Flags {
    public static int mode = 0;
    public static int value = 0;
    public static int state = 0;

    /** The version query and its column are hidden, like the records' own queries. */
    private static final String VERSION_QUERY = "";
    private static final String VERSION_COLUMN = "";

    protected ServerConnection connection;
    protected long id;
    protected ServerRequestManager listener;

    public Flags(ServerConnection connection) {
        this.connection = connection;
    }

    public Flags(ServerConnection connection, String id) {
        this(connection);
        this.id = Long.parseLong(id);
    }

    /** The stored version of the record with this id, read as the first cell of the first row. */
    protected int fetchVersion(long id) throws DatabaseException {
        Vector cols = new Vector();
        cols.add(VERSION_COLUMN);
        Vector rows = connection.queryWithParams(VERSION_QUERY, new Object[] {Long.valueOf(id)}, cols);
        return Integer.parseInt((String) ((Vector) rows.get(0)).get(0));
    }
}
