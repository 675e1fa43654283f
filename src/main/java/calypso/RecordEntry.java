package calypso;

import java.util.Vector;


/**
 * <p>Title: Calypso: RecordEntry.java</p>
 * <p>Description: The record that a network value names: its display name and its summary rows.</p>
 */
public class RecordEntry extends TitledRecord {

    private String key;
    private String displayName = "";
    private Vector rows = new Vector(0);

    public RecordEntry(ServerConnection connection, String key) {
        super(connection, null);
        this.key = key;
    }

    public boolean loadRecord() throws ProtocolException {
        Vector row = firstRow("", new Object[] {key}, 1);
        displayName = (row == null) ? "" : (String) row.get(0);
        rows = rows("", new Object[] {key}, 4);
        return row != null;
    }

    public String getId() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }

    // (name, host, type, label) of each part of the record
    public Vector getRows() {
        return rows;
    }
}
