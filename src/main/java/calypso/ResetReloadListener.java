package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to reset and then reload the panel
class ResetReloadListener implements ActionListener
{
    private final OptionsPanel panel;

    ResetReloadListener(OptionsPanel o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        OptionsPanel.reset(panel);

        OptionsPanel.reload(panel);
    } //end actionPerformed()

}; //end class ResetReloadListener
