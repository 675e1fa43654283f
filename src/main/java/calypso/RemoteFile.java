package calypso;

import java.util.Vector;

/**
 * <p>Title: Calypso: RemoteFile.java</p>
 * <p>Description: A content item (a remote file); the subclasses in calypso.proxies list one kind of them.</p>
 */
public class RemoteFile extends TitledRecord {

    private int kind;
    private String fileName = "";
    private String displayName = "";
    private String description = "";
    private String path = "";

    public RemoteFile(ServerConnection connection) {
        this(connection, null);
    }

    public RemoteFile(ServerConnection connection, String id) {
        super(connection, id);
    }

    protected RemoteFile(ServerConnection connection, int kind) {
        super(connection, null);
        this.kind = kind;
    }

    // (title, id) of each item of this kind
    public Vector listIds() throws ProtocolException {
        return rows("", new Object[] {kind}, 2);
    }

    // (name, detail) of each folder holding items of this kind
    public Vector listFolders() throws ProtocolException {
        return rows("", new Object[] {kind}, 2);
    }

    // (name, detail) of each link to an item
    public Vector listLinks() throws ProtocolException {
        return rows("", new Object[0], 2);
    }

    // (name, id) of every item
    public Vector listItems() throws ProtocolException {
        return rows("", new Object[0], 2);
    }

    public Vector queryEntries() throws ProtocolException {
        return rows("", new Object[0], 4);
    }

    public Vector queryNames() throws ProtocolException {
        return rows("", new Object[0], 2);
    }

    public boolean load() throws ProtocolException {
        Vector row = firstRow("", new Object[] {id}, 5);
        if (row == null) {
            return false;
        }
        title = (String) row.get(0);
        fileName = (String) row.get(1);
        displayName = (String) row.get(2);
        description = (String) row.get(3);
        path = (String) row.get(4);
        return true;
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }
}
