package calypso.database;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Waits for the database server to answer: connectWithRetry() tries to
 * connect until it can or its tries run out; isRunning() tells whether it is
 * still waiting, that is whether the server never answered.
 */
public class DatabaseStarter {
    private static final int TRIES = 30;
    private static final long PAUSE = 500;
    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    public boolean connectWithRetry() {
        running = true;
        for (int i = 0; i < TRIES && running; i++) {
            try {
                Class.forName("org.hsqldb.jdbcDriver");
                Connection connection = DriverManager.getConnection(
                        "jdbc:hsqldb:hsql://127.0.0.1:" + DatabaseServerThread.port() + "/calypso", "sa", "");
                connection.close();
                running = false;
            } catch (Exception e) {
                try {
                    Thread.sleep(PAUSE);
                } catch (InterruptedException interrupted) {
                    return false;
                }
            }
        }
        return !running;
    }
}
