package calypso;

import java.awt.event.ActionListener;

class ClearAndHideListener2 implements ActionListener {
    private final DoubleClickPanel owner;

    ClearAndHideListener2(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.result = "";
        this.owner.setVisible(false);
    }
}
