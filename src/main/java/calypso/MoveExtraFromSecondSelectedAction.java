/*
 * Moves the selected entries of the second extra list back into the first when
 * SelectionHelper.validateSelectedMove accepts the move, then marks the dialog modified and
 * enables saving.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveExtraFromSecondSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    MoveExtraFromSecondSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        // The dialog is marked busy around the check and the move, and cleared whichever way the
        // check goes.
        ExtendedSettingsDialog.setBusy(owner, true);
        if(
                    SelectionHelper.validateSelectedMove(owner.secondSelectedExtraItems, owner.secondSelectedExtraData,
                    owner.selectedExtraItems, owner.selectedExtraData,
                    owner.secondSelectedExtraList)
          )
        {
            ListTransfer.moveSelected(owner.secondSelectedExtraList, owner.selectedExtraList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
