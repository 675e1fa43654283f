package calypso.tools;

import calypso.Database;
import calypso.DatabaseException;
import calypso.RecordSink;
import calypso.ServerConnection;

import java.util.Vector;

/**
 * Test double for the database: every query finds one row, the given row or else value in each column;
 * writes are recorded.
 */
public class FakeStore implements ServerConnection, Database, RecordSink {
    public String value;
    public Vector row;
    public boolean failWrites = false;
    public Vector written = new Vector();

    public FakeStore(String value) {
        this.value = value;
    }

    public Vector queryRows(String query, Vector cols) {
        Vector found = row;
        if (found == null) {
            found = new Vector();
            for (int i = 0; i < cols.size(); i++)
                found.add(value);
        }
        Vector rows = new Vector();
        rows.add(found.clone());
        return rows;
    }

    public Vector queryWithParams(String query, Object[] params, Vector cols) {
        return queryRows(query, cols);
    }

    public boolean executeStatement(String query, Object[] params) throws DatabaseException {
        return write(query);
    }

    public boolean deleteRecord(String query) throws DatabaseException {
        return write(query);
    }

    public boolean hasRecord(String query) throws DatabaseException {
        return write(query);
    }

    public boolean insertRows(Vector queries) throws DatabaseException {
        return write(queries);
    }

    private boolean write(Object query) throws DatabaseException {
        if (failWrites)
            throw new DatabaseException("write refused");
        written.add(query);
        return true;
    }

    public void setAutoCommit(boolean autoCommit) {
    }

    public void commit() {
    }

    public void rollback2() {
    }
}
