/*
 * Moves the groups selected in the settings dialog's available group list to its selected group
 * list. SelectionHelper.collectSelectedMove gathers their codes while the dialog is busy. Only on
 * success are the entries moved, the dialog marked modified with saving enabled, and the codes
 * applied to the results table under category 2.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class AddGroupToSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    AddGroupToSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ExtendedSettingsDialog.setBusy(owner, true);
        final Vector movedCodes = new Vector(0);
        if(
               SelectionHelper.collectSelectedMove(
                     owner.availableGroupItems, owner.availableGroupData,
                    owner.selectedGroupItems, owner.selectedGroupData,
                    owner.availableGroupList, movedCodes)
          )
        {
            ListTransfer.moveSelected(owner.availableGroupList, owner.selectedGroupList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
            owner.resultsTable.applyEntries(movedCodes, true, 2);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
