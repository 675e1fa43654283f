/*
 * Lets the user pick units loaded from the database, choose full or selective mode and start an
 * upgrade. An UpgradeDownloader runs the upgrade on a thread of its own, with this dialog as its
 * session. The session methods may be called from that thread, so those that change the log or the
 * controls post their work to the event thread with invokeLater. While a downloader is registered,
 * the start controls stay disabled and the cancel button stops the run instead of closing. The
 * downloader's messages go to a LogFrame, and a counter keeps each message from being appended
 * twice.
 */
package calypso.Network.Dialogs;

import calypso.DatabaseException;
import calypso.DialogHost;
import calypso.MainFrame;
import calypso.SqlConnection;
import calypso.Network.UpgradeSession;
import calypso.Network.ServerRequestManager;
import calypso.Network.SoftwareUpgrades.UpgradeControl;
import calypso.Network.SoftwareUpgrades.UpgradeDownloader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the units that can be upgraded and runs the upgrade of the chosen ones through an
 * UpgradeDownloader; the dialog is the session the downloader reports to, its messages go to a LogFrame.
 */
public class UpgradeDialog extends DialogHost implements UpgradeSession, ActionListener, ListSelectionListener
{
    /** The query of the upgradable units: rows [id, name, suffix, file id, ...]. */
    private static final String UNIT_QUERY = "";
    /**
     * Column names handed with the query to queryRows; each row comes back as a Vector, and
     * getEntries splits it after its third value.
     */
    private static final String[] UNIT_COLUMNS = {"", "", ""};
    /** The directory the upgrade files are stored in. */
    private static final String UPGRADE_DIR = "";

    private final MainFrame frame;
    private final SqlConnection connection;
    DefaultListModel unitModel = new DefaultListModel();
    JList unitList = new JList(unitModel);
    JRadioButton fullRadio = new JRadioButton(Messages.getText(701));
    JRadioButton selectiveRadio = new JRadioButton(Messages.getText(702));
    JButton upgradeButton = new JButton(Messages.getText(703));
    JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    LogFrame logFrame;

    /**
     * Set by stop and cleared by startUpgrade; it is volatile because the session queries that
     * return it can run on the downloader's thread.
     */
    private volatile boolean stopped = false;
    /**
     * Non-null once a downloader registers through setUpgradeListener; finish sets it back to null
     * on the event thread.
     */
    private volatile UpgradeDownloader downloader = null;
    /**
     * How many entries of the current message list are already in the log; it changes only inside
     * runnables on the event thread and in startUpgrade.
     */
    private int shown = 0;

    public UpgradeDialog(ServerRequestManager service, MainFrame frame, SqlConnection connection, String title,
        boolean modal)
    {
        super(frame, title, modal);
        this.frame = frame;
        this.connection = connection;
        // The close box does nothing by itself; closing is left to the ConfigWindowAdapter added
        // below and to the cancel button.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        JScrollPane scroll = new JScrollPane(unitList);
        scroll.setPreferredSize(new Dimension(300, 200));
        getContentPane().add(scroll, BorderLayout.CENTER);
        ButtonGroup group = new ButtonGroup();
        group.add(fullRadio);
        group.add(selectiveRadio);
        JPanel buttons = new JPanel();
        buttons.add(fullRadio);
        buttons.add(selectiveRadio);
        buttons.add(upgradeButton);
        buttons.add(cancelButton);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        unitList.addListSelectionListener(this);
        upgradeButton.addActionListener(this);
        cancelButton.addActionListener(this);
        addWindowListener(new ConfigWindowAdapter(this));
        // Created once with the dialog and reused for every run; startUpgrade clears its text.
        logFrame = new LogFrame(this);
        pack();
        setLocationRelativeTo(frame);
    }

    /**
     * Lists the upgradable units.
     */
    void loadUnits()
    {
        Vector columns = new Vector(UNIT_COLUMNS.length);
        for (int i = 0; i < UNIT_COLUMNS.length; i++)
        {
            columns.add(UNIT_COLUMNS[i]);
        }
        // The list is cleared before the query, so a failed query leaves it empty, with the error
        // message in the log window.
        unitModel.clear();
        try
        {
            Vector rows = connection.queryRows(UNIT_QUERY, columns);
            for (int i = 0; i < rows.size(); i++)
            {
                // Each element is a whole row Vector, which startUpgrade passes on and getEntries
                // casts back to Vector.
                unitModel.addElement(rows.get(i));
            }
        }
        catch (DatabaseException e)
        {
            logFrame.appendText(e.getMessage());
        }
    }

    /**
     * A unit must be chosen, and no upgrade be running, before one can be started.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // Also called with a null event from finish, so e is not used. Example: a unit is selected
        // but a downloader is registered, which gives false and keeps all three controls disabled
        // until finish clears the downloader.
        boolean enable = !unitList.isSelectionEmpty() && downloader == null;
        upgradeButton.setEnabled(enable);
        fullRadio.setEnabled(enable);
        selectiveRadio.setEnabled(enable);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only the upgrade and cancel buttons are registered here, so any other source is cancel:
        // it stops a registered run, and otherwise it closes the dialog.
        if (e.getSource() == upgradeButton)
        {
            startUpgrade();
        }
        else if (downloader != null)
        {
            stop();
        }
        else
        {
            closeDialogFor(this);
        }
    }

    /**
     * Runs the upgrade of the chosen units (mode 0 full, 1 selective) on its own thread.
     */
    void startUpgrade()
    {
        // The selection is copied into a Vector of its own before the thread starts, so later list
        // changes do not reach the running download.
        final Vector selection = new Vector(0);
        Object[] values = unitList.getSelectedValues();
        for (int i = 0; i < values.length; i++)
        {
            selection.add(values[i]);
        }
        final int mode = fullRadio.isSelected() ? 0 : 1;
        // Reset before the thread starts, so the new run does not see an earlier stop; shown is
        // zeroed for the new message list.
        stopped = false;
        UpgradeControl.setCancelled(false);
        shown = 0;
        upgradeButton.setEnabled(false);
        logFrame.clearText();
        setModal(false);
        logFrame.setVisible(true);
        final UpgradeDialog session = this;
        // The download runs on a new thread, so the event thread stays free to append log messages
        // and handle the stop button. The dialog itself is passed twice as an argument.
        new Thread(new Runnable()
        {
            public void run()
            {
                new UpgradeDownloader(session, selection, new File(UPGRADE_DIR), mode, true, session).download();
            }
        }).start();
    }

    /**
     * Stops the running upgrade.
     */
    void stop()
    {
        // Sets both the dialog's own flag, which the session queries return, and the shared
        // UpgradeControl flag; it hides no window.
        stopped = true;
        UpgradeControl.setCancelled(true);
    }

    public void setUpgradeListener(UpgradeDownloader listener)
    {
        downloader = listener;
    }

    //============================== UpgradeSession ==============================//

    public boolean isStopped()
    {
        return stopped;
    }

    public boolean isActive()
    {
        return stopped;
    }

    public boolean createRequest()
    {
        return stopped;
    }

    public boolean isCancelled()
    {
        return stopped;
    }

    /**
     * @param selection rows [id, name, suffix, file id, ...]
     * @return for each row [[[id, name, suffix]], [file id, ...]]
     */
    public Vector getEntries(Vector selection)
    {
        // Example: the row [7, a, x, 42, 43] becomes the entry [[[7, a, x]], [42, 43]], one entry
        // per row and in the same order; every row must be a Vector.
        Vector entries = new Vector(selection.size());
        for (int i = 0; i < selection.size(); i++)
        {
            Vector row = (Vector) selection.get(i);
            // Math.min keeps subList in range for short rows: [7, a] gives the node [7, a] and an
            // empty second list.
            Vector node = new Vector(row.subList(0, Math.min(3, row.size())));
            Vector nodes = new Vector(1);
            nodes.add(node);
            Vector entry = new Vector(2);
            entry.add(nodes);
            entry.add(new Vector(row.subList(Math.min(3, row.size()), row.size())));
            entries.add(entry);
        }
        return entries;
    }

    public Vector resolveEntries(Vector selection)
    {
        return getEntries(selection);
    }

    public Vector collectEntries(Vector selection)
    {
        return getEntries(selection);
    }

    /**
     * Shows the last messages and the outcome, and lets a new upgrade be started.
     */
    public void finish(Vector messages, final int status)
    {
        // The messages are posted before the reset below, and invokeLater keeps that order, so the
        // controls come back only after the last messages are in the log.
        publish(messages);
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                downloader = null;
                valueChanged(null);
            }
        });
    }

    public void reportStatus(Vector messages, int status)
    {
        finish(messages, status);
    }

    /**
     * Appends the messages not shown yet to the log window.
     */
    public void publish(Vector messages)
    {
        // The list is copied on the calling thread, so the posted runnable sees it as it was at
        // this call, even if the caller keeps adding to it.
        final Vector copy = new Vector(messages);
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // A list shorter than the count means a new list, so appending starts over.
                // Example: shown 3 and 5 messages append items 3 and 4, leaving shown at 5; a
                // later list of 2 resets shown to 0 and appends both.
                if (copy.size() < shown)
                {
                    shown = 0;
                }
                for (; shown < copy.size(); shown++)
                {
                    logFrame.appendText(String.valueOf(copy.get(shown)));
                }
            }
        });
    }

    public void report(Vector messages)
    {
        publish(messages);
    }

    public void reportMessages(Vector messages)
    {
        publish(messages);
    }

    public void addMessages(Vector messages)
    {
        publish(messages);
    }

    public void flush()
    {
        // repaint only queues a paint request, so it can be called from the downloader's thread.
        logFrame.repaint();
    }

    public void reportSummary()
    {
        flush();
    }

    public void abort()
    {
        // With the empty list, publish resets shown to 0 and appends nothing; finish then clears
        // the downloader and re-enables the controls.
        finish(new Vector(0), 2);
    }

    public void checkAlreadyDownloaded()
    {
        abort();
    }

    //=========================================================================//

    /**
     * Stops a running upgrade and closes the dialog and its log.
     */
    static void closeDialogFor(UpgradeDialog dialog)
    {
        // Stopping first sets both cancel flags for any running download; then the log and the
        // dialog are hidden, the dialog is disposed, and the frame's clearViewingFlag is called
        // last.
        dialog.stop();
        dialog.logFrame.setVisible(false);
        dialog.setVisible(false);
        dialog.dispose();
        dialog.frame.clearViewingFlag();
    }

    static void invokeUtilityFor(UpgradeDialog dialog)
    {
        // Fills the unit list; this is the only caller of loadUnits in the class.
        dialog.loadUnits();
    }
}
