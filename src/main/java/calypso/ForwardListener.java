package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to forward all action events to ResultsTable
class ForwardListener implements ActionListener
{
    ResultsTable panel; //ResultsTable instance

    ForwardListener(ResultsTable op)
    {
        panel = op;
    }

    public void actionPerformed(ActionEvent ae)
    {
        //Forward this event to the panel
        panel.onAction(ae);
    } //end actionPerformed()

}; //end class ForwardListener
