/*
 * Cancel button of the picker: empties result, so getSelectedCode gives 0, and hides without
 * calling chosen.
 */
package calypso;

import java.awt.event.ActionListener;

class DeleteDialogCancelListener implements ActionListener {
    private final DoubleClickPanel owner;

    DeleteDialogCancelListener(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.owner.result = "";
        this.owner.setVisible(false);
    }
}
