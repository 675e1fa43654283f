/*
 * Shows or hides the options dialog's detail and sub panels when the section list selection
 * changes. Indexes 0 and 1 always show them. Higher indexes hide them unless Flags.value is
 * nonzero. No selection (-1) leaves them unchanged.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionAction implements ActionListener {
	private final OptionsDialog dialog;

    ComboSelectionAction(final OptionsDialog dialog){
        this.dialog= dialog;
    }

    public void actionPerformed(final ActionEvent e){
        final int selectedIndex= dialog.sectionList.getSelectedIndex();

        if (selectedIndex > -1){
            if (selectedIndex > 1){
                dialog.detailPanel.setVisible(false);
                dialog.subPanel.setVisible(false);
                if (Flags.value == 0){return;}
            }

            dialog.detailPanel.setVisible(true);
            dialog.subPanel.setVisible(true);
        }
    }
}
