package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to EntryEditorPanel.triggerUpdateEntry for the owning panel; the
 * event is not read.
 */
class SaveButtonListener implements ActionListener {
    private EntryEditorPanel owner;

    SaveButtonListener(EntryEditorPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        EntryEditorPanel.triggerUpdateEntry(owner);
    }
}
