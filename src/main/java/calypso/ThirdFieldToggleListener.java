/*
 * Ties the owner's third field to its check box: checking enables the field and makes it editable,
 * but unless Flags.mode is 0 the code falls through and both are turned off again.
 */
package calypso;

import java.awt.event.ActionListener;

class ThirdFieldToggleListener implements ActionListener {
    private final MainWindow owner;

    ThirdFieldToggleListener(MainWindow window) {
        this.owner = window;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (this.owner.thirdCheck.isSelected()) {
            this.owner.thirdField.setEnabled(true);
            this.owner.thirdField.setEditable(true);
            if (Flags.mode == 0) {
                return;
            }
        }
        this.owner.thirdField.setEnabled(false);
        this.owner.thirdField.setEditable(false);
    }
}
