package calypso;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//Implements ListSelectionListener to set the category combo box appropriately
//when the table selection changes
class TableSelectionListener implements ListSelectionListener
{
    private final ResultsTable panel; //panel instance

    TableSelectionListener(ResultsTable op)
    {
        panel = op;
    }

    public void valueChanged(ListSelectionEvent lse)
    {
        if (!lse.getValueIsAdjusting())
        {
            ListSelectionModel list = (ListSelectionModel)lse.getSource();

            //Nothing to do if the selection is empty
            if (list.isSelectionEmpty())
                return;

            //Retrieve the selection range
            int min = list.getMinSelectionIndex();

            //Change the selection on the combo if exactly one row is selected
            if (min != -1 && panel.table.getSelectedRowCount() == 1)
            {
                //Get the value at (first_selected, 0)
                Object tableSelection = panel.table.getValueAt(min, 0);

                //Select that value in the category combo
                panel.categoryCombo.setSelectedItem(tableSelection);
            }
        }
    } //end valueChanged()

}; //end class TableSelectionListener
