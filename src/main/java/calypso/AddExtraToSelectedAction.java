/*
 * Moves the extras selected in the settings dialog's available extra list to its selected extra
 * list. SelectionHelper.collectSelectedMove gathers their codes while the dialog is busy. Only on
 * success are the entries moved, the dialog marked modified with saving enabled, and the codes
 * applied to the results table under category 1.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class AddExtraToSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    AddExtraToSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ExtendedSettingsDialog.setBusy(owner, true);
        final Vector movedCodes = new Vector(0);
        if(
             SelectionHelper.collectSelectedMove(
                    owner.availableExtraItems, owner.availableExtraData,
                     owner.selectedExtraItems, owner.selectedExtraData,
                    owner.availableExtraList, movedCodes)
          )
        {
            ListTransfer.moveSelected(owner.availableExtraList, owner.selectedExtraList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
            owner.resultsTable.applyEntries(movedCodes, true, 1);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
