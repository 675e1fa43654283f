package calypso.Utilities;

import calypso.SqlConnection;

import java.io.File;

/** Checks a remote file entry's file before the main window refreshes the file branches. */
public class FileValidator {
    private final SqlConnection connection;

    public FileValidator(SqlConnection connection) {
        this.connection = connection;
    }

    /** Whether the named file is there to be read. */
    public boolean isValid(String fileName) {
        return fileName != null && fileName.length() > 0 && new File(fileName).canRead();
    }
}
