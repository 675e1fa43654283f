/*
 * Relays each action event to ResultsTable.callMoveSelection for the held panel, passing false.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterOffListener implements ActionListener
{
    private final ResultsTable panel;

    FilterOffListener(ResultsTable p)
    {
        panel = p;
    }

    public void actionPerformed(ActionEvent e) {
        // Passing false is the only difference from FilterOnListener, which makes the same call
        // with true.
        ResultsTable.callMoveSelection(panel, false);
    } //end actionPerformed()

}; //end class FilterOffListener
