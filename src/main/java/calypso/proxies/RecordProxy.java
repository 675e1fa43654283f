/*
 * Represents one database record reached through a ServerConnection and caches its name, label,
 * kind and item count. Construction only resets these fields. load fills them from the first row
 * of fetchRows and from queryCount, so getters return defaults until load succeeds. The listing
 * methods and isFlagSet query the connection directly, with query text and parameters produced by
 * the private XOR routine decode. Listing failures become ProtocolExceptions, while load and
 * isFlagSet signal failure by returning false.
 */
package calypso.proxies;

import calypso.DatabaseException;
import calypso.DebugLog;
import calypso.Messages;
import calypso.ProtocolException;
import calypso.ServerConnection;
import calypso.TransferWindow;
import calypso.Utilities.DbMigrator;

import java.util.Vector;

public class RecordProxy {

    private ServerConnection connection;
    private long recordId;
    private String name;
    private int kind;
    private int count;
    private String label;
    /**
     * Shared by all instances and incremented only by fetchRows, and only while
     * TransferWindow.flag is set.
     */
    public static int callCount = 0;

    static final int KIND_NONE = 0;
    static final int KIND_SINGLE = 1;
    static final int KIND_MULTI = 2;

    public RecordProxy(ServerConnection connection, String id) throws
            ProtocolException {
        try {
            this.connection = connection;
            // new Long throws NumberFormatException for a null or non-numeric id. The catch below
            // swallows it, leaving connection set, recordId 0, and name and label null because
            // reset is never reached.
            this.recordId = new Long(id).longValue();
            reset(recordId);
        }
        catch (Exception e) {
            // Exceptions are printed only in debug mode; otherwise the object is returned silently
            // in whatever state it reached.
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        }
    }

    public RecordProxy(ServerConnection connection) throws
            ProtocolException {
        try {
            this.connection = connection;
            reset(0);
        }
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("") + e);
            }
        }

    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getId() {
        return "" + recordId;
    }

    /**
     * Sets the internal record ID.
     *
     * @param id The record ID as a decimal string; ignored when null.
     */
    public void setId(String id) {
        if (id != null) {
            // A non-numeric id throws NumberFormatException to the caller and leaves recordId
            // unchanged.
            recordId = new Long(id).longValue();
        }
    }

    public String getKindName() {

        String ret = "";

        switch (kind) {
            case KIND_SINGLE:
                ret = decode("");
                break;
            case KIND_MULTI:
                ret = decode("");
                break;
            case 3:
                ret = decode("");
                break;
            case 4:
                ret = decode("");
                break;
            case 5:
                ret = decode("");
                break;
            case 6:
                ret = decode("");
                break;
            case 7:
                ret = decode("");
                break;
            case 8:
                ret = decode("");
                break;
            case 9:
                ret = decode("");
                break;
            case 10:
                ret = decode("");
                break;
            case 11:
                ret = decode("");
                break;
            case 12:
                ret = decode("");
                break;
            // Any kind outside 1 to 12, including KIND_NONE, yields an empty string.
            default:
                ret = "";
        }

        return ret;
    }

    /**
     * Sets the record kind.
     *
     * @param kind The record kind.
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Sets the record name.
     *
     * @param name The record name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public boolean load() throws ProtocolException {

        try {
            Vector p = new Vector(0);
            Vector details = fetchRows();
            // Only the first row is used; its columns 0, 1 and 2 supply name, label and kind, in
            // that order.
            Vector det = (Vector) details.get(0);

            this.name = (String) det.get(0);
            this.label = (String) det.get(1);
            // Fields are assigned one at a time. If parsing kind fails, name and label already
            // hold the new values while kind and count keep their old ones.
            this.kind = Integer.parseInt((String) det.get(2));
            this.count = queryCount(this.recordId);

            return true;
        }
        catch (Exception e) {
        }
        // Any exception ends here, including an empty result, a non-numeric kind, or a
        // ProtocolException from either query, and load reports false.
        return false;
    }

    private int queryCount(long key) throws ProtocolException {

        try {

            String pQuery = decode("") + recordId;

            String sQuery = decode("");

            Vector p = new Vector(0);
            p.add(sQuery);

            Vector result = connection.queryRows(pQuery, p);
            // No rows counts as zero. Otherwise the first column of the first row is parsed, and a
            // non-numeric value throws an unchecked NumberFormatException.
            if (result.size() > 0) {
                Vector v = (Vector) result.get(0);
                return Integer.parseInt((String) v.get(0));
            }
            else {
                return 0;
            }
        }
        catch (DatabaseException e) {
            throw new ProtocolException(Messages.get(37));
        }
    }

    /**
     * List the items in this record.
     */
    public Vector listItems() throws ProtocolException {

        try {
            Vector params = new Vector();
            String query;

            connection.setAutoCommit(true);

            query = decode("");

            params.add(decode(""));
            params.add(decode(""));

            return connection.queryRows(query, params);
        }
        catch (DatabaseException e) {
            throw new ProtocolException(Messages.get(82));
        }

    }

    /**
     * List the entries in this record.
     */
    public Vector listEntries() throws ProtocolException {

        try {
            Vector params = new Vector();
            String query;

            connection.setAutoCommit(true);

            query = decode("");

            params.add(decode(""));
            params.add(decode(""));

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

            query = decode("");

            params.add(decode(""));
            params.add(decode(""));

            return connection.queryRows(query, params);
        }
        catch (DatabaseException e) {
            throw new ProtocolException(Messages.get(83));
        }

    }

    /**
     * Returns all the details regarding this record.
     *
     * @return The details, first being name, second label, and third kind.
     */
    public Vector fetchRows() throws ProtocolException {

        Vector result;
        try {
            Vector params = new Vector();
            String query;

            connection.setAutoCommit(true);

            // recordId is concatenated into the query text as a decimal number, while the three
            // values below travel as the parameter list.
            query = decode("") + recordId;

            params.add(decode(""));
            params.add(decode(""));
            params.add(decode(""));

            result = connection.queryRows(query, params);
        }
        catch (DatabaseException e) {
            throw new ProtocolException(Messages.get(35));
        }
        // The counter is bumped after the try block, so only fetches that returned without error
        // are counted.
        if (TransferWindow.flag) {
            callCount++;
        }
        return result;
    }

    private void reset(long id) throws ProtocolException {
        name = "";
        this.recordId = id;
        kind = KIND_NONE;
        label = "";
    }

    public boolean isFlagSet(String flag) {

        try {
            Vector params = new Vector();
            String query;

            connection.setAutoCommit(true);

            // The query is assembled by concatenation: the caller's flag text, then 0x01, which
            // prints as "1", then 5, with decoded fragments between them.
            query = decode("") + flag + decode("") + 0x01 + decode("") + 5 + decode("");

            params.add(decode(""));

            Vector result = connection.queryRows(query, params);

            if (result.size() != 1) {
                return false;
            }

            Vector v = (Vector) result.get(0);

            int flags=Integer.parseInt((v.get(0)).toString());//get the integer in the flag database
            // The parsed value is narrowed to a byte, which keeps its low eight bits (300 becomes
            // 44). DbMigrator.getBit is then asked for position 3, and the flag counts as set only
            // if the result equals 1.
            boolean flagged = DbMigrator.getBit((byte) flags, 3) == 1;

            return flagged;
        }
        catch (Exception e) {
            // Every failure, including a parse error or a null first column, is logged to standard
            // error only in debug mode and reported as false.
            if (DebugLog.isEnabled()) {
                System.err.println(
                        DbMigrator.getTimestamp() + decode("") +
                        getName() + decode("")
                        + e.getMessage());
            }
            return false;
        }
    }

    private static String decode(String s) {
        // Empty input returns immediately, which keeps the do-while from reading chars[0] of an
        // empty array.
        if (s.length() == 0) return "";
        char[] chars = s.toCharArray();
        int i = 0;
        // XOR each character with a rotating five-value key
        do {
            int key;
            // Index i uses key i % 5, so index 12 gives 2 and key 67; applying the routine twice
            // restores the input.
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

}
