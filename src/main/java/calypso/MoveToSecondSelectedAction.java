/*
 * Moves the entries selected in the owner's first list into its second list when the action fires,
 * then flags the owner modified and savable.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveToSecondSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    MoveToSecondSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ExtendedSettingsDialog.setBusy(owner, true);
        // If SelectionHelper rejects the move, nothing is transferred and the modified and save
        // flags are left as they were.
        if (
            SelectionHelper.validateSelectedMove(
                    owner.selectedItems, owner.selectedData,
                    owner.secondSelectedItems, owner.secondSelectedData,
                    owner.selectedList)
          )
        {
            ListTransfer.moveSelected(owner.selectedList, owner.secondSelectedList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
