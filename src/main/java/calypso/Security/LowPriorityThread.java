package calypso.Security;

/**
 * Implements a thread with minimum priority that can be
 * asked to stop.
 */
public abstract class LowPriorityThread extends Thread {
	/** Set by requestStop; subclasses stop when this is true. */
	static boolean stopRequested = false;

	public LowPriorityThread() { super(); setPriority(MIN_PRIORITY); }

	public static void requestStop() { stopRequested = true; }
}
