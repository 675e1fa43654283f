package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to EntryEditorPanel.triggerDeleteEntries for the owning panel; the
 * event is not read.
 */
class RemoveButtonListener implements ActionListener {
    private EntryEditorPanel owner;

    RemoveButtonListener(EntryEditorPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        EntryEditorPanel.triggerDeleteEntries(owner);
    }
}
