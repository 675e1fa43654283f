package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to EntryEditorPanel.triggerLoadRows for the owning panel; the event
 * is not read.
 */
class LoadButtonListener implements ActionListener {
    private EntryEditorPanel owner;

    LoadButtonListener(EntryEditorPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        EntryEditorPanel.triggerLoadRows(owner);
    }
}
