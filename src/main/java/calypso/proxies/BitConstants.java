package calypso.proxies;

// The status bits of a record: bit 0 stands for record kind 1, bit 1 for kind 2 ... bit 11 for kind 12
public class BitConstants {

    // The kind of the lowest status bit set, or 0 (no kind) when none of the twelve is set
    public static int parseStatusCode(long code) {
        for (int kind = 1; kind <= 12; kind++) {
            if ((code & (1L << (kind - 1))) != 0) {
                return kind;
            }
        }
        return 0;
    }
}
