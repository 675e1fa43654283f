package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressCancelAction implements ActionListener {
	private final EditablePanelU panel;

    ProgressCancelAction(final EditablePanelU panel){
        this.panel= panel;
    }

    public void actionPerformed(final ActionEvent e){calypso.EditablePanelU.cancelProgress(panel);}
}
