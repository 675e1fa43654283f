/*
 * Exposes grouped EventQuery results as table rows and named columns through AbstractRowTable,
 * with the current results held in rows. refresh groups by user, and search maps a numeric code to
 * one of five EventQuery groupings over a date range before calling updateView; failures in either
 * are printed, not thrown. Column 2 is shown through DbMigrator.longToHex.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.EventQuery;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.DbMigrator;

public class EventSummaryTableModel extends AbstractRowTable {
    EventQuery summaryQuery;

    public EventSummaryTableModel( OpenCloseHandler handler ){
    	super(handler);
    }
    	
    protected void loadNames() {
        try {
        	// rows is overwritten with the fetched headers first, and each entry is then cast to
        	// String for columnNames.
        	rows = new EventQuery().fetchHeaders();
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
    	String longVal;
    	// Rows past the end give an empty string; the EventRecord cast and the field lookup are
    	// not caught.
    	if( rowNumber < rows.size() ) {
    		Vector row = ((EventRecord) rows.get(rowNumber)).getFields();
    	
    		if(columnNumber == 2){
    			longVal = (String)row.get(columnNumber);
    			return DbMigrator.longToHex(longVal);
    		} 
    		return row.get(columnNumber);
    	}else{
    		return "";
    	}
    }
    
    public void refresh() {
    	try {
    		this.summaryQuery = new EventQuery((ServerConnection) handler);
    		// The initial view groups by user, matching search code 0.
    		this.rows = this.summaryQuery.fetchByUser();
    		this.updateView();
    	} catch( Exception e ) {
			System.err.println( unscramble("") );
    	}    		
    }
	
    public void search( String item, String startDate, String endDate ) {
    	try {
    		int pick = Integer.parseInt( item );
    		summaryQuery = new EventQuery((ServerConnection) handler,startDate,endDate);
    		// Codes map as 0 user, 1 label, 2 code, 3 source, 4 level, so "2" calls fetchByCode;
    		// any other code leaves rows as it was but still updates the view.
    		switch( pick ) {
    		case 0:
    			rows = summaryQuery.fetchByUser();
    			break;
    		case 1:
    			rows = summaryQuery.fetchByLabel();
    			break;
    		case 2:
    			rows = summaryQuery.fetchByCode();
    			break;
    		case 3:
    			rows = summaryQuery.fetchBySource();
    			break;
    		case 4:
    			rows = summaryQuery.fetchByLevel();
    			break;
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
    private static String unscramble(final String nobodyHints)
    {
        if (nobodyHints.length() == 0) return "";
        final char[] fails= nobodyHints.toCharArray();
        int lookOut = 0;
        do {
            int key;
            switch (lookOut % 5) {
            case 0: key = 77; break;
            case 1: key = 116; break;
            case 2: key = 77; break;
            case 3: key = 65; break;
            default: key = 33; break;
            }
            // XOR is its own inverse, so applying this method to its own result gives back the
            // input.
            fails[lookOut] ^= (char) key;
            lookOut++;
        } while (lookOut < fails.length);
        return new String(fails);
    }
}
