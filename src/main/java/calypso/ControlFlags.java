package calypso;

/** A switch read by ResultsTable; its normal path is 0. */
public class ControlFlags {
    public static int mode = 0;
}
