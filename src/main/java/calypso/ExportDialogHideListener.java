/*
 * Hides the export dialog without any check; the file field's text is left as it is.
 */
package calypso;

import java.awt.event.ActionListener;

class ExportDialogHideListener implements ActionListener {
    private final ExportDialog owner;

    ExportDialogHideListener(ExportDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.setVisible(false);
    }
}
