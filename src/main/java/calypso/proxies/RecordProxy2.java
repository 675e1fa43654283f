package calypso.proxies;

import calypso.DatabaseException;
import calypso.ProtocolException;
import calypso.ServerConnection;
import calypso.Messages;

import java.util.Vector;

public class RecordProxy2 extends RecordProxy {

    private ServerConnection connection5;
    private long timeoutMillis;

    public RecordProxy2(ServerConnection serverconnection)
        throws ProtocolException {
        super(serverconnection);
        connection5 = serverconnection;
    }

    public Vector listEntries()
        throws ProtocolException {
        try {
            Vector vector = new Vector();
            connection5.setAutoCommit(true);
            String s = decode5("");
            vector.add(decode5(""));
            vector.add(decode5(""));
            return connection5.queryRows(s, vector);
        } catch (DatabaseException _ex) {
            throw new ProtocolException(Messages.getMessage(83));
        }
    }

    public Vector listDetails() throws ProtocolException {
        try {
            Vector vector = new Vector();
            connection5.setAutoCommit(true);
            String s = decode5("");
            vector.add(decode5(""));
            vector.add(decode5(""));
            vector.add(decode5(""));
            return connection5.queryRows(s, vector);
        } catch (DatabaseException _ex) {
            throw new ProtocolException(Messages.getMessage(83));
        }
    }

    public boolean exists() throws ProtocolException {
        try {
            String s = decode5("");
            Vector vector = new Vector(0);
            vector = new Vector(0);
            vector.add(decode5(""));
            Vector vector1 = connection5.queryRows(s, vector);
            vector1 = (Vector) vector1.get(0);
            String s1 = (String) vector1.get(0);
            int i = Integer.parseInt(s1);
            if (i > 0)
                return true;
            return false;
        } catch (DatabaseException _ex) {
            throw new ProtocolException(Messages.getMessage(21));
        }
    }

    // XORs each character with a repeating five-character key
    private static String decode5(String s) {
        if (s.length() == 0) return "";
        char ac[] = s.toCharArray();
        int i = ac.length;
        int k = 0;
        do {
            ac[k] = (char) (ac[k] ^ "yjR\001%".charAt(k % 5));
            k++;
        } while (k < i);
        return new String(ac);
    }
}
