/*
 * Holds three shared byte arrays, each declared with zero elements.
 */
package calypso.Security;

/**
 * Constant byte arrays.
 */
public interface ByteConstants {

    static final byte[] emptyBytes = { };

    static final byte[] noBytes = { };

    static final byte[] blankBytes = { };
}
