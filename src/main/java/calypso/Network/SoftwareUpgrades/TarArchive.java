package calypso.Network.SoftwareUpgrades;

import calypso.Network.SoftwareUpgrades.TarExtraction.TarEntryReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This class extracts the contents of an archive file through a
 * TarEntryReader.
 */
public class TarArchive {

    /**
     * This File instance specifies the location of the archive file that has
     * been specified for future operations.
     */
    public File archive;

    /**
     * This integer value holds a buffer size.
     */
    final int BUFFER_SIZE = 2048;

    /**
     * This constructor initializes the object with the archive file.
     *
     * @param file This File holds information about the location of the file to
     *   be processed.
     */
    public TarArchive(File file) {
        archive = file;
    }

    /**
     * This method extracts the archive into its target directory.
     *
     * @return The list returned by the entry reader for this archive.
     * @throws Exception If an IOException or other exceptional event should
     *   occur within the execution of this method a more generic exception is
     *   generated to describe that error or problem.
     */
    public ArrayList extract() throws Exception {
        FileInputStream in = null;
        try {

            /**
             * This File specifies the directory the entries are extracted to.
             */
            File workDir = new File(decodeString(""));

            String tarName = null;

            in = new FileInputStream(archive);
            
            /**
             * This TarEntryReader instance processes the archive file and
             * extracts its contents to the directory given to it.
             */
            TarEntryReader reader = (new TarEntryReader(in));
            ArrayList missingFiles = reader.extractTo(workDir);
            in.close();
            return missingFiles;
        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex1) {
                ;
            }
            throw new Exception(e.getMessage());
        }
    }
/**
 * @param sourceString
 * @return The XOR-decoded string
 */
private static String decodeString(final String sourceString) {
    if (sourceString.length() == 0) return "";
    char[] sourceArray = sourceString.toCharArray();
    int len = sourceArray.length;
    int i = 0;
    int result;
    do {
        result = sourceArray[i];
        switch(i%5) {
        
        case 0:	result ^= 66;	break;
        
        case 1:	result ^= 117;	break;
        
        case 2:	result ^= 21;	break;
        
        case 3:	result ^= 109;	break;
        
        
        default:
            result ^= 85;
            break;
        }
        sourceArray[i] = (char) result;
        i++;
    } while (i < len);
    return new String(sourceArray);

}
}
