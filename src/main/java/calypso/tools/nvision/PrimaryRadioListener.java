package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the owning entry editor panel's statuses through triggerLoadStatuses on each action
 * event, without reading the event.
 */
class PrimaryRadioListener implements ActionListener {
    private EntryEditorPanel owner;

    PrimaryRadioListener(EntryEditorPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        EntryEditorPanel.triggerLoadStatuses(owner);
    }
}
