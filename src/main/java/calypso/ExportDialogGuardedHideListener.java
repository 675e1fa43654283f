/*
 * OK of the export dialog: hides it only when validateInput finds a non-blank file name, otherwise
 * it stays open.
 */
package calypso;

import java.awt.event.ActionListener;

class ExportDialogGuardedHideListener implements ActionListener {
    private final ExportDialog owner;

    ExportDialogGuardedHideListener(ExportDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (ExportDialog.validateInput(this.owner))
            this.owner.setVisible(false);
    }
}
