/*
 * A RecordProxy subclass that overrides listEntries and listDetails with its own queries and adds
 * a hasRecords check. Query text and parameter values all come from the private decode3 routine,
 * which uses its own key set, and are run through ServerConnection.queryRows. A database failure
 * surfaces as a ProtocolException with a Messages text. Only the two listing methods switch the
 * connection to auto-commit.
 */
package calypso.proxies;

import calypso.DatabaseException;
import calypso.Messages;
import calypso.ProtocolException;
import calypso.ServerConnection;

import java.util.Vector;

public class ArchivedRecordProxy extends RecordProxy {

    /**
     * This duplicates the parent's private connection so the overriding methods can query through
     * it.
     */
    private ServerConnection connection;
    private long recordKey;

    /**
     * Creates a new record proxy.
     */
    public ArchivedRecordProxy(ServerConnection connection) throws
            ProtocolException {
        // Runs the parent's reset to ID 0 with empty name and label. Any exception there is
        // swallowed, and it is printed only in debug mode.
        super(connection);
        this.connection = connection;
    }

    /**
     * List the entries in this record.
     */
    public Vector listEntries() throws ProtocolException {

        try {
            Vector params = new Vector();
            String query;

            connection.setAutoCommit(true);

            query = decode3("");

            params.add(decode3(""));
            params.add(decode3(""));

            return connection.queryRows(query, params);
        }
        catch (DatabaseException e) {
            throw new ProtocolException(Messages.get(83));
        }

    }

    /**
     * List the details for the entries in this record.
     */
    public Vector listDetails() throws ProtocolException {

        try {
            Vector params = new Vector();
            String query;

            connection.setAutoCommit(true);

            // listDetails sends three parameters where listEntries sends two; they go to queryRows
            // in the order they are added.
            query = decode3("");

            params.add(decode3(""));
            params.add(decode3(""));
            params.add(decode3(""));
            return connection.queryRows(query, params);
        }
        catch (DatabaseException e) {
            throw new ProtocolException(Messages.get(83));
        }

    }

    /**
     * Returns whether there are any records.
     *
     * @return true if there are records, otherwise false.
     */
    public boolean hasRecords() throws ProtocolException {

        try {
            Vector r, p;
            String query;

            query = decode3("");

            p = new Vector(0);
            r = new Vector(0);
            p.add(decode3(""));
            r = connection.queryRows(query, p);

            // Only the first row is read.
            Vector row = (Vector) r.get(0);
            // A positive count in the first column gives true and zero or a negative count gives
            // false. A non-numeric string or an empty result set throws an unchecked exception
            // that escapes this method uncaught.
            if (Integer.parseInt(((String) row.get(0))) <= 0) {
                return false;
            }
            else {
                return true;
            }

        }
        catch (DatabaseException e) {
            throw new ProtocolException(Messages.get(21));
        }

    }

    private static String decode3(String s) {
        // The empty-input check must come before the do-while, which always runs its body once and
        // would index an empty array.
        if (s.length() == 0) return "";
        char[] chars = s.toCharArray();
        int i = 0;
        // XOR each character with a rotating five-value key
        do {
            int key;
            // The key cycles with period five: index 8 gives 8 % 5 = 3, selecting 48. Because XOR
            // undoes itself, the same routine works in both directions.
            switch (i % 5) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

}
