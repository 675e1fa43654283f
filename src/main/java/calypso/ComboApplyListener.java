package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to handle updating the current category's values
class ComboApplyListener implements ActionListener
{
    private final ResultsTable panel; //panel instance

    ComboApplyListener(ResultsTable op)
    {
        panel = op;
    }

    public void actionPerformed(ActionEvent ae)
    {
        //Update with the currently selected item
        ResultsTable.callUpdateCategory(panel, panel.selectionCombo.getSelectedItem().toString(), true);
    } //end actionPerformed()

}; //end class ComboApplyListener
