package calypso.Network;

import calypso.SqlConnection;
import calypso.Network.Protocol.BasePacket;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

/**
 * Handles the packets that units and this program's own services post: each holds [kind, key, value],
 * kind SET stores the value under the key, kind REMOVE drops it. The queue is worked while the manager
 * is enabled and its timer runs; the values it holds answer fetchRecordValue and verifyCredentials.
 */
public class ServerRequestManager implements Runnable {
    public static final int SET = 0;
    public static final int REMOVE = 1;

    private final PacketQueue queue;
    private final Hashtable values = new Hashtable();
    private volatile boolean running = true;
    private volatile boolean enabled = true;
    private volatile boolean timerRunning = true;

    public ServerRequestManager(SqlConnection connection, PacketQueue queue) {
        this.queue = queue;
    }

    public void run() {
        while (running) {
            try {
                if (!enabled || !timerRunning) {
                    Thread.sleep(200);
                    continue;
                }
                final BasePacket packet = queue.poll(200, TimeUnit.MILLISECONDS);
                if (packet != null) handle(packet);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Applies a posted packet; the reply tells an error (code 1) when it holds no [kind, key, value]. */
    public synchronized BasePacket handle(BasePacket packet) {
        final Object kind = packet.getField(0);
        final Object key = packet.getField(1);
        final Object value = packet.getField(2);
        if (packet.isError() || !(kind instanceof Integer) || key == null || value == null) return packet.answer(1);
        if (((Integer) kind).intValue() == REMOVE) {
            if (value.equals(values.get(key))) values.remove(key);
        } else {
            values.put(key, value);
        }
        return packet.answer(0);
    }

    public void stopLoop() {
        running = false;
    }

    public void pauseTimer() {
        timerRunning = false;
    }

    public void startTimer() {
        timerRunning = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /** @return the value held under the key, or "" when there is none. */
    public synchronized String fetchRecordValue(String key) {
        final Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    /** @return true when the token is the one held for the id. */
    public synchronized boolean verifyCredentials(String id, String token) {
        return token != null && token.equals(values.get(id));
    }
}
