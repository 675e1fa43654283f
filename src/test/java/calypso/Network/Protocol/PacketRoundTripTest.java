package calypso.Network.Protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import calypso.ItemRecord;
import calypso.ServerConnection;

public class PacketRoundTripTest {

    private static Vector row(Object... cells) {
        return new Vector(Arrays.asList(cells));
    }

    @Test
    public void everyPacketKindReadsBackWhatWasWritten() {
        final Vector rows = row(row(7, "a", 1, "b", 99L), row("t", "80", "s"));

        // requests: the same class reads its own bytes (type, id, fields)
        final BasePacket[] requests = {new BasePacket(5L), new AccessRequest(5L), new CheckRequest(5L), new ListRequest(5L),
            new ListResponse(5L), new RecordRequest(5L, "e"), new MetaRequest(5L, "e"), new StatusRequest(5L),
            new StatusRequest(5L, row("1", "2"), 1), new StatusRequest2(5L), new TrackingRequest(5L, "e"),
            new ProbeRequest(5L), new DownloadRequest(5L), new PatchRequest(5L, 6L), new ContentRequest(5L, "n"),
            new Packet4(5L), new ResponsePacket(), new VersionPacket(5L), new StatusPacket(5L),
            new PlayerPacket(5L, 3), new RequestPacket(5L, 4)};
        for (int i = 0; i < requests.length; i++) {
            final BasePacket back = new BasePacket(requests[i].toBytes());
            assertFalse(back.isError());
            assertEquals(requests[i].getType(), back.getType());
            assertEquals(requests[i].getId(), back.getId());
            assertArrayEquals(requests[i].toBytes(), back.toBytes());
        }
        assertEquals("e", new BasePacket(new RecordRequest(5L, "e").toBytes()).getField(0));
        assertEquals(3, new PlayerPacket(new PlayerPacket(5L, 3).toBytes()).getValue());

        // replies: each getter reads the field the unit wrote
        AccessRequest access = new AccessRequest(new AccessRequest(5L).answer(0, true, false).toBytes());
        assertTrue(access.isAllowed() && !access.isLocked());
        assertTrue(new CheckRequest(new CheckRequest(5L).answer(0, false, true).toBytes()).isLocked());
        assertEquals(rows, new ListRequest(new ListRequest(5L).answer(0, rows).toBytes()).getEntries());
        assertEquals(rows, new ListResponse(new ListResponse(5L).answer(0, rows).toBytes()).getRows());
        assertEquals(rows, new RecordRequest(new RecordRequest(5L, "e").answer(0, rows).toBytes()).getRecords());
        assertEquals(rows, new MetaRequest(new MetaRequest(5L, "e").answer(0, rows).toBytes()).getMetadata());
        assertEquals(rows, new TrackingRequest(new TrackingRequest(5L, "e").answer(0, rows).toBytes()).getSessions());
        assertEquals(2, new StatusRequest2(new StatusRequest2(5L).answer(0, 2).toBytes()).getStatus());
        StatusRequest started = new StatusRequest(new StatusRequest(5L, rows, 0).answer(0, "m", true).toBytes());
        assertTrue(started.isOk() && "m".equals(started.getMessage()));
        ManifestResponse manifest = new ManifestResponse(new StatusRequest(5L).answer(0, rows).toBytes());
        assertEquals(rows, manifest.getFiles());
        assertEquals(rows, manifest.getRows());
        assertFalse(manifest.isEmpty());
        assertTrue(new ManifestResponse(new StatusRequest(5L).answer(0, new Vector()).toBytes()).isEmpty());
        ProbeRequest probe = new ProbeRequest(new ProbeRequest(5L).answer(0, false, true).toBytes());
        assertTrue(!probe.isOk() && !probe.isAccepted() && probe.isRejected());
        DownloadRequest poll = new DownloadRequest(new DownloadRequest(5L).answer(0, 50, 2, 3, true).toBytes());
        assertEquals(50, poll.getProgress());
        assertEquals(2, poll.getSlot());
        assertEquals(3, poll.getStatus());
        assertTrue(poll.isBusy() && poll.isDone());
        assertEquals(5L, new Packet4(new Packet4(5L).answer(0).toBytes()).getId());
        assertEquals(9, new VersionPacket(new VersionPacket(5L).answer(0, 9).toBytes()).getValue());
        assertEquals(8, new StatusPacket(new StatusPacket(5L).answer(0, 8).toBytes()).getValue());
        assertEquals(4, new RequestPacket(new RequestPacket(5L, 4).answer(0, 4).toBytes()).getValue());
        ResponseMessage2 record = new ResponseMessage2(new BasePacket(5L).answer(0, "a", "b", "c", "d", "e").toBytes());
        assertEquals(row("a", "b", "c", "d", "e"), record.getValues());
        assertEquals("e", record.getField(4));
        assertEquals(5L, record.getId());
        ProtocolPacket file = new ProtocolPacket(new BasePacket(5L).answer(0, new byte[] {1, 2}, row("n"), row("4"),
                row("x"), row("y"), "f").toBytes());
        assertArrayEquals(new byte[] {1, 2}, file.getHeader());
        assertEquals(row("n"), file.getItems());
        assertEquals(row("4"), file.getValues());
        assertEquals(row("x"), file.getEntries());
        assertEquals(row("y"), file.getNames());
        assertEquals("f", file.getFlags());
        ResponseMessage message = new ResponseMessage(new ResponsePacket().answer(20, rows).toBytes());
        assertTrue(message.hasError());
        assertEquals(20, ResponseMessage.toErrorCode(message.getError()));
        assertEquals(rows, message.getRows());
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 1, 2}, new ByteEncoder().encode(258L));

        final ServerConnection none = (ServerConnection) Proxy.newProxyInstance(ServerConnection.class.getClassLoader(),
                new Class[] {ServerConnection.class}, (proxy, method, args) ->
                method.getReturnType() == Vector.class ? new Vector() : method.getReturnType() == boolean.class ? false : null);
        final ItemRecord item = new ItemRecord(none, "k");
        item.setLabel("where");
        final ProtocolMessage ping = new ProtocolMessage(new ProtocolMessage(9L, item).toBytes());
        assertEquals(9L, ping.getId());
        assertEquals(row("k", "where"), row(ping.getField(0), ping.getField(1)));
        assertTrue(new ProtocolMessage(new ProtocolMessage(9L, item).answer(1).toBytes()).isError());
    }

    @Test
    public void bytesThatHoldNoPacketReadAsAnError() {
        final byte[] good = new RecordRequest(5L, "e").toBytes();
        assertTrue(new RecordRequest(Arrays.copyOf(good, good.length - 1)).isError());
        assertTrue(new StatusRequest2(new byte[] {1, 2, 3}).hasError());
        assertTrue(new ListRequest(new byte[0]).getEntries().isEmpty());
    }
}
