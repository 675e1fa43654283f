/*
 * Consumes Delete key presses so that later listeners and the component's own key handling skip
 * them; typed and released events, and all other keys, pass through untouched.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DeleteKeyConsumer extends KeyAdapter {

    private final ResultsTable panel;

    DeleteKeyConsumer(ResultsTable panel) {
        this.panel = panel;
    }

    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_DELETE) {
            event.consume();
        }
    }

    public void keyTyped(KeyEvent ke) {

    }

    public void keyReleased(KeyEvent ke) {

    }
}
