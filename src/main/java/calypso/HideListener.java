/*
 * Hides the owning edit dialog on any action event and ignores the event's details.
 */
package calypso;

import java.awt.event.ActionListener;

class HideListener implements ActionListener {
    private final EditDialog owner;

    HideListener(EditDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.setVisible(false);
    }
}
