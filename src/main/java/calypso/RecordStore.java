package calypso;

import java.util.Timer;
import java.util.Vector;

import calypso.Network.PacketSender;

/**
 * <p>Title: Calypso: RecordStore.java</p>
 * <p>Description: A profile as stored in the database: its label, port and server, its folders,
 * links and items and its remote entries. Preparing it holds it as running until ReleaseTask
 * (after the timeout) or stop() releases it.</p>
 */
public class RecordStore extends TitledRecord {

    private static final long TIMEOUT = 20000;

    public ServerConnection db;
    private int port;
    private String server = "";
    private boolean sync = true;
    private Vector folders = new Vector(0);
    private Vector links = new Vector(0);
    private Vector items = new Vector(0);
    private Timer timer;
    private boolean running;

    public RecordStore(ServerConnection connection) {
        this(connection, 0);
    }

    public RecordStore(ServerConnection connection, int id) {
        super(connection, String.valueOf(id));
        db = connection;
    }

    static Timer getTimer(RecordStore store) {
        return store.timer;
    }

    static void setRunning(RecordStore store, boolean running) {
        store.running = running;
    }

    // (label, id) of every profile
    public Vector collectResults() throws ProtocolException {
        return rows("", new Object[0], 2);
    }

    // Takes the id of the profile with the label; 0 when there is none
    public int resolveId(String label) throws ProtocolException {
        Vector row = firstRow("", new Object[] {label}, 1);
        id = (row == null) ? 0 : Integer.parseInt((String) row.get(0));
        return (int) id;
    }

    // Reads the profile and holds it as running until it is released
    public boolean prepare() throws ProtocolException {
        Vector row = firstRow("", new Object[] {id}, 3);
        if (row == null) {
            return false;
        }
        title = (String) row.get(0);
        port = Integer.parseInt((String) row.get(1));
        server = (String) row.get(2);
        running = true;
        timer = new Timer(true);
        timer.schedule(new ReleaseTask(this), TIMEOUT);
        return true;
    }

    public void stop() {
        if (timer != null) {
            new ReleaseTask(this).run();
        }
    }

    // True when the profile is marked ready in the database
    public boolean checkReady() throws ProtocolException {
        Vector row = firstRow("", new Object[] {id}, 1);
        return row != null && Integer.parseInt((String) row.get(0)) > 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void disableSync() {
        sync = false;
    }

    public void setFolders(Vector folders) {
        this.folders = folders;
    }

    public void setLinks(Vector links) {
        this.links = links;
    }

    public void setItems(Vector items) {
        this.items = items;
    }

    // Writes the profile (a new one when it has no id yet) and replaces its folders, links and items
    public boolean save() throws ProtocolException {
        if (id == 0) {
            write("", new Object[] {title, port, server, sync});
            resolveId(title);
        } else {
            write("", new Object[] {title, port, server, sync, id});
        }
        write("", new Object[] {id});
        saveAll(folders);
        saveAll(links);
        saveAll(items);
        return true;
    }

    private void saveAll(Vector entries) throws ProtocolException {
        for (int i = 0; i < entries.size(); i++) {
            write("", new Object[] {id, entries.get(i)});
        }
    }

    public boolean delete() throws ProtocolException {
        return write("", new Object[] {id});
    }

    public int getSessionId() {
        return (int) id;
    }

    public String getLabel() {
        return title;
    }

    // Replaces (or adds to) the profile's remote entries with the names
    public boolean synchronize(Vector names, boolean replace, PacketSender sender) throws ProtocolException {
        if (replace) {
            write("", new Object[] {id});
        }
        for (int i = 0; i < names.size(); i++) {
            write("", new Object[] {id, names.get(i)});
        }
        return true;
    }

    // The number of remote entries: of every profile, or of this one only
    public int countRemoteEntries(boolean all) throws ProtocolException {
        Vector row = all ? firstRow("", new Object[0], 1) : firstRow("", new Object[] {id}, 1);
        return (row == null) ? 0 : Integer.parseInt((String) row.get(0));
    }

    // Deletes the remote entries file's records, committing at once when asked
    public boolean deleteFile(boolean commit) throws ProtocolException {
        boolean done = write("", new Object[0]);
        if (commit) {
            try {
                connection.commit();
            } catch (DatabaseException e) {
                throw new ProtocolException(e.getMessage());
            }
        }
        return done;
    }
}
