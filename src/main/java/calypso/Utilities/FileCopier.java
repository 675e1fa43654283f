package calypso.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a file. */
public class FileCopier {

    /** Copies source to target, appending where asked, else replacing it; true when every byte was copied. */
    public boolean copy(File source, File target, boolean append) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target, append);
            try {
                byte[] buffer = new byte[8192];
                long copied = 0;
                for (int n; (n = in.read(buffer)) > 0; copied += n)
                    out.write(buffer, 0, n);
                return copied == source.length();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
