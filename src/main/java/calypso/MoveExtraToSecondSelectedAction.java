/*
 * Moves the entries selected in the owner's extra list into its second extra list when the action
 * fires. The owner is flagged modified and savable only when SelectionHelper accepts the move.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveExtraToSecondSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    MoveExtraToSecondSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        // The busy flag brackets both the check and the move, and it is cleared whether or not the
        // move was accepted.
        ExtendedSettingsDialog.setBusy(owner, true);
        if(
              SelectionHelper.validateSelectedMove(
                    owner.selectedExtraItems, owner.selectedExtraData,
                    owner.secondSelectedExtraItems, owner.secondSelectedExtraData,
                    owner.selectedExtraList)
          )
        {
            ListTransfer.moveSelected(owner.selectedExtraList, owner.secondSelectedExtraList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
