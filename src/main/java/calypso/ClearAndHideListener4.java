package calypso;

import java.awt.event.ActionListener;

class ClearAndHideListener4 implements ActionListener {
    private final EditableFieldPanel owner;

    ClearAndHideListener4(EditableFieldPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.owner.result = "";
        this.owner.setVisible(false);
    }
}
