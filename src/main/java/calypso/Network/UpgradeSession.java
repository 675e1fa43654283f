package calypso.Network;

import java.util.Vector;

/**
 * The session an upgrade runs in (the upgrade dialog): it hands the selected entries out, is asked
 * whether the user stopped the upgrade, and receives the messages and the final status.
 * The downloaders and tasks ask the same things under the names below.
 */
public interface UpgradeSession {
    /** True once the user has stopped the upgrade. */
    boolean isStopped();

    boolean isActive();

    boolean createRequest();

    boolean isCancelled();

    /** @return for each selected entry [[[id, name, suffix]], file ids]. */
    Vector getEntries(Vector selection);

    Vector resolveEntries(Vector selection);

    Vector collectEntries(Vector selection);

    /** Reports the messages and the outcome: 0 succeeded, 1 stopped, 2 failed. */
    void finish(Vector messages, int status);

    void reportStatus(Vector messages, int status);

    /** Shows the messages so far. */
    void publish(Vector messages);

    void report(Vector messages);

    void reportMessages(Vector messages);

    void addMessages(Vector messages);

    /** Brings the shown progress up to date. */
    void flush();

    void reportSummary();

    /** Ends the upgrade after an unexpected error. */
    void abort();

    void checkAlreadyDownloaded();
}
