/*
 * Forwards each action event to EntryEditorPanel.triggerAddEntry for the owning panel; the event
 * itself is not read.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddButtonListener implements ActionListener {
    private EntryEditorPanel owner;

    AddButtonListener(EntryEditorPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        EntryEditorPanel.triggerAddEntry(owner);
    }
}
