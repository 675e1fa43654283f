/*
 * Builds the session window for one record id. Eight list widgets, each backed by a names vector
 * and a codes vector, show the record's entries in three types, and the move listeners shift
 * entries between lists of one type while noting the moved codes in changes. runSave writes those
 * noted codes and then empties them, and the close action stores the auto-login choice. A
 * LoginTask built on a loaded SyncTask runs on its own thread from one button and a
 * RemoteTransferTask from the send button; the remaining instance methods show status text, log
 * lines and a sign-in result.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import calypso.tools.multimedia.OptionsPanel;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: TransferWindow.java</p>
 * <p>Description: Session window of a record: moves its categories, groups and regions (type 0),
 * zones, ports and hosts (type 1) and servers (type 2) between lists, saves the moves,
 * signs in to the record's unit and transfers its records.</p>
 */
public class TransferWindow extends JDialog {

    /** Opaque switch read across the program; its normal path is false. */
    public static boolean flag = false;

    /**
     * Set by runSave once it has written a type that had noted changes.
     */
    boolean dirty = false;
    /**
     * Set by each move action, and cleared by a runSave that finishes without error.
     */
    boolean modified = false;
    boolean transferSucceeded = false;
    /**
     * True after setResult gets 0 or the auto-login action takes its unticked path; while true,
     * closing stores the auto-login choice.
     */
    private boolean authenticated = false;
    /**
     * Mirrors the wait cursor set by applyWaitCursor.
     */
    private boolean busy = false;
    /**
     * Record id, passed as the first parameter of both writes and to the list loading, session and
     * multimedia tab.
     */
    private final String id;
    private final SqlConnection connection;
    SyncTask session;
    LoginTask loginTask;
    OptionsPanel multimediaTab;
    /**
     * Scratch list shared by all move actions: each empties it, hands it to SelectionHelper, then
     * passes it to applyEntriesFor.
     */
    Vector keyList = new Vector(0);
    /**
     * Codes moved but not yet saved, one vector per type: 0 for category, group and region, 1 for
     * zone, port and host, 2 for server and second.
     */
    private final Vector[] changes = {new Vector(0), new Vector(0), new Vector(0)};

    /**
     * Each list widget below is paired with a names vector and a codes (or values) vector that
     * updateState reloads with it and the move actions pass to SelectionHelper.
     */
    Vector categoryNames = new Vector(0), categoryCodes = new Vector(0);
    Vector groupNames = new Vector(0), groupCodes = new Vector(0);
    Vector regionNames = new Vector(0), regionCodes = new Vector(0);
    Vector zoneNames = new Vector(0), zoneCodes = new Vector(0);
    Vector portNames = new Vector(0), portCodes = new Vector(0);
    Vector hostNames = new Vector(0), hostCodes = new Vector(0);
    Vector serverNames = new Vector(0), serverValues = new Vector(0);
    Vector secondNames = new Vector(0), secondValues = new Vector(0);
    JList categoryList = new JList(new DefaultListModel());
    JList groupList = new JList(new DefaultListModel());
    JList regionList = new JList(new DefaultListModel());
    JList zoneList = new JList(new DefaultListModel());
    JList portList = new JList(new DefaultListModel());
    JList hostList = new JList(new DefaultListModel());
    JList serverList = new JList(new DefaultListModel());
    JList secondList = new JList(new DefaultListModel());

    JCheckBoxMenuItem automaticallyLogin = new JCheckBoxMenuItem();
    JMenuItem forgetItem = new JMenuItem();
    /**
     * Starts as a single space, which cancelProgress restores.
     */
    private final JLabel status = new JLabel(" ");
    final JTextArea logArea = new JTextArea(6, 40);
    private final JButton sendButton = new JButton();

    public TransferWindow(MainFrame frame, SqlConnection connection, boolean modal, String id,
            ServerRequestManager manager) {
        super(frame, modal);
        this.connection = connection;
        this.id = id;
        // Loads the session and sign-in task, fills the lists, then builds one tab per type plus
        // the multimedia tab.
        reloadSession();
        updateState(this);
        multimediaTab = new OptionsPanel(id, connection);

        JTabbedPane tabs = new JTabbedPane();
        // Each pane gets its lists and its listeners in pairs that move entries one way and back,
        // such as category to group, then group to category.
        tabs.add(ExtendedSettingsDialog.pane(new JList[] {categoryList, groupList, regionList}, new ActionListener[] {
                new TransferCategoryToGroupAction(this), new TransferGroupToCategoryAction(this),
                new TransferCategoryToRegionAction(this), new TransferRegionToCategoryAction(this),
                new TransferGroupToRegionAction(this), new TransferRegionToGroupAction(this)}));
        tabs.add(ExtendedSettingsDialog.pane(new JList[] {zoneList, portList, hostList}, new ActionListener[] {
                new TransferZoneToPortAction(this), new TransferPortToZoneAction(this),
                new TransferZoneToHostAction(this), new TransferHostToZoneAction(this),
                new TransferPortToHostAction(this), new TransferHostToPortAction(this)}));
        // The server tab's last two listeners move every entry instead of only the selection.
        tabs.add(ExtendedSettingsDialog.pane(new JList[] {serverList, secondList}, new ActionListener[] {
                new TransferServerToSecondAction(this), new TransferSecondToServerAction(this),
                new TransferAllServerToSecondAction(this), new TransferAllSecondToServerAction(this)}));
        tabs.add(multimediaTab);

        JMenu menu = new JMenu(lookupString("", ""));
        automaticallyLogin.addActionListener(new TransferAutoLoginAction(this));
        forgetItem.addActionListener(new TransferForgetAction(this));
        menu.add(automaticallyLogin);
        menu.add(forgetItem);
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        setJMenuBar(bar);

        JPanel buttons = new JPanel();
        buttons.add(ExtendedSettingsDialog.button("", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reads loginTask at click time, so a task rebuilt by a later reloadSession is the
                // one started, off the event thread.
                new Thread(loginTask).start();
            }
        }));
        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Stays disabled until enableUi turns it back on, so one click cannot start
                // overlapping transfers.
                sendButton.setEnabled(false);
                new Thread(new RemoteTransferTask(TransferWindow.this)).start();
            }
        });
        buttons.add(sendButton);
        buttons.add(ExtendedSettingsDialog.button("", new TransferSaveAction(this)));
        buttons.add(ExtendedSettingsDialog.button("", new TransferCloseAction(this)));
        JPanel south = new JPanel(new BorderLayout());
        south.add(new JScrollPane(logArea), BorderLayout.CENTER);
        south.add(status, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    /** Notes the codes just moved between the lists of a type, for runSave. */
    static void applyEntriesFor(TransferWindow w, Vector keys, int type) {
        // Appends, so a code moved twice is listed twice: moving code 5 to groups and back, with
        // keyList holding 5 both times, leaves changes[0] as [5, 5].
        w.changes[type].addAll(keys);
    }

    /** Writes the moved entries of each type; false if a write failed. */
    static boolean runSave(TransferWindow w) {
        try {
            // Code vectors per type; a vector's index within its row is the list number written
            // for a code.
            Vector[][] targets = {{w.categoryCodes, w.groupCodes, w.regionCodes},
                    {w.zoneCodes, w.portCodes, w.hostCodes}, {w.serverValues, w.secondValues}};
            for (int type = 0; type < 3; type++) {
                for (int i = 0; i < w.changes[type].size(); i++) {
                    Object code = w.changes[type].get(i);
                    for (int list = 0; list < targets[type].length; list++) {
                        // A code is written once for each list of its type whose codes vector
                        // holds it, and again for each time it was noted: type 0 code 5 found only
                        // in groupCodes writes (id, 5, 1).
                        if (targets[type][list].contains(code))
                            w.connection.writeStatement("", new Object[] {w.id, code, Integer.valueOf(list)});
                    }
                }
                if (w.changes[type].size() > 0)
                    w.dirty = true;
                // Cleared per type after its writes; if a later type's write throws, earlier types
                // stay written and cleared, while the failing type keeps its codes and modified
                // stays true.
                w.changes[type].clear();
            }
            w.modified = false;
            return true;
        } catch (Exception e) {
            // The error is shown in a dialog and reported as false rather than thrown to the
            // caller.
            w.showMessage(w.lookupString("", ""), e.toString());
            return false;
        }
    }

    static void applyWaitCursor(TransferWindow w, boolean wait) {
        w.busy = wait;
        w.setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    static boolean isBusy(TransferWindow w) {
        return w.busy;
    }

    static boolean isAuthenticated(TransferWindow w) {
        return w.authenticated;
    }

    static void setAuthenticated(TransferWindow w, boolean authenticated) {
        w.authenticated = authenticated;
    }

    /** Stores whether the record's unit is signed in to automatically. */
    static void runCommit(TransferWindow w) {
        try {
            // Writes the record id with the current tick; a failure is shown, not thrown, so
            // closing still hides the window.
            w.connection.writeStatement("", new Object[] {w.id,
                    Boolean.valueOf(w.automaticallyLogin.isSelected())});
        } catch (Exception e) {
            w.showMessage(w.lookupString("", ""), e.toString());
        }
    }

    static boolean runConfirm(TransferWindow w) {
        // Only Yes counts; No or closing the dialog gives false.
        return JOptionPane.showConfirmDialog(w, w.lookupString("", ""), w.lookupString("", ""),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /** Reloads the lists of all three types. */
    static void updateState(TransferWindow w) {
        // Reloads all eight lists the same way, passing the record id as text.
        SelectionHelper.fill(w.connection, "" + w.id, w.categoryList, w.categoryNames, w.categoryCodes);
        SelectionHelper.fill(w.connection, "" + w.id, w.groupList, w.groupNames, w.groupCodes);
        SelectionHelper.fill(w.connection, "" + w.id, w.regionList, w.regionNames, w.regionCodes);
        SelectionHelper.fill(w.connection, "" + w.id, w.zoneList, w.zoneNames, w.zoneCodes);
        SelectionHelper.fill(w.connection, "" + w.id, w.portList, w.portNames, w.portCodes);
        SelectionHelper.fill(w.connection, "" + w.id, w.hostList, w.hostNames, w.hostCodes);
        SelectionHelper.fill(w.connection, "" + w.id, w.serverList, w.serverNames, w.serverValues);
        SelectionHelper.fill(w.connection, "" + w.id, w.secondList, w.secondNames, w.secondValues);
    }

    static Logger getLog(TransferWindow w) {
        // Ignores the window and returns the logger of this class.
        return Logger.getLogger(TransferWindow.class.getName());
    }

    static void showMessageFor(TransferWindow w, String title, String text) {
        // Shows title and text in the status label instead of a dialog, unlike showMessage.
        w.status.setText(title + " " + text);
    }

    /** A text of the window's resources, or the default where it has none. */
    String lookupString(String key, String value) {
        try {
            // Any lookup failure, a missing bundle or key included, yields the given default.
            return ResourceBundle.getBundle("").getString(key);
        } catch (Exception e) {
            return value;
        }
    }

    String formatStatus(String key, String value) {
        // Same lookup as lookupString; no formatting is applied.
        return lookupString(key, value);
    }

    void setStatus(String text) {
        status.setText(text);
    }

    void setResult(int result) {
        logMessage(String.valueOf(result));
        // Only a result of 0 marks the window authenticated; any other value clears it after being
        // logged.
        authenticated = result == 0;
    }

    /** Logs the unit's version and status; the task's next run updates the unit with them. */
    void setVersionInfo(Vector info) {
        for (int i = 0; i < info.size(); i++)
            logMessage(info.get(i).toString());
        try {
            // Parses the first two entries as numbers, so [3, 7, ok] gives versions 3 and 7; fewer
            // than two entries or non-numeric text only logs a warning.
            loginTask.setVersions(Integer.parseInt(info.get(0).toString()), Integer.parseInt(info.get(1).toString()));
        } catch (Exception e) {
            getLog(this).warning(e.toString());
        }
    }

    void logMessage(String text) {
        logArea.append(text + "\n");
    }

    void logInfo(String text) {
        getLog(this).info(text);
        logMessage(text);
    }

    void updateProgress(String text) {
        status.setText(text);
    }

    void cancelProgress() {
        // Resets to the single space the label starts with rather than to empty text.
        status.setText(" ");
    }

    void enableUi() {
        // Turns back on the send button that its own click disabled.
        sendButton.setEnabled(true);
    }

    void showMessage(String title, String text) {
        JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /** Loads the record's session; its sign-in task goes on to the status exchange after the version's. */
    void reloadSession() {
        try {
            session = new SyncTask(connection, id);
            session.load();
        } catch (Exception e) {
            // A failed load is logged, not thrown, so the window still opens; session then holds
            // the new SyncTask, or its earlier value if the constructor itself threw.
            getLog(this).warning(e.toString());
        }
        // A new LoginTask is built on each call over whatever session now holds.
        loginTask = new LoginTask(this, session);
        loginTask.stop();
    }
}
