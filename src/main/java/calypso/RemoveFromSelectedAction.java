/*
 * Moves the rows selected in the selected list back to the available list of an
 * ExtendedSettingsDialog while the dialog is marked busy. On a true return from
 * SelectionHelper.collectSelectedMove, the entries move, modified and save are switched on, the
 * selected count falls by the number of rows, and the codes go to resultsTable.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveFromSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    RemoveFromSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ExtendedSettingsDialog.setBusy(owner, true);
        // Only the length of the indices is used. It is taken before any move, so for 4 selected
        // rows adjustSelectedCount gets -4.
        final int indices[] = owner.selectedList.getSelectedIndices();
        final int iSelected = indices.length;
        final Vector movedCodes = new Vector(0);
        if(
               SelectionHelper.collectSelectedMove(owner.selectedItems, owner.selectedData,
                       owner.availableItems, owner.availableData,
            owner.selectedList, movedCodes)
           )
        {
            ListTransfer.moveSelected(owner.selectedList, owner.availableList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
            ExtendedSettingsDialog.adjustSelectedCount(owner, -1*iSelected);
            owner.resultsTable.applyEntries(movedCodes, false, 0);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
