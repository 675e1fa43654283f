/*
 * Cancels any DoubleClickPanel by emptying its result, so no choice is returned, and then hiding
 * it.
 */
package calypso;

import java.awt.event.ActionListener;

class SelectionWindowCancelListener implements ActionListener {
    private final DoubleClickPanel owner;

    SelectionWindowCancelListener(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.owner.result = "";
        this.owner.setVisible(false);
    }
}
