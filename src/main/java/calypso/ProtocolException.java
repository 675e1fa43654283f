/*
 * Checked exception holding only a message, so callers must catch or declare it.
 */
package calypso;

public class ProtocolException extends Exception {

    public ProtocolException(String message) {
        super(message);
    }
}
