/*
 * Cancels a double-click panel by clearing its result to an empty string and hiding it.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetAndHideAction
implements ActionListener
{
    private final DoubleClickPanel efl;
    ResetAndHideAction(final DoubleClickPanel _efl)
    {
        efl = _efl;
    }
    public void actionPerformed(final ActionEvent e)
    {
        // Cleared before hiding, so anything reading the result once the panel closes sees an
        // empty value.
        efl.result = "";
        efl.setVisible(false);
    }
}
