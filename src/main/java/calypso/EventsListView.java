/*
 * Shows a list of events in a table. loadRows takes column names from the query's list column set.
 * load and loadFiltered fetch the list through an EventQuery on the inherited ServerConnection
 * into data and call refresh. getRow and getCell then read data by index, returning raw vector
 * values with no column conversion. Failures are only printed to standard error, without the
 * exception, and data stays as it was.
 */
package calypso;

public class EventsListView extends AbstractRowTable {
	
	calypso.LogEvents.EventQuery query;
	
	public EventsListView(OpenCloseHandler handler) {
		
		super(handler);
		
	}
	
	protected void loadRows() {
		
		try {
			
			// The connectionless query is used only for its column list, copied through data into
			// columnNames; a non-String entry ends in the catch.
			data = new calypso.LogEvents.EventQuery().getListColumns();
			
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
	

	protected Object getRow(int row) {

		if (row < data.size())
			return data.get(row);
		else		
			return null;
		
	}
	
	/**
	 * Out-of-range rows give an empty string, unlike getRow's null; a bad column index or
	 * non-EventRecord entry throws.
	 */
	protected Object getCell(int row, int column) {
		
		if (row < data.size())
			return ((calypso.LogEvents.Events.EventRecord)data.get(row)).getValues().get(column);
		else
			return "";
		
	}
	

	public void load() {
		
		try {
			
			query = new calypso.LogEvents.EventQuery((ServerConnection)connection);
			
			data = query.getList();
			
			refresh();
			
		} catch (Exception e) {
			
			System.err.println(decodeText(""));
			
		}
		
	}
	
	public void loadFiltered(String fieldName, String filterValue, String matching) {
		
		try {
						
			// The filtered query replaces the one in query before its list is fetched, and data is
			// assigned only if getList returns normally.
			query = new calypso.LogEvents.EventQuery((ServerConnection)connection,filterValue,matching);
			
			data = query.getList();		
			
			refresh();
			
		} catch (Exception e) {
			
			System.err.println(decodeText(""));
			
		}
		
	}
	
	public int rowId(Object row) {
		
		return 0;		
	}
	
	// Reverses the XOR scrambling applied to string literals.
	private static String decodeText(String s) {
		// Prevents the do-while from indexing an empty array. Each char is XORed with a key cycled
		// by i % 5; index 3 uses 12, and index 8 uses it again.
		if (s.length() == 0) return "";
		
		char[] cs = s.toCharArray();
		int length = cs.length;
		int i = 0;
		
		do {
			
			int key;
			
			switch (i % 5) {
				case 0: key = 54; break;
				case 1: key = 15; break;
				case 2: key = 81; break;
				case 3: key = 12; break;
				default: key = 98; break;
			}
			
			cs[i] = (char) (cs[i] ^ key);
			i++;
			
		} while (i < length);
		
		return new String(cs);
		
	}
	
}
