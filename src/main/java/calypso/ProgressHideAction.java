package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressHideAction implements ActionListener {
	private final DoubleClickPanel panel;

    ProgressHideAction(final DoubleClickPanel panel){
        this.panel= panel;
    }

    public void actionPerformed(final ActionEvent e){panel.setVisible(false);}
}
