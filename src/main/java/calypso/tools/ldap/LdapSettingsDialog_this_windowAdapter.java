/*
 * Closing the window through its close box calls dismiss(true), just as the cancel button does.
 */
package calypso.tools.ldap;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LdapSettingsDialog_this_windowAdapter extends WindowAdapter {
    private LdapSettingsDialog adaptee;

    LdapSettingsDialog_this_windowAdapter(LdapSettingsDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void windowClosing(WindowEvent e) {
        adaptee.dismiss(true);
    }
}
