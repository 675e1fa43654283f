package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to hide the panel
class PanelHideListener implements ActionListener
{
    private final OptionsPanel panel;

    PanelHideListener(OptionsPanel o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        OptionsPanel.setPanelVisible(panel, false);
    } //end actionPerformed()

}; //end class PanelHideListener
