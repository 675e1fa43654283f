package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetAndHideAction
implements ActionListener
{
    private final EditablePanelF efl;
    ResetAndHideAction(final EditablePanelF _efl)
    {
        efl = _efl;
    }
    public void actionPerformed(final ActionEvent e)
    {
        efl.result = 0;
        efl.setVisible(false);
    }
}
