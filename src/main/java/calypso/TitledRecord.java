package calypso;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * <p>Title: Calypso: TitledRecord.java</p>
 * <p>Description: A database record shown under its title; its data come through the connection's hidden queries.</p>
 */
public class TitledRecord {

    protected ServerConnection connection;
    protected long id;
    protected String title = "";

    protected TitledRecord(ServerConnection connection, String id) {
        this.connection = connection;
        this.id = (id == null) ? 0 : Long.parseLong(id);
    }

    public String getTitle() {
        return title;
    }

    // The record's id as eight bytes
    public byte[] getEncodedName() {
        return ByteBuffer.allocate(8).putLong(id).array();
    }

    // Runs a query with its values as parameters and reads the given number of columns
    protected Vector rows(String query, Object[] params, int columns) throws ProtocolException {
        try {
            Vector names = new Vector(columns);
            for (int i = 0; i < columns; i++) {
                names.add("");
            }
            return connection.queryWithParams(query, params, names);
        } catch (DatabaseException e) {
            throw new ProtocolException(e.getMessage());
        }
    }

    // The first row of a query, or null when it finds none
    protected Vector firstRow(String query, Object[] params, int columns) throws ProtocolException {
        Vector v = rows(query, params, columns);
        return (v.size() > 0) ? (Vector) v.get(0) : null;
    }

    // Runs a statement with its values as parameters
    protected boolean write(String statement, Object[] params) throws ProtocolException {
        try {
            return connection.executeStatement(statement, params);
        } catch (DatabaseException e) {
            throw new ProtocolException(e.getMessage());
        }
    }
}
