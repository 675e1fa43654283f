package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to handle updating the UI from the dropdowns
class ComboSelectionListener implements ActionListener
{
    private final OptionsPanel panel; //panel instance

    ComboSelectionListener(OptionsPanel op)
    {
        panel = op;
    }

    public void actionPerformed(ActionEvent ae)
    {
        //Update with the selected category and the page's flag
        OptionsPanel.updateCategory(panel, panel.categoryCombo.getSelectedItem().toString(),
                OptionsPanel.isPageEnabled(panel,
                        panel.pageCombo.getSelectedIndex()));
    } //end actionPerformed()

}; //end class ComboSelectionListener
