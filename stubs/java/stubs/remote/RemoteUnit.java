package stubs.remote;

import calypso.Network.Protocol.BasePacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

/**
 * STAND-IN for a remote unit (the devices the console manages cannot be had here). It listens on
 * 127.0.0.1 and answers the protocol of calypso.Network.Protocol, in the frames of SocketExchange,
 * from its own state: the properties it is started with and the upgrade files of a directory.
 * <pre>
 * java -cp target/test-classes:target/classes stubs.remote.RemoteUnit [port, default 9734] [directory]
 * </pre>
 * The directory may hold unit.properties and the upgrade files (named by their numeric id).
 * Properties: serial, status, version, allowed, locked, record (values a;b;..), rows (the entries it
 * reports, rows a:b;c:d), entries (title:port:server;..), users (admin:name:auth:role:time;..),
 * per entry: records.E (a;b;..), meta.E (value:name;..), sessions.E (id:kind;..), and per upgrade
 * file F: entries.F, names.F (a;b;..) and flags.F, the fields 3-5 of the file's info.
 * Point the program at it with -Dcalypso.remote.host=127.0.0.1 -Dcalypso.remote.port=PORT.
 */
public class RemoteUnit extends Thread {
    private final Properties state;
    private final File files;
    private final ServerSocket server;
    /** The ids of the requests it was sent, in the order they came. */
    public final Vector requests = new Vector();

    public RemoteUnit(int port, Properties state, File files) throws IOException {
        super("RemoteUnit");
        setDaemon(true);
        this.state = state;
        this.files = files;
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws IOException {
        final File dir = new File(args.length > 1 ? args[1] : ".");
        final Properties state = new Properties();
        final File props = new File(dir, "unit.properties");
        if (props.isFile()) {
            final InputStream in = new FileInputStream(props);
            state.load(in);
            in.close();
        }
        final RemoteUnit unit = new RemoteUnit(args.length > 0 ? Integer.parseInt(args[0]) : 9734, state, dir);
        System.out.println("remote unit stand-in on 127.0.0.1:" + unit.getPort());
        unit.setDaemon(false);
        unit.start();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                final Thread worker = new Thread() {
                    public void run() {
                        serve(client);
                    }
                };
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket client) {
        try {
            final DataInputStream in = new DataInputStream(client.getInputStream());
            final DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                in.readInt(); // the method: the packet type tells the request
                final byte[] data = new byte[in.readInt()];
                in.readFully(data);
                final BasePacket reply = answer(new BasePacket(data));
                final byte[] bytes = reply == null ? null : reply.toBytes();
                out.writeInt(bytes == null ? -1 : bytes.length);
                if (bytes != null) out.write(bytes);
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
                // closed
            }
        }
    }

    /** The reply to a request, from this unit's state; null for an id it does not know. */
    synchronized BasePacket answer(BasePacket p) {
        requests.add(Long.valueOf(p.getId()));
        final boolean own = p.getId() == number("serial");
        final String arg = p.getField(0) == null ? "" : p.getField(0).toString();
        final File file = new File(files, String.valueOf(p.getId()));
        switch (p.getType()) {
            case 0:
                if (own) return p.answer(0, list("record").toArray());
                if (!file.isFile()) return null;
                return p.answer(0, head(file), row(file.getName()), row(String.valueOf(file.length())),
                        list("entries." + file.getName()), list("names." + file.getName()),
                        state.getProperty("flags." + file.getName(), ""));
            case 1:
            case 2:
                return own ? p.answer(0, flag("allowed"), flag("locked")) : p.answer(1);
            case 3:
                return own ? p.answer(0, rows("entries", "")) : p.answer(1);
            case 4:
                return own ? p.answer(0, rows("users", "ISISJ")) : p.answer(1);
            case 5:
                return state.containsKey("records." + arg) ? p.answer(0, list("records." + arg)) : p.answer(1);
            case 6:
                return state.containsKey("meta." + arg) ? p.answer(0, rows("meta." + arg, "")) : p.answer(1);
            case 8:
                return own ? p.answer(0, (int) number("status")) : p.answer(1);
            case 9:
                return state.containsKey("sessions." + arg) ? p.answer(0, rows("sessions." + arg, "JI")) : p.answer(1);
            case 13:
                return p.answer(0, new File(files, arg).isFile() ? 120 : 125);
            case 15:
                return p.answer(0);
            case 16:
                return file.isFile() ? p.answer(0) : p.answer(1);
            case 17:
                return p.answer(0, rows("rows", ""));
            case 18:
                return p.answer(0, (int) number("version"));
            case 19:
                return p.answer(0, (int) number("status"));
            case 20:
            case 21:
                state.setProperty(p.getType() == 20 ? "version" : "client", arg);
                return p.answer(0, Integer.parseInt(arg));
            default:
                return p.answer(1);
        }
    }

    private long number(String key) {
        return Long.parseLong(state.getProperty(key, "-1").trim());
    }

    private Boolean flag(String key) {
        return Boolean.valueOf(state.getProperty(key));
    }

    private Vector list(String key) {
        final String value = state.getProperty(key, "");
        return value.length() == 0 ? new Vector() : row(value.split(";"));
    }

    /** The rows of a property "a:b;c:d"; types gives per column I (int), J (long) or text. */
    private Vector rows(String key, String types) {
        final Vector rows = new Vector();
        final Vector items = list(key);
        for (int i = 0; i < items.size(); i++) {
            final String[] cells = items.get(i).toString().split(":");
            final Vector row = new Vector();
            for (int c = 0; c < cells.length; c++) {
                final char type = c < types.length() ? types.charAt(c) : 'S';
                row.add(type == 'I' ? (Object) Integer.valueOf(cells[c]) : type == 'J' ? (Object) Long.valueOf(cells[c]) : cells[c]);
            }
            rows.add(row);
        }
        return rows;
    }

    private static Vector row(String... cells) {
        return new Vector(Arrays.asList(cells));
    }

    private static byte[] head(File file) {
        final byte[] head = new byte[(int) Math.min(16, file.length())];
        try {
            final DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(head);
            in.close();
        } catch (IOException e) {
            return new byte[0];
        }
        return head;
    }
}
