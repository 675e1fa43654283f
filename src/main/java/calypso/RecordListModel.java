/*
 * Shows data records as a two-column table of label and hex-encoded name. load and loadByType each
 * take a folder listing from a DataRecord, or from a subclass chosen by type code, then build and
 * load one DataRecord per row. They store those records in the inherited items vector and then
 * signal the change. getItem and getCell read that vector by row, and indexOf finds a row by
 * label.
 */
package calypso;

import calypso.Utilities.DbMigrator;
import calypso.proxies.KtrRecord;
import calypso.proxies.KttRecord;
import calypso.proxies.NdcRecord;

import java.util.Vector;

public class RecordListModel
extends DataModel
{
    public RecordListModel(ModelContext owner)  {
        super(owner);
    }
    
    /**
     * The titles follow the order of getCell's col cases.
     */
    protected void initColumns() {
        columns = new String[2];
        columns[0] =  Messages.getMessage(4);
        columns[1] =  Messages.getMessage(5);
    }

   
    protected Object getItem(int row) {
        if (row < items.size()) {
            Object item =  items.get(row);
            if (item instanceof DataRecord) {
                return item;
            }
        }
        return null;
    }

    
    protected Object getCell(int row, int col) {
        if (row < items.size()) {
            Object item =  items.get(row);
            if (item instanceof DataRecord) {
                switch(col) {
                    case 0:
                        return ((DataRecord)item).getLabel();
                    case 1:
                        // The encoded name bytes are shown as hex text through DbMigrator.
                        byte[] data = ((DataRecord)item).getEncodedName();
                        return DbMigrator.longToHex(data);
                }
            }
        }
        return "";
    }

  
    public void load() {
        try {    
            DataRecord record = new DataRecord((DbContext)owner);
    
            // Element 1 of each listed row is the record id given to the constructor in the loop.
            Vector v = record.listFolders();
            // The list is replaced before the loop, so an exception part-way keeps only the
            // records loaded so far and skips notifyDataChanged.
            items = new Vector(0);
            
            for (int i = 0; i < v.size(); i++) {
                Vector row = (Vector)v.get(i);
                record = new DataRecord((DbContext)owner, (String)row.get(1));
                record.load();
                items.add(record);
            }
            notifyDataChanged();
        } catch (Exception e) {
            System.err.println(decodeString(""));
        }   
     }

    public void loadByType(int type) {
        try {    

            DataRecord record = null;
            // The type code only decides which class runs listFolders. An unmatched code leaves
            // record null, so listFolders throws and the catch prints instead of loading.
            switch (type) {
                case 15:
                    record = new DataRecord((DbContext)owner);
                    break;
                case 25:
                    record = new NdcRecord((DbContext)owner);
                    break;
                case 26:
                    record = new KttRecord((DbContext)owner);
                    break;
                case 27:
                    record = new KtrRecord((DbContext)owner);
                    break;
            }
            
            Vector v = record.listFolders();
            items = new Vector(0);
            
            for (int i = 0; i < v.size(); i++) {
                Vector row = (Vector)v.get(i);
                // Whatever class produced the listing, each row is rebuilt as a plain DataRecord.
                record = new DataRecord((DbContext)owner, (String)row.get(1));
                record.load();
                items.add(record);
            }
            notifyDataChanged();
        } catch (Exception e) {
            System.err.println(decodeString(""));
        }   
    }
 
    /**
     * Compares labels in a linear scan and returns the first match, or -1 when nothing matches or
     * the argument is not a DataRecord.
     */
    public int indexOf(Object item) {
   
        int res = -1;
       
        if (item instanceof DataRecord) {
            String label = ((DataRecord)item).getLabel();
            for (int i = 0; i < items.size(); i++) {
                if (((DataRecord)items.get(i)).getLabel().compareTo(label) == 0) {
                    res = i;
                    break;
                }
            }
        }
        return res;
    }

    // Reverses the XOR string obfuscation.
    private static String decodeString(String s) {
        if (s.length() == 0) return "";
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        do {
            int key;
            // Picks one of five keys by position mod 5; position 9, for example, uses the default
            // key.
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
