package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveExtraFromSecondSelectedAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    RemoveExtraFromSecondSelectedAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        ExtendedSettingsDialog.setBusy(owner, true);
        final Vector<Object> tempNames = new Vector<Object>(0);
        if(
             SelectionHelper.collectSelectedMove(
                     owner.secondSelectedExtraItems, owner.secondSelectedExtraData,
                     owner.availableExtraItems, owner.availableExtraData,
                     owner.secondSelectedExtraList, tempNames)
          )
        {
            ListTransfer.moveSelected(owner.secondSelectedExtraList, owner.availableExtraList);
            owner.setModified(true);
            owner.setSaveEnabled(true);
            owner.resultsTable.applyEntries(tempNames, false, 1);
        }
        ExtendedSettingsDialog.setBusy(owner, false);
    }
}
