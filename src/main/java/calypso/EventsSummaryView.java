/*
 * Shows an events summary in a table. loadRows takes column names from the query's summary column
 * list. load and loadFiltered fetch the summary through an EventQuery on the inherited
 * ServerConnection into data and call refresh. getRow and getCell then read data by index, passing
 * values through unchanged. Failures are printed to standard error without the exception and leave
 * data holding its earlier rows.
 */
package calypso;

public class EventsSummaryView extends AbstractRowTable {
	
	calypso.LogEvents.EventQuery query;
	
	public EventsSummaryView(OpenCloseHandler handler) {
		
		super(handler);
		
	}
	
	protected void loadRows() {
		
		try {
			
			// Column names come from a query built without a connection; they pass through data
			// into columnNames, and a non-String entry is caught and printed.
			data = new calypso.LogEvents.EventQuery().getSummaryColumns();
			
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
	 * Returns an empty string past the end; within range, a missing column or a non-EventRecord
	 * entry throws to the caller.
	 */
	protected Object getCell(int row, int column) {
		
		if (row < data.size())
			return ((calypso.LogEvents.Events.EventRecord)data.get(row)).getValues().get(column);
		else
			return "";
		
	}
	

	public void load() {
		
		try {
			
			// A cast failure on the inherited connection or a failing query is only printed, so
			// refresh is skipped and the old rows remain.
			query = new calypso.LogEvents.EventQuery((ServerConnection)connection);
			
			data = query.getSummary();
			
			refresh();
			
		} catch (Exception e) {
			
			System.err.println(decodeText(""));
			
		}
		
	}
	

	public void loadFiltered(String fieldName, String filterValue, String matching) {
		
		try {
						
			query = new calypso.LogEvents.EventQuery((ServerConnection)connection,filterValue,matching);
			
			data = query.getSummary();		
			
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
		// Keeps the do-while from reading cs[0] of an empty array. Keys cycle by i % 5; index 6
		// gives 1 and uses 18.
		if (s.length() == 0) return "";
		
		char[] cs = s.toCharArray();
		int length = cs.length;
		int i = 0;
		
		do {
			
			int key;
			
			switch (i % 5) {
				case 0: key = 87; break;
				case 1: key = 18; break;
				case 2: key = 74; break;
				case 3: key = 78; break;
				default: key = 68; break;
			}
			
			cs[i] = (char) (cs[i] ^ key);
			i++;
			
		} while (i < length);
		
		return new String(cs);
		
	}
	
}
