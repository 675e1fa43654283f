/*
 * Moves the rows selected in the selected extra list back to the available extra list of an
 * ExtendedSettingsDialog while the dialog is marked busy. SelectionHelper.collectSelectedMove
 * fills movedCodes and gates the rest. On true the entries move, the dialog is marked modified
 * with save enabled, and the codes go to resultsTable.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveExtraFromSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    RemoveExtraFromSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ExtendedSettingsDialog.setBusy(owner, true);
        final Vector movedCodes = new Vector(0);
        if(
             SelectionHelper.collectSelectedMove(
                     owner.selectedExtraItems, owner.selectedExtraData,
                     owner.availableExtraItems, owner.availableExtraData,
                     owner.selectedExtraList, movedCodes)
          )
        {
            ListTransfer.moveSelected(owner.selectedExtraList, owner.availableExtraList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
            // The last argument 1 matches the second extra removal, where group removals pass 2.
            owner.resultsTable.applyEntries(movedCodes, false, 1);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
