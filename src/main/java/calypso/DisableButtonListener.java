package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to disable the delay spinner
class DisableButtonListener implements ActionListener
{
    private final ResultsTable panel;

    DisableButtonListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        //Disable the delay spinner
        panel.delaySpinner.setEnabled(false);
    } //end actionPerformed()

}; //end class DisableButtonListener
