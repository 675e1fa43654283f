package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to disable the delay spinner
class DisableButtonListener implements ActionListener
{
    private final OptionsPanel panel;

    DisableButtonListener(OptionsPanel o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        //Disable the delay spinner
        panel.delaySpinner.setEnabled(false);
    } //end actionPerformed()

}; //end class DisableButtonListener
