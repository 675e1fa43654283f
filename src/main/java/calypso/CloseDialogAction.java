/*
 * Closes the settings dialog on an action event, asking the user to confirm first when the dialog
 * reports unsaved changes or its results table is dirty.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    CloseDialogAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
         // Either source of unsaved edits triggers the prompt; with neither, the dialog hides
         // without asking.
         if(owner.hasChanges() ||
                 owner.resultsTable.isDirty() )
        {
            // If confirmation is refused, nothing is hidden and the dialog stays open.
            if (ExtendedSettingsDialog.confirmClose(owner) )
            {
                owner.setVisible(false);
                if(Flags.mode != 0)
                {
                    owner.setVisible(false);
                }
            }
        }
        else
        {
            owner.setVisible(false);
        }
    }
}
