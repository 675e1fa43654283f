/*
 * Checks how the main window's menu bar, tool bar, pop-ups, object tree and content tables pass
 * user actions to their handlers. The test class implements every handler interface itself, so
 * each callback appends its id or item to a list that the assertions compare with what was
 * clicked. MainFrame instances come from frame() with their fields unset, and each test assigns
 * only the parts it uses. Tests that need a screen are skipped when the environment is headless.
 */
package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Assume;
import org.junit.Test;

import sun.reflect.ReflectionFactory;

import calypso.Network.PacketQueue;
import calypso.Network.ServerRequestManager;
import calypso.Security.LoginDialog;
import calypso.proxies.QueryCursor;
import calypso.proxies.RecordProxy;

/**
 * The main window's parts as MainFrame joins them: its menu bar, tool bar and tree pop-ups pass
 * each item's number to the window's handlers, the object tree shows its branches and passes a
 * selected node on, and a branch's content table shows its rows, opens its pop-up on the row it
 * selects and sorts by a clicked column. (Building the window itself stops at its icon class:
 * CalypsoStartTest.)
 */
public class MainWindowPartsTest implements IndexedActionHandler, ActionHandler, IndexedCommandHandler,
        TreeNodeSelectionHandler, TreeNodeMouseHandler, SelectionHandler, MouseHandler {
    /**
     * Ids in call order, one list per handler, so equality with clickAll's result checks both
     * order and count.
     */
    private List<Integer> menu = new ArrayList<Integer>();
    private List<Integer> tool = new ArrayList<Integer>();
    private List<Integer> popup = new ArrayList<Integer>();
    private List<TreeItem> selected = new ArrayList<TreeItem>();

    public void menuActionPerformed(int id, ActionEvent e) { menu.add(id); }
    public void handleAction(int id, ActionEvent e) { tool.add(id); }
    public void popupActionPerformed(int id, ActionEvent e) { popup.add(id); }
    public void handleNodeSelection(TreeItem item, TreeSelectionEvent e) { selected.add(item); }
    public void handleNodeMouse(TreeItem item, MouseEvent e) { }
    /**
     * Items passed to listItemSelected, in selection order.
     */
    private List<Object> rows = new ArrayList<Object>();
    public void listItemSelected(Object item, ListSelectionEvent e) { rows.add(item); }
    public void listItemClicked(Object item, MouseEvent e) { }

    /**
     * Clicks every button in the given components, descending into submenus without clicking the
     * submenu itself. It returns each button's number, read from its text or, when the text is
     * empty as on tool bar buttons, from its tooltip.
     */
    private static List<Integer> clickAll(Component[] items) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Component item : items) {
            if (item instanceof JMenu) {
                ids.addAll(clickAll(((JMenu) item).getMenuComponents()));
                continue;
            }
            ((AbstractButton) item).doClick(0);
            // Assumes each label parses as an integer; Integer.valueOf throws
            // NumberFormatException otherwise.
            ids.add(Integer.valueOf(((AbstractButton) item).getText().isEmpty()
                    ? ((AbstractButton) item).getToolTipText() : ((AbstractButton) item).getText()));
        }
        return ids;
    }

    @Test
    public void everyMenuToolBarAndPopupItemReachesItsNumber() {
        MenuBar bar = new MenuBar(this);
        List<Integer> shown = new ArrayList<Integer>();
        for (int m = 0; m < bar.getMenuCount(); m++)
            shown.addAll(clickAll(bar.getMenu(m).getMenuComponents()));
        // Every clicked item produced exactly one menuActionPerformed, with the same id and in the
        // same order.
        assertEquals(shown, menu);
        assertTrue(menu.containsAll(Arrays.asList(10, 11, 30, 32, 12, 36, 42, 43, 70, 27)));
        // 45 is never clicked: the assertion below shows it names the first component of the
        // fourth menu, a submenu, and clickAll only opens submenus.
        assertFalse(menu.contains(45));
        bar.setItemEnabled(45, false);
        assertFalse(((JMenu) bar.getMenu(3).getMenuComponent(0)).isEnabled());
        bar.setEnabled(false);
        for (int m = 0; m < bar.getMenuCount(); m++)
            assertFalse(bar.getMenu(m).isEnabled());

        ActionHub hub = new ActionHub(this, 32, 32);
        assertEquals(clickAll(hub.getComponents()), tool);
        // Tool bar ids 1 to 15 without 11.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15), tool);
        hub.setButtonsEnabled(false);
        assertFalse(hub.getComponent(2).isEnabled());

        EventSink sink = new EventSink(this);
        clickAll(sink.menuFor(2).getComponents());
        clickAll(sink.tableMenuFor(2).getComponents());
        // The two pop-ups for node type 2 together give these five ids; type 3 has no pop-up, so
        // menuFor returns null.
        assertEquals(Arrays.asList(2, 3, 31, 32, 33), popup);
        assertNull(sink.menuFor(3));
    }

    @Test
    public void treeShowsItsBranchesAndPassesTheSelection() throws Exception {
        ObjectTree tree = new ObjectTree(this, this, TestDatabase.memory(), new EventSink(this), null);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        assertTrue(root.getChildCount() > 0);
        // The assertion expects row 0 to be the root's first child, so the root itself is not a
        // visible row.
        tree.setSelectionRow(0);
        assertEquals(1, selected.size());
        assertEquals(((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject(), selected.get(0));
    }

    /** The main window, made past its own constructor, which stops at its icon class (a wall). */
    public static MainFrame frame() throws Exception {
        // The serialization constructor runs only JFrame's no-arg constructor, so MainFrame's
        // constructor and field initializers are skipped and every field starts null or zero.
        return (MainFrame) ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(MainFrame.class, JFrame.class.getDeclaredConstructor()).newInstance();
    }

    /**
     * A right press on a row selects it and leaves the tree where it is, so the table's pop-up item
     * reaches MainFrame's handler with that row (each handler's modal window is closed as it shows),
     * and a left click moves the tree to the row.
     */
    @Test
    public void aTablesPopupActsOnThePressedRowAndALeftClickMovesTheTree() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final MainFrame frame = frame();
        // This single row answers every query, so every table below has row 0.
        frame.connection = new TestDatabase(TestDatabase.row(TestDatabase.row("p1", "5", "5", "0")));
        frame.tree = new ObjectTree(this, this, frame.connection, new EventSink(frame), null);
        frame.views = new ViewSet(frame, frame, frame.connection, new EventSink(frame));
        final List<Window> shown = new ArrayList<Window>();
        // Every 100 ms, on the event thread, any showing dialog is recorded and disposed. A modal
        // dialog opened by a pop-up handler keeps pumping events, so this timer closes it and lets
        // doClick return.
        Timer closer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing()) {
                        shown.add(w);
                        w.dispose();
                    }
            }
        });
        closer.start();
        JFrame host = new JFrame();
        try {
            // Parallel arrays: a table type and the dialog class its first pop-up item is expected
            // to open.
            int[] tables = {7, 4, 1, 0};
            Class[] windows = {AboutDialog.class, TransferWindow.class, ExtendedSettingsDialog.class, OptionEditDialog.class};
            for (int i = 0; i < tables.length; i++) {
                frame.currentPanel = frame.views.createTable(tables[i]);
                host.getContentPane().removeAll();
                host.getContentPane().add(frame.currentPanel);
                host.pack();
                // The table is shown in a visible frame before mouse events are dispatched to it.
                host.setVisible(true);
                // A right press at (5, 5) falls in row 0.
                frame.currentPanel.dispatchEvent(new MouseEvent(frame.currentPanel, MouseEvent.MOUSE_PRESSED, 0,
                        InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
                assertEquals(0, frame.currentPanel.getSelectedRow());
                // The right press selected the row but left the tree with no selection.
                assertNull(frame.tree.getSelectedObject());
                ((AbstractButton) frame.currentPanel.popupMenu.getComponent(0)).doClick(0);
                assertEquals(windows[i], shown.get(i).getClass());
            }
            // Both dialogs carry 5, the row's numeric value.
            assertEquals(5, ((ExtendedSettingsDialog) shown.get(2)).code);
            assertEquals(5, ((OptionsDialog) shown.get(3)).code);

            DataTable table = frame.currentPanel;
            // MOUSE_PRESSED and MOUSE_RELEASED are consecutive AWT ids, so this loop sends a left
            // press and then a release.
            for (int id = MouseEvent.MOUSE_PRESSED; id <= MouseEvent.MOUSE_RELEASED; id++)
                table.dispatchEvent(new MouseEvent(table, id, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false,
                        MouseEvent.BUTTON1));
            assertEquals("p1", ((QueryCursor) frame.tree.getSelectedObject()).getName());
        } finally {
            closer.stop();
            host.dispose();
        }
    }

    /** An idle timeout, through the log listener the window makes, shows the login on the event thread. */
    @Test(timeout = 10000)
    public void anIdleTimeoutShowsTheLoginAndLeavesTheWatchdogFree() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        MainFrame frame = frame();
        // The network service has no database; it only has to exist for the timeout handling.
        frame.networkService = new ServerRequestManager(null, new PacketQueue());
        new DebugLog(frame);
        try {
            DebugLog.onSessionTimeout();
            Window login = null;
            // Polls every 50 ms until a login dialog is showing; if none ever shows, the test's
            // 10-second timeout fails it.
            while (login == null) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w instanceof LoginDialog && w.isShowing())
                        login = w;
            }
            login.dispose();
        } finally {
            // Runs in finally, so a DebugLog with no window is made even when the wait fails.
            new DebugLog(null);
        }
    }

    /** A file name with no row, or whose lookup the database refuses, checks as not found. */
    @Test
    public void aFileWithNoRowOrAFailedLookupChecksFalse() throws Exception {
        MainFrame frame = frame();
        // An empty row vector: the lookup finds no row.
        frame.connection = new TestDatabase(new Vector());
        assertFalse(frame.lookupAndCheck("f"));
        ((TestDatabase) frame.connection).failQueries = true;
        assertFalse(frame.lookupAndCheck("f"));
    }

    /** Save As reports a copy that fails (here its blank source name, a wall) to the user. */
    @Test(timeout = 30000)
    public void aFailedSaveAsIsReported() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Creating and then deleting a temp file gives a path that does not exist.
        final File target = File.createTempFile("saved", "");
        target.delete();
        // Failed checks are ignored and the entry list is empty, so Save As goes straight to the
        // copy.
        MainWindow window = new MainWindow() {
            public void handleFailedCheck() {
            }

            public Vector getEntries() {
                return new Vector(0);
            }
        };
        // Approves at once and returns the target, so no chooser is shown.
        window.fileChooser = new JFileChooser() {
            public int showSaveDialog(Component parent) {
                return APPROVE_OPTION;
            }

            public File getSelectedFile() {
                return target;
            }
        };
        // Answers the option pane with OK and collects what it shows.
        Vector shown = TransferWindowTest.answer(JOptionPane.OK_OPTION);
        window.saveAsButton.doClick();
        // The reported text is the toString of a FileNotFoundException, which starts with its
        // class name.
        assertTrue(shown.get(0).toString().startsWith(FileNotFoundException.class.getName()));
        window.dispose();
    }

    @Test
    public void aRecordRowGivesTheRecordProxyAndAClickedHeaderSortsARowTable() throws Exception {
        // Two rows, r1 with id 5 and a with id 6, returned in that order.
        ViewSet views = new ViewSet(this, this, new TestDatabase(TestDatabase.row(TestDatabase.row("r1", "5"),
                TestDatabase.row("a", "6"))), new EventSink(this));
        DataTable table = views.createTable(4);
        table.setRowSelectionInterval(0, 0);
        // Table type 4 wraps each row as a RecordProxy; row 0 gives id 5.
        assertEquals("5", ((RecordProxy) table.getValue()).getId());
        // The selection handler received that same object.
        assertSame(table.getValue(), rows.get(0));

        table = views.createTable(2);
        JTableHeader header = table.getTableHeader();
        // A click on column 0's header sorts ascending, so "a" moves ahead of "r1".
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        assertEquals("a", table.getValueAt(0, 0));
    }
}
