package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpacerListener implements ActionListener
{
    private final ResultsTable panel;

    SpacerListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev)
    {
        //Does nothing
    } //end actionPerformed()

}; //end class SpacerListener
