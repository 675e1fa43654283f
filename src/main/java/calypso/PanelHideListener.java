package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to hide the panel
class PanelHideListener implements ActionListener
{
    private final ResultsTable panel;

    PanelHideListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        ResultsTable.callDeleteEntries(panel, false);
    } //end actionPerformed()

}; //end class PanelHideListener
