/*
 * A dialog that loads servers from a query into serverList and the parallel names and codes
 * vectors through SelectionHelper.fill. A search starts a daemon timer that refills the list once
 * a second and schedules a StopPollingTask after POLL_TIME. Remove deletes each selected server by
 * its code through RecordWriter, sets modified when any delete reports success, and then refills
 * the list.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: ServerListDialog.java</p>
 * <p>Description: Lists the known servers and removes the selected ones; a search reloads the
 * list every second until StopPollingTask ends it. modified tells if a server was removed.</p>
 */
public class ServerListDialog extends JDialog {

    /**
     * 10000 ms at one refill per second, so a search refills the list about ten times before the
     * stop task runs.
     */
    static final long POLL_TIME = 10000;

    boolean modified = false;
    /**
     * Set when a search starts. While it stays true, search returns without creating another
     * timer.
     */
    boolean waiting = false;
    Timer timer;
    private final SqlConnection connection;
    private final ServerRequestManager service;
    final JList serverList = new JList(new DefaultListModel());
    final Vector names = new Vector(0);
    final Vector codes = new Vector(0);

    public ServerListDialog(MainFrame frame, SqlConnection connection, boolean modal,
            ServerRequestManager service) {
        super(frame, modal);
        this.connection = connection;
        this.service = service;
        SelectionHelper.fill(connection, "", serverList, names, codes);
        JButton searchButton = new JButton();
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                search();
            }
        });
        JButton removeButton = new JButton();
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                remove();
            }
        });
        JButton closeButton = new JButton();
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(searchButton);
        buttons.add(removeButton);
        buttons.add(closeButton);
        getContentPane().add(new JScrollPane(serverList), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    /** Reloads the list every second for POLL_TIME. */
    void search() {
        if (waiting)
            return;
        waiting = true;
        // A daemon timer, so its thread does not keep the JVM running.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            public void run() {
                // The timer thread hands each refill to the Swing event thread, because Swing list
                // models must be changed there.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        SelectionHelper.fill(connection, "", serverList, names, codes);
                    }
                });
            }
        }, 0, 1000);
        // This uses the same timer as the refills. java.util.Timer runs its tasks one at a time on
        // a single thread.
        timer.schedule(new StopPollingTask(this), POLL_TIME);
    }

    /** Deletes the selected servers. */
    void remove() {
        // The selected values are read once, before any delete, so the refill below cannot change
        // them during the loop.
        Object[] values = serverList.getSelectedValues();
        for (int i = 0; i < values.length; i++) {
            try {
                // The code is found at the name's position in names and parsed as an int after
                // trimming. A name missing from names gives index -1, and the resulting exception
                // is printed and that server skipped.
                if (new RecordWriter(connection, Integer.parseInt(codes.get(names.indexOf(values[i])).toString().trim()),
                        service).delete())
                    modified = true;
            } catch (Exception e) {
                System.err.println(e);
            }
        }
        // The list is refilled only after all deletes, so the name-to-code positions used in the
        // loop stay valid.
        SelectionHelper.fill(connection, "", serverList, names, codes);
    }
}
