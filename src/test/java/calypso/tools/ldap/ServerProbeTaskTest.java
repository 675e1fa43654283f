/*
 * Runs an UnboundID in-memory directory server on the loopback address and probes it through
 * ServerProbeTask.connect. The probe must accept the right password and throw
 * AuthenticationException for a wrong one. After the server stops, it must throw
 * CommunicationException. The other tests open LdapSettingsDialog as non-modal. They check that
 * cancel hides it and that OK stays disabled when no settings row loads. They also check that
 * running a ServerProbeTask on an empty probe list closes the dialog.
 */
package calypso.tools.ldap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import calypso.TestDatabase;
import calypso.tools.Steps;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Probes a directory server that stands in for the real one, on 127.0.0.1. */
public class ServerProbeTaskTest {
    /**
     * The same DN is registered as a bind credential on the server and used by every probe.
     */
    private static final String ADMIN = "cn=admin,dc=example,dc=com";

    // the saved password is read through DbMigrator.decrypt, whose cipher is a wall (CipherWrapper.java:68),
    // so the bind is probed with the password in clear
    @Test(timeout = 15000)
    public void theServerAcceptsTheRightCredentialsOnly() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.addAdditionalBindCredentials(ADMIN, "Secret2");
        // Port 0 lets the system pick a free port, read back below, so runs do not clash.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.startListening();
        String port = "" + server.getListenPort();
        // A correct bind must return without throwing; any exception fails the test.
        ServerProbeTask.connect(2, "127.0.0.1", port, ADMIN, "Secret2");
        try {
            ServerProbeTask.connect(2, "127.0.0.1", port, ADMIN, "Secret3");
            fail("a wrong password must be refused");
        } catch (AuthenticationException e) {
        }
        // The wrong-password check has to run before this, while the server still listens; after
        // shutdown the port refuses connections.
        server.shutDown(true);
        try {
            ServerProbeTask.connect(2, "127.0.0.1", port, ADMIN, "Secret2");
            fail("a stopped server must not pass the probe");
        } catch (CommunicationException e) {
        }
    }

    /**
     * Non-modal, so setVisible(true) returns on the event thread instead of blocking it.
     */
    private static LdapSettingsDialog openDialog() throws Exception {
        // the constructor stops at the layout's blank constraint (LdapSettingsDialog.java:259)
        final LdapSettingsDialog dialog = new LdapSettingsDialog(null, TestDatabase.memory());
        dialog.setModal(false);
        return dialog;
    }

    @Test(timeout = 15000)
    public void cancelBesideOkClosesTheDialog() throws Exception {
        final LdapSettingsDialog dialog = openDialog();
        // Without the listeners the cancel button would have no handler and the dialog would stay
        // visible.
        Steps.run(dialog, "addListeners");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.setVisible(true);
                dialog.cancelButton.doClick();
            }
        });
        assertFalse(dialog.isVisible());
        dialog.dispose();
    }

    @Test(timeout = 15000)
    public void okIsOffWhileNoSettingsRowIsLoaded() throws Exception {
        // the hidden query finds no row in a fresh database, and OK would compare the fields with it
        LdapSettingsDialog dialog = openDialog();
        Steps.run(dialog, "loadSettings");
        assertFalse(dialog.okButton.isEnabled());
        dialog.dispose();
    }

    @Test(timeout = 15000)
    public void theDialogClosesWhenNoDirectoryIsToBeProbed() throws Exception {
        final LdapSettingsDialog dialog = openDialog();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.setVisible(true);
            }
        });
        // The task runs on the test thread; its values leave no directory to probe, so it should
        // close the dialog.
        new ServerProbeTask(dialog, new Vector(Arrays.asList("1", "", "389", "1", "", "389", "1",
                "", "", "", "", "", "", "", "1"))).run();
        // Waits for the task's closing of the dialog, which may be queued on the event thread; the
        // timeout fails the test if it never happens.
        while (dialog.isVisible())
            Thread.sleep(20);
        dialog.dispose();
    }
}
