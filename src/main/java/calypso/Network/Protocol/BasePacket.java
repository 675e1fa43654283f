/*
 * Encodes and decodes the packets exchanged with remote units through DataOutputStream and
 * DataInputStream, so all numbers are big-endian. A request is built from a type, an id and values
 * that become its fields. toBytes writes the header and then the whole field list as one tagged
 * vector through the recursive write, and the byte[] constructor reads it back through the
 * recursive read. A reply is either parsed from bytes or made in place from a request with answer.
 * Subclasses read their fields through the typed helpers, which return a fallback instead of
 * throwing when a field is missing or has another type.
 */
package calypso.Network.Protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A packet of the remote unit protocol. Layout: two marker bytes, the packet type (byte 2),
 * the reply code (byte 3, 0 = no error), the id (8 bytes), then a counted list of tagged fields
 * (strings, ints, longs, booleans, byte arrays and vectors of these).
 * Requests carry their arguments as fields; a reply replaces them with its own (see answer()).
 */
public class BasePacket {
    /**
     * Written as the first two bytes and checked first when reading; any other value makes the
     * packet unreadable.
     */
    static final int MARK = 0x4350;
    /**
     * The code given to packets that fail to parse; it is non-zero, so isError is true, and it
     * fits the single code byte.
     */
    private static final int UNREADABLE = 0xFF;

    /**
     * type and code are written as single bytes and read back unsigned, so only 0 to 255 keep
     * their value; 256, for example, comes back as 0.
     */
    protected int type;
    protected int code;
    protected long id;
    /**
     * Field values in order; only Vector, Integer, Long, Boolean, byte[] and null keep their type
     * on the wire, and anything else is sent as its toString text.
     */
    protected Vector fields = new Vector(0);

    public BasePacket(long id) {
        this(0, id);
    }

    public BasePacket(int type, long id, Object... values) {
        this.type = type;
        this.id = id;
        for (int i = 0; i < values.length; i++) fields.add(values[i]);
    }

    /** Reads a packet; bytes that do not hold one give an error packet with no fields. */
    public BasePacket(byte[] data) {
        try {
            final DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            if (in.readUnsignedShort() != MARK) throw new IOException("bad marker");
            type = in.readUnsignedByte();
            code = in.readUnsignedByte();
            id = in.readLong();
            // The field list must be a single top-level vector; any bytes after it are not read.
            fields = (Vector) read(in, 'V');
        } catch (Exception e) {
            // A failure at any step lands here, so a packet whose header parsed but whose fields
            // did not keeps its type and id, with code 0xFF and no fields.
            code = UNREADABLE;
            fields = new Vector(0);
        }
    }

    /** Turns this packet into a reply with the given code and fields. */
    public BasePacket answer(int code, Object... values) {
        // Changes this object rather than a copy, so the request's type and id carry into the
        // reply and its old fields are dropped.
        this.code = code;
        fields = new Vector(values.length);
        for (int i = 0; i < values.length; i++) fields.add(values[i]);
        return this;
    }

    public byte[] toBytes() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeShort(MARK);
            out.writeByte(type);
            out.writeByte(code);
            out.writeLong(id);
            // The fields go out as one 'V' vector, which is what the constructor's read(in, 'V')
            // expects.
            write(out, fields);
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream does not fail, so wrapping in an unchecked
            // exception keeps toBytes free of a throws clause.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public byte[] build() {
        return toBytes();
    }

    public byte[] getPayload() {
        return toBytes();
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public boolean isError() {
        return code != 0;
    }

    public boolean hasError() {
        return isError();
    }

    public int getFieldCount() {
        return fields.size();
    }

    public Object getField(int index) {
        // An index past the end gives null, which the typed helpers below turn into their
        // fallbacks; a negative index is not checked and throws from Vector.get.
        return index < fields.size() ? fields.get(index) : null;
    }

    protected int intField(int index) {
        final Object o = getField(index);
        // A missing or non-numeric field gives -1; a Long is cut to its low 32 bits, so
        // 4294967297L reads as 1.
        return o instanceof Number ? ((Number) o).intValue() : -1;
    }

    protected boolean flagField(int index) {
        // Only a Boolean true counts: null, a missing field or the string true all give false.
        return Boolean.TRUE.equals(getField(index));
    }

    protected String textField(int index) {
        final Object o = getField(index);
        return o == null ? "" : o.toString();
    }

    protected Vector listField(int index) {
        final Object o = getField(index);
        // The fallback is a new empty Vector, so callers can iterate the result without a null
        // check.
        return o instanceof Vector ? (Vector) o : new Vector(0);
    }

    private static void write(DataOutputStream out, Object o) throws IOException {
        // The checks run in order: a vector recurses after its 'V' tag and element count, numbers
        // and booleans get their own tags, and null is a bare 'N'. Example: Integer 7 becomes 'I'
        // followed by 00 00 00 07, five bytes.
        if (o instanceof Vector) {
            final Vector v = (Vector) o;
            out.writeByte('V');
            out.writeInt(v.size());
            for (int i = 0; i < v.size(); i++) write(out, v.get(i));
        } else if (o instanceof Integer) {
            out.writeByte('I');
            out.writeInt((Integer) o);
        } else if (o instanceof Long) {
            out.writeByte('J');
            out.writeLong((Long) o);
        } else if (o instanceof Boolean) {
            out.writeByte('Z');
            out.writeBoolean((Boolean) o);
        } else if (o instanceof byte[]) {
            out.writeByte('B');
            out.writeInt(((byte[]) o).length);
            out.write((byte[]) o);
        } else if (o == null) {
            out.writeByte('N');
        } else {
            // Strings and every other type end up here; the length counts UTF-8 bytes, not
            // characters, so é is written with length 2.
            final byte[] text = o.toString().getBytes("UTF-8");
            out.writeByte('S');
            out.writeInt(text.length);
            out.write(text);
        }
    }

    private static Object read(DataInputStream in, int expected) throws IOException {
        final int tag = in.readUnsignedByte();
        // An expected value of 0 accepts any tag; the constructor passes 'V', so the top level
        // must be a vector.
        if (expected != 0 && tag != expected) throw new IOException("bad field " + tag);
        switch (tag) {
            case 'V':
                final int n = in.readInt();
                // The capacity is capped at 64, so a large count read from bad data is not
                // allocated up front; the loop then runs out of bytes and throws. A negative count
                // makes the Vector constructor throw, which also ends as an unreadable packet.
                final Vector v = new Vector(Math.min(n, 64));
                for (int i = 0; i < n; i++) v.add(read(in, 0));
                return v;
            case 'I':
                // Ints, longs and booleans come back boxed as Integer, Long and Boolean, the same
                // types write tests for, so they round-trip.
                return in.readInt();
            case 'J':
                return in.readLong();
            case 'Z':
                return in.readBoolean();
            case 'N':
                return null;
            case 'B':
            case 'S':
                // Byte arrays and strings share the length-prefixed layout and differ only in
                // their tag.
                final byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return tag == 'B' ? (Object) b : new String(b, "UTF-8");
            default:
                throw new IOException("bad field " + tag);
        }
    }
}
