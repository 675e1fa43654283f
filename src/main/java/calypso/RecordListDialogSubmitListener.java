/*
 * Passes the panel given at construction to the static DoubleClickPanel.submit whenever an action
 * event arrives.
 */
package calypso;

import java.awt.event.ActionListener;

class RecordListDialogSubmitListener implements ActionListener {
    private final DoubleClickPanel owner;

    RecordListDialogSubmitListener(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        DoubleClickPanel.submit(this.owner);
    }
}
