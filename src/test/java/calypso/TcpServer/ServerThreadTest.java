package calypso.TcpServer;

import static calypso.CalypsoNetworkTest.allocate;
import static calypso.CalypsoNetworkTest.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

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
        System.setProperty("calypso.remote.port", "" + freePort());
        final Method probe = Calypso.class.getDeclaredMethod("isAlreadyRunning");
        probe.setAccessible(true);
        assertEquals(Boolean.TRUE, probe.invoke(null));
    }

    /** The window is made without its constructor, which stops at its icon class (a wall). */
    @Test
    public void aUnitsImportReachesTheMainWindowsHandler() throws Exception {
        final MainFrame frame = (MainFrame) allocate(MainFrame.class);
        final TestDatabase database = new TestDatabase(TestDatabase.row(
                TestDatabase.row("1", "0", "0", "0", "h", "d", "a", "false", "false", "false")));
        frame.connection = database;
        serve(new ServerRequestManager(null, new PacketQueue()), frame);
        final byte[] reply = new SocketExchange().exchange(0, new BasePacket(3, 42L, "7", "x", "2").toBytes(), 1000,
                "127.0.0.1", Integer.getInteger("calypso.server.port").intValue());
        assertFalse(new BasePacket(reply).isError());
        assertEquals(TestDatabase.row("2", 0, 0, 0, "7"), database.written.get(0));
    }

    @Test
    public void handsTokenEventsToTheManagerAndStops() throws Exception {
        final ServerRequestManager manager = new ServerRequestManager(null, new PacketQueue());
        final ServerThread thread = serve(manager, null);

        // SecurityMonitor's token events reach the manager that SearchRecord asks
        new LogSender(new PacketBuilder().buildTokenRequest("7", ServerThread.CONSOLE_ID, "t1")).send(true);
        assertTrue(manager.verifyCredentials("7", "t1"));
        assertFalse(manager.verifyCredentials("7", "t2"));
        new LogSender(new PacketBuilder().buildAccountRequest("t1", "t2", 7L)).send(true);
        assertEquals("t2", manager.fetchRecordValue("7"));
        new LogSender(new PacketBuilder().buildTokenRevoke("7", ServerThread.CONSOLE_ID, "t2")).send(true);
        assertEquals("", manager.fetchRecordValue("7"));

        // a port in use leaves a second server not running (MainFrame then exits)
        final ServerThread second = new ServerThread(manager, null);
        second.start();
        second.join(5000);
        assertFalse(second.isRunning());

        ServerThread.stopAll();
        await(thread, false);
        assertFalse(thread.isRunning());
    }
}
