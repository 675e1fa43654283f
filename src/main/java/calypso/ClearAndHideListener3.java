package calypso;

import java.awt.event.ActionListener;

class ClearAndHideListener3 implements ActionListener {
    private final DoubleClickPanel owner;

    ClearAndHideListener3(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.owner.result = "";
        this.owner.setVisible(false);
    }
}
