/*
 * Reads profile records through the query helpers inherited from TitledRecord, using rows for
 * lists and firstRow for a single record. The folder constructor fixes which folder listIds
 * queries. load and loadHeader fill the cached fields that the getters return, so the getters show
 * defaults until one of them has been called.
 */
package calypso;

import java.util.Vector;

/**
 * <p>Title: Calypso: ProfileRecord.java</p>
 * <p>Description: A profile record; the subclasses in calypso.proxies list one folder of them.</p>
 */
public class ProfileRecord extends TitledRecord {

    /**
     * Stays 0 unless the protected constructor sets it, so listIds on a record made with a public
     * constructor queries folder 0.
     */
    private int folder;
    private String key = "";
    private String entryName = "";
    private String value = "";

    public ProfileRecord(ServerConnection connection) {
        this(connection, null);
    }

    public ProfileRecord(ServerConnection connection, String id) {
        super(connection, id);
    }

    protected ProfileRecord(ServerConnection connection, int folder) {
        super(connection, null);
        this.folder = folder;
    }

    // (title, id) of each record in the folder
    public Vector listIds() throws ProtocolException {
        return rows("", new Object[] {folder}, 2);
    }

    // (name, id) of every profile record
    public Vector listItems() throws ProtocolException {
        return rows("", new Object[0], 2);
    }

    public boolean load() throws ProtocolException {
        Vector row = firstRow("", new Object[] {id}, 3);
        // With no row, returns false and leaves title, key and entry name at their earlier values.
        if (row == null) {
            return false;
        }
        title = (String) row.get(0);
        key = (String) row.get(1);
        entryName = (String) row.get(2);
        return true;
    }

    public boolean loadHeader() throws ProtocolException {
        Vector row = firstRow("", new Object[] {id}, 1);
        // Unlike load, a missing row resets value to an empty string, clearing any value read
        // before.
        value = (row == null) ? "" : (String) row.get(0);
        return row != null;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getValue() {
        return value;
    }
}
