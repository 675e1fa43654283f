package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to remove the row of the selected category and page
class RemoveRowListener implements ActionListener
{
    private final ResultsTable panel;

    RemoveRowListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        ResultsTable.callDeleteEntries(panel, false);
    } //end actionPerformed()

}; //end class RemoveRowListener
