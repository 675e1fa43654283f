/*
 * Exposes EventRecord results from ClientQuery as table rows and named columns through
 * AbstractRowTable, with the current results held in rows. refresh and search build a ClientQuery
 * on the handler, replace rows and call updateView, printing any failure instead of throwing.
 * getValueAt shows column 6 in hex and resolves column 3 through a ProfileRecord lookup.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.ClientQuery;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.DbMigrator;

public class EventLogTableModel extends AbstractRowTable {
	ClientQuery eventQuery;
	OpenCloseHandler context = null;
	

    public EventLogTableModel(OpenCloseHandler handler){
    	super(handler);
    }
    
    protected void loadNames() {
        try {
        	rows = new ClientQuery().fetchNames();
        	if( rows.size() > 0 ) {
        		columnNames = new String[rows.size()];
        		for( int i = 0; i < rows.size(); i++ ) {
        			columnNames[i] = (String) rows.get(i);
        		}
        	} else {
        		columnNames = new String[0];
        	}
		} catch (Exception e) {
			System.err.println( unscramble("")+e);
		}  		
    }
    
    protected Object getRow(int row) {
    	if( row < rows.size() ) {
    		return rows.get(row);
    	} else {
    		return null;
    	}
    }
    	
    protected Object getValueAt(int rowNumber, int columnNumber) {
    	String id;
    	// Past the end an empty string is returned, whereas getRow returns null.
    	if( rowNumber < rows.size() ) {
	    	Vector row = ((EventRecord) rows.get(rowNumber)).getFields();
	    	if( columnNumber == 6 ){  
	    		id = (String) row.get(columnNumber);
	    		return DbMigrator.longToHex(id);
	    	} 
	    	
	    	// Column 3 builds a ProfileRecord and calls loadHeader on every read of the cell;
	    	// nothing is cached here.
	    	if( columnNumber == 3) {
	    		id = (String)row.get(columnNumber);
	    		try {
	    			ProfileRecord profile = new ProfileRecord((ServerConnection) handler,id);
	    			profile.loadHeader();
	    			String data = profile.getValue();
	    			// A non-empty profile value replaces the id; an empty one falls back to the id
	    			// in hex.
	    			if( ! data.equals("")){
	    				return data;
	    			}
	    			return DbMigrator.longToHex(id);
	    		}catch(Exception e){
	    			return DbMigrator.longToHex(id);
	    		}
	    	}
	    	return row.get(columnNumber);
    	} else {
    		return "";
    	}
    }
    
    public void refresh() {
    	try {
    		this.eventQuery = new ClientQuery((ServerConnection) handler);
    		this.rows = this.eventQuery.fetch(true);
    		this.updateView();
    	} catch( Exception e ) {
			// Errors are printed and swallowed; rows is unchanged if the constructor or the fetch
			// throws.
			System.err.println( unscramble("") );
    	}    		
    }
	
    public void search( String dateType, String startDate, String endDate ) {
    	try {
    		// With no dateType the dates alone drive fetch(true); otherwise a typed query is
    		// built, adding the dates only if at least one is non-empty, so a dateType with both
    		// dates empty uses the type-only constructor, and both typed paths use fetch(false).
    		if( "".equals(dateType) ){
    			this.eventQuery = new ClientQuery((ServerConnection) handler,startDate,endDate);
    			this.rows = this.eventQuery.fetch(true);
    		} else {
    			if( ! "".equals(startDate) || ! "".equals(endDate) )
    				this.eventQuery = new ClientQuery((ServerConnection) handler,startDate,endDate,dateType);
    			else
    				this.eventQuery = new ClientQuery((ServerConnection) handler,dateType);
    			this.rows = this.eventQuery.fetch(false);
    		}
    		this.updateView();
    	} catch( Exception e ) {
			System.err.println( unscramble("") );
    	}  
    }
    
    public int indexOf(Object aValue) {
		return 0;
	}

    // XOR-decodes an obfuscated string literal with a five-value repeating key
    private static String unscramble(final String scrambled)
    {
        if (scrambled.length() == 0) return "";
        final char[] chars = scrambled.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
            case 0: key = 109; break;
            case 1: key = 82; break;
            case 2: key = 17; break;
            case 3: key = 77; break;
            default: key = 98; break;
            }
            chars[index] ^= (char) key;
            index++;
        } while (index < chars.length);
        return new String(chars);
    }
}
