package calypso.TcpServer;

import calypso.MainFrame;
import calypso.LogEvents.PacketBuilder;
import calypso.Network.ServerRequestManager;
import calypso.Network.Protocol.BasePacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * This program's own TCP service, in the frames of SocketExchange. It answers the probe of a second
 * instance (a BasePacket with this console's id) and hands the event packets (PacketBuilder.TYPE) and the
 * unreadable ones to the ServerRequestManager, which refuses the latter. Every other packet, which a unit
 * sends, goes to the main window's handler that its values fit: none resets the database, three are an
 * import, four are a row update whose fourth value is the new value, or, when it is true or false, whether
 * the row's detail is cleared. Values that hold a null fit none, and are refused.
 * Port: system property calypso.server.port (default 9734); bound to 127.0.0.1 unless calypso.server.host says otherwise.
 * A failed bind is reported to the main window as its failure code.
 */
public class ServerThread extends Thread {
    public static final long CONSOLE_ID = 79390284513505280L;

    private static final Vector servers = new Vector();

    private final ServerRequestManager manager;
    private final MainFrame frame;
    private ServerSocket server;
    private volatile boolean running = false;

    public ServerThread(ServerRequestManager manager, MainFrame frame) {
        super("ServerThread");
        this.manager = manager;
        this.frame = frame;
    }

    public void run() {
        try {
            server = new ServerSocket();
            server.bind(new InetSocketAddress(InetAddress.getByName(System.getProperty("calypso.server.host", "127.0.0.1")),
                    Integer.getInteger("calypso.server.port", 9734)));
        } catch (IOException e) {
            System.err.println(e.toString());
            if (frame != null) frame.setErrorCode(MainFrame.failureCode);
            return;
        }
        servers.add(this);
        running = true;
        try {
            while (true) {
                final Socket client = server.accept();
                final Thread worker = new Thread() {
                    public void run() {
                        serve(client);
                    }
                };
                worker.setDaemon(true);
                worker.start();
            }
        } catch (IOException e) {
            // closed by stopAll()
        } finally {
            running = false;
            servers.remove(this);
        }
    }

    private void serve(Socket client) {
        try {
            final DataInputStream in = new DataInputStream(client.getInputStream());
            final DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                in.readInt();
                final byte[] data = new byte[in.readInt()];
                in.readFully(data);
                final BasePacket packet = new BasePacket(data);
                final BasePacket reply = packet.getType() == 0 && packet.getId() == CONSOLE_ID
                        ? packet.answer(0) : frame == null || packet.isError() || packet.getType() == PacketBuilder.TYPE
                        ? manager.handle(packet) : toFrame(packet);
                final byte[] bytes = reply.toBytes();
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            }
        } catch (EOFException e) {
            // the client is done
        } catch (IOException e) {
            System.err.println(e.toString());
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private BasePacket toFrame(BasePacket packet) {
        final Vector values = new Vector();
        for (int i = 0; i < packet.getFieldCount(); i++)
            values.add(packet.getField(i));
        if (values.contains(null))
            return packet.answer(1);
        else if (values.size() == 0)
            frame.resetDatabase();
        else if (values.size() == 3)
            frame.handleImport(values);
        else if (values.size() == 4 && values.get(3) instanceof Boolean)
            frame.updateRowDetail(values, ((Boolean) values.get(3)).booleanValue());
        else if (values.size() == 4)
            frame.updateRowValue(values);
        else
            return packet.answer(1);
        return packet.answer(0);
    }

    public boolean isRunning() {
        return running;
    }

    public static void stopAll() {
        final Object[] all = servers.toArray();
        for (int i = 0; i < all.length; i++) {
            try {
                ((ServerThread) all[i]).server.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
