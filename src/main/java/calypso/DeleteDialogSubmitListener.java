/*
 * OK button of the picker: calls DoubleClickPanel.submit, which returns at once when no row is
 * selected.
 */
package calypso;

import java.awt.event.ActionListener;

class DeleteDialogSubmitListener implements ActionListener {
    private final DoubleClickPanel owner;

    DeleteDialogSubmitListener(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        DoubleClickPanel.submit(this.owner);
    }
}
