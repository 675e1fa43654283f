package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainWindowRefreshAction implements ActionListener {
	private final TransferWindow window;

    MainWindowRefreshAction(final TransferWindow window){
        this.window= window;
    }

    public void actionPerformed(final ActionEvent e){
        if (calypso.TransferWindow.runConfirm(window)){
            window.automaticallyLogin.setSelected(false);
            new MainWindowOptionToggleAction(window).actionPerformed(e);
        }
    }
}
