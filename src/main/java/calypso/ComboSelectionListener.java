package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to handle updating the UI from the dropdowns
class ComboSelectionListener implements ActionListener
{
    private final ResultsTable panel; //panel instance

    ComboSelectionListener(ResultsTable op)
    {
        panel = op;
    }

    public void actionPerformed(ActionEvent ae)
    {
        //Update with the selected category and the page's flag
        ResultsTable.callUpsertRow(panel, panel.categoryCombo.getSelectedItem().toString(),
                ResultsTable.callPageValueAt(panel,
                        panel.pageCombo.getSelectedIndex()));
    } //end actionPerformed()

}; //end class ComboSelectionListener
