package calypso.LogEvents;

/** A part that takes part in the event log settings (no members are called on it). */
public interface LogListener {
}
