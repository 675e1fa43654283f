package calypso;

import java.awt.event.ActionListener;

class SubmitListener4 implements ActionListener {
    private final DialogHost owner;

    SubmitListener4(DialogHost comp) {
        this.owner = comp;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        DialogHost.closePanel(this.owner);
    }
}
