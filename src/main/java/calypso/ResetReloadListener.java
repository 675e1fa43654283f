package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to reset and then reload the panel
class ResetReloadListener implements ActionListener
{
    private final ResultsTable panel;

    ResetReloadListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        ResultsTable.callLoadPageDetails(panel);

        ResultsTable.callUpdateButtons(panel);
    } //end actionPerformed()

}; //end class ResetReloadListener
