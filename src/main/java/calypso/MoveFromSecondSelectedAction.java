/*
 * Moves the entries selected in the owner's second list back into its first list when the action
 * fires, then flags the owner modified and savable.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveFromSecondSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    MoveFromSecondSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ExtendedSettingsDialog.setBusy(owner, true);
        // The arguments run source items and data, then destination items and data, then the list
        // whose selection is moved.
        if(
              SelectionHelper.validateSelectedMove(owner.secondSelectedItems, owner.secondSelectedData,
                    owner.selectedItems, owner.selectedData,
                    owner.secondSelectedList)
          )
        {
            ListTransfer.moveSelected(owner.secondSelectedList, owner.selectedList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
