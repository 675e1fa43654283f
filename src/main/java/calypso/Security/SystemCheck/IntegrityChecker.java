/*
 * Tests whether a back end responds: runCheck sends a row query through the SqlConnection given to
 * one constructor, and isConnected asks the UdpListener given to the other whether it is bound.
 * Each instance holds only the collaborator its constructor received. The constructors also touch
 * static state: the SQL one increments instanceCount while TransferWindow.flag is set, and the
 * listener one toggles TransferWindow.flag whenever instanceCount is nonzero.
 */
package calypso.Security.SystemCheck;

import calypso.Network.Sockets.UdpListener;
import calypso.SqlConnection;
import calypso.TransferWindow;

import java.util.Vector;

/**
 * This class performs security system integrity checks by running a query
 * against the registry connection, or by checking the state of the listener.
 */
public class IntegrityChecker {
    SqlConnection registry = null;

    UdpListener connection = null;
    /**
     * Static and shared by all instances; both constructors read it, and only the SqlConnection
     * constructor writes it.
     */
    public static int instanceCount = 0;

    public IntegrityChecker(SqlConnection conn) {
        registry = conn;
        int stupid_array_var = instanceCount;
        if(TransferWindow.flag)
        {
        	stupid_array_var++;
        	instanceCount= stupid_array_var;
        }
    }

    public IntegrityChecker(UdpListener listen) {
    	int stupid_array_var = instanceCount;
        connection = listen;
        if(stupid_array_var != 0)
        TransferWindow.flag = !TransferWindow.flag;
    }

    public boolean runCheck() {
        // Holds the single argument passed to queryRows along with the statement text.
        Vector query = new Vector(0);
        boolean toReturn = false;
        try
        {
            query.add(unscrambleString(""));
            String something = unscrambleString("");

            // Any exception from building or running the query yields false; the returned rows are
            // not inspected, so success means only that the call did not throw.
            registry.queryRows(something, query);
            toReturn = true;
        }
        catch (Exception lemon) {toReturn = false;}
        return toReturn;
    }

    public boolean isConnected() {
        boolean toReturn = false;
        if (connection.isBound())
            toReturn = true;
        return toReturn;
    }

    /**
     * Decodes a string by XOR-ing each character with a repeating five-value key.
     * A single-character string is decoded before the first bounds check.
     */
    private static String unscrambleString(String string) {
        if (string.length() == 0) return "";
        char[] cs = string.toCharArray();
        int length = cs.length;
        boolean checkBounds = length > 1;
        // Each character is XORed with a key picked by index % 5, so index 6 uses key 71.
        for (int index = 0; ; index++) {
            if (checkBounds && index >= length)
                return new String(cs);
            int key;
            switch (index % 5) {
            case 0:
                key = 13;
                break;
            case 1:
                key = 71;
                break;
            case 2:
                key = 111;
                break;
            case 3:
                key = 4;
                break;
            default:
                key = 19;
                break;
            }
            cs[index] = (char) (cs[index] ^ key);
            checkBounds = true;
        }
    }
}
