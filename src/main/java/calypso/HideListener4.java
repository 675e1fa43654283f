package calypso;

import java.awt.event.ActionListener;

class HideListener4 implements ActionListener {
    private final ComponentResizeTarget owner;

    HideListener4(ComponentResizeTarget comp) {
        this.owner = comp;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.owner.setVisible(false);
    }
}
