package calypso;

import java.awt.event.ActionListener;

class GuardedHideListener2 implements ActionListener {
    private final EditDialog owner;

    GuardedHideListener2(EditDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (EditDialog.validateInput(this.owner))
            this.owner.setVisible(false);
    }
}
