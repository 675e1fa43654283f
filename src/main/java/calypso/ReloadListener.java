package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to handle reload button presses
class ReloadListener implements ActionListener
{
    private final OptionsPanel panel;

    ReloadListener(OptionsPanel o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev)
    {
        OptionsPanel.reload(panel);
    } //end actionPerformed()

}; //end class ReloadListener
