/*
 * Drives the server panel's start and stop buttons and the server list dialog's search and remove
 * over TestDatabase. TestDatabase answers every query with the rows vector it holds and records
 * each write, so the tests can see what the dialogs send.
 */
package calypso;

import static calypso.PickerDialogTest.rows;
import static calypso.TransferWindowTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import calypso.Network.ServerRequestManager;

/** The server panel and the server list (menu 17). */
public class ServerDialogsTest {

    @Test
    public void serverPanelStartsStopsAndPausesTheService() throws Exception {
        ServerRequestManager service = new ServerRequestManager(null, null);
        ServerPanel p = new ServerPanel(null, new TestDatabase(new Vector()), service, false);
        // The button is found by the class of its listener, so the test does not depend on button
        // text or layout.
        click(p, PanelStopAction.class);
        assertFalse(service.getEnabled());
        click(p, PanelStartAction.class);
        assertTrue(service.getEnabled());
        p.dispose();
    }

    // a search reloads the list while it polls
    @Test
    public void aSearchReloadsTheList() throws Exception {
        Vector rows = new Vector();
        ServerListDialog d = new ServerListDialog(null, new TestDatabase(rows), false, null);
        d.search();
        rows.add(TestDatabase.row("s1", "4"));
        // The row is added after search() has started, so the list fills only when its polling
        // reloads it; the loop waits up to 60 × 50 ms, three seconds.
        for (int i = 0; i < 60 && d.serverList.getModel().getSize() == 0; i++)
            Thread.sleep(50);
        assertEquals(1, d.serverList.getModel().getSize());
        // The timer is cancelled before dispose so that its polling stops.
        d.timer.cancel();
        d.dispose();
    }

    // menu 17: the selected server goes to RecordWriter.delete, as its pop-up delete does
    @Test
    public void removeDeletesThroughTheRecordWriter() throws Exception {
        TestDatabase db = new TestDatabase(rows("s1", "4"));
        ServerListDialog d = new ServerListDialog(null, db, false, new ServerRequestManager(null, null));
        d.serverList.setSelectedIndex(0);
        d.remove();
        assertTrue(d.modified);
        // The write is the parameter row of executeStatement, so it holds the code as the Long 4
        // rather than the text "4" the row held.
        assertEquals(TestDatabase.row(Long.valueOf(4)), db.written.get(0));
        d.dispose();
    }
}
