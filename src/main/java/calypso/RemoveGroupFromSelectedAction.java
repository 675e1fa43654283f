/*
 * Moves the groups selected in the selected group list back to the available group list of an
 * ExtendedSettingsDialog while the dialog is marked busy. SelectionHelper.collectSelectedMove
 * fills movedCodes and gates the rest. On true the entries move, the dialog is marked modified
 * with save enabled, and the codes go to resultsTable.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveGroupFromSelectedAction
implements ActionListener
{
        private final ExtendedSettingsDialog owner;
        RemoveGroupFromSelectedAction(final ExtendedSettingsDialog esd)
        {
            owner = esd;
        }
        public void actionPerformed(final ActionEvent e)
        {
            ExtendedSettingsDialog.setBusy(owner, true);
            final Vector movedCodes = new Vector(0);
            if(
               SelectionHelper.collectSelectedMove(
                       owner.selectedGroupItems, owner.selectedGroupData,
                        owner.availableGroupItems, owner.availableGroupData,
                        owner.selectedGroupList, movedCodes)
              )
            {
                ListTransfer.moveSelected(owner.selectedGroupList, owner.availableGroupList);
                owner.setModified(true);
                owner.setSaveEnabled(true);
                // Passes 2, like the full group removal, where extra removals pass 1 and item
                // removals 0.
                owner.resultsTable.applyEntries(movedCodes, false, 2);
            }
            ExtendedSettingsDialog.setBusy(owner, false);
        }
}
