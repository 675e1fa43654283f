package calypso.database;

import org.hsqldb.Server;

/**
 * Runs the embedded HSQLDB 1.8 database server in this process. Its files and
 * port are settings: calypso.database.path (default data/calypso) and
 * calypso.database.port (default 9001).
 */
public class DatabaseServerThread extends Thread {
    private static Server server;

    static String path() {
        return System.getProperty("calypso.database.path", "data/calypso");
    }

    static int port() {
        return Integer.getInteger("calypso.database.port", 9001).intValue();
    }

    public void run() {
        Server started = new Server();
        started.setDatabasePath(0, "file:" + path());
        started.setDatabaseName(0, "calypso");
        started.setAddress("127.0.0.1");
        started.setPort(port());
        started.setSilent(true);
        started.setNoSystemExit(true);
        synchronized (DatabaseServerThread.class) {
            server = started;
        }
        started.start();
    }

    /** Stops the server this process started, if any. */
    public static synchronized void shutdown() {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }
}
