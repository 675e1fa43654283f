/*
 * Moves the rows selected in the second selected list back to the available list of an
 * ExtendedSettingsDialog while the dialog is marked busy. When SelectionHelper.collectSelectedMove
 * returns true, the entries move, the dialog is marked modified with save enabled, the dialog's
 * selected count drops by the number moved, and the codes go to resultsTable.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveFromSecondSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    RemoveFromSecondSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ExtendedSettingsDialog.setBusy(owner, true);
        final Vector movedCodes = new Vector(0);
        // Read before collectSelectedMove and moveSelected run, so it counts the selection as the
        // user made it; with 3 rows selected, adjustSelectedCount receives -3.
        final int iCount = owner.secondSelectedList.getSelectedIndices().length;
        if(
              SelectionHelper.collectSelectedMove(
                    owner.secondSelectedItems, owner.secondSelectedData,
                   owner.availableItems, owner.availableData,
                   owner.secondSelectedList, movedCodes)
          )
        {
            ListTransfer.moveSelected(owner.secondSelectedList, owner.availableList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
            ExtendedSettingsDialog.adjustSelectedCount(owner, -1 * iCount);
            // Passes 0, as the other item removal does, where extra removals pass 1 and group
            // removals 2.
            owner.resultsTable.applyEntries(movedCodes, false, 0);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
