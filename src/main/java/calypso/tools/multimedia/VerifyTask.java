package calypso.tools.multimedia;

import calypso.Network.NetworkException;
import calypso.Network.Protocol.CheckRequest;
import calypso.Network.Sockets.SocketExchange;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Ends a SelectionPanel's task off the event thread once its changes are
 * written: each unit the change concerns (entries [host, serial]) is asked
 * for the serial's state, as after a sync, and the panel commits the change
 * only when every unit allows it and is not locked; with no entries the
 * outcome of the panel's own save stands.
 */
class VerifyTask implements Runnable {
    private SelectionPanel panel;
    private int mode;
    private Vector results = new Vector(0);

    VerifyTask(SelectionPanel panel, int mode) {
        this.panel = panel;
        this.mode = mode;
    }

    void setResults(Vector results) {
        this.results = results;
    }

    public void run() {
        boolean verified = true;
        for (int i = 0; i < results.size() && verified; i++) {
            verified = checkUnit((Vector) results.get(i));
        }
        final boolean result = verified;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                panel.finish(result, mode);
            }
        });
    }

    private boolean checkUnit(Vector entry) {
        try {
            long serial = Long.parseLong(entry.get(1).toString().trim());
            byte[] reply = new SocketExchange().exchange(19, new CheckRequest(serial).toBytes(), 60000,
                entry.get(0).toString().trim(), 9734);
            if (reply == null)
                return false;
            CheckRequest message = new CheckRequest(reply);
            return message.isAllowed() && !message.isLocked();
        }
        catch (NetworkException exc) {
            panel.logEvent(exc.getMessage(), false);
            return false;
        }
        catch (NumberFormatException exc) {
            panel.logEvent(exc.getMessage(), false);
            return false;
        }
    }
}
