package calypso;

import java.util.Vector;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: RecordWriter.java</p>
 * <p>Description: A row entry (a setting record): the list of them, its label, finding and deleting it.</p>
 */
public class RecordWriter extends TitledRecord {

    public RecordWriter(ServerConnection connection) {
        this(connection, 0);
    }

    public RecordWriter(ServerConnection connection, int id) {
        super(connection, String.valueOf(id));
    }

    public RecordWriter(ServerConnection connection, int id, ServerRequestManager manager) {
        this(connection, id);
    }

    // (label, id) of every row entry
    public Vector collectResults() throws ProtocolException {
        return rows("", new Object[0], 2);
    }

    // The id of the entry at the location, or 0 when there is none
    public int findId(String location) throws ProtocolException {
        Vector row = firstRow("", new Object[] {location}, 1);
        return (row == null) ? 0 : Integer.parseInt((String) row.get(0));
    }

    public boolean prepare() throws ProtocolException {
        Vector row = firstRow("", new Object[] {id}, 1);
        if (row == null) {
            return false;
        }
        title = (String) row.get(0);
        return true;
    }

    public String getLabel() {
        return title;
    }

    public boolean delete() throws ProtocolException {
        return write("", new Object[] {id});
    }
}
