package calypso;

import java.awt.event.ActionListener;

class SubmitListener2 implements ActionListener {
    private final DoubleClickPanel owner;

    SubmitListener2(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        DoubleClickPanel.submit(this.owner);
    }
}
