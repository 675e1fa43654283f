package calypso;

import java.awt.event.ActionListener;

class SubmitListener3 implements ActionListener {
    private final DoubleClickPanel owner;

    SubmitListener3(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        DoubleClickPanel.submit(this.owner);
    }
}
