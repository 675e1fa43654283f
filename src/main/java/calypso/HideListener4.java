/*
 * Hides the owning DialogHost whenever an action fires, whatever the event's source or command.
 */
package calypso;

import java.awt.event.ActionListener;

class HideListener4 implements ActionListener {
    private final DialogHost owner;

    HideListener4(DialogHost comp) {
        this.owner = comp;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        this.owner.setVisible(false);
    }
}
