package calypso.LogEvents.Events;

import calypso.Network.NetworkException;
import calypso.Network.Protocol.BasePacket;
import calypso.Network.Sockets.SocketExchange;

/**
 * Sends an event packet to this program's own server (TcpServer.ServerThread: system properties
 * calypso.server.host, default 127.0.0.1, and calypso.server.port, default 9734).
 */
public class LogSender implements Runnable {
    private final BasePacket packet;

    public LogSender(BasePacket packet) {
        this.packet = packet;
    }

    /** Sends now when wait is true, else on a thread of its own. */
    public void send(boolean wait) {
        if (wait) run();
        else new Thread(this, "LogSender").start();
    }

    public void run() {
        try {
            final SocketExchange exchange = new SocketExchange();
            exchange.keepAddress();
            exchange.exchange(0, packet.toBytes(), 20000, System.getProperty("calypso.server.host", "127.0.0.1"),
                    Integer.getInteger("calypso.server.port", 9734));
        } catch (NetworkException e) {
            System.err.println(e.getMessage());
        }
    }
}
