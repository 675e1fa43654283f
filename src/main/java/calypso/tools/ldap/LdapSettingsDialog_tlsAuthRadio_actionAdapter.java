package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TLS authentication calls callSetAdvancedTabsEnabled with true, as simple and SSL do; only the
 * no-authentication radio passes false.
 */
class LdapSettingsDialog_tlsAuthRadio_actionAdapter implements ActionListener {
    private LdapSettingsDialog adaptee;

    LdapSettingsDialog_tlsAuthRadio_actionAdapter(LdapSettingsDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        LdapSettingsDialog.callSetAdvancedTabsEnabled(adaptee, true);
    }
}
