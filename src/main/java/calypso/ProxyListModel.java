/*
 * Shows proxy items as a three-column table of name, hex id and kind name. load builds its rows
 * from listItems, while loadByType lets a type code pick the proxy class whose listEntries gives
 * the ids. Both create and load one ProxyItem per row, store them in the inherited items vector
 * and then signal the change. getItem, getCell and indexOf read that vector by row or by name.
 */
package calypso;

import calypso.Utilities.DbMigrator;
import calypso.proxies.PicProxy;
import calypso.proxies.PitProxy;
import calypso.proxies.PitrProxy;
import calypso.proxies.PittProxy;
import calypso.proxies.ProxyItem;

import java.util.Vector;

public class ProxyListModel
extends DataModel
{
    public ProxyListModel(ModelContext owner)  {
        super(owner);
    }
   
    /**
     * The titles follow the order of getCell's col cases.
     */
    protected void initColumns(){
        columns = new String[3];
        columns[0] =  Messages.getMessage(4);
        columns[1] =  Messages.getMessage(5);
        columns[2] =  Messages.getMessage(7);
    }

  
    protected Object getItem(int row) {
        if (row < items.size()) {
            Object item =  items.get(row);
            if (item instanceof ProxyItem) {
                return item;
            }
        }
        return null;
    }

    
    protected Object getCell(int row, int col) {
        if (row < items.size()) {
            Object item =  items.get(row);
            if (item instanceof ProxyItem) {
                switch(col) {
                    case 0:
                        return ((ProxyItem)item).getName();
                    case 1:
                        // The id bytes are shown as hex text through DbMigrator.
                        byte[] id = ((ProxyItem)item).getId();
                        return DbMigrator.longToHex(id);
                    case 2:
                        return ((ProxyItem)item).getKindName();
                }
            }
        }
        return "";
    }

    
    public void load() {
        try {    
            ProxyItem proxy = new ProxyItem((DbContext)owner),
                   pr = null;
   
            // load lists through listItems, whereas loadByType lists through listEntries; element
            // 1 of each row is the proxy id either way.
            Vector v = proxy.listItems();
            // The list is replaced before the loop, so a failure part-way keeps only the proxies
            // built so far and skips notifyDataChanged.
            items = new Vector(0);
            
            for (int i = 0; i < v.size(); i++) {
                Vector row = (Vector)v.get(i);
                pr = new ProxyItem((DbContext)owner, (String)row.get(1));
                pr.load();
                items.add(pr);
            }
            notifyDataChanged();
        } catch (Exception e) {
            System.err.println(decodeString(""));
        }   
    }

    
    public void loadByType(int type) {
        ProxyItem proxy = null;
        
        try {
            // The code only chooses the class that runs listEntries. An unmatched code leaves
            // proxy null, so the call throws and the catch prints instead of loading.
            switch (type) {
                case 17:
                    proxy = new ProxyItem((DbContext)owner);
                    break;
                case 21:
                    proxy = new PicProxy((DbContext)owner);
                    break;
                case 22:
                    proxy = new PittProxy((DbContext)owner);
                    break;
                case 23:
                    proxy = new PitrProxy((DbContext)owner);
                    break;
                case 24:
                    proxy = new PitProxy((DbContext)owner);
                    break;
            }
           
            Vector v = proxy.listEntries();
            items = new Vector(0);

            for (int i = 0; i < v.size(); i++) {
                Vector row = (Vector)v.get(i);
                // Whatever class listed them, every row is rebuilt as a plain ProxyItem.
                proxy = new ProxyItem((DbContext)owner, (String)row.get(1));
                proxy.load();
                items.add(proxy);
            }
            notifyDataChanged();
        } catch (Exception e) {
            System.err.println(decodeString(""));
        }  
    }

    /**
     * Compares names in a linear scan and returns the first match, or -1 when nothing matches or
     * the argument is not a ProxyItem.
     */
    public int indexOf(Object item) {
   
        int res = -1;
       
        if (item instanceof ProxyItem) {
            String name = ((ProxyItem)item).getName();
            for (int i = 0; i < items.size(); i++) {
                if (((ProxyItem)items.get(i)).getName().compareTo(name) == 0) {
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
            // Picks one of five keys by position mod 5; position 8, for example, uses the case 3
            // key.
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
