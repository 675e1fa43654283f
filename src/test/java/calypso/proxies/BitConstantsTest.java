/*
 * parseStatusCode answers the 1-based position of the lowest set bit among bits 0 to 11, so 4|64
 * gives 3; a higher bit alone gives 0.
 */
package calypso.proxies;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitConstantsTest {

    @Test
    public void theLowestOfTheTwelveStatusBitsGivesTheRecordKind() {
        assertEquals(1, BitConstants.parseStatusCode(1));
        assertEquals(3, BitConstants.parseStatusCode(4 | 64));
        assertEquals(12, BitConstants.parseStatusCode(1L << 11));
        assertEquals(0, BitConstants.parseStatusCode(1L << 12));
    }
}
