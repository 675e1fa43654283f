/*
 * On each action event, sets the panel's result field to an empty string and then hides the panel.
 */
package calypso;

import java.awt.event.ActionListener;

class RecordListDialogCancelListener implements ActionListener {
    private final DoubleClickPanel owner;

    RecordListDialogCancelListener(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.result = "";
        this.owner.setVisible(false);
    }
}
