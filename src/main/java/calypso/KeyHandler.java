/*
 * Keyboard handler for the panel: every key release refreshes its state, and pressing Enter
 * submits it.
 */
package calypso;

import java.awt.event.KeyAdapter;

class KeyHandler extends KeyAdapter {
    private final DoubleClickPanel owner;

    KeyHandler(DoubleClickPanel comp) {
        this.owner = comp;
    }

    public void keyReleased(java.awt.event.KeyEvent e) {
        DoubleClickPanel.updateState(this.owner);
    }

    public void keyPressed(java.awt.event.KeyEvent e) {
        // Enter is handled on press, so submit runs before the matching release calls updateState.
        if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
            DoubleClickPanel.submit(this.owner);
    }
}
