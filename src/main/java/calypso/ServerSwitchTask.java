package calypso;

import calypso.database.DatabaseServerThread;
import calypso.database.DatabaseStarter;

/**
 * <p>Title: Calypso: ServerSwitchTask.java</p>
 * <p>Description: After the database files were copied to a new place,
 * starts the database server again, waits until it answers and tells the main
 * window how the switch went.</p>
 */
public class ServerSwitchTask implements Runnable {
    private MainFrame frame;
    private String location;

    public ServerSwitchTask(MainFrame frame, String location) {
        this.frame = frame;
        this.location = location;
    }

    public void run() {
        try {
            DatabaseServerThread serverThread = new DatabaseServerThread();
            serverThread.setDaemon(true);
            serverThread.start();
            new DatabaseStarter().connectWithRetry();
            frame.onSwitchFinished(true, location);
        } catch (Exception e) {
            frame.onSwitchFinished(false, e.getMessage());
        }
    }
}
