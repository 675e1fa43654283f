/*
 * Builds tar archives in memory, one 512-byte ustar header per entry followed by zero-padded data
 * blocks and a closing 1024 zero bytes, and feeds them to TarEntryReader.extractTo. A directory
 * and a regular file are expected on disk, and a symbolic-link entry is expected in the returned
 * skipped list instead. A corrupted checksum and cut-short data must each raise IOException.
 */
package calypso.Network.SoftwareUpgrades.TarExtraction;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

public class TarEntryReaderTest
{
    /** One ustar header block (with its checksum) followed by the data blocks. */
    static byte[] entry(String name, char type, byte[] data)
    {
        // The header plus the data, rounded up to whole blocks: 700 bytes of data give (700 + 511)
        // / 512 * 512 = 1024, so 1536 bytes in all.
        byte[] block = new byte[512 + (data.length + 511) / 512 * 512];
        System.arraycopy(name.getBytes(), 0, block, 0, name.length());
        byte[] size = String.format("%011o", data.length).getBytes();
        System.arraycopy(size, 0, block, 124, size.length);
        block[156] = (byte) type;
        System.arraycopy("ustar".getBytes(), 0, block, 257, 5);
        // Tar counts the eight-byte checksum field as spaces. The field is still zero when summed,
        // so the sum starts at 8 * ' ' and the result is written as octal.
        long sum = 8 * ' ';
        for (int i = 0; i < 512; i++)
        {
            sum += block[i] & 0xFF;
        }
        byte[] check = String.format("%06o", sum).getBytes();
        System.arraycopy(check, 0, block, 148, check.length);
        System.arraycopy(data, 0, block, 512, data.length);
        return block;
    }

    static byte[] archive(byte[]... entries) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] e : entries)
        {
            out.write(e);
        }
        out.write(new byte[1024]);
        return out.toByteArray();
    }

    @Test
    public void extractsFilesAndDirectoriesAndListsTheRest() throws Exception
    {
        File dir = Files.createTempDirectory("tar").toFile();
        byte[] big = new byte[700];
        // A nonzero final byte lies in the second data block, so extraction must read that block
        // and trim the padding.
        big[699] = 7;
        ArrayList skipped = new TarEntryReader(new ByteArrayInputStream(archive(
            entry("pkg/", '5', new byte[0]),
            entry("pkg/a.bin", '0', big),
            entry("pkg/link", '2', new byte[0])))).extractTo(dir);
        assertTrue(new File(dir, "pkg").isDirectory());
        assertArrayEquals(big, Files.readAllBytes(new File(dir, "pkg/a.bin").toPath()));
        assertEquals(1, skipped.size());
        assertEquals("pkg/link", skipped.get(0));
        assertFalse(new File(dir, "pkg/link").exists());
    }

    @Test
    public void rejectsBadChecksumAndTruncatedData() throws Exception
    {
        File dir = Files.createTempDirectory("tar").toFile();
        byte[] bad = archive(entry("x", '0', "data".getBytes()));
        // Changing a name byte after the checksum was written makes the stored sum wrong.
        bad[0] = 'y';
        try
        {
            new TarEntryReader(new ByteArrayInputStream(bad)).extractTo(dir);
            fail("checksum");
        }
        catch (IOException expected)
        {
        }
        // 600 bytes keep the header and only 88 of the 1000 data bytes.
        byte[] cut = new byte[600];
        System.arraycopy(entry("x", '0', new byte[1000]), 0, cut, 0, 600);
        try
        {
            new TarEntryReader(new ByteArrayInputStream(cut)).extractTo(dir);
            fail("truncated");
        }
        catch (IOException expected)
        {
        }
    }
}
