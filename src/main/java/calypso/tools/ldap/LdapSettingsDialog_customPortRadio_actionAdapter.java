/*
 * Copies entry 3 of the dialog's values, trimmed, into portField, but only when values holds
 * exactly 17 entries, so the index never falls outside the vector.
 */
package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LdapSettingsDialog_customPortRadio_actionAdapter implements ActionListener {
    private LdapSettingsDialog adaptee;

    LdapSettingsDialog_customPortRadio_actionAdapter(LdapSettingsDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        if (adaptee.values.size() == 17)
            adaptee.portField.setText(adaptee.values.get(3).toString().trim());
    }
}
