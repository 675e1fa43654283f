package calypso;

import java.awt.event.ActionListener;

class ClearAndHideListener4 implements ActionListener {
    private final DoubleClickPanel owner;

    ClearAndHideListener4(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.owner.result = "";
        this.owner.setVisible(false);
    }
}
