package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to handle export button presses
class ExportListener implements ActionListener
{
    private final OptionsPanel panel;

    ExportListener(OptionsPanel o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev)
    {
        OptionsPanel.export(panel);
    } //end actionPerformed()

}; //end class ExportListener
