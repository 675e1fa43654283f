package calypso;

import java.awt.event.ActionListener;

class SubmitListener implements ActionListener {
    private final DoubleClickPanel owner;

    SubmitListener(DoubleClickPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        DoubleClickPanel.submit(this.owner);
    }
}
