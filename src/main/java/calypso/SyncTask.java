/*
 * Holds one synchronized record identified by key. It reads and writes the record through the
 * inherited rows, firstRow and write helpers, passing the key as the parameter. load and
 * loadRecord fill the fields, and the getters return only what those loads left, so they give the
 * defaults until a load has run. syncWithPeer reloads the record, compares it with a peer value
 * and writes only when the two differ.
 */
package calypso;

import java.util.Vector;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: SyncTask.java</p>
 * <p>Description: A synchronized record: its value, type, status and mode, the host it comes from,
 * its summary and result tables, and taking a peer's value for it.</p>
 */
public class SyncTask extends TitledRecord {

    /**
     * This is the same sink that is passed to the superclass constructor.
     */
    public RecordSink database;
    private String key;
    /**
     * Set only at construction. It decides whether loadRecord also reads the five table queries.
     */
    private boolean full;
    private String value = "";
    private String argument = "";
    private int type;
    private int status;
    private int mode;
    private String hostName = "";
    private String detail = "";
    private String accountId = "";
    private boolean sync;
    private boolean send;
    private boolean reload;
    private String header = "";
    private String processDate = "";
    private String description = "";
    private String typeLabel = "";
    private boolean merge;
    /**
     * These five start empty and are replaced only by a loadRecord on a record built with full
     * set.
     */
    private Vector firstDoses = new Vector(0);
    private Vector secondDoses = new Vector(0);
    private Vector thirdDoses = new Vector(0);
    private Vector displayTable = new Vector(0);
    private Vector results = new Vector(0);

    public SyncTask(RecordSink database) {
        this(database, "");
    }

    public SyncTask(RecordSink database, String id) {
        this(database, id, false);
    }

    // With full set, loadRecord also reads the record's tables
    public SyncTask(RecordSink database, String id, boolean full) {
        super(database, null);
        this.database = database;
        this.key = id;
        this.full = full;
    }

    public String getId() {
        return key;
    }

    // (name, value) of each record
    public Vector listItems() throws ProtocolException {
        return rows("", new Object[0], 2);
    }

    // (name, value) of each extra record
    public Vector listExtraItems() throws ProtocolException {
        return rows("", new Object[0], 2);
    }

    public boolean exists() throws ProtocolException {
        Vector row = firstRow("", new Object[] {key}, 1);
        // row.get(0) is cast to String and parsed as an int. A missing row or a count of 0 means
        // false, and a non-numeric value throws NumberFormatException.
        return row != null && Integer.parseInt((String) row.get(0)) > 0;
    }

    /**
     * Returns false with every field unchanged when no row comes back. The ten columns map in
     * order to value, type, status, mode, host, detail, account and the sync, send and reload
     * flags.
     */
    public boolean load() throws ProtocolException {
        Vector row = firstRow("", new Object[] {key}, 10);
        if (row == null) {
            return false;
        }
        value = (String) row.get(0);
        // A non-numeric type, status or mode throws NumberFormatException after value has already
        // changed, so the fields are left partly loaded.
        type = Integer.parseInt((String) row.get(1));
        status = Integer.parseInt((String) row.get(2));
        mode = Integer.parseInt((String) row.get(3));
        hostName = (String) row.get(4);
        detail = (String) row.get(5);
        accountId = (String) row.get(6);
        // Boolean.valueOf gives true only for "true" in any case. Any other text, or null, gives
        // false.
        sync = Boolean.valueOf((String) row.get(7)).booleanValue();
        send = Boolean.valueOf((String) row.get(8)).booleanValue();
        reload = Boolean.valueOf((String) row.get(9)).booleanValue();
        return true;
    }

    public boolean insert() throws ProtocolException {
        // Unlike update, the key comes first here. The int fields are boxed to Integer for the
        // Object array.
        return write("", new Object[] {key, value, type, status, mode});
    }

    public boolean update() throws ProtocolException {
        return write("", new Object[] {value, type, status, mode, key});
    }

    // Takes the peer's value (the manager's, or else the argument) when it differs from the stored one
    public boolean syncWithPeer(ServerRequestManager manager) throws ProtocolException {
        // load's result is ignored. If the record is missing, value keeps what it held before, and
        // the comparison below runs against that.
        load();
        // With no manager, the value from setArgument is used. For example, a peer "B" against a
        // stored "A" sets value to "B" and calls update, while "A" or an empty peer returns false
        // without writing.
        String peer = (manager == null) ? argument : manager.fetchRecordValue(key);
        if (peer.equals("") || peer.equals(value)) {
            return false;
        }
        value = peer;
        return update();
    }

    // (id, category, count, type) of the record, or no values when it is missing
    public Vector getRecord() {
        try {
            Vector row = firstRow("", new Object[] {key}, 4);
            // Unlike fetchSummary, a ProtocolException is caught here. It gives an empty Vector,
            // the same as a missing row.
            return (row == null) ? new Vector(0) : row;
        } catch (ProtocolException e) {
            return new Vector(0);
        }
    }

    // The record's four summary values, or none when it has no summary
    public Vector fetchSummary() throws ProtocolException {
        // Same shape as getRecord, but a ProtocolException reaches the caller.
        Vector row = firstRow("", new Object[] {key}, 4);
        return (row == null) ? new Vector(0) : row;
    }

    /**
     * Returns false with no field changed when no row comes back. The six columns are header,
     * date, title, description, type label and the merge flag.
     */
    public boolean loadRecord() throws ProtocolException {
        Vector row = firstRow("", new Object[] {key}, 6);
        if (row == null) {
            return false;
        }
        header = (String) row.get(0);
        processDate = (String) row.get(1);
        title = (String) row.get(2);
        description = (String) row.get(3);
        typeLabel = (String) row.get(4);
        merge = Boolean.valueOf((String) row.get(5)).booleanValue();
        // Each table comes from its own query with the key. The first three keep only column 0 of
        // each row.
        if (full) {
            firstDoses = column(rows("", new Object[] {key}, 1));
            secondDoses = column(rows("", new Object[] {key}, 1));
            thirdDoses = column(rows("", new Object[] {key}, 1));
            // displayTable holds two column vectors: rows (a,1) and (b,2) become [[a,b],[1,2]].
            Vector fields = rows("", new Object[] {key}, 2);
            displayTable = new Vector(2);
            displayTable.add(column(fields, 0));
            displayTable.add(column(fields, 1));
            // results keeps whole four-column rows, unlike the tables above.
            results = rows("", new Object[] {key}, 4);
        }
        return true;
    }

    private static Vector column(Vector rows) {
        return column(rows, 0);
    }

    /**
     * Copies the value at index from every row, so a row shorter than index+1 throws.
     */
    private static Vector column(Vector rows, int index) {
        Vector values = new Vector(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            values.add(((Vector) rows.get(i)).get(index));
        }
        return values;
    }

    /**
     * Setters change only the in-memory fields. insert or update must follow to store the change.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Read by syncWithPeer only when it is given no manager.
     */
    public void setArgument(String argument) {
        this.argument = argument;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStatus() {
        return status;
    }

    public String getHostName() {
        return hostName;
    }

    public String getDetail() {
        return detail;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean shouldSync() {
        return sync;
    }

    public boolean isSendEnabled() {
        return send;
    }

    public boolean isReloadRequired() {
        return reload;
    }

    public String getHeader() {
        return header;
    }

    public String getProcessDate() {
        return processDate;
    }

    public String getDescription() {
        return description;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public boolean requiresMerge() {
        return merge;
    }

    /**
     * The getters return the stored Vector itself, so a caller's changes to it show in this
     * record.
     */
    public Vector getFirstDoses() {
        return firstDoses;
    }

    public Vector getSecondDoses() {
        return secondDoses;
    }

    public Vector getThirdDoses() {
        return thirdDoses;
    }

    public Vector getDisplayTable() {
        return displayTable;
    }

    public Vector getResults() {
        return results;
    }
}
