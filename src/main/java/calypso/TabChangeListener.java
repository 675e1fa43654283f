/*
 * Listens for tab switches in the settings dialog and, when the newly selected tab is a results
 * table, queries the dialog for unsaved changes.
 */
package calypso;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener
implements ChangeListener
{
    private final ExtendedSettingsDialog owner;
    TabChangeListener(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void stateChanged(final ChangeEvent e)
    {
        // Any other tab component skips the change check entirely.
        if (owner.tabbedPane.getSelectedComponent() instanceof ResultsTable)
        {
            if(
                owner.hasChanges()
                    )
            {
            }
        }
    }
}
