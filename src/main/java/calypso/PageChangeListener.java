package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to show the page details and update the buttons when the page changes
class PageChangeListener implements ActionListener
{
    private final ResultsTable panel;

    PageChangeListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev) {
        ResultsTable.callShowPageDetails(panel);

        ResultsTable.callUpdateButtons(panel);
    } //end actionPerformed()

}; //end class PageChangeListener
