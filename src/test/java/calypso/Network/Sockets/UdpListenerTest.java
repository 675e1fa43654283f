/*
 * Runs a UdpListener and a ServerRequestManager on separate daemon threads that share one
 * PacketQueue. It sends datagrams to the listener's port and polls the manager's record values to
 * see them applied. While the manager's timer is paused, received packets must stay in the queue
 * until the timer restarts. Stopping the loop and shutting down the listener must end both threads
 * and unbind the socket.
 */
package calypso.Network.Sockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

import calypso.TestDatabase;
import calypso.LogEvents.PacketBuilder;
import calypso.Network.PacketQueue;
import calypso.Network.ServerRequestManager;

public class UdpListenerTest {

    private static void send(byte[] data, int port) throws Exception {
        final DatagramSocket socket = new DatagramSocket();
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
        socket.close();
    }

    private static String await(ServerRequestManager manager, String key, String value) throws InterruptedException {
        // Polls up to 60 times at 50 ms, about three seconds, then returns the current value, so a
        // timeout shows up as an assertion mismatch rather than a hang.
        for (int i = 0; i < 60 && !value.equals(manager.fetchRecordValue(key)); i++) Thread.sleep(50);
        return manager.fetchRecordValue(key);
    }

    @Test
    public void packetsFromUnitsReachTheRequestManagerWhileItsTimerRuns() throws Exception {
        // Binding port 0 gets a free port from the system, which is then released for the
        // listener. The listener reads the port property when it is constructed, so the property
        // is cleared right after.
        final DatagramSocket probe = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        final int port = probe.getLocalPort();
        probe.close();
        System.setProperty("calypso.udp.port", "" + port);
        final PacketQueue queue = new PacketQueue();
        final UdpListener listener = new UdpListener(TestDatabase.memory(), queue);
        System.clearProperty("calypso.udp.port");
        listener.setDaemon(true);
        listener.start();

        final ServerRequestManager manager = new ServerRequestManager(TestDatabase.memory(), queue);
        final Thread loop = new Thread(manager);
        loop.setDaemon(true);
        loop.start();

        send(new PacketBuilder().buildTokenRequest("unit", 1L, "on").toBytes(), port);
        assertEquals("on", await(manager, "unit", "on"));

        // while the timer is paused (login dialog) packets wait in the queue
        manager.pauseTimer();
        Thread.sleep(300);
        send(new PacketBuilder().buildTokenRequest("unit", 1L, "off").toBytes(), port);
        // Three unreadable bytes are sent as well, yet only one queued packet is expected, so this
        // datagram must not be queued.
        send(new byte[] {1, 2, 3}, port);
        Thread.sleep(300);
        assertEquals("on", manager.fetchRecordValue("unit"));
        assertEquals(1, queue.size());
        manager.startTimer();
        assertEquals("off", await(manager, "unit", "off"));

        manager.stopLoop();
        loop.join(2000);
        assertFalse(loop.isAlive());
        listener.shutdown();
        listener.join(2000);
        assertFalse(listener.isBound());
        assertFalse(listener.isAlive());
    }
}
