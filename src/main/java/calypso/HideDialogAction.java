package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideDialogAction
implements ActionListener
{
    private final EditablePanelF efl;
    HideDialogAction(final EditablePanelF _efl)
    {
        efl = _efl;
    }
    public void actionPerformed(final ActionEvent e)
    {
        EditablePanelF.accept(efl);
    }
}
