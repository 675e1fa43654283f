package calypso;

/** The debug switch under the name AuthDialog uses; it is DebugLog's. */
public class AppSettings {
    public static boolean isDebugEnabled() {
        return DebugLog.isEnabled();
    }
}
