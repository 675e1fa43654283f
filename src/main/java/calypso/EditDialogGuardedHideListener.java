/*
 * OK of the edit dialog: hides it only when saveText returns true; blank text or a failed save
 * keeps it open.
 */
package calypso;

import java.awt.event.ActionListener;

class EditDialogGuardedHideListener implements ActionListener {
    private final EditDialog owner;

    EditDialogGuardedHideListener(EditDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (EditDialog.saveText(this.owner))
            this.owner.setVisible(false);
    }
}
