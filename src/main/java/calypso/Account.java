package calypso;

import java.sql.Timestamp;
import java.util.Vector;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: Account.java</p>
 * <p>Description: An account: its history of records, the record one history entry names,
 * and the confirmation of its token against the values the request manager holds.</p>
 */
public class Account extends TitledRecord {

    private String name;
    private String key = "";
    private String label = "";
    private String lastUpdated = "";

    public Account(ServerConnection connection) {
        this(connection, "");
    }

    public Account(ServerConnection connection, String name) {
        super(connection, null);
        this.name = name;
    }

    public Account(ServerConnection connection, String name, String key) {
        this(connection, name);
        this.key = key;
    }

    // (date, record key) of each record in the account's history
    public Vector listHistory() throws ProtocolException {
        return rows("", new Object[] {name}, 2);
    }

    // Reads the record that the key names
    public boolean refresh() throws ProtocolException {
        Vector row = firstRow("", new Object[] {key}, 3);
        if (row == null) {
            return false;
        }
        label = (String) row.get(0);
        name = (String) row.get(1);
        lastUpdated = (String) row.get(2);
        return true;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    // Minutes since the last update
    public long getAgeMinutes() {
        return (System.currentTimeMillis() - Timestamp.valueOf(lastUpdated).getTime()) / 60000;
    }

    // Confirms every account whose stored token the manager holds; true when one was confirmed
    public boolean authenticate(ServerRequestManager manager) throws ProtocolException {
        boolean confirmed = false;
        Vector accounts = rows("", new Object[0], 2);
        for (int i = 0; i < accounts.size(); i++) {
            Vector row = (Vector) accounts.get(i);
            confirmed |= confirm((String) row.get(0), (String) row.get(1), manager);
        }
        return confirmed;
    }

    // Confirms this account when the manager holds its stored token
    public boolean transfer(ServerRequestManager manager) throws ProtocolException {
        Vector row = firstRow("", new Object[] {name}, 1);
        return row != null && confirm(name, (String) row.get(0), manager);
    }

    private boolean confirm(String account, String token, ServerRequestManager manager) throws ProtocolException {
        if (manager == null || !manager.verifyCredentials(account, token)) {
            return false;
        }
        return write("", new Object[] {account});
    }
}
