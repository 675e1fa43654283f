package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to handle export button presses
class ExportListener implements ActionListener
{
    private final ResultsTable panel;

    ExportListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev)
    {
        ResultsTable.callShowColorChooser(panel);
    } //end actionPerformed()

}; //end class ExportListener
