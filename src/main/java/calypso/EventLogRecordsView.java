/*
 * Shows connection log records in a table built on the inherited data list and columnNames array.
 * loadRows copies the query's record column list into columnNames. load and loadFiltered replace
 * data with records fetched over the inherited connection, then call refresh. getRow and getCell
 * then read data by index, with cells coming from each EventRecord's value vector. Load failures
 * are rethrown as ProtocolException carrying the original message.
 */
package calypso;

import java.util.Vector;

public class EventLogRecordsView extends AbstractRowTable {

	calypso.LogEvents.ConnectionQuery query;
	
	
	public EventLogRecordsView(OpenCloseHandler handler) {
		super(handler);
	}
	
	/**
	 * Uses a query built without a connection only for its column list. The list is stored in data
	 * and copied into columnNames, and a non-String entry throws ClassCastException, which the
	 * catch only prints.
	 */
	protected void loadRows() {
		
		try {
			
			data = new calypso.LogEvents.ConnectionQuery().getRecordColumns();
			
			// An empty column list still replaces columnNames, with a zero-length array.
			if (data.size() == 0) {
				
				columnNames = new String[0];
				
				return;			
			}
			
			columnNames = new String[data.size()];
			
			for (int i = 0 ; i < data.size() ; i++) {
				
				columnNames[i] = (String)data.get(i); 
				
			}
							
		} catch (Exception e) {
						
			System.err.println(decodeText("")+e);
			
		}
		
	}
		
	/**
	 * Indices at or past the end give null; a negative index is not checked here and reaches
	 * data.get.
	 */
	protected Object getRow(int row) {
		
		if (row < data.size())
			return data.get(row);
		else		
			return null;
		
	}
	
	/**
	 * Any failure, such as a non-EventRecord entry, a short value vector or a value longToHex
	 * rejects, yields null instead of an exception.
	 */
	protected Object getCell(int row, int column) {
		
		try {
		
			if (row >= data.size())
				return null;
			
			calypso.LogEvents.Events.EventRecord eventRecord = (calypso.LogEvents.Events.EventRecord)data.get(row);
			
			Vector v = eventRecord.getValues();
			
			// Only column 3 is converted, and its value must be a String for the cast to pass.
			if (column == 3)
				return calypso.Utilities.DbMigrator.longToHex((String)v.get(column));
			else
				return (v.get(column));
		
		} catch (Exception e) {
		
			return null;
		
		}
			
	}
	
	public void load() throws ProtocolException {
		
		try {
			
			// The inherited connection is cast to ServerConnection, so any other connection type
			// fails here and surfaces as ProtocolException.
			query = new calypso.LogEvents.ConnectionQuery((ServerConnection)connection,true);
			
			data = query.getRecords();
			
			refresh();
			
		} catch (Exception e) {
			
			throw new ProtocolException(e.getMessage());
			
		}
		
	}

	public void loadFiltered(String fieldName, String filterValue, String matching) throws ProtocolException {
		
		try {
						
			query = new calypso.LogEvents.ConnectionQuery((ServerConnection)connection,true,filterValue,matching);			
								
			data = query.getRecords();
			
			refresh();
			
		} catch  (Exception e) {
			
			throw new ProtocolException(e.getMessage());
			
		}
		
	}
	
	public int rowId(Object row) {
		
		return 0;
		
	}
	
	// Reverses the XOR scrambling applied to string literals.
	private static String decodeText(String s) {
		// Without this guard the do-while would read cs[0] of an empty array. Otherwise each char
		// is XORed with one of five keys chosen by i % 5; for example, index 7 gives 7 % 5 = 2 and
		// uses 97.
		if (s.length() == 0) return "";
		
		char[] cs = s.toCharArray();
		int length = cs.length;
		int i = 0;
		
		do {
			
			int key;
			
			switch (i % 5) {
				case 0: key = 79; break;
				case 1: key = 119; break;
				case 2: key = 97; break;
				case 3: key = 7; break;
				default: key = 113; break;
			}
			
			cs[i] = (char) (cs[i] ^ key);
			i++;
			
		} while (i < length);
		
		return new String(cs);
		
	}
	
}
