/*
 * Sends one request, given by the operation code, to each unit of the main window's server list on
 * a background thread, and adds one line per unit to a read-only log. invokeUtility starts run on
 * a new thread; run reads the frame's selection and passes it to send. For each unit, send
 * exchanges a BasePacket built from the unit's serial through SocketExchange and sums up the reply
 * as a message text. Cancel sets a volatile flag that is checked before each unit, so the unit
 * already in progress still completes.
 */
package calypso.Network.Dialogs;

import calypso.MainFrame;
import calypso.SqlConnection;
import calypso.Network.NetworkException;
import calypso.Network.PacketQueue;
import calypso.Network.ServerRequestManager;
import calypso.Network.Protocol.BasePacket;
import calypso.Network.Sockets.SocketExchange;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Sends one operation (the request method code) to every unit of the server list and logs each reply.
 */
public class OperationDialog extends JDialog implements ActionListener, Runnable
{
    private final MainFrame frame;
    private final int operation;
    /**
     * Volatile because cancel runs on the event thread while send reads the flag on the worker
     * thread.
     */
    private volatile boolean cancelled = false;
    JTextArea logArea = new JTextArea(10, 40);
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    public OperationDialog(ServerRequestManager service, MainFrame frame, SqlConnection connection,
        boolean modal, String title, int operation, PacketQueue queue)
    {
        super(frame, title, modal);
        this.frame = frame;
        this.operation = operation;
        // The close box does nothing by default; closing is left to the window listener attached
        // below.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        logArea.setEditable(false);
        JScrollPane scroll = new JScrollPane(logArea);
        scroll.setPreferredSize(new Dimension(400, 200));
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(cancelButton, BorderLayout.SOUTH);
        cancelButton.addActionListener(this);
        addWindowListener(new SettingsWindowAdapter(this));
        pack();
        setLocationRelativeTo(frame);
    }

    public void actionPerformed(ActionEvent e)
    {
        cancel();
    }

    /**
     * Stops sending and hides the dialog.
     */
    public void cancel()
    {
        cancelled = true;
        setVisible(false);
    }

    /**
     * Sends the operation to the units of the main window's server list.
     */
    public void run()
    {
        send(frame.getSelectedItems());
    }

    /**
     * Sends the operation to each unit until cancelled.
     *
     * @param units [serial, host, ...] rows
     */
    void send(Vector units)
    {
        // The flag is checked only between units, so after a cancel the loop still waits for the
        // current exchange to return.
        for (int i = 0; i < units.size() && !cancelled; i++)
        {
            Vector unit = (Vector) units.get(i);
            // In each row, index 1 is the host and index 0 the serial; both are trimmed before
            // use.
            String host = unit.get(1).toString().trim();
            String result;
            try
            {
                // A non-numeric serial throws NumberFormatException, which is logged like a
                // network failure before the loop moves on.
                BasePacket request = new BasePacket(Long.parseLong(unit.get(0).toString().trim()));
                byte[] reply = new SocketExchange().exchange(operation, request.toBytes(), 60000, host, 9734);
                // There are three outcomes: no reply gives text 706, a reply flagged as an error
                // gives 707, and any other reply gives 708.
                result = Messages.getText(reply == null ? 706 : new BasePacket(reply).isError() ? 707 : 708);
            }
            catch (NetworkException e)
            {
                // The exception message becomes the logged result for this host, and the loop
                // carries on with the next unit.
                result = e.getMessage();
            }
            catch (NumberFormatException e)
            {
                result = e.getMessage();
            }
            log(host + ": " + result);
        }
    }

    /**
     * Goes through invokeLater because send runs off the event thread, and Swing components must
     * be updated on it.
     */
    private void log(final String line)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                logArea.append(line + "\n");
            }
        });
    }

    /**
     * Starts the operation when the dialog opens.
     *
     * @param dialog the dialog
     */
    static void invokeUtility(OperationDialog dialog)
    {
        // Each call starts a new thread, so calling it twice sends the operation to every unit
        // twice.
        new Thread(dialog).start();
    }
}
