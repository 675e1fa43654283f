/*
 * Sends help presses to the static LdapSettingsDialog.callOpenHelp with the dialog this adapter
 * was built for; the event is ignored.
 */
package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LdapSettingsDialog_helpButton_actionAdapter implements ActionListener {
    private LdapSettingsDialog adaptee;

    LdapSettingsDialog_helpButton_actionAdapter(LdapSettingsDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        LdapSettingsDialog.callOpenHelp(adaptee);
    }
}
