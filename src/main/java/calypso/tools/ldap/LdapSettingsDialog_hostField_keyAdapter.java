package calypso.tools.ldap;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Enables the fields that depend on the edited one (1 host, 2 and 3 the search fields). */
class LdapSettingsDialog_hostField_keyAdapter implements DocumentListener {
    private LdapSettingsDialog adaptee;
    private int sender;

    LdapSettingsDialog_hostField_keyAdapter(LdapSettingsDialog adaptee, int sender) {
        this.adaptee = adaptee;
        this.sender = sender;
    }

    public void insertUpdate(DocumentEvent e) { adaptee.updateFieldState(sender); }

    public void removeUpdate(DocumentEvent e) { adaptee.updateFieldState(sender); }

    public void changedUpdate(DocumentEvent e) { adaptee.updateFieldState(sender); }
}
