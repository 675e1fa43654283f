package calypso.Network.SoftwareUpgrades;

import java.io.File;

/**
 * This class classifies files according to their name.
 */
public class UpgradeFileFilter {
    /**
     * This file is stored by the constructor that takes a file.
     */
    File f;

    /**
     * This default constructor has no real functionality.
     */
    public UpgradeFileFilter() {
    }

    /**
     * This constructor initializes the file filter for the subsequent
     * operations.
     *
     * @param file The file to be stored.
     */
    public UpgradeFileFilter(File file) {
        f = file;
    }

    /**
     * This method accepts a file if its lower-case name matches the name
     * expected for the given section.
     *
     * @param f The file whose name is checked.
     * @param section This integer value in the range of one to twelve selects
     *   the expected name; other values are never accepted.
     * @return true if the name matches, false otherwise
     */
    public boolean accept(File f, int section) {
        boolean result = false;
        String name = f.getName().toLowerCase();
        switch (section) {
            case 1:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 2:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 3:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 4:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 5:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 6:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 7:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 8:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 9:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 10:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 11:
                if (name.equals(decodeString(""))) {
                    result = true;
                }
                break;

            case 12:
                result = name.equals(decodeString(""));
                break;
        }
        return result;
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
         
         case 0:	result ^= 72;	break;
         
         case 1:	result ^= 24;	break;
         
         case 2:	result ^= 18;	break;
         
         case 3:	result ^= 32;	break;
         
         
         default:
            result ^= 71;
            break;
        }
        sourceArray[i] = (char) result;
        i++;
    } while (i < len);
    return new String(sourceArray);

}
}
