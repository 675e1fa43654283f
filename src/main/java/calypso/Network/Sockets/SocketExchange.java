package calypso.Network.Sockets;

import calypso.Network.NetworkException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one request to a unit over TCP and returns its reply. A frame is [int method][int length][bytes];
 * the reply is [int length][bytes], a length below 0 meaning no reply. A socket kept open serves the next exchange.
 * The system properties calypso.remote.host and calypso.remote.port, when set, replace the host and port given
 * (the remote units' address), unless keepAddress() was called.
 */
public class SocketExchange {
    private Socket socket;
    private boolean keepOpen = false;
    private boolean linger = true;
    private boolean remote = true;

    /** Drops a socket that is closed already so the next exchange connects anew. */
    public void prepare() {
        if (socket != null && socket.isClosed()) socket = null;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public Socket getSocket() {
        return socket;
    }

    public void disableLinger() {
        linger = false;
    }

    /** Keeps the socket open after the exchange; getSocket() hands it on. */
    public void setKeepOpen() {
        keepOpen = true;
    }

    /** Sends to the host and port given, as for this program's own server. */
    public void keepAddress() {
        remote = false;
    }

    public byte[] exchange(int method, byte[] data, int timeout, String host, int port) throws NetworkException {
        if (remote) {
            host = System.getProperty("calypso.remote.host", host);
            port = Integer.getInteger("calypso.remote.port", port);
        }
        try {
            prepare();
            if (socket == null) {
                socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), timeout);
            }
            if (!linger) socket.setSoLinger(false, 0);
            socket.setSoTimeout(timeout);
            final DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(method);
            out.writeInt(data.length);
            out.write(data);
            out.flush();
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            final int length = in.readInt();
            byte[] reply = null;
            if (length >= 0) {
                reply = new byte[length];
                in.readFully(reply);
            }
            if (!keepOpen) close();
            return reply;
        } catch (IOException e) {
            close();
            throw new NetworkException(host + ":" + port + " " + e);
        }
    }

    private void close() {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            // closing a broken socket
        }
        socket = null;
    }
}
