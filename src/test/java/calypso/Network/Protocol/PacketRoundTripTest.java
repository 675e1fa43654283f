/*
 * Round-trips protocol packets through their byte form. A reply built by BasePacket.answer is
 * serialized and parsed back by ProtocolPacket, which is then checked field by field. Malformed
 * byte arrays are fed to three packet parsers, which are expected to report an error or an empty
 * list rather than throw.
 */
package calypso.Network.Protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.TestDatabase;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class PacketRoundTripTest {

    @Test
    public void aFileInfoReplyReadsBackEveryFieldTypeItCarries() {
        // Integer, Long, Boolean and null are nested inside the entries, so each of these value
        // kinds must survive serialization.
        Vector entries = TestDatabase.row(TestDatabase.row(new Integer(7), new Long(99L), Boolean.TRUE, null), "s");
        ProtocolPacket file = new ProtocolPacket(new BasePacket(5L).answer(0, new byte[] {1, 2}, TestDatabase.row("n"),
            TestDatabase.row("4"), entries, TestDatabase.row("y"), "f").toBytes());
        assertFalse(file.isError());
        assertEquals(5L, file.getId());
        assertArrayEquals(new byte[] {1, 2}, file.getHeader());
        assertEquals(TestDatabase.row("n"), file.getItems());
        assertEquals(TestDatabase.row("4"), file.getValues());
        assertEquals(entries, file.getEntries());
        assertEquals(TestDatabase.row("y"), file.getNames());
        assertEquals("f", file.getFlags());
    }

    @Test
    public void bytesThatHoldNoPacketReadAsAnError() {
        final byte[] good = new RecordRequest(5L, "e").toBytes();
        // Dropping only the last byte of a valid packet is enough to make it unreadable.
        assertTrue(new RecordRequest(Arrays.copyOf(good, good.length - 1)).isError());
        assertTrue(new SerialStatusRequest(new byte[] {1, 2, 3}).hasError());
        assertTrue(new ListRequest(new byte[0]).getEntries().isEmpty());
    }
}
