package calypso.Network.Dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConfigWindowAdapter extends WindowAdapter
{
    private final UpgradeDialog owner;

    ConfigWindowAdapter(UpgradeDialog dialog)
    {
        owner = dialog;
    }

    /**
     * Invoked when a window is in the process of being closed. The close operation can be overridden at this point.
     *
     * @param e the window event
     */
    public void windowClosing(WindowEvent e)
    {
        UpgradeDialog.closeDialogFor(owner);
    }

    /**
     * Invoked the first time a window is made visible.
     * @param e the window event
     */
    public void windowOpened(WindowEvent e)
    {
        UpgradeDialog.invokeUtilityFor(owner);
        owner.cancelButton.requestFocus();
        owner.upgradeButton.setEnabled(false);
        owner.selectiveRadio.setEnabled(false);
        owner.fullRadio.setEnabled(false);
        owner.fullRadio.setSelected(true);
    }
}
