/*
 * Starts the owning panel's operation only when this selection panel has a selection, passing 0 if
 * it is the owner's firstOption and 1 otherwise.
 */
package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartListener implements ActionListener {
    private SelectionPanel owner;

    StartListener(SelectionPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (SelectionPanel.hasSelectionOf(owner))
            owner.owner.startOperation(owner == owner.owner.firstOption ? 0 : 1);
    }
}
