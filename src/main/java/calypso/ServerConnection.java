/*
 * The database operations that records and proxies call: queries, plain or with parameters, that
 * return a Vector for the requested columns; update, insert and statement calls that report
 * success as a boolean; and transaction control through auto-commit, commit and rollback. Every
 * method may throw DatabaseException.
 */
package calypso;

import java.util.Vector;

/**
 * <p>Title: Calypso: ServerConnection.java</p>
 * <p>Description: The database connection as the records and proxies use it.</p>
 */
public interface ServerConnection {

    public Vector queryRows(String query, Vector cols) throws DatabaseException;

    public Vector queryWithParams(String query, Object[] params, Vector cols) throws DatabaseException;

    public boolean updateRecords(String query) throws DatabaseException;

    public boolean executeUpdate(String query) throws DatabaseException;

    public boolean insertRows(Vector queryVector) throws DatabaseException;

    public boolean executeStatement(String query, Object[] params) throws DatabaseException;

    public void setAutoCommit(boolean autoComm) throws DatabaseException;

    public void commit() throws DatabaseException;

    public void rollbackTransaction() throws DatabaseException;
}
