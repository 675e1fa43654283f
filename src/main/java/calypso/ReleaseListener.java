/*
 * Submits the owning panel on an action event, taking the same submit path as Enter in KeyHandler.
 */
package calypso;

import java.awt.event.ActionListener;

class ReleaseListener implements ActionListener {
    private final DoubleClickPanel owner;

    ReleaseListener(DoubleClickPanel comp) {
        this.owner = comp;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        DoubleClickPanel.submit(this.owner);
    }
}
