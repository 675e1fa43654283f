package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Implements ActionListener to show the color chooser
class ColorChooserListener implements ActionListener
{
    private final ResultsTable panel;

    ColorChooserListener(ResultsTable o)
    {
        panel = o;
    }

    public void actionPerformed(ActionEvent ev)
    {
        ResultsTable.callShowColorChooser(panel);
    } //end actionPerformed()

}; //end class ColorChooserListener
