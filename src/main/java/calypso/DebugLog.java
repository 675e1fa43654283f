package calypso;

import java.awt.event.WindowAdapter;

/** The program's logging and mode switches, and the main window's log listener. */
public class DebugLog extends WindowAdapter {
    private static boolean enabled;
    private static boolean offline;
    private static boolean trial;
    private static boolean active;
    private static boolean override;
    private final MainFrame frame;

    public DebugLog(MainFrame frame) {
        this.frame = frame;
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

    public static void setOffline(boolean on) {
        offline = on;
    }

    public static void setTrial(boolean on) {
        trial = on;
    }

    public static void setActive(boolean on) {
        active = on;
    }

    public static void onSessionTimeout() {
        active = false;
    }
}
