/*
 * Holds one database-backed record with a name, token, version and several lists, read and written
 * through the inherited connection and id. Both constructors reset every field to empty defaults.
 * load fills the fields from a main query and four follow-up queries, while authenticate and
 * submit write changes back inside a manual transaction. Each query method turns autocommit on,
 * builds its statement by appending pieces and this.id, passes a parameter vector to queryRows,
 * and wraps any DatabaseException in a ProtocolException. Setters only change fields in memory,
 * and nothing reaches the database until submit or authenticate runs.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.Events.LogSender;
import calypso.LogEvents.PacketBuilder;
import calypso.Network.ServerRequestManager;
import calypso.Utilities.DbMigrator;

public class SearchRecord extends Flags {
    /**
     * load fills this from queryFlags. queryColumns instead supplies the row for name, token and
     * version.
     */
    private Vector columns;
    private Vector keys;
    private Vector labels;
    private String name;
    /**
     * load parses this from the third column, and submit overwrites it from fetchVersion before
     * writing.
     */
    private int version;
    private Vector options;
    private String token;
    /**
     * Set only through setFlags and written by submit in its String.valueOf form. load never fills
     * it.
     */
    private Vector flags;
    /**
     * submit writes host and path, but load never reads them back, so they keep the values from
     * initFields or the setters.
     */
    private String host;
    private String path;

    /**
     * Passes the inherited this.id back into initFields, so the id is kept while every other field
     * resets. Any exception thrown there is rethrown as a ProtocolException.
     */
    public SearchRecord(ServerConnection connection, String id) throws ProtocolException {
        super(connection, id);
        try {
            this.initFields(this.id);
        } catch (Exception e) {
            throw new ProtocolException(decryptString(""));
        }
    }

    /**
     * Starts the record with id 0 and the same empty defaults.
     */
    public SearchRecord(ServerConnection connection) throws ProtocolException {
        super(connection);
        try {
            this.initFields(0);
        } catch (Exception e) {
            throw new ProtocolException(decryptString(""));
        }
    }

    /**
     * Runs one autocommit query that does not use this.id and returns the rows exactly as
     * queryRows gives them.
     */
    public Vector listItems() throws ProtocolException {
        try {
            StringBuffer query = new StringBuffer();
            Vector params = new Vector();
            this.connection.setAutoCommit(true);

            query.append(decryptString(""));
            params.add(decryptString(""));
            params.add(decryptString(""));

            return this.connection.queryRows(query.toString(), params);
        } catch (DatabaseException e) {
            throw new ProtocolException(decryptString(""));
        }
    }

    /**
     * Takes name, token and version from the first row of queryColumns, then runs the four list
     * queries in a fixed order. Only ArrayIndexOutOfBoundsException is caught, which Vector.get
     * throws when the result or row is too short. In that case load returns false, possibly after
     * setting some fields. A non-numeric version throws NumberFormatException to the caller.
     */
    public boolean load() throws ProtocolException {
        Vector result = null;

        try {
            result = queryColumns();

            Vector row = (Vector) result.get(0);

            this.name = (String) row.get(0);
            this.token = (String) row.get(1);
            this.version = Integer.parseInt((String) row.get(2));
            this.options = queryOptions();
            this.labels = queryLabels();
            this.keys = queryKeys();
            this.columns = queryFlags();

            return true;
        } catch (ArrayIndexOutOfBoundsException exc) {
            return false;
        }
    }

    public Vector getOptions() {
        return this.options;
    }

    /**
     * Reads the stored token for this.id and then decides whether to write this.token. Without the
     * debug override, an equal stored token returns true with no write; otherwise a non-null
     * listener must approve through verifyCredentials, and a null listener leaves rc true. With
     * the override, both checks are skipped. On approval the token is updated and committed, and a
     * log packet carrying the old token, new token and id is sent.
     */
    public boolean authenticate(ServerRequestManager listener) throws ProtocolException {
        StringBuffer buffer = null;
        boolean rc = true;

        try {
            this.listener = listener;
            // Autocommit is off, so the update below takes effect only when commit runs.
            this.connection.setAutoCommit(false);

            buffer = new StringBuffer();
            buffer.append(decryptString(""));
            buffer.append(this.id);

            Vector params = new Vector(0);
            params.add(decryptString(""));
            Vector result = this.connection.queryRows(buffer.toString(), params);
            // An empty result makes get(0) throw ArrayIndexOutOfBoundsException, which this method
            // does not catch.
            Vector row = (Vector) result.get(0);
            String storedToken = (String) row.get(0);

            if (!DebugLog.isOverrideEnabled()) {
                // an unchanged token needs no update
                if (this.token.equals(storedToken)) {
                    return true;
                }
                if (listener != null) {
                    rc = listener.verifyCredentials(String.valueOf(this.id), this.token);
                }
            }

            if (rc) {
                buffer = new StringBuffer();

                buffer.append(decryptString(""));
                buffer.append(DbMigrator.escapeQuotes(this.token));
                buffer.append(decryptString(""));
                buffer.append(this.id);
                this.connection.updateRecords(buffer.toString());
                this.connection.commit();

                // Runs only after commit, so the packet describes a token change that is already
                // stored.
                new LogSender(new PacketBuilder().buildAccountRequest(storedToken, this.token, this.id)).send(true);
            }

            return rc;
        } catch (DatabaseException db) {
            throw new ProtocolException(decryptString(""));
        }
    }

    /**
     * Refreshes version, then builds one update statement from id, path, host, the string form of
     * flags, version and token, passing each string through escapeQuotes. It returns true on
     * success and otherwise throws, so it never returns false.
     */
    public boolean submit() throws ProtocolException {
        StringBuffer command = null;

        try {
            this.connection.setAutoCommit(false);
            // This overwrites any value given to setVersion, so the version written is the one
            // fetched for this.id.
            this.version = fetchVersion(this.id);

            command = new StringBuffer();
            command.append(decryptString(""));
            command.append(this.id);
            command.append(decryptString(""));
            command.append(DbMigrator.escapeQuotes(this.path));
            command.append(decryptString(""));
            command.append(decryptString(""));
            command.append("");
            command.append(decryptString(""));
            command.append(decryptString(""));
            command.append(DbMigrator.escapeQuotes(this.host));
            command.append(decryptString(""));
            command.append(decryptString(""));
            command.append("");
            command.append(decryptString(""));
            command.append("");
            command.append(decryptString(""));
            command.append("");
            command.append(decryptString(""));
            command.append(decryptString(""));
            // String.valueOf uses Vector's toString, so a vector of a and b is stored as the text
            // [a, b].
            command.append(DbMigrator.escapeQuotes(String.valueOf(this.flags)));
            command.append(decryptString(""));
            command.append(decryptString(""));
            command.append("");
            command.append(this.version);
            command.append("");
            command.append("");
            command.append(DbMigrator.escapeQuotes(this.token));
            command.append(decryptString(""));
            this.connection.updateRecords(command.toString());
            this.connection.commit();

            return true;
        } catch (DatabaseException db) {
            throw new ProtocolException(decryptString(""));
        }
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Vector getKeys() {
        return this.keys;
    }

    public Vector getLabels() {
        return this.labels;
    }

    public Vector getColumns() {
        return this.columns;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFlags(Vector flags) {
        this.flags = flags;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getTitle() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Protected so that subclasses can replace the main query. load expects its first row to hold
     * at least three strings, with the third parseable as an int.
     */
    protected Vector queryColumns() throws ProtocolException {
        try {
            StringBuffer query = new StringBuffer();
            Vector params = new Vector();
            this.connection.setAutoCommit(true);

            query.append(decryptString(""));
            query.append(this.id);
            params.add(decryptString(""));
            params.add(decryptString(""));
            params.add(decryptString(""));

            return this.connection.queryRows(query.toString(), params);
        } catch (DatabaseException e) {
            throw new ProtocolException(decryptString(""));
        }
    }

    private Vector queryOptions() throws ProtocolException {
        try {
            StringBuffer sql = new StringBuffer();
            Vector params = new Vector();
            this.connection.setAutoCommit(true);

            sql.append(decryptString(""));
            sql.append(this.id);
            sql.append(decryptString(""));
            sql.append(decryptString(""));
            params.add(decryptString(""));
            params.add(decryptString(""));
            params.add(decryptString(""));
            params.add(decryptString(""));

            return this.connection.queryRows(sql.toString(), params);
        } catch (DatabaseException e) {
            throw new ProtocolException(decryptString(""));
        }
    }

    /**
     * load stores these rows in the columns field, not in flags.
     */
    private Vector queryFlags() throws ProtocolException {
        try {
            StringBuffer query = new StringBuffer();
            Vector params = new Vector();
            this.connection.setAutoCommit(true);

            query.append(decryptString(""));
            query.append(this.id);
            params.add(decryptString(""));
            params.add(decryptString(""));

            return this.connection.queryRows(query.toString(), params);
        } catch (DatabaseException e) {
            throw new ProtocolException(decryptString(""));
        }
    }

    /**
     * Its rows become the labels list, fetched by load after options and before keys.
     */
    private Vector queryLabels() throws ProtocolException {
        try {
            StringBuffer query = new StringBuffer();
            Vector params = new Vector();
            this.connection.setAutoCommit(true);

            query.append(decryptString(""));
            query.append(this.id);
            params.add(decryptString(""));
            params.add(decryptString(""));
            params.add(decryptString(""));

            return this.connection.queryRows(query.toString(), params);
        } catch (DatabaseException e) {
            throw new ProtocolException(decryptString(""));
        }
    }

    /**
     * Its rows become the keys list, fetched by load just before the columns list.
     */
    private Vector queryKeys() throws ProtocolException {
        try {
            StringBuffer sql = new StringBuffer();
            Vector params = new Vector();
            this.connection.setAutoCommit(true);

            sql.append(decryptString(""));
            sql.append(this.id);
            params.add(decryptString(""));
            params.add(decryptString(""));
            params.add(decryptString(""));
            params.add(decryptString(""));
            params.add(decryptString(""));

            return this.connection.queryRows(sql.toString(), params);
        } catch (DatabaseException e) {
            throw new ProtocolException(decryptString(""));
        }
    }

    /**
     * Lists start as empty vectors and strings as empty strings, so a fresh record's getters
     * return empty values rather than null. The id comes from the argument and version starts at
     * 0.
     */
    private void initFields(long id) {
        this.columns = new Vector(0);
        this.keys = new Vector(0);
        this.labels = new Vector(0);
        this.id = id;
        this.version = 0;
        this.options = new Vector(0);
        this.name = "";
        this.token = "";
        this.flags = new Vector(0);
        this.host = "";
        this.path = "";
    }

    // XORs each character with a repeating five-value key
    private static String decryptString(String s) {
        // An early return on empty input keeps the do-while from reading chars[0] of an empty
        // array.
        if (s.length() == 0) return "";
        char[] chars = s.toCharArray();
        int i = 0;
        int n = chars.length;
        do {
            char c = chars[i];
            // Each index i uses slot i % 5 of its own five-value key, so the same XOR applied
            // again undoes it.
            switch (i % 5) {
                case 0:
                    chars[i] = (char) (c ^ 87);
                    break;
                case 1:
                    chars[i] = (char) (c ^ 116);
                    break;
                case 2:
                    chars[i] = (char) (c ^ 90);
                    break;
                case 3:
                    chars[i] = (char) (c ^ 25);
                    break;
                default:
                    chars[i] = (char) (c ^ 16);
                    break;
            }
            i++;
        } while (i < n);

        return new String(chars);
    }
}
