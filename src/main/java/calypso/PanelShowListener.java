package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to show the panel
class PanelShowListener implements ActionListener
{
    private final ResultsTable panel;

    PanelShowListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        ResultsTable.callDeleteEntries(panel, true);
    } //end actionPerformed()

}; //end class PanelShowListener
