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
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * STAND-IN for a remote unit (the devices the console manages cannot be had here). It listens on
 * 127.0.0.1 and answers the protocol of calypso.Network.Protocol, in the frames of SocketExchange,
 * from its own state: the properties it is started with and the upgrade files of a directory.
 * <pre>
 * java -cp target/classes stubs.remote.RemoteUnit [port, default 9734] [directory]
 * </pre>
 * The directory may hold unit.properties and the upgrade files (named by their numeric id).
 * Properties: serial, status, version, allowed, locked, record (values a;b;..), rows (the entries it
 * reports, rows a:b;c:d), entries (title:port:server;..), users (admin:name:auth:role:time;..),
 * and per entry: records.E (a;b;..), meta.E (value:name;..), sessions.E (id:kind;..).
 * Point the program at it with -Dcalypso.remote.host=127.0.0.1 -Dcalypso.remote.port=PORT.
 */
public class RemoteUnit extends Thread {
    private final Properties state;
    private final File files;
    private final ServerSocket server;
    private final Hashtable progress = new Hashtable();
    private final Hashtable locations = new Hashtable();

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
                final int method = in.readInt();
                final byte[] data = new byte[in.readInt()];
                in.readFully(data);
                final BasePacket reply = answer(method, new BasePacket(data));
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
    synchronized BasePacket answer(int method, BasePacket p) {
        final boolean own = p.getId() == number("serial");
        final String arg = p.getField(0) == null ? "" : p.getField(0).toString();
        final File file = new File(files, String.valueOf(p.getId()));
        switch (p.getType()) {
            case 0:
                if (own) return p.answer(0, list("record").toArray());
                if (!file.isFile()) return null;
                return p.answer(0, head(file), row(file.getName()), row(String.valueOf(file.length())),
                        new Vector(), new Vector(), "");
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
            case 7:
                return upgrade(method, p);
            case 8:
                return own ? p.answer(0, (int) number("status")) : p.answer(1);
            case 9:
                return state.containsKey("sessions." + arg) ? p.answer(0, rows("sessions." + arg, "JI")) : p.answer(1);
            case 10:
                final boolean started = progress.containsKey(p.getId());
                return p.answer(0, started, !started);
            case 11:
                final Integer done = (Integer) progress.get(p.getId());
                if (done == null) return p.answer(1);
                progress.put(p.getId(), Math.min(100, done + 50));
                return p.answer(0, done, 0, 0, false);
            case 13:
                return p.answer(0, new File(files, arg).isFile() ? 120 : 125);
            case 14:
                return locations.containsKey(p.getId()) ? p.answer(0, locations.get(p.getId())) : p.answer(1);
            case 15:
                locations.put(p.getId(), p.getField(1) + "");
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

    /** Method 22 starts an upgrade of the listed files; method 0 asks for their manifest [id, 0 present / 1 missing]. */
    private BasePacket upgrade(int method, BasePacket p) {
        final Vector wanted = p.getField(0) instanceof Vector ? (Vector) p.getField(0) : (Vector) state.get("upgrade." + p.getId());
        if (wanted == null) return p.answer(1);
        final Vector rows = new Vector();
        boolean all = true;
        for (int i = 0; i < wanted.size(); i++) {
            final boolean present = new File(files, wanted.get(i).toString()).isFile();
            all &= present;
            rows.add(row(wanted.get(i).toString(), present ? "0" : "1"));
        }
        if (method != 22) return p.answer(0, rows);
        state.put("upgrade." + p.getId(), wanted);
        progress.put(p.getId(), 0);
        return p.answer(0, wanted.size() + " files", all);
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
