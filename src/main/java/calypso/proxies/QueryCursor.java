/*
 * Steps through numbered server-side entries over a ServerConnection, one entry per successful
 * next call. Each step runs a header query keyed by the current position and takes the first
 * column of the first returned row as the entry name. It then queries the rows for that same
 * position, and only then advances the position. The name, rows and position fields are shared by
 * next and its two private queries, so getName and getRows reflect the last successful step.
 * Database failures are rethrown as ProtocolException with a numbered message.
 */
package calypso.proxies;

import calypso.DatabaseException;
import calypso.ProtocolException;
import calypso.ServerConnection;
import calypso.Messages;

import java.util.Vector;

public class QueryCursor {

    private Vector rows;
    private String name;
    private int position;
    ServerConnection connection;

    /**
     * The int is the starting position; the one-argument constructor starts at 0. Any failure
     * during setup becomes message 45.
     */
    public QueryCursor(ServerConnection serverconnection, int i)
        throws ProtocolException {
        connection = serverconnection;
        try {
            initialize(i);
        } catch (Exception _ex) {
            throw new ProtocolException(Messages.getMessage(45));
        }
    }

    public QueryCursor(ServerConnection serverconnection)
        throws ProtocolException {
        connection = serverconnection;
        try {
            initialize(0);
        } catch (Exception _ex) {
            throw new ProtocolException(Messages.getMessage(45));
        }
    }

    public String getName() {
        return name;
    }

    public Vector getRows() {
        return rows;
    }

    public boolean next() throws ProtocolException {
        Vector vector;
        try {
            vector = queryHeader();
            // An empty header result makes Vector.get(0) throw ArrayIndexOutOfBoundsException, so
            // next returns false and leaves name, rows and position unchanged.
            vector = (Vector) vector.get(0);
            name = (String) vector.get(0);
            // Rows are loaded before position++, so they belong to the same position as the name;
            // starting at 0, the first successful next reads entry 0 and leaves position at 1.
            rows = queryRows();
            position++;
            return true;
        } catch (ArrayIndexOutOfBoundsException _ex) {
            return false;
        }
    }

    /**
     * Runs a query that ignores the position and does not change cursor state; the database error
     * text is appended to message 62.
     */
    public Vector fetchRecords() throws ProtocolException {
        try {
            Vector vector = new Vector(0);
            String s = decode("");
            vector.add(decode(""));
            vector.add(decode(""));
            return connection.queryRows(s, vector);
        } catch (DatabaseException databaseexception) {
            throw new ProtocolException((new StringBuffer())
                    .append(Messages.getMessage(62)).append(databaseexception.toString())
                    .toString());
        }
    }

    private Vector queryRows() throws ProtocolException {
        String s;
        Vector vector;
        try {
            vector = new Vector(0);
            // The current position is inserted between two decoded fragments of the query text.
            s = decode("") + position
                + decode("");
            vector.add(decode(""));
            vector.add(decode(""));
            return connection.queryRows(s, vector);
        } catch (DatabaseException _ex) {
            throw new ProtocolException(Messages.getMessage(28));
        }
    }

    private Vector queryHeader() throws ProtocolException {
        String s;
        Vector vector;
        try {
            vector = new Vector(0);
            s = decode("") + position;
            vector.add(decode(""));
            return connection.queryRows(s, vector);
        } catch (DatabaseException databaseexception) {
            throw new ProtocolException(Messages.getMessage(78));
        }
    }

    private void initialize(int i) throws ProtocolException {
        name = "";
        rows = new Vector(0);
        position = i;
    }

    // XORs each character with a repeating five-character key
    private static String decode(String s) {
        // Returns early on empty input, since the do-while loop would otherwise index an empty
        // array.
        if (s.length() == 0) return "";
        char ac[] = s.toCharArray();
        int i = ac.length;
        int k = 0;
        do {
            // k % 5 cycles through the key; for example, the seventh character (k = 6) uses key
            // character 1.
            ac[k] = (char) (ac[k] ^ "B}\\n\b".charAt(k % 5));
            k++;
        } while (k < i);
        return new String(ac);
    }
}
