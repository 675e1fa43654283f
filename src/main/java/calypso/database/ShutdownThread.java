package calypso.database;

import calypso.MainFrame;
import calypso.SqlConnection;

/** Ends the program after the main window closed: closes the window and the database, then exits. */
public class ShutdownThread extends Thread {
    private final MainFrame frame;
    private final SqlConnection connection;

    public ShutdownThread(MainFrame frame, SqlConnection connection) {
        this.frame = frame;
        this.connection = connection;
    }

    public void run() {
        frame.dispose();
        try {
            if (connection != null)
                connection.close();
        } catch (Exception e) {
            // already closed
        }
        DatabaseServerThread.shutdown();
        System.exit(0);
    }
}
