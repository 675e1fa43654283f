/*
 * Moves the items selected in the settings dialog's available list to its second selected list.
 * When the selection count exceeds the limit, a message is shown and nothing moves. Otherwise
 * SelectionHelper.collectSelectedMove gathers the codes; on success the entries move, the count
 * grows, the dialog is marked modified with saving enabled, and the codes go to the results table
 * under category 0.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class AddToSecondSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    AddToSecondSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        // Busy is set before the limit check here, so the rejected path has to clear it again
        // before returning.
        ExtendedSettingsDialog.setBusy(owner, true);
        final int iCount = owner.availableList.getSelectedValues().length;
        if(
              ExtendedSettingsDialog.exceedsLimit(owner, iCount)
          )
        {
            ExtendedSettingsDialog.showMessage(owner, owner.resources.getString(decodeString("")), owner.resources.getString(decodeString("")));
            // Without this, a rejected selection would leave the dialog busy.
            ExtendedSettingsDialog.setBusy(owner, false);
            return;
        }
        final Vector movedCodes = new Vector(0);
        if(
              SelectionHelper.collectSelectedMove(
                    owner.availableItems, owner.availableData,
                    owner.secondSelectedItems, owner.secondSelectedData,
                    owner.availableList, movedCodes)
          )
        {
            ListTransfer.moveSelected(owner.availableList, owner.secondSelectedList);
            // The count read before the move is the number added, matching the entries moved.
            ExtendedSettingsDialog.adjustSelectedCount(owner, iCount);
            owner.setModified(true);
            owner.setSaveEnabled(true);
            owner.resultsTable.applyEntries(movedCodes, true, 0);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
    /**
     * XORs each character with one of five keys chosen by position mod 5; position 9 gives 9 % 5 =
     * 4, so the default key 4. An empty input returns before the do-while, which would otherwise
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
                case 0: key = 7; break;
                case 1: key = 83; break;
                case 2: key = 42; break;
                case 3: key = 65; break;
                default: key = 4; break;
            }
            ca[pos] = (char)(ca[pos] ^ key);
            ++pos;
        }
        while(pos < len);
        return new String(ca);
    }
         
}
