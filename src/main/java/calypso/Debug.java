package calypso;

/** The debug switch under the name some callers use; it is DebugLog's. */
public class Debug {
    public static boolean isEnabled() {
        return DebugLog.isEnabled();
    }
}
