package calypso.tools.nvision;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the selected entry through triggerShowSelected only once a selection change settles, so a
 * drag across rows calls it once rather than on each step.
 */
class TableSelectionListener implements ListSelectionListener {
    private EntryEditorPanel owner;

    TableSelectionListener(EntryEditorPanel owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting())
            EntryEditorPanel.triggerShowSelected(owner);
    }
}
