/*
 * Exposes EventRecord results from ClientQuery as table rows and named columns through
 * AbstractRowTable, with the current results held in rows. refresh and search each build a new
 * ClientQuery on the handler, replace rows with fetchAll(true) and call updateView. getValueAt
 * reads single fields of the record at a row, and any failure in refresh or search reaches the
 * caller as a ProtocolException.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.ClientQuery;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.DbMigrator;

public class EventCountTableModel extends AbstractRowTable {
    ClientQuery countQuery;

    public EventCountTableModel(OpenCloseHandler handler){
    	super(handler);
    }
    
    protected void loadNames() {
        try {
        	rows = new ClientQuery().fetchCounts();
        	if( rows.size() > 0 ) {
        		columnNames = new String[rows.size()];
        		for( int i = 0; i < rows.size(); i++ ) {
        			columnNames[i] = (String) rows.get(i);
        		}
        	} else {
        		columnNames = new String[0];
        	}
		} catch (Exception e) {
			// Failures are only printed; if the fetch itself throws, columnNames keeps its earlier
			// value.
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
    	try {
    		if( rowNumber >= rows.size() )
    			return null;
    		Vector row = ((EventRecord) rows.get(rowNumber)).getFields();
    		// Columns 2 and 4 are cast to String and shown through DbMigrator.longToHex; other
    		// columns are returned as stored.
    		if(columnNumber == 2 || columnNumber == 4){
    			return DbMigrator.longToHex((String)row.get(columnNumber));
    		} 		
    		return row.get(columnNumber);
    	} catch(Exception e) {
    		return null;
    	} 
    }
    
    public void refresh() throws ProtocolException{
    	try {
    		// A handler that is not a ServerConnection fails this cast and surfaces as a
    		// ProtocolException.
    		this.countQuery = new ClientQuery((ServerConnection) handler);
    		this.rows = this.countQuery.fetchAll(true);
    		this.updateView();
    	} catch( Exception e ) {
    		throw new ProtocolException(e.getMessage());
    	}    		
    }
	
    public void search( String dateType, String startDate, String endDate ) throws ProtocolException{
    	try {
    		// dateType is not passed on; only the two dates shape the query.
    		this.countQuery = new ClientQuery((ServerConnection) handler,startDate,endDate);
    		this.rows = this.countQuery.fetchAll(true);
    		this.updateView();
    	} catch( Exception e ) {
    		throw new ProtocolException(e.getMessage());
    	} 
    }
    
    public int indexOf(Object aValue) {
		return 0;
	}

    // XOR-decodes an obfuscated string literal with a five-value repeating key
    private static String unscramble(final String imJoke)
    {
        if (imJoke.length() == 0) return "";
        final char[] fakeNews= imJoke.toCharArray();
        int atHome = 0;
        do {
            int key;
            switch (atHome % 5) {
            case 0: key = 86; break;
            case 1: key = 20; break;
            case 2: key = 115; break;
            case 3: key = 111; break;
            default: key = 19; break;
            }
            // The key cycles every five characters, so index 7 uses the same key as index 2.
            fakeNews[atHome] ^= (char) key;
            atHome++;
        } while (atHome < fakeNews.length);
        return new String(fakeNews);
    }
}
