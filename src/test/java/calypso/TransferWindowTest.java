/*
 * Tests TransferWindow, which moves entries between paired lists, and holds helpers that other
 * tests import. put fills a list together with its parallel name and code vectors, click presses a
 * button found by listener class, and answer replies to the next option pane from a background
 * thread. Most windows are built over TestDatabase, so a save only records its writes; the last
 * test uses a real in-memory connection instead.
 */
package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TransferWindowTest {

    /**
     * The arguments alternate name, code; each name goes into both the name vector and the list
     * model, so all three keep the same length and order. An odd count throws on the missing code.
     */
    static void put(JList list, Vector names, Vector codes, String... pairs) {
        DefaultListModel model = (DefaultListModel) list.getModel();
        for (int i = 0; i < pairs.length; i += 2) {
            names.add(pairs[i]);
            codes.add(pairs[i + 1]);
            model.addElement(pairs[i]);
        }
    }

    static Object[] rows(JList list) {
        return ((DefaultListModel) list.getModel()).toArray();
    }

    /** Clicks the button of the window to which the program registered a listener of the class. */
    static void click(Container c, Class listener) {
        if (!clicked(c, listener))
            throw new AssertionError("no button with a " + listener.getSimpleName());
    }

    /**
     * Searches the component tree depth first; the first button with a listener of the class is
     * clicked and the search stops.
     */
    private static boolean clicked(Container c, Class listener) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton) {
                for (ActionListener l : ((AbstractButton) child).getActionListeners()) {
                    if (listener.isInstance(l)) {
                        ((AbstractButton) child).doClick();
                        return true;
                    }
                }
            }
            // Every Container is searched below as well, buttons included.
            if (child instanceof Container && clicked((Container) child, listener))
                return true;
        }
        return false;
    }

    /** Answers the next option pane with the option; the message it showed is put in the vector. */
    static Vector answer(final int option) {
        final Vector shown = new Vector();
        // Panes already showing are remembered, so only a newly opened one is answered.
        final Vector before = panes();
        Thread t = new Thread() {
            public void run() {
                try {
                    Vector now = new Vector();
                    // Polls every 25 ms for up to 1200 tries, about 30 seconds; if no pane
                    // appears, now.get(0) throws, the thread ends quietly and shown stays empty.
                    for (int i = 0; i < 1200 && now.isEmpty(); i++) {
                        Thread.sleep(25);
                        now = panes();
                        now.removeAll(before);
                    }
                    final JOptionPane pane = (JOptionPane) now.get(0);
                    // after the pane's own reset of its value when shown
                    Thread.sleep(200);
                    shown.add(pane.getMessage());
                    // The value is set on the Swing event thread; setting it closes the pane's
                    // dialog and hands the option back to the code that showed it.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            pane.setValue(Integer.valueOf(option));
                        }
                    });
                } catch (Exception e) {
                    // no pane came
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return shown;
    }

    private static Vector panes() {
        Vector panes = new Vector();
        for (Window w : Window.getWindows()) {
            // A pane shown by JOptionPane is the first child of its dialog's content pane.
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                panes.add(((JDialog) w).getContentPane().getComponent(0));
        }
        return panes;
    }

    static TransferWindow window() throws Exception {
        return new TransferWindow(null, new TestDatabase(new Vector()), false, "1", null);
    }

    @Test
    public void categoriesMoveToRegionsSortedAndAreNotedForSaving() throws Exception {
        TransferWindow w = window();
        put(w.categoryList, w.categoryNames, w.categoryCodes, "beta", "2", "Delta", "4");
        put(w.regionList, w.regionNames, w.regionCodes, "alpha", "1", "Charlie", "3");
        w.categoryList.setSelectedIndices(new int[] {0, 1});

        click(w.getContentPane(), TransferCategoryToRegionAction.class);

        assertTrue(w.modified);
        // Moved names merge with the regions sorted without regard to case, so the result is
        // alpha, beta, Charlie, Delta.
        assertEquals(Arrays.asList("alpha", "beta", "Charlie", "Delta"), Arrays.asList(rows(w.regionList)));
        assertEquals(0, rows(w.categoryList).length);
        // The codes are not re-sorted: the old codes 1 and 3 stay first, the moved 2 and 4 follow,
        // and keyList records those two for saving.
        assertEquals(Arrays.asList("1", "3", "2", "4"), w.regionCodes);
        assertEquals(Arrays.asList("2", "4"), w.keyList);

        w.setVisible(true);
        // The save hides the window and marks it dirty.
        click(w.getContentPane(), TransferSaveAction.class);
        assertFalse(w.isVisible());
        assertTrue(w.dirty);
        w.dispose();
    }

    @Test
    public void portsMovedToTheHostsAreNotedForSaving() throws Exception {
        TransferWindow w = window();
        put(w.portList, w.portNames, w.portCodes, "p", "7");
        w.portList.setSelectedIndex(0);
        click(w.getContentPane(), TransferPortToHostAction.class);
        assertEquals(Arrays.asList("p"), Arrays.asList(rows(w.hostList)));
        // runSave answers true once the moved port is saved.
        assertTrue(TransferWindow.runSave(w));
        assertTrue(w.dirty);
        w.dispose();
    }

    @Test
    public void allServersMoveBack() throws Exception {
        TransferWindow w = window();
        put(w.secondList, w.secondNames, w.secondValues, "s1", "1", "s2", "2");
        // The move of every entry needs no selection.
        click(w.getContentPane(), TransferAllSecondToServerAction.class);
        assertEquals(Arrays.asList("s1", "s2"), Arrays.asList(rows(w.serverList)));
        assertEquals(Arrays.asList("1", "2"), w.serverValues);
        assertTrue(w.secondValues.isEmpty());
        w.dispose();
    }

    // the forget item turns automatic login off again, as unticking the option does
    @Test
    public void automaticLoginIsConfirmedAndTheForgetItemTurnsItOff() throws Exception {
        TransferWindow w = window();
        // The reply is started before the click because the confirmation is modal and doClick
        // returns only after it closes.
        answer(JOptionPane.YES_OPTION);
        w.automaticallyLogin.doClick();
        assertTrue(w.automaticallyLogin.isSelected());
        assertTrue(w.forgetItem.isEnabled());
        // The test expects isAuthenticated to be false while automatic login is on and true once
        // the forget item turns it off.
        assertFalse(TransferWindow.isAuthenticated(w));

        answer(JOptionPane.YES_OPTION);
        w.forgetItem.doClick();
        assertFalse(w.automaticallyLogin.isSelected());
        assertFalse(w.forgetItem.isEnabled());
        assertTrue(TransferWindow.isAuthenticated(w));
        w.dispose();
    }

    // the real connection refuses the hidden statement: executeStatement answers false
    @Test
    public void aRefusedSaveIsReportedAndTheWindowStaysOpen() throws Exception {
        TransferWindow w = new TransferWindow(null, TestDatabase.memory(), false, "1", null);
        put(w.categoryList, w.categoryNames, w.categoryCodes, "beta", "2");
        w.categoryList.setSelectedIndex(0);
        click(w.getContentPane(), TransferCategoryToRegionAction.class);
        w.setVisible(true);
        // Pressing OK closes the error pane so the click can return.
        Vector shown = answer(JOptionPane.OK_OPTION);
        click(w.getContentPane(), TransferSaveAction.class);
        assertTrue(w.isVisible());
        assertFalse(w.dirty);
        // The pane's message is the DatabaseException itself, so comparing toString checks that it
        // carries message 2.
        assertEquals(new DatabaseException(Messages.getMessage(2)).toString(), shown.get(0));
        w.dispose();
    }
}
