package calypso;

import java.awt.event.ActionListener;

class HideListener5 implements ActionListener {
    private final MainWindow owner;

    HideListener5(MainWindow window) {
        this.owner = window;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.owner.setVisible(false);
    }
}
