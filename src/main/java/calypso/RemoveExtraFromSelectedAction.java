package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveExtraFromSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    RemoveExtraFromSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ExtendedSettingsDialog.setBusy(owner, true);
        final Vector<Object> tempNames = new Vector<Object>(0);
        if(
             SelectionHelper.collectSelectedMove(
                     owner.selectedExtraItems, owner.selectedExtraData,
                     owner.availableExtraItems, owner.availableExtraData,
                     owner.selectedExtraList, tempNames)
          )
        {
            ListTransfer.moveSelected(owner.selectedExtraList, owner.availableExtraList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
            owner.resultsTable.applyEntries(tempNames, false, 1);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
