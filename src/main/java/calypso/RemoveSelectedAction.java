/*
 * Moves the entries selected in a manager window's selected list back to its available list,
 * keeping the window's selected count and results table in step. The window is marked busy at the
 * start and cleared at the end, whether or not anything moved.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveSelectedAction
implements ActionListener
{
    private final ManagerWindow owner;
    RemoveSelectedAction(final ManagerWindow mgr)
    {
        owner = mgr;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ManagerWindow.setBusy(owner, true);
        // The count is read before the move so it reflects the entries being removed.
        final int indices[] = owner.selectedList.getSelectedIndices();
        final int iSelected = indices.length;
        // Handed to the collect step and then to the results table along with the move.
        final Vector movedCodes = new Vector(0);
        if(
               SelectionHelper.collectSelectedMove(owner.selectedItems, owner.selectedData, owner.availableItems, owner.availableData, owner.selectedList, movedCodes)
           )
        {
            ListTransfer.moveSelected(owner.selectedList, owner.availableList);
            // Negated count, e.g. three selected entries lower the count by three.
            ManagerWindow.adjustSelectedCount(owner, -1*iSelected);
            owner.resultsTable.applyEntries(movedCodes, false, 0);
        }
        ManagerWindow.setBusy(owner, false);
    }
}
