/*
 * Relays each action event to ResultsTable.callMoveSelection for the held panel, passing true.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterOnListener implements ActionListener
{
    private final ResultsTable panel;

    FilterOnListener(ResultsTable p)
    {
        panel = p;
    }

    public void actionPerformed(ActionEvent e) {
        // The true flag is the only difference from FilterOffListener, which makes the same call
        // with false.
        ResultsTable.callMoveSelection(panel, true);
    } //end actionPerformed()

}; //end class FilterOnListener
