/*
 * Exposes time-based EventQuery results as table rows and named columns through AbstractRowTable,
 * with the current results held in rows. Names come from fetchFields; refresh and search both load
 * rows with fetchRows, search first narrowing the EventQuery to a date range, and both print
 * failures rather than throwing.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.EventQuery;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.DbMigrator;

public class EventTimeTableModel  extends AbstractRowTable {
    EventQuery timeQuery;

    public EventTimeTableModel( OpenCloseHandler handler ){
    	super(handler);
    }
    	
    protected void loadNames() {
        try {
        	// Names are fetched with a query built without the handler, unlike refresh and search.
        	rows = new EventQuery().fetchFields();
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
    	if( rowNumber < rows.size() ) {
    		Vector row = ((EventRecord) rows.get(rowNumber)).getFields(); 		
    		// Columns 2 and 5 are cast to String and shown through DbMigrator.longToHex; other
    		// columns are returned as stored.
    		if(columnNumber == 2 || columnNumber == 5){
    			return DbMigrator.longToHex((String)row.get(columnNumber));
    		} 	
    		return row.get(columnNumber);
    	}else{
    		return "";
    	}
    }
    
    public void refresh() {
    	try {
    		this.timeQuery = new EventQuery((ServerConnection) handler);
    		// rows is only replaced after fetchRows returns, so a failure leaves both the previous
    		// rows and the view untouched.
    		this.rows = this.timeQuery.fetchRows();
    		this.updateView();
    	} catch( Exception e ) {
			System.err.println( unscramble("") );
    	}    		
    }
	
    public void search( String dateType, String dateFrom, String dateTo ) {
    	try {
    		// dateType is ignored; dateFrom and dateTo alone bound the query.
    		this.timeQuery = new EventQuery((ServerConnection) handler,dateFrom,dateTo);
    		this.rows = this.timeQuery.fetchRows();
    		this.updateView();
    	} catch( Exception e ) {
			System.err.println( unscramble("") );
    	} 
    }
    
    public int indexOf(Object aValue) {
		return 0;
	}

    // XOR-decodes an obfuscated string literal with a five-value repeating key
    private static String unscramble(final String chez)
    {
        if (chez.length() == 0) return "";
        final char[] lemonJello= chez.toCharArray();
        int crushedGlass = 0;
        do {
            int key;
            switch (crushedGlass % 5) {
            case 0: key = 66; break;
            case 1: key = 8; break;
            case 2: key = 84; break;
            case 3: key = 26; break;
            default: key = 13; break;
            }
            // The key position is the index mod 5, so character 6 uses the second key.
            lemonJello[crushedGlass] ^= (char) key;
            crushedGlass++;
        } while (crushedGlass < lemonJello.length);
        return new String(lemonJello);
    }
}
