package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterOffListener implements ActionListener
{
    private final OptionsPanel panel;

    FilterOffListener(OptionsPanel p)
    {
        panel = p;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsPanel.setFilter(panel, false);
    } //end actionPerformed()

}; //end class FilterOffListener
