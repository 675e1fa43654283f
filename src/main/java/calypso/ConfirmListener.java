package calypso;

import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {
    private final MainWindow owner;

    ConfirmListener(MainWindow window) {
        this.owner = window;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE. A result of 0 is
        // YES_OPTION, so choosing no or closing the dialog does nothing.
        if (javax.swing.JOptionPane.showConfirmDialog(this.owner.parent, Messages.get(238),
                Messages.get(237), 0, 3) == 0) {
            MainWindow.onConfirmed(this.owner);
        }
    }
}
