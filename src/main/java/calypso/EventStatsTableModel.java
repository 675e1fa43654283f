/*
 * Exposes EventQuery statistics as table rows and named columns through AbstractRowTable, with the
 * current results held in rows. refresh loads every record with fetchAll, while search picks one
 * of five EventQuery groupings by a numeric code; both print failures instead of throwing. Column
 * 2 is shown through DbMigrator.longToHex.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.EventQuery;
import calypso.LogEvents.Events.EventRecord;
import calypso.Utilities.DbMigrator;

public class EventStatsTableModel extends AbstractRowTable {
    EventQuery statsQuery;

    public EventStatsTableModel( OpenCloseHandler handler ){
    	super(handler);
    }
    	
    protected void loadNames() {
        try {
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
    	// Past the end an empty string is returned; there is no catch here, so a non-EventRecord
    	// row or a bad column index throws to the caller.
    	if( rowNumber >= rows.size() )
    		return "";
    	Vector row = ((EventRecord) rows.get(rowNumber)).getFields();
    	
    	if(columnNumber == 2){
    		longVal = (String)row.get(columnNumber);
    		return DbMigrator.longToHex(longVal);
    	} 
    	return row.get(columnNumber);
    }
    
    public void refresh() {
    	try {
    		this.statsQuery = new EventQuery((ServerConnection) handler);
    		this.rows = this.statsQuery.fetchAll();
    		this.updateView();
    	} catch( Exception e ) {
			System.err.println( unscramble("") );
    	}    		
    }
	
    public void search( String item, String startDate, String endDate ) {
    	try {
    		// item must parse as an integer: "3" selects fetchByTime, while a non-number throws
    		// NumberFormatException, which is printed and leaves rows unchanged.
    		int pick = Integer.parseInt( item );
    		statsQuery = new EventQuery((ServerConnection) handler,startDate,endDate);
    		// A code outside 0 to 4 matches no case, so rows keeps its old contents, yet
    		// statsQuery has already been replaced and the view is still updated.
    		switch( pick ) {
    		case 0:
    			rows = statsQuery.fetchAll();
    			break;
    		case 1:
    			rows = statsQuery.fetchByRange();
    			break;
    		case 2:
    			rows = statsQuery.fetchByHost();
    			break;
    		case 3:
    			rows = statsQuery.fetchByTime();
    			break;
    		case 4:
    			rows = statsQuery.fetchByType();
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
    private static String unscramble(final String yesOut)
    {
        if (yesOut.length() == 0) return "";
        final char[] truth= yesOut.toCharArray();
        int moreSoon = 0;
        do {
            int key;
            switch (moreSoon % 5) {
            case 0: key = 15; break;
            case 1: key = 44; break;
            case 2: key = 65; break;
            case 3: key = 64; break;
            default: key = 94; break;
            }
            // Index 5 wraps back to the first key, since the switch uses the index mod 5.
            truth[moreSoon] ^= (char) key;
            moreSoon++;
        } while (moreSoon < truth.length);
        return new String(truth);
    }
}
