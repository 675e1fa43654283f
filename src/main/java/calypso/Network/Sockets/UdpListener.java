package calypso.Network.Sockets;

import calypso.SqlConnection;
import calypso.Network.PacketQueue;
import calypso.Network.Protocol.BasePacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;

/**
 * Listens for the packets units send over UDP and puts each readable one on the PacketQueue.
 * Port: system property calypso.udp.port (default 9734, 0 = any free port); bound to 127.0.0.1
 * unless calypso.udp.host names another address.
 */
public class UdpListener extends Thread {
    private final PacketQueue queue;
    private final DatagramSocket socket;

    public UdpListener(SqlConnection connection, PacketQueue queue) throws SocketException {
        super("UdpListener");
        this.queue = queue;
        try {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(
                    System.getProperty("calypso.udp.host", "127.0.0.1")), Integer.getInteger("calypso.udp.port", 9734)));
        } catch (IOException e) {
            throw new SocketException(e.toString());
        }
    }

    public void run() {
        final byte[] buffer = new byte[65536];
        while (!socket.isClosed()) {
            try {
                final DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
                socket.receive(datagram);
                final BasePacket packet = new BasePacket(Arrays.copyOf(datagram.getData(), datagram.getLength()));
                if (!packet.isError()) queue.add(packet);
            } catch (IOException e) {
                // the socket was closed by shutdown()
            }
        }
    }

    public boolean isBound() {
        return socket.isBound() && !socket.isClosed();
    }

    public void shutdown() {
        socket.close();
    }
}
