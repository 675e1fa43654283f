package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryButtonListener implements ActionListener {
	private final LoginDialog dialog;
	SecondaryButtonListener(LoginDialog dialog) { this.dialog = dialog; }
	@Override
	public void actionPerformed(ActionEvent e) { dialog.onCancelClicked(e); }
}
