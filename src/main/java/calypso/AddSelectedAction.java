/*
 * Moves the items selected in the manager window's available list to its selected list. When the
 * selection count exceeds the window's limit, a message is shown instead and nothing moves.
 * Otherwise SelectionHelper.collectSelectedMove gathers the codes; on success the entries move,
 * the window's count grows by the number selected, and the codes are applied to the results table
 * under category 0.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class AddSelectedAction
implements ActionListener
{
    private final ManagerWindow owner;
    AddSelectedAction(final ManagerWindow mgr)
    {
        owner = mgr;
    }
    public void actionPerformed(final ActionEvent e)
    {
        final int iSelected = owner.availableList.getSelectedValues().length;
        // The limit is checked before busy is set, so the rejected path has no busy state to undo.
        if( ManagerWindow.exceedsLimit(owner, iSelected) )
        {
            ManagerWindow.showMessage(owner, ManagerWindow.resources.getString(decodeString("")), ManagerWindow.resources.getString(decodeString("")));
            return;
        }
        ManagerWindow.setBusy(owner, true);
        final Vector movedCodes = new Vector(0);
        if(
               SelectionHelper.collectSelectedMove(
                     owner.availableItems, owner.availableData,
                    owner.selectedItems, owner.selectedData,
                    owner.availableList, movedCodes)
           )
        {
            ListTransfer.moveSelected(owner.availableList, owner.selectedList);
            // The count taken before the move is the one added, so it matches the number of
            // entries moved.
            ManagerWindow.adjustSelectedCount(owner, iSelected);
            owner.resultsTable.applyEntries(movedCodes, true, 0);
        }
        ManagerWindow.setBusy(owner, false);
    }
    /**
     * XORs each character with one of five keys picked by its position mod 5; position 6 gives 6 %
     * 5 = 1, so key 101. A zero-length input returns at once, because the do-while would otherwise
     * read position 0.
     */
    private static String decodeString(String s)
    {
        if (s.length() == 0) return "";
        char[] ca = s.toCharArray();
        int len = ca.length;
        int pos = 0;
        do
        {
            int key;
            switch(pos % 5)
            {
                case 0: key = 25; break;
                case 1: key = 101; break;
                case 2: key = 115; break;
                case 3: key = 94; break;
                default: key = 19; break;
            }
            ca[pos] = (char)(ca[pos] ^ key);
            ++pos;
        }
        while(pos < len);
        return new String(ca);
    }
}
