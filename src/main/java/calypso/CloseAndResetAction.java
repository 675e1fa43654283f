/*
 * Hides the owning settings dialog on an action event and then has the dialog reset its settings.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseAndResetAction
implements ActionListener
{
    private final ExtendedSettingsDialog owner;
    CloseAndResetAction(final ExtendedSettingsDialog esd)
    {
        owner = esd;
    }
    public void actionPerformed(final ActionEvent e)
    {
        // Hiding happens first, so the reset runs on a dialog already off screen.
        owner.setVisible(false);
        ExtendedSettingsDialog.resetSettings(owner);
    }
}
