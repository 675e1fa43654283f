/*
 * Checked exception with a message only; DataEntry.loadDetails puts a ProtocolException's message
 * into it.
 */
package calypso;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }
}
