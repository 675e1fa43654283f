/*
 * Calls EntryEditorPanel.triggerPlaceholder for the owning panel on each action event, without
 * reading the event.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EntryComboListener implements ActionListener {
    private EntryEditorPanel owner;

    EntryComboListener(EntryEditorPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        EntryEditorPanel.triggerPlaceholder(owner);
    }
}
