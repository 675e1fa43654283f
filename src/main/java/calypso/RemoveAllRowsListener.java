package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to remove all the rows
class RemoveAllRowsListener implements ActionListener
{
    private final ResultsTable panel;

    RemoveAllRowsListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        ResultsTable.callDeleteEntries(panel, true);
    } //end actionPerformed()

}; //end class RemoveAllRowsListener
