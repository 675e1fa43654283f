/*
 * Moves every group from the manager window's available group list to its selected list. The
 * window is marked busy while SelectionHelper.collectFullMove gathers the codes to move. Only when
 * that succeeds are the list entries moved and the codes applied to the results table under
 * category 2, and busy is cleared afterwards.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class AddAllGroupsAction
implements ActionListener
{
    private final ManagerWindow owner;
    AddAllGroupsAction(final ManagerWindow mgr)
    {
        owner = mgr;
    }
    public void actionPerformed(final ActionEvent e)
    {
        final Vector movedCodes = new Vector(0);
        ManagerWindow.setBusy(owner, true);
        if(
        
               SelectionHelper.collectFullMove(
                     owner.availableGroupItems,
                    owner.availableGroupData,
                    owner.selectedGroupItems, owner.selectedGroupData,
                    owner.availableGroupList, movedCodes)
        
           
        )
        {
            ListTransfer.moveAll(owner.availableGroupList, owner.selectedGroupList);
            owner.resultsTable.applyEntries(movedCodes, true, 2);
        }
        ManagerWindow.setBusy(owner, false);
    }
}
