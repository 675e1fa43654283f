package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionPickerDialogSubmitAction
implements ActionListener
{
    private final DoubleClickPanel efl;
    OptionPickerDialogSubmitAction(final DoubleClickPanel _efl)
    {
        efl = _efl;
    }
    public void actionPerformed(final ActionEvent e)
    {
        DoubleClickPanel.submit(efl);
    }
}
