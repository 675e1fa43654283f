/*
 * Moves the groups selected in the owner's selected-group list over to its available groups.
 * SelectionHelper first shifts their names and codes between the parallel vectors, then
 * ListTransfer moves the visible rows, and the results table gets the moved codes. The owner is
 * marked busy for the whole step.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveSelectedGroupsAction
implements ActionListener
{
    private final ManagerWindow owner;
    RemoveSelectedGroupsAction(final ManagerWindow mgr)
    {
        owner = mgr;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ManagerWindow.setBusy(owner, true);
        final Vector movedCodes = new Vector(0);
        // This holds only when rows are selected and every one is found in the selected names.
        // Otherwise the vectors, the lists and the table stay as they were.
        if(
                SelectionHelper.collectSelectedMove(
                         owner.selectedGroupItems, owner.selectedGroupData, owner.availableGroupItems, owner.availableGroupData,
                        owner.selectedGroupList, movedCodes
                        
                )
          )
        {
            ListTransfer.moveSelected(owner.selectedGroupList, owner.availableGroupList);
            owner.resultsTable.applyEntries(movedCodes, false, 2);
        }
        ManagerWindow.setBusy(owner, false);
    }
}
