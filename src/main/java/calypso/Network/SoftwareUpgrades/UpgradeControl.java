package calypso.Network.SoftwareUpgrades;

/**
 * Holds the cancel request of the running upgrade; the upgrade tasks poll it.
 */
public class UpgradeControl {

    private static volatile boolean cancelled = false;

    /**
     * Asks the running upgrade to stop (or, with false, clears the request for a new one).
     *
     * @param cancel true to cancel
     */
    public static void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * @return true once the upgrade has been cancelled
     */
    public static boolean isCancelled() {
        return cancelled;
    }
}
