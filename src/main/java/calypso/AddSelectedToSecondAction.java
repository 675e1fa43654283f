/*
 * Moves the items selected in the manager window's available list to its second selected list.
 * When the selection count exceeds the limit, a message is shown and nothing moves. Otherwise
 * SelectionHelper.collectSelectedMove gathers the codes; on success the entries move, the selected
 * count grows by the number chosen, and the codes are applied to the results table under category
 * 0.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class AddSelectedToSecondAction
implements ActionListener
{
    private final ManagerWindow owner;
    AddSelectedToSecondAction(final ManagerWindow mgr)
    {
        owner = mgr;
    }
    public void actionPerformed(final ActionEvent e)
    {
        final int iSelected = owner.availableList.getSelectedValues().length;
        // The limit check comes before busy is set, so returning here leaves the window's busy
        // state untouched.
        if(
               ManagerWindow.exceedsLimit(owner, iSelected)
          )
        {
            ManagerWindow.showMessage(owner, ManagerWindow.resources.getString(decodeString("")), ManagerWindow.resources.getString(decodeString("")));
            return;
        }
        ManagerWindow.setBusy(owner, true);
        final Vector movedCodes = new Vector(0);
        if(
                SelectionHelper.collectSelectedMove(
                         owner.availableItems, owner.availableData,
                        owner.secondSelectedItems, owner.secondSelectedData,
                        owner.availableList, movedCodes)
          )
        {
            ListTransfer.moveSelected(owner.availableList, owner.secondSelectedList);
            // The count read before the move is added, matching the entries just moved.
            ManagerWindow.adjustSelectedCount(owner, iSelected);
            owner.resultsTable.applyEntries(movedCodes, true, 0);
        }
        ManagerWindow.setBusy(owner, false);
    }
    /**
     * XORs each character with one of five keys chosen by position mod 5; position 8 gives 8 % 5 =
     * 3, so key 20. An empty input returns before the do-while, which would otherwise index
     * position 0.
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
                case 1: key = 124; break;
                case 2: key = 77; break;
                case 3: key = 20; break;
                default: key = 13; break;
            }
            ca[pos] = (char)(ca[pos] ^ key);
            ++pos;
        }
        while(pos < len);
        return new String(ca);
    }
}
