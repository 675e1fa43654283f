package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpacerListener implements ActionListener
{
    private final OptionsPanel panel;

    SpacerListener(OptionsPanel o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev)
    {
        //Does nothing
    } //end actionPerformed()

}; //end class SpacerListener
