/*
 * Action handler that hides its DialogHost on every event and does nothing more.
 */
package calypso;

import java.awt.event.ActionListener;

class HideListener6 implements ActionListener {
    private final DialogHost owner;

    HideListener6(DialogHost dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.owner.setVisible(false);
    }
}
