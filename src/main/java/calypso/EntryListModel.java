/*
 * Lists data entries as a three-column table model. load and loadByType each fetch an id listing,
 * then build one DataEntry per row, load its header and store it in the inherited items vector
 * before signalling the change. The two methods differ only in which entry class produces the
 * listing. getItem and getCell read that vector by row, and the third column loads details on
 * every read. indexOf finds a row by its label.
 */
package calypso;

import calypso.Utilities.DbMigrator;
import calypso.proxies.CdcEntry;
import calypso.proxies.CdtEntry;
import calypso.proxies.CtrEntry;
import calypso.proxies.CttEntry;

import java.util.Vector;

public class EntryListModel extends DataModel
{
    public EntryListModel(ModelContext owner)  {
        super(owner);
    }
   
    /**
     * The three titles follow the order of getCell's col cases.
     */
    protected void initColumns() {
        columns = new String[3];
        columns[0] =  Messages.getMessage(4);
        columns[1] =  Messages.getMessage(5);
        columns[2] =  Messages.getMessage(6);
    }

   
    protected Object getItem(int row) {
        if (row < items.size()) {
            Object item =  items.get(row);
            if (item instanceof DataEntry) {
                return item;
            }
        }
        return null;
    }

    protected Object getCell(int row, int col) {
        if (row < items.size()) {
            Object item =  items.get(row);
            if (item instanceof DataEntry) {
                switch(col) {
                    case 0:
                        return ((DataEntry)item).getLabel();
                    case 1:
                        // The encoded name bytes are shown as hex text through DbMigrator.
                        byte[] data = ((DataEntry)item).getEncodedName();
                        return DbMigrator.longToHex(data);
                    case 2:
                       
                        // Starts empty, so an entry with no detail rows, or a failed details load,
                        // shows an empty cell.
                        String res = "";
                        
                        try {
                            // loadDetails is called each time this cell is read.
                            Vector v = ((DataEntry)item).loadDetails();
                            
                            // Each pass overwrites res, so the cell ends up showing element 0 of
                            // the last detail row; with detail rows A, B and C it shows the first
                            // value of C.
                            for (int i = 0; i < v.size(); i++) {
                                Vector detail = (Vector)v.get(i);
                                res = detail.get(0).toString();
                                
                            }
                        } catch (DbException e) {
                            // The exception is printed only when debugging is on, and the cell
                            // then falls back to whatever res already holds.
                            if (Debug.isEnabled()) {
                                System.out.println(decodeString("").concat(e.toString()));
                            }
                        }
                       
                        return res;
                }
            }
        }
       
        return "";
       
    }

  
    public void load() {
        try {    
            DataEntry entry = new DataEntry((DbContext)owner);
           
            // Element 1 of each listed row is the entry id handed to the DataEntry constructor.
            Vector v = entry.loadIds();
            // The list is replaced before the loop, so a failure part-way keeps only the entries
            // built so far and skips notifyDataChanged.
            items = new Vector(0);
           
            for (int i = 0; i < v.size(); i++) {
                Vector row = (Vector)v.get(i);
                entry = new DataEntry((DbContext)owner, (String)row.get(1));
                entry.loadHeader();
                items.add(entry);
            }
            notifyDataChanged();
        } catch (Exception e) {
            System.err.println(decodeString(""));
        }  
   }

    public void loadByType(int type) {
        try {    
            DataEntry entry = null;
            // The type code only chooses which class runs loadIds. A code with no case leaves
            // entry null, so loadIds throws and the catch prints instead of loading.
            switch (type) {
                case 13:
                    entry = new DataEntry((DbContext)owner);
                    break;
                case 28:
                    entry = new CdcEntry((DbContext)owner);
                    break;
                case 29:
                    entry = new CttEntry((DbContext)owner);
                    break;
                case 30:
                    entry = new CtrEntry((DbContext)owner);
                    break;
                case 31:
                    entry = new CdtEntry((DbContext)owner);
                    break;
            }
           
            Vector v = entry.loadIds();
            items = new Vector(0);
           
            for (int i = 0; i < v.size(); i++) {
                Vector row = (Vector)v.get(i);
                // Whatever class produced the ids, every row is rebuilt as a plain DataEntry.
                entry = new DataEntry((DbContext)owner, (String)row.get(1));
                entry.loadHeader();
                items.add(entry);
            }
            notifyDataChanged();
        } catch (Exception e) {
            System.err.println(decodeString(""));
        }  
    }

    /**
     * Compares labels in a linear scan and returns the first match, or -1 when nothing matches or
     * the argument is not a DataEntry.
     */
    public int indexOf(Object item) {
   
        int res = -1;
       
        if (item instanceof DataEntry) {
            String label = ((DataEntry)item).getLabel();
            for (int i = 0; i < items.size(); i++) {
                if (((DataEntry)items.get(i)).getLabel().compareTo(label) == 0) {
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
            // Picks one of five keys by position mod 5, so position 5 reuses the case 0 key.
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
