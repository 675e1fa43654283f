/*
 * Replaces the default AWT event queue with one shared queue that stores the wall-clock time of
 * each mouse or key event, then dispatches the event as usual. Callers poll getLastEventTime to
 * tell how long input has been idle. Obtain the queue through getInstance, then call activate,
 * which pushes it onto the system queue. Until that push no events pass through it, so the
 * timestamp stays at zero.
 */
package calypso.Security;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Singleton event queue that records the time of the most recent
 * mouse or key event.
 */
public class ActivityEventQueue extends EventQueue {

    /** Timestamp of the most recent user input event. */
    long lastEventTime;

    /** Components matched by isInBlockedList. */
    @SuppressWarnings("unused")
	private Component[] blockedComponents;

    /** Whether this queue has been activated. */
    @SuppressWarnings("unused")
	private boolean active = false;

    /** The system-wide event queue. */
    private EventQueue systemQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();

    /** Whether this queue has been pushed onto the system queue. */
    private boolean pushed = false;

    /**
     * Created lazily by getInstance. The private constructor keeps it the only instance, so a
     * single push covers the whole application.
     */
    private static ActivityEventQueue instance = null;

    /** Returns the timestamp of the most recent user input event. */
    public long getLastEventTime() {
        return lastEventTime;
    }

    private ActivityEventQueue() {
        blockedComponents = null;
    }

    /**
     * Synchronized so that two threads calling at once cannot each create a separate queue.
     */
    public static synchronized ActivityEventQueue getInstance() {
        if (instance == null) instance = new ActivityEventQueue();
        return instance;
    }

    private Component findComponentAt(AWTEvent e) {
        Component c = null;
        if (e instanceof MouseEvent
            && e.getID() != MouseEvent.MOUSE_EXITED
            && e.getID() != MouseEvent.MOUSE_DRAGGED
            && e.getID() != MouseEvent.MOUSE_ENTERED
            && e.getID() != MouseEvent.MOUSE_RELEASED
            && e.getID() != MouseEvent.MOUSE_MOVED) {
            MouseEvent me = (MouseEvent) e;
            c = SwingUtilities.getDeepestComponentAt(
                me.getComponent(),
                me.getX(),
                me.getY());
        } else if (e instanceof KeyEvent
            && (e.getSource() instanceof Component)) {
            c = KeyboardFocusManager
                .getCurrentKeyboardFocusManager().getFocusOwner();
        }
        return c;
    }

    @SuppressWarnings("unused")
    private boolean isInBlockedList(Component target) {
        if (blockedComponents == null || target == null)
            return false;

        for (int i = 0; i < blockedComponents.length; ++i)
            if (blockedComponents[i].equals(target))
                return true;

        return false;
    }

    @Override
    protected void dispatchEvent(AWTEvent event) {
        if (event instanceof MouseEvent
            || event instanceof KeyEvent) {
            // Stamped before dispatch, so the event counts even if its handler throws or blocks.
            // Paint, window and other event kinds leave the time unchanged.
            lastEventTime = System.currentTimeMillis();
        }

        // A NullPointerException thrown while dispatching is printed to standard error and
        // swallowed, so the event thread keeps running. Other exceptions still propagate.
        try {
            super.dispatchEvent(event);
        }

        catch (NullPointerException e) {
            System.err.println(decodeString(""));
			e.printStackTrace();
        }
    }

    public void activate(boolean v) {
        // The pushed flag stops repeat calls from pushing this queue onto the system queue again.
        if (!pushed) {
            systemQueue.push(this);
            pushed = true;
        }
        active = true;
    }

    /**
     * XORs each character with a key that repeats every five positions, so applying it twice
     * returns the input.
     */
    private static String decodeString(String x) {
		char[] chars = x.toCharArray();
		for (int j = 0; j < chars.length; j++) {
			chars[j] ^= j % 5 == 0 ? 0x3c : j % 5 == 1 ? 0x7e : j % 5 == 2 ? 0x06 : j % 5 == 3 ? 0x60 : 0x4c;
		}
		return new String(chars);
	}
}
