/*
 * Shows session items as a two-column table model. load asks a SessionItem for a count listing,
 * builds and refreshes one SessionItem per result row, and stores them in the inherited items
 * vector before signalling the change. getItem, getCell and indexOf then read that vector, so they
 * give empty results until load has run.
 */
package calypso;

import calypso.proxies.SessionItem;

import java.util.Vector;

public class CountListModel
extends DataModel
{
    public CountListModel(ModelContext owner)  {
        super(owner);
    }
   
    /**
     * Titles are listed in the same order as the col cases in getCell.
     */
    protected void initColumns() {
        columns = new String[2];
        columns[0] =  Messages.getMessage(626);
        columns[1] =  Messages.getMessage(627);
    }
  
    /**
     * Returns null for a row past the end or for a row that is not a SessionItem, so callers must
     * check the result.
     */
    protected Object getItem(int row) {
        if (row < items.size()) {
            Object item =  items.get(row);
            if (item instanceof SessionItem) {
                return item;
            }
        }
        return null;
    }

  
    protected Object getCell(int row, int col) {
        if (row < items.size()) {
            Object item =  items.get(row);
            if (item instanceof SessionItem) {
                switch(col) {
                    case 0:
                        return ((SessionItem)item).getToken();
                    case 1:
                        // The second column shows how many values the item holds, as text; a
                        // values vector of 3 entries shows "3".
                        Vector vals = ((SessionItem)item).getValues();
                        return "" + vals.size();
                }
            }
        }
        return "";
    }

  
    public void load() {
        try {    
            SessionItem sess = new SessionItem((DbContext)owner);
    
            // Element 1 of each result row holds the session number as a string, which the loop
            // parses.
            Vector v = sess.fetchCount();
            if (Debug.isEnabled()) {
                System.out.println(decodeString("") + v.size());
            }
            // The list is replaced before the loop, so an exception part-way keeps only the rows
            // built so far and skips notifyDataChanged.
            items = new Vector(0);
            
            for (int i = 0; i < v.size(); i++) {
                Vector row = (Vector)v.get(i);
                sess = new SessionItem((DbContext)owner, Integer.parseInt((String)row.get(1)));
                sess.refresh();
                items.add(sess);
            }
            notifyDataChanged();
        } catch (Exception e) {
            System.err.println(decodeString("").concat(e.toString()));
        }   
    }

    /**
     * Compares tokens in a linear scan and returns the first matching row, or -1 when nothing
     * matches or the argument is not a SessionItem.
     */
    public int indexOf(Object item) {
   
        int res = -1;
       
        if (item instanceof SessionItem) {
            String token = ((SessionItem)item).getToken();
            for (int i = 0; i < items.size(); i++) {
                if (((SessionItem)items.get(i)).getToken().compareTo(token) == 0) {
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
            // Picks one of five keys by position mod 5; position 7, for example, uses the case 2
            // key.
            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
