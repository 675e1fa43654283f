package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to update the buttons when the category changes
class CategoryChangeListener implements ActionListener
{
    private final ResultsTable panel;

    CategoryChangeListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev)
    {
        ResultsTable.callUpdateButtons(panel);
    } //end actionPerformed()

}; //end class CategoryChangeListener
