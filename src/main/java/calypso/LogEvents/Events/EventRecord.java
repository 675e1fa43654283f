/*
 * Holds one event-log row; getFields and getValues both return the very vector passed in.
 */
package calypso.LogEvents.Events;

import java.util.Vector;

/** One row of the event log. */
public class EventRecord {
    private final Vector fields;

    public EventRecord(Vector fields) {
        this.fields = fields;
    }

    public Vector getFields() {
        return fields;
    }

    public Vector getValues() {
        return fields;
    }
}
