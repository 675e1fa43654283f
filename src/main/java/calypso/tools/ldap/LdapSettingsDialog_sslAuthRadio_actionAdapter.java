/*
 * SSL authentication calls callSetAdvancedTabsEnabled with true, as simple and TLS do; only the
 * no-authentication radio passes false.
 */
package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LdapSettingsDialog_sslAuthRadio_actionAdapter implements ActionListener {
    private LdapSettingsDialog adaptee;

    LdapSettingsDialog_sslAuthRadio_actionAdapter(LdapSettingsDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        LdapSettingsDialog.callSetAdvancedTabsEnabled(adaptee, true);
    }
}
