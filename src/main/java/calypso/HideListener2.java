package calypso;

import java.awt.event.ActionListener;

class HideListener2 implements ActionListener {
    private final AboutDialog owner;

    HideListener2(AboutDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.setVisible(false);
    }
}
