package calypso;

import java.awt.event.ActionListener;

class GuardedHideListener3 implements ActionListener {
    private final ExportDialog owner;

    GuardedHideListener3(ExportDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (ExportDialog.validateInput(this.owner))
            this.owner.setVisible(false);
    }
}
