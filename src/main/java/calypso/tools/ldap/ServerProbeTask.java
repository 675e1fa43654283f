package calypso.tools.ldap;

import calypso.Utilities.DbMigrator;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.StartTlsRequest;
import javax.naming.ldap.StartTlsResponse;
import javax.swing.SwingUtilities;

/**
 * Probes the directory server with the settings just saved and reports to the
 * dialog through dismiss(boolean). The values are the saved row with one port
 * of each pair left: scope, host, port, port mode, container, second port,
 * second port mode, three addresses, user, password (encrypted), admin, extra,
 * credential mode. Scope 1 uses no directory server, 2 plain, 3 SSL, 4 TLS.
 */
class ServerProbeTask implements Runnable {
    private LdapSettingsDialog dialog;
    private Vector values;

    ServerProbeTask(LdapSettingsDialog dialog, Vector values) {
        this.dialog = dialog;
        this.values = values;
    }

    public void run() {
        boolean success;
        try {
            probe();
            success = true;
        } catch (Exception e) {
            success = false;
        }
        final boolean result = success;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.dismiss(result);
            }
        });
    }

    /** Probes the server of the saved settings; throws when it refuses or can't be reached. */
    void probe() throws Exception {
        int scope = Integer.parseInt(values.get(0).toString().trim());
        if (scope == 1)
            return;
        connect(scope, values.get(1).toString().trim(), values.get(2).toString().trim(),
                values.get(10).toString().trim(), DbMigrator.decrypt(values.get(11).toString().trim()));
    }

    /** Connects to host:port (SSL for scope 3, StartTLS for scope 4) and binds as user. */
    static void connect(int scope, String host, String port, String user, String password) throws Exception {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, (scope == 3 ? "ldaps://" : "ldap://") + host + ":" + port);
        env.put("com.sun.jndi.ldap.connect.timeout", "10000");
        if (scope == 4) {
            LdapContext context = new InitialLdapContext(env, null);
            try {
                StartTlsResponse tls = (StartTlsResponse) context.extendedOperation(new StartTlsRequest());
                tls.negotiate();
                context.addToEnvironment(Context.SECURITY_AUTHENTICATION, "simple");
                context.addToEnvironment(Context.SECURITY_PRINCIPAL, user);
                context.addToEnvironment(Context.SECURITY_CREDENTIALS, password);
                context.getAttributes("");
            } finally {
                context.close();
            }
            return;
        }
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, user);
        env.put(Context.SECURITY_CREDENTIALS, password);
        DirContext context = new InitialDirContext(env);
        context.close();
    }
}
