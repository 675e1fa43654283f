package calypso;

import java.awt.event.ActionListener;

class DispatchEventListener implements ActionListener {
    private final PasswordChangeDialog owner;

    DispatchEventListener(PasswordChangeDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt) {
        this.owner.onCancel(evt);
    }
}
