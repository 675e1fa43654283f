package calypso;

import java.awt.event.ActionListener;

class SecondActionListener implements ActionListener {
    private final EditDialog owner;

    SecondActionListener(EditDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        EditDialog.removeProfile(this.owner);
    }
}
