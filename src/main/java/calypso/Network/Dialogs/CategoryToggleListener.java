package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryToggleListener implements ActionListener
{
    private final ConfirmDialog owner;

    CategoryToggleListener(ConfirmDialog dialog)
    {
        owner = dialog;
    }

    /**
     * Enables the category combo box while the check box is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
        ConfirmDialog.setCategoryEnabledFor(owner, owner.configCheckBox.isSelected());
    }
}
