package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to handle updating the current category's values
class ComboApplyListener implements ActionListener
{
    private final OptionsPanel panel; //panel instance

    ComboApplyListener(OptionsPanel op)
    {
        panel = op;
    }

    public void actionPerformed(ActionEvent ae)
    {
        //Update with the currently selected item
        OptionsPanel.updateCategory(panel, panel.selectionCombo.getSelectedItem().toString(), true);
    } //end actionPerformed()

}; //end class ComboApplyListener
