package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import calypso.MainFrame;
import calypso.MainWindowPartsTest;
import calypso.TestDatabase;
import calypso.TestUnit;
import calypso.Network.PacketQueue;
import calypso.Network.ServerRequestManager;
import calypso.Network.SoftwareUpgrades.UpgradeControl;
import calypso.Network.SoftwareUpgrades.UpgradeDownloader;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The dialogs of the main window's menu, driven through their own buttons and listeners (no modal show). */
public class NetworkDialogsTest
{
    private static void mouse(JComponent c, int id, int count)
    {
        c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, count, false, MouseEvent.BUTTON1));
    }

    private static void flush() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /** Menu 36: the check box switches the network service off and on again. */
    @Test
    public void toggleDialogSwitchesTheService() throws Exception
    {
        ServerRequestManager service = new ServerRequestManager(TestDatabase.memory(), new PacketQueue());
        ToggleDialog dialog = new ToggleDialog(service, null, TestDatabase.memory(), false);
        dialog.enabledBox.setSelected(false);
        dialog.okButton.doClick();
        assertFalse(service.getEnabled());
        dialog.enabledBox.setSelected(true);
        dialog.cancelButton.doClick();
        assertFalse("cancel keeps the service as it was", service.getEnabled());
    }

    /** Menu 40: known units are added by button and drag, removed by double click; only left drags may drop. */
    @Test
    public void connectionListMovesUnits() throws Exception
    {
        Vector unit = TestDatabase.row("1", "127.0.0.1", "a", "b");
        ConnectionListDialog dialog = new ConnectionListDialog(null, null, null,
            new TestDatabase(TestDatabase.row(unit)));
        assertEquals(1, dialog.availableModel.size());
        assertFalse(dialog.addButton.isEnabled());
        dialog.availableList.setSelectedIndex(0);
        mouse(dialog.availableList, MouseEvent.MOUSE_CLICKED, 1);
        assertTrue(dialog.addButton.isEnabled());
        dialog.addButton.doClick();
        dialog.addButton.doClick();
        assertEquals("added once", 1, dialog.selectedModel.size());
        dialog.selectedList.setSelectedIndex(0);
        mouse(dialog.selectedList, MouseEvent.MOUSE_CLICKED, 2);
        assertEquals(0, dialog.selectedModel.size());
        mouse(dialog.availableList, MouseEvent.MOUSE_DRAGGED, 0);
        assertTrue(dialog.canProceed());
        mouse(dialog.selectedList, MouseEvent.MOUSE_DRAGGED, 0);
        assertFalse(dialog.canProceed());
    }

    /** Menu 41: only a dotted quad is stored; closing the window hides the dialog. */
    @Test
    public void ipAddressDialogStoresValidAddresses() throws Exception
    {
        assertFalse(IpAddressDialog.isValidAddress("127.0.0"));
        assertFalse(IpAddressDialog.isValidAddress("1..3.4"));
        TestDatabase connection = new TestDatabase(new Vector());
        IpAddressDialog dialog = new IpAddressDialog(null, null, connection);
        dialog.setModal(false);
        dialog.setVisible(true);
        dialog.addressField.setText("127.0.0.7");
        dialog.okButton.doClick();
        assertEquals(TestDatabase.row(TestDatabase.row("127.0.0.7")), connection.written);
        assertFalse(dialog.isVisible());
        dialog.setVisible(true);
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertFalse(dialog.isVisible());
        dialog.dispose();
    }

    /** Menus 42/43: the records of the mode are listed and a header click sorts them. */
    @Test
    public void recordDialogListsAndSorts() throws Exception
    {
        Vector rows = TestDatabase.row(TestDatabase.row("b", "1", "x"), TestDatabase.row("a", "2", "y"));
        RecordDialog dialog = new RecordDialog(null, new TestDatabase(rows), 1);
        assertEquals(2, dialog.table.getRowCount());
        mouse(dialog.table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 1);
        assertEquals("a", dialog.table.getValueAt(0, 0));
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertFalse(dialog.isVisible());
    }

    /** Menus 1/2: the units load as the window opens; the check button asks the unit that the main window
     *  looks up by the chosen entry's name. (The outcome texts are blank.) */
    @Test
    public void selectDialogChecksTheChosenUnit() throws Exception
    {
        TestUnit unit = new TestUnit(new Properties(), Files.createTempDirectory("unit").toFile());
        try
        {
            MainFrame frame = MainWindowPartsTest.frame();
            frame.connection = new TestDatabase(null)
            {
                public Vector queryRows(String query, Vector cols)
                {
                    return query.length() == 0 ? row(row("first"), row("second"))
                        : row(row("127.0.0.1", query.equals("second") ? "6" : "5"));
                }
            };
            SelectDialog dialog = new SelectDialog(null, frame, frame.connection, false);
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_OPENED));
            dialog.entryList.setSelectedIndex(1);
            dialog.checkButton.doClick();
            assertEquals(TestDatabase.row(Long.valueOf(6)), unit.unit.requests);
            dialog.dispose();
        }
        finally
        {
            unit.stop();
        }
    }

    /** Menus 5/34: each unit of the list is sent the operation and gets its line, and nothing is sent once
     *  cancelled. (The outcome texts, 706-708, are blank, so the lines can't tell the outcomes apart.) */
    @Test
    public void operationDialogSendsToEachUnit() throws Exception
    {
        TestUnit unit = new TestUnit(new Properties(), Files.createTempDirectory("unit").toFile());
        try
        {
            OperationDialog dialog = new OperationDialog(null, null, TestDatabase.memory(), false, "op", 7, null);
            dialog.send(TestDatabase.row(TestDatabase.row("5", "127.0.0.1"), TestDatabase.row("6", "127.0.0.1")));
            flush();
            assertEquals(2, dialog.logArea.getLineCount() - 1);
            assertEquals(TestDatabase.row(Long.valueOf(5), Long.valueOf(6)), unit.unit.requests);
            dialog.cancelButton.doClick();
            dialog.send(TestDatabase.row(TestDatabase.row("5", "127.0.0.1")));
            assertEquals("nothing is sent once cancelled", 2, unit.unit.requests.size());
        }
        finally
        {
            unit.stop();
        }
    }

    /** Menu 39: ticking "don't show again" makes the notice skipped. */
    @Test
    public void startupDialogCanBeSkipped()
    {
        StartupDialog dialog = new StartupDialog(null, "notice", false);
        dialog.skipBox.setSelected(true);
        dialog.okButton.doClick();
        assertTrue(new StartupDialog(null, "notice", false).isSkipped());
        dialog.setVisible(true);
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertFalse("closing the window cancels it", dialog.isVisible());
        dialog.dispose();
    }

    /** Menu 3: the chosen rows become the downloader's entries; each message is shown once. */
    @Test
    public void upgradeDialogIsTheUpgradeSession() throws Exception
    {
        Vector unit = TestDatabase.row("7", "127.0.0.1", "pkg", "11", "12");
        UpgradeDialog dialog = new UpgradeDialog(null, null, new TestDatabase(TestDatabase.row(unit)), "t", false);
        Vector entry = (Vector) dialog.getEntries(TestDatabase.row(unit)).get(0);
        assertEquals(TestDatabase.row("7", "127.0.0.1", "pkg"), ((Vector) entry.get(0)).get(0));
        assertEquals(TestDatabase.row("11", "12"), entry.get(1));
        dialog.publish(TestDatabase.row("#one"));
        dialog.finish(TestDatabase.row("#one", "two"), 2);
        flush();
        assertEquals("#one\ntwo\n", dialog.logFrame.jta_output.getText());
    }

    /** Menu 3, the run: units load when the window opens, choosing one enables the upgrade; the downloader
     *  takes the dialog as its session; with its progress texts hidden (blank) it stops at its second log line,
     *  fails, and the dialog lets a new upgrade be started. */
    @Test(timeout = 20000)
    public void upgradeRunEndsAndReportsToTheDialog() throws Exception
    {
        Vector unit = TestDatabase.row("42", "127.0.0.1", "pkg");
        final UpgradeDialog dialog = new UpgradeDialog(null, null, new TestDatabase(TestDatabase.row(unit)), "t", false);
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_OPENED));
        assertEquals(1, dialog.unitModel.size());
        assertFalse(dialog.upgradeButton.isEnabled());
        dialog.unitList.setSelectedIndex(0);
        assertTrue(dialog.upgradeButton.isEnabled());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { dialog.upgradeButton.doClick(); } });
        while (!dialog.upgradeButton.isEnabled())
            Thread.sleep(20);
        flush();
        assertEquals("#\n", dialog.logFrame.jta_output.getText());
        dialog.logFrame.dispose();
        dialog.dispose();
    }

    /** Menu 3, cancel: while an upgrade runs the cancel button stops it (the tasks and downloaders see it). */
    @Test
    public void upgradeCancelStopsTheRunningUpgrade() throws Exception
    {
        UpgradeDialog dialog = new UpgradeDialog(null, null, new TestDatabase(new Vector()), "t", false);
        dialog.setUpgradeListener(new UpgradeDownloader(dialog, new Vector(), Files.createTempDirectory("up").toFile(),
            0, true, dialog));
        dialog.setVisible(true);
        dialog.cancelButton.doClick();
        assertTrue(dialog.isCancelled() && UpgradeControl.isCancelled());
        assertTrue("the dialog stays open to show the outcome", dialog.isVisible());
        UpgradeControl.setCancelled(false);
        dialog.dispose();
    }
}
