/*
 * Runs the program's ServerThread on a free local port and talks to it over sockets. The tests
 * cover the probe a second copy makes at start-up, unit packets routed to MainFrame handlers or
 * the database, token events reaching ServerRequestManager, and a second server that cannot bind.
 * Ports pass through system properties. The After method stops every server thread and clears
 * those properties, so no test inherits another's listener.
 */
package calypso.TcpServer;

import static calypso.CalypsoNetworkTest.allocate;
import static calypso.CalypsoNetworkTest.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import calypso.Calypso;
import calypso.MainFrame;
import calypso.TestDatabase;
import calypso.LogEvents.PacketBuilder;
import calypso.LogEvents.Events.LogSender;
import calypso.Network.PacketQueue;
import calypso.Network.ServerRequestManager;
import calypso.Network.Protocol.BasePacket;
import calypso.Network.Sockets.SocketExchange;

public class ServerThreadTest {

    /**
     * Polls isRunning every 50 ms for up to 100 tries, about five seconds. It returns without
     * failing if the state never comes, so callers assert afterwards.
     */
    static void await(ServerThread thread, boolean running) throws InterruptedException {
        for (int i = 0; i < 100 && thread.isRunning() != running; i++) Thread.sleep(50);
    }

    @After
    public void stop() {
        ServerThread.stopAll();
        System.clearProperty("calypso.server.port");
        System.clearProperty("calypso.remote.port");
    }

    private static ServerThread serve(ServerRequestManager manager, MainFrame frame) throws Exception {
        // The port property is set before the thread is built, so the server binds where send and
        // the probe later look.
        System.setProperty("calypso.server.port", "" + freePort());
        final ServerThread thread = new ServerThread(manager, frame);
        thread.setDaemon(true);
        thread.start();
        await(thread, true);
        return thread;
    }

    @Test
    public void theProbeOfASecondCopyFindsThisServerByItsOwnSettings() throws Exception {
        serve(new ServerRequestManager(null, new PacketQueue()), null);
        // The remote port points at a port nothing listens on, so the probe can answer true only
        // by finding this server.
        System.setProperty("calypso.remote.port", "" + freePort());
        final Method probe = Calypso.class.getDeclaredMethod("isAlreadyRunning");
        probe.setAccessible(true);
        assertEquals(Boolean.TRUE, probe.invoke(null));
    }

    /**
     * Static because RecordingFrame instances come from allocate rather than the constructor, so
     * an instance field would not be set up; it is not cleared between tests.
     */
    private static final Vector calls = new Vector();

    /** The main window (made by allocate, never by this constructor), whose handlers that need the shown
     * window record their values instead. */
    static class RecordingFrame extends MainFrame {
        RecordingFrame() { super(null); }
        public void resetDatabase() { calls.add("reset"); }
        public void updateRowDetail(Vector values, boolean clear) { calls.add("detail " + values + " " + clear); }
        public void updateRowValue(Vector values) { calls.add("value " + values); }
    }

    private static BasePacket send(byte[] bytes) throws Exception {
        // Sends the bytes once to the loopback server with a 1000 timeout and parses the reply as
        // a packet, whose isError tells acceptance from refusal.
        return new BasePacket(new SocketExchange().exchange(0, bytes, 1000, "127.0.0.1",
                Integer.getInteger("calypso.server.port").intValue()));
    }

    /**
     * A unit's packet reaches the handler its values fit, an import through the window's own handler; the
     * window is made without its constructor, which stops at its icon class (a wall). Bytes that hold no
     * packet, and values that hold a null, are refused and touch nothing.
     */
    @Test
    public void aUnitsPacketReachesTheMainWindowsHandlerItsValuesFit() throws Exception {
        final MainFrame frame = (MainFrame) allocate(RecordingFrame.class);
        final TestDatabase database = new TestDatabase(TestDatabase.row(
                TestDatabase.row("1", "0", "0", "0", "h", "d", "a", "false", "false", "false")));
        frame.connection = database;
        serve(new ServerRequestManager(null, new PacketQueue()), frame);
        assertFalse(send(new BasePacket(3, 42L, "7", "x", "2").toBytes()).isError());
        // A packet of three values becomes one database write: "7", "x", "2" is stored as "2", 0,
        // 0, 0, "7".
        assertEquals(TestDatabase.row("2", 0, 0, 0, "7"), database.written.get(0));

        assertTrue(send(new byte[] {1, 2, 3}).isError());
        assertTrue(calls.isEmpty());
        // A fourth value picks the handler: a Boolean reaches updateRowDetail with clear true, a
        // String reaches updateRowValue, and a packet with no values reaches resetDatabase.
        assertFalse(send(new BasePacket(3, 42L, "7", "x", "2", Boolean.TRUE).toBytes()).isError());
        assertFalse(send(new BasePacket(3, 42L, "7", "x", "2", "v").toBytes()).isError());
        assertFalse(send(new BasePacket(3, 42L).toBytes()).isError());
        // Two values, or a null among three, are refused, and neither adds a call.
        assertTrue(send(new BasePacket(3, 42L, "7", "x").toBytes()).isError());
        assertTrue(send(new BasePacket(3, 42L, null, "a", "b").toBytes()).isError());
        assertEquals(TestDatabase.row("detail [7, x, 2, true] true", "value [7, x, 2, v]", "reset"), calls);
        // Only the first packet wrote; refused packets and those handled by the window add no row.
        assertEquals(1, database.written.size());
    }

    @Test
    public void handsTokenEventsToTheManagerAndStops() throws Exception {
        final ServerRequestManager manager = new ServerRequestManager(null, new PacketQueue());
        final ServerThread thread = serve(manager, null);

        // SecurityMonitor's token events reach the manager that SearchRecord asks
        new LogSender(new PacketBuilder().buildTokenRequest("7", ServerThread.CONSOLE_ID, "t1")).send(true);
        // The token t1 sent for unit 7 is the only one verifyCredentials now accepts.
        assertTrue(manager.verifyCredentials("7", "t1"));
        assertFalse(manager.verifyCredentials("7", "t2"));
        new LogSender(new PacketBuilder().buildAccountRequest("t1", "t2", 7L)).send(true);
        // The account request replaces t1 with t2 as the value stored under 7.
        assertEquals("t2", manager.fetchRecordValue("7"));
        new LogSender(new PacketBuilder().buildTokenRevoke("7", ServerThread.CONSOLE_ID, "t2")).send(true);
        // After t2 is revoked, the stored value reads as an empty string.
        assertEquals("", manager.fetchRecordValue("7"));

        // a port in use leaves a second server not running (MainFrame then exits)
        final ServerThread second = new ServerThread(manager, null);
        // The second thread reads the same port property, so it cannot bind and stops running;
        // join waits up to five seconds for that.
        second.start();
        second.join(5000);
        assertFalse(second.isRunning());

        // stopAll runs here rather than only in the After method, so the test can see the first
        // thread leave its running state.
        ServerThread.stopAll();
        await(thread, false);
        assertFalse(thread.isRunning());
    }
}
