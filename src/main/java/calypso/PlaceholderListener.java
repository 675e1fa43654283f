/*
 * Action listener that holds a ResultsTable reference but ignores every event it receives.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PlaceholderListener implements ActionListener
{
    private final ResultsTable panel;

    PlaceholderListener(ResultsTable o)
    {
        panel = o;
    }

    /**
     * A component wired to this listener gets no response to its actions.
     */
    public void actionPerformed(ActionEvent ev)
    {
        //Does nothing
    } //end actionPerformed()

}; //end class PlaceholderListener
