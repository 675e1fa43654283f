/*
 * Walks numbered server-side entries over a ServerConnection. Each next call looks up the entry
 * name for the current position, loads rows, and advances the position only if both queries
 * succeed. The name query embeds the position, but the row query text does not, so each step's
 * rows come from the same query text. fetchRows runs that row query directly, and fetchRecords
 * runs a separate query that ignores the position. Database errors become ProtocolException with
 * numbered messages.
 */
package calypso.proxies;

import calypso.DatabaseException;
import calypso.ProtocolException;
import calypso.ServerConnection;
import calypso.Messages;

import java.util.Vector;

public class RowCursor {

    private String name;
    private int position;
    ServerConnection connection;
    private Vector rows;

    /**
     * Starts at position 0 with an empty row list.
     */
    public RowCursor(ServerConnection serverconnection)
        throws ProtocolException {
        connection = serverconnection;
        rows = new Vector(0);
        try {
            initialize(0);
        } catch (Exception _ex) {
            throw new ProtocolException(Messages.getMessage(45));
        }
    }

    public RowCursor(ServerConnection serverconnection, int i)
        throws ProtocolException {
        // rows is not assigned here, so it stays null until next succeeds.
        connection = serverconnection;
        try {
            initialize(i);
        } catch (Exception _ex) {
            throw new ProtocolException(Messages.getMessage(45));
        }
    }

    public String getName() {
        return name;
    }

    public boolean next() throws ProtocolException {
        try {
            Vector vector = queryName();
            // An empty name result makes get(0) throw ArrayIndexOutOfBoundsException. next then
            // prints the position and exception message to standard error and returns false
            // without advancing.
            vector = (Vector) vector.get(0);
            name = (String) vector.get(0);
            rows = queryRows();
            position++;
            return true;
        } catch (ArrayIndexOutOfBoundsException ae) {
            System.err.println(decode("") + position
                    + decode("") + ae.getMessage());
            return false;
        }
    }

    public Vector fetchRecords() throws ProtocolException {
        try {
            Vector vector = new Vector(0);
            String s = decode("");
            vector.add(decode(""));
            vector.add(decode(""));
            return connection.queryRows(s, vector);
        } catch (DatabaseException _ex) {
            throw new ProtocolException(Messages.getMessage(49));
        }
    }

    public Vector fetchRows() throws ProtocolException {
        try {
            return queryRows();
        } catch (Exception _ex) {
            throw new ProtocolException(Messages.getMessage(49));
        }
    }

    private Vector queryRows() throws ProtocolException {
        try {
            Vector vector = new Vector(0);
            // Unlike queryName, this query text has no position appended.
            String s = decode("");
            vector.add(decode(""));
            vector.add(decode(""));
            return connection.queryRows(s, vector);
        } catch (DatabaseException _ex) {
            throw new ProtocolException(Messages.getMessage(49));
        }
    }

    private Vector queryName() throws ProtocolException {
        String s;
        Vector vector;
        try {
            vector = new Vector(0);
            s = decode("") + position;
            vector.add(decode(""));
            return connection.queryRows(s, vector);
        } catch (DatabaseException _ex) {
            throw new ProtocolException(Messages.getMessage(35));
        }
    }

    private void initialize(int i) throws ProtocolException {
        // Only name and position are reset; rows keeps whatever it held.
        name = "";
        position = i;
    }

    // XORs each character with a repeating five-character key
    private static String decode(String s) {
        // Returns early on empty input, because the do-while body would otherwise read index 0 of
        // an empty array.
        if (s.length() == 0) return "";
        char ac[] = s.toCharArray();
        int i = ac.length;
        int k = 0;
        do {
            ac[k] = (char) (ac[k] ^ "\024'-@#".charAt(k % 5));
            k++;
        } while (k < i);
        return new String(ac);
    }
}
