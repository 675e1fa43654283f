/*
 * Queries the renamed records over the ServerConnection it keeps, and passes each query string and
 * parameter through decode5 first. Every DatabaseException becomes a ProtocolException that
 * carries a text from Messages, while other exceptions pass through unchanged.
 */
package calypso.proxies;

import calypso.DatabaseException;
import calypso.ProtocolException;
import calypso.ServerConnection;
import calypso.Messages;

import java.util.Vector;

// The renamed records' proxy: lists their entries and details
public class RenamedRecordProxy extends RecordProxy {

    private ServerConnection connection;
    private long timeoutMillis;

    public RenamedRecordProxy(ServerConnection serverconnection)
        throws ProtocolException {
        super(serverconnection);
        // The same connection serves RecordProxy and the queries in this class.
        connection = serverconnection;
    }

    public Vector listEntries()
        throws ProtocolException {
        try {
            Vector vector = new Vector();
            // Auto-commit is switched on before each list query; exists() leaves the setting as it
            // finds it.
            connection.setAutoCommit(true);
            String s = decode5("");
            vector.add(decode5(""));
            vector.add(decode5(""));
            return connection.queryRows(s, vector);
        } catch (DatabaseException _ex) {
            throw new ProtocolException(Messages.getMessage(83));
        }
    }

    /**
     * Follows the same path as listEntries, but with three parameters instead of two.
     */
    public Vector listDetails() throws ProtocolException {
        try {
            Vector vector = new Vector();
            connection.setAutoCommit(true);
            String s = decode5("");
            vector.add(decode5(""));
            vector.add(decode5(""));
            vector.add(decode5(""));
            return connection.queryRows(s, vector);
        } catch (DatabaseException _ex) {
            throw new ProtocolException(Messages.getMessage(83));
        }
    }

    public boolean exists() throws ProtocolException {
        try {
            String s = decode5("");
            Vector vector = new Vector(0);
            vector.add(decode5(""));
            Vector rows = connection.queryRows(s, vector);
            // The first column of the first row is read as a decimal count, so "3" gives true and
            // "0" gives false; a non-numeric value throws NumberFormatException, which is not
            // turned into a ProtocolException.
            String s1 = (String) ((Vector) rows.get(0)).get(0);
            int i = Integer.parseInt(s1);
            if (i > 0)
                return true;
            return false;
        } catch (DatabaseException _ex) {
            throw new ProtocolException(Messages.getMessage(21));
        }
    }

    // XORs each character with a repeating five-character key
    private static String decode5(String s) {
        // The do-while below reads ac[0] before it tests k, so an empty string has to return here.
        if (s.length() == 0) return "";
        char ac[] = s.toCharArray();
        int i = ac.length;
        int k = 0;
        do {
            // k % 5 cycles through the key, and XOR undoes itself, so running the method twice on
            // a string gives back the input.
            ac[k] = (char) (ac[k] ^ "yjR\001%".charAt(k % 5));
            k++;
        } while (k < i);
        return new String(ac);
    }
}
