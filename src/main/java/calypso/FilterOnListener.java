package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterOnListener implements ActionListener
{
    private final OptionsPanel panel;

    FilterOnListener(OptionsPanel p)
    {
        panel = p;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsPanel.setFilter(panel, true);
    } //end actionPerformed()

}; //end class FilterOnListener
