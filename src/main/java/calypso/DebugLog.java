package calypso;

import java.awt.event.WindowAdapter;

import javax.swing.SwingUtilities;

/** The program's logging switches, and the main window's log listener. */
public class DebugLog extends WindowAdapter {
    private static boolean enabled;
    private static boolean override;
    private static MainFrame frame;

    public DebugLog(MainFrame frame) {
        DebugLog.frame = frame;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setLogging(boolean on) {
        enabled = on;
    }

    /** A switch whose normal path is off. */
    public static boolean isOverrideEnabled() {
        return override;
    }

    /** The modes are read where they are kept (AppConfig); nothing here depends on them. */
    public static void setOffline(boolean on) {
    }

    public static void setTrial(boolean on) {
    }

    public static void setActive(boolean on) {
    }

    /** An idle session asks the main window for the login again, on the event thread, so the watchdog goes on. */
    public static void onSessionTimeout() {
        final MainFrame window = frame;
        if (window != null)
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    window.restartSession();
                }
            });
    }
}
