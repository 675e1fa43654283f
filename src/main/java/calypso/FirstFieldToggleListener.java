/*
 * Keeps the main window's first field in step with its check box.
 */
package calypso;

import java.awt.event.ActionListener;

class FirstFieldToggleListener implements ActionListener {
    private final MainWindow owner;

    FirstFieldToggleListener(MainWindow window) {
        this.owner = window;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (this.owner.firstCheck.isSelected()) {
            this.owner.firstField.setEnabled(true);
            this.owner.firstField.setEditable(true);
            // When the box is ticked but mode is not 0, control falls through, and the field ends
            // up disabled and read-only.
            if (Flags.mode == 0) {
                return;
            }
        }
        this.owner.firstField.setEnabled(false);
        this.owner.firstField.setEditable(false);
    }
}
