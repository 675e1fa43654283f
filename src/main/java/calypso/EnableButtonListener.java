package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to enable the delay spinner
class EnableButtonListener implements ActionListener
{
    private final ResultsTable panel;

    EnableButtonListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        //Re-enable the delay spinner
        panel.delaySpinner.setEnabled(true);
    } //end actionPerformed()

}; //end class EnableButtonListener
