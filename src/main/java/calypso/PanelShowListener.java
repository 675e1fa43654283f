package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to show the panel
class PanelShowListener implements ActionListener
{
    private final OptionsPanel panel;

    PanelShowListener(OptionsPanel o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        OptionsPanel.setPanelVisible(panel, true);
    } //end actionPerformed()

}; //end class PanelShowListener
