/*
 * Copies entry 6 of the dialog's values, trimmed, into secondPortField, but only when values holds
 * exactly 17 entries, so the index stays in range.
 */
package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LdapSettingsDialog_secondDefaultRadio_actionAdapter implements ActionListener {
    private LdapSettingsDialog adaptee;

    LdapSettingsDialog_secondDefaultRadio_actionAdapter(LdapSettingsDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        if (adaptee.values.size() == 17)
            adaptee.secondPortField.setText(adaptee.values.get(6).toString().trim());
    }
}
