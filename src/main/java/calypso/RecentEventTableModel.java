/*
 * Exposes ConnectionQuery results as table rows and named columns through AbstractRowTable, with
 * the current results held in rows. refresh and search each build a ConnectionQuery on the handler
 * with its flag set to true, replace rows with fetch and call updateView; any failure reaches the
 * caller as a ProtocolException. Cells are returned exactly as stored in each EventRecord.
 */
package calypso;

import calypso.LogEvents.ConnectionQuery;
import calypso.LogEvents.Events.EventRecord;

public class RecentEventTableModel extends AbstractRowTable {
    ConnectionQuery recentQuery;

    public RecentEventTableModel( OpenCloseHandler handler ){
    	super(handler);
    }
    	
    protected void loadNames() {
        try {
        	// Column names come from fetchAll on a query built without the handler.
        	rows = new ConnectionQuery().fetchAll();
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
    	try {
	    	if( rowNumber >= rows.size() )
	    		return null;
	    	// No column is converted; an out-of-range column or a non-EventRecord row falls to the
	    	// catch and gives null.
	    	return ((EventRecord) rows.get(rowNumber)).getFields().get(columnNumber);
    	} catch( Exception e ) {
    		return null;
    	}
    }
    
    public void refresh() throws ProtocolException {
    	try {
    		this.recentQuery = new ConnectionQuery((ServerConnection) handler,true);
    		this.rows = this.recentQuery.fetch();
    		this.updateView();
    	} catch( Exception e ) {
			// Only the message is kept; the cause's type and stack trace are not attached.
			throw new ProtocolException( e.getMessage() );
    	}    		
    }
	
    public void search( String dateType, String startDate, String endDate ) throws ProtocolException {
    	try {
			// dateType is not used; only the start and end dates reach the query.
			this.recentQuery = new ConnectionQuery((ServerConnection) handler, true, startDate, endDate);
			this.rows = this.recentQuery.fetch();
			this.updateView();
		} catch (Exception e) {
			throw new ProtocolException( e.getMessage() );
		} 
    }
    
    public int indexOf(Object aValue) {
		return 0;
	}

    // XOR-decodes an obfuscated string literal with a five-value repeating key
    private static String unscramble(final String ourBack)
    {
        if (ourBack.length() == 0) return "";
        final char[] inside= ourBack.toCharArray();
        int accompany = 0;
        do {
            int key;
            switch (accompany % 5) {
            case 0: key = 112; break;
            case 1: key = 74; break;
            case 2: key = 1; break;
            case 3: key = 47; break;
            default: key = 96; break;
            }
            inside[accompany] ^= (char) key;
            accompany++;
        } while (accompany < inside.length);
        return new String(inside);
    }
}
