package calypso;

import java.awt.event.ActionListener;

class ThirdActionListener implements ActionListener {
    private final EditDialog owner;

    ThirdActionListener(EditDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        EditDialog.reloadText(this.owner);
    }
}
