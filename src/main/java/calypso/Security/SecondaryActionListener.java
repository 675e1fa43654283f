package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener implements ActionListener {
	private final LoginDialog dialog;
	SecondaryActionListener(LoginDialog dialog) { this.dialog = dialog; }
	@Override
	public void actionPerformed(ActionEvent e) { dialog.onOkClicked(e); }
}
