/*
 * Choosing no authentication calls callSetAdvancedTabsEnabled with false, while the simple, SSL
 * and TLS radios pass true.
 */
package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LdapSettingsDialog_noAuthRadio_actionAdapter implements ActionListener {
    private LdapSettingsDialog adaptee;

    LdapSettingsDialog_noAuthRadio_actionAdapter(LdapSettingsDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        LdapSettingsDialog.callSetAdvancedTabsEnabled(adaptee, false);
    }
}
