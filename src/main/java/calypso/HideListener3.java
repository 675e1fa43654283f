package calypso;

import java.awt.event.ActionListener;

class HideListener3 implements ActionListener {
    private final ExportDialog owner;

    HideListener3(ExportDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.setVisible(false);
    }
}
