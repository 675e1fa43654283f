package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to forward all action events to OptionsPanel
class ForwardListener implements ActionListener
{
    OptionsPanel panel; //OptionsPanel instance

    ForwardListener(OptionsPanel op)
    {
        panel = op;
    }

    public void actionPerformed(ActionEvent ae)
    {
        //Forward this event to the panel
        panel.onAction(ae);
    } //end actionPerformed()

}; //end class ForwardListener
