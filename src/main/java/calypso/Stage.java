/*
 * Declares an open and close pair of methods, each of which may throw DatabaseException.
 */
package calypso;

public interface Stage {
    public void open() throws DatabaseException;

    public void close() throws DatabaseException;
}
