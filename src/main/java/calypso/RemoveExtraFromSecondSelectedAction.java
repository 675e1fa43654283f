/*
 * Moves the rows selected in the second selected extra list back to the available extra list of an
 * ExtendedSettingsDialog while the dialog is marked busy. SelectionHelper.collectSelectedMove
 * fills movedCodes and gates the rest. On true the selected entries move, the dialog is marked
 * modified with save enabled, and the codes go to resultsTable.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveExtraFromSecondSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    RemoveExtraFromSecondSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ExtendedSettingsDialog.setBusy(owner, true);
        final Vector movedCodes = new Vector(0);
        if(
             SelectionHelper.collectSelectedMove(
                     owner.secondSelectedExtraItems, owner.secondSelectedExtraData,
                     owner.availableExtraItems, owner.availableExtraData,
                     owner.secondSelectedExtraList, movedCodes)
          )
        {
            ListTransfer.moveSelected(owner.secondSelectedExtraList, owner.availableExtraList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
            // Passes 1, as the other extra removal does, where group removals pass 2 and item
            // removals 0.
            owner.resultsTable.applyEntries(movedCodes, false, 1);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
