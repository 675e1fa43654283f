/*
 * Combo box listener that refreshes the server panel only when the source combo box reports itself
 * valid; any exception thrown by refresh is caught and dropped.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ServerSelectAction implements ActionListener {
	private final ServerPanel panel;

    ServerSelectAction(final ServerPanel panel){this.panel= panel;}

    public void actionPerformed(final ActionEvent e){
        // The cast requires the event source to be a JComboBox; any other source throws
        // ClassCastException.
        final JComboBox source= (JComboBox)e.getSource();

        if (source.isValid()){
            try {
                panel.refresh();
            }
            catch (Exception ex){}
        }
    }
}
