package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressCloseAction implements ActionListener {
	private final EditablePanelU panel;

    ProgressCloseAction(final EditablePanelU panel){
        this.panel= panel;
    }

    public void actionPerformed(final ActionEvent e){calypso.EditablePanelU.closeProgress(panel);}
}
