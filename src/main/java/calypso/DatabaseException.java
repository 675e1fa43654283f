/*
 * Checked exception that carries only a message, with no cause attached.
 */
package calypso;

public class DatabaseException extends Exception {

    public DatabaseException(String message) {
        super(message);
    }
}
