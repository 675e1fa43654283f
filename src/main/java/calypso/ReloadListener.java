package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to handle reload button presses
class ReloadListener implements ActionListener
{
    private final ResultsTable panel;

    ReloadListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev)
    {
        ResultsTable.callUpdateButtons(panel);
    } //end actionPerformed()

}; //end class ReloadListener
