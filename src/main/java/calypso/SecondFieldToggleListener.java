/*
 * Enables the owner's second field and makes it editable only when its check box is selected and
 * Flags.mode is 0.
 */
package calypso;

import java.awt.event.ActionListener;

class SecondFieldToggleListener implements ActionListener {
    private final MainWindow owner;

    SecondFieldToggleListener(MainWindow window) {
        this.owner = window;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (this.owner.secondCheck.isSelected()) {
            this.owner.secondField.setEnabled(true);
            this.owner.secondField.setEditable(true);
            // With the box checked but another mode, control falls through to the lines below,
            // which undo the enabling just done.
            if (Flags.mode == 0) {
                return;
            }
        }
        this.owner.secondField.setEnabled(false);
        this.owner.secondField.setEditable(false);
    }
}
