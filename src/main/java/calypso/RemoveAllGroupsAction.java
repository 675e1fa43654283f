/*
 * Moves every group from the selected list back to the available list of a ManagerWindow while the
 * window is marked busy. SelectionHelper.collectFullMove fills movedCodes and decides whether
 * anything happens. Only on true are the list entries moved and the codes passed to resultsTable.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveAllGroupsAction
implements ActionListener
{
    private final ManagerWindow owner;
    RemoveAllGroupsAction(final ManagerWindow mgr)
    {
        owner = mgr;
    }
    public void actionPerformed(final ActionEvent e)
    {
        final Vector movedCodes = new Vector(0);
        ManagerWindow.setBusy(owner, true);
        if(
        
               SelectionHelper.collectFullMove(
                     owner.selectedGroupItems, owner.selectedGroupData,
                    owner.availableGroupItems, owner.availableGroupData,
                    owner.selectedGroupList, movedCodes)
        
           
        )
        {
            // collectFullMove has already run, before ListTransfer.moveAll touches either list.
            ListTransfer.moveAll(owner.selectedGroupList, owner.availableGroupList);
            // Like the other group removals, passes 2, where the extra removals pass 1 and the
            // item removals 0.
            owner.resultsTable.applyEntries(movedCodes, false, 2);
        }
        ManagerWindow.setBusy(owner, false);
    }
}
