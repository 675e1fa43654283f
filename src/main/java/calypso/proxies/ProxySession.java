package calypso.proxies;

import calypso.ProtocolException;
import calypso.ServerConnection;
import calypso.TitledRecord;

import java.util.Vector;

// A session group: its token and the values it holds
public class ProxySession extends TitledRecord {

    private Vector values = new Vector(0);

    public ProxySession(ServerConnection connection) {
        this(connection, 0);
    }

    public ProxySession(ServerConnection connection, int id) {
        super(connection, String.valueOf(id));
    }

    // (token, id) of every session group
    public Vector fetchCount() throws ProtocolException {
        return rows("", new Object[0], 2);
    }

    public boolean load() throws ProtocolException {
        Vector row = firstRow("", new Object[] {id}, 1);
        if (row == null) {
            return false;
        }
        title = (String) row.get(0);
        return true;
    }

    // Reloads the token and the values
    public boolean refresh() throws ProtocolException {
        boolean found = load();
        values = rows("", new Object[] {id}, 1);
        return found;
    }

    public String getToken() {
        return title;
    }

    public Vector getValues() {
        return values;
    }
}
