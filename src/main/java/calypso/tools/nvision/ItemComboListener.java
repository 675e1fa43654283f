package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls EntryEditorPanel.triggerLoadCategories for the owning panel on each action event, without
 * reading the event.
 */
class ItemComboListener implements ActionListener {
    private EntryEditorPanel owner;

    ItemComboListener(EntryEditorPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        EntryEditorPanel.triggerLoadCategories(owner);
    }
}
