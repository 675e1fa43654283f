/*
 * An action listener for the picker's OK button; every action event submits the held panel through
 * DoubleClickPanel.submit, and the event itself is ignored.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionPickerDialogSubmitAction
implements ActionListener
{
    private final DoubleClickPanel panel;
    OptionPickerDialogSubmitAction(final DoubleClickPanel panel)
    {
        this.panel = panel;
    }
    public void actionPerformed(final ActionEvent e)
    {
        DoubleClickPanel.submit(panel);
    }
}
