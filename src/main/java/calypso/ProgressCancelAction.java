package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressCancelAction implements ActionListener {
	private final DoubleClickPanel panel;

    ProgressCancelAction(final DoubleClickPanel panel){
        this.panel= panel;
    }

    public void actionPerformed(final ActionEvent e){panel.result = ""; panel.setVisible(false);}
}
