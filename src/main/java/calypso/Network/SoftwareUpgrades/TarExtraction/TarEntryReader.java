package calypso.Network.SoftwareUpgrades.TarExtraction;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the entries of a tar (ustar) archive and writes them below a directory.
 */
public class TarEntryReader {

    static final int BLOCK = 512;

    private final DataInputStream in;

    public TarEntryReader(InputStream stream) {
        in = new DataInputStream(stream);
    }

    /**
     * Extracts the directories and regular files of the archive into the directory.
     *
     * @param dir the target directory
     * @return the names of the entries that were not extracted (links, devices and other special entries)
     * @throws IOException if the archive is truncated, a header checksum is wrong or a file cannot be written
     */
    public ArrayList extractTo(File dir) throws IOException {
        ArrayList skipped = new ArrayList();
        byte[] header = new byte[BLOCK];
        byte[] buffer = new byte[BLOCK];
        while (true) {
            try {
                in.readFully(header);
            } catch (EOFException e) {
                break;
            }
            if (isZero(header)) {
                break;
            }
            long sum = 0;
            for (int i = 0; i < BLOCK; i++) {
                sum += (i >= 148 && i < 156) ? ' ' : (header[i] & 0xFF);
            }
            if (sum != octal(header, 148, 8)) {
                throw new IOException("tar header checksum mismatch");
            }
            String name = text(header, 0, 100);
            if ("ustar".equals(text(header, 257, 5)) && header[345] != 0) {
                name = text(header, 345, 155) + "/" + name;
            }
            long size = octal(header, 124, 12);
            char type = (char) header[156];
            File target = new File(dir, name);
            OutputStream out = null;
            if (type == '5') {
                target.mkdirs();
            } else if (type == '0' || type == 0) {
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                out = new FileOutputStream(target);
            } else {
                skipped.add(name);
            }
            try {
                for (long left = size; left > 0; left -= BLOCK) {
                    in.readFully(buffer);
                    if (out != null) {
                        out.write(buffer, 0, (int) Math.min(left, BLOCK));
                    }
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
        return skipped;
    }

    private static boolean isZero(byte[] block) {
        for (int i = 0; i < block.length; i++) {
            if (block[i] != 0) {
                return false;
            }
        }
        return true;
    }

    private static String text(byte[] b, int off, int len) {
        int end = off;
        while (end < off + len && b[end] != 0) {
            end++;
        }
        return new String(b, off, end - off);
    }

    private static long octal(byte[] b, int off, int len) throws IOException {
        String s = text(b, off, len).trim();
        try {
            return s.length() == 0 ? 0 : Long.parseLong(s, 8);
        } catch (NumberFormatException e) {
            throw new IOException("bad tar header field: " + s);
        }
    }
}
