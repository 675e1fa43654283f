/*
 * Shows a summary of connection log events in a table. loadRows takes column names from the
 * query's summary column list. load and loadFiltered fetch the summary over the inherited
 * connection into data and call refresh. getRow and getCell then read data by index. Failures here
 * are printed to standard error rather than thrown, so a failed load leaves data with its previous
 * contents.
 */
package calypso;

public class EventLogSummaryView extends AbstractRowTable {

	calypso.LogEvents.ConnectionQuery query;
	
	public EventLogSummaryView(OpenCloseHandler handler) {
		super(handler);
	}
	
	/**
	 * Uses a connectionless query only for its summary column list, which passes through data into
	 * columnNames; a non-String entry is caught and printed.
	 */
	protected void loadRows() {
		
		try {
			
			data = new calypso.LogEvents.ConnectionQuery().getSummaryColumns();
			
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
	 * Past the end this returns an empty string where getRow returns null. A column outside the
	 * value vector, or a non-EventRecord entry, throws, because nothing here catches it.
	 */
	protected Object getCell(int row, int column) {
		
		if (row < data.size())
			return ((calypso.LogEvents.Events.EventRecord)data.get(row)).getValues().get(column);
		else
			return "";
		
	}
	
	public void load() {
		
		try {
			
			// The inherited connection must be a ServerConnection, or the cast throws and the
			// catch only prints it.
			query = new calypso.LogEvents.ConnectionQuery((ServerConnection)connection,decodeText(""));
			
			data = query.getSummary();
			
			refresh();
			
		} catch (Exception e) {
			
			System.err.println(decodeText("")+e);
			
		}
		
	}
	
	public void loadFiltered(String fieldName, String filterValue, String matching) {
		

		try {
						
			query = new calypso.LogEvents.ConnectionQuery((ServerConnection)connection,decodeText(""),filterValue,matching);			
								
			data = query.getSummary();
			
			refresh();
			
		} catch  (Exception e) {
			
			System.err.println(decodeText("")+e);
		}
		
	}
	
	public int rowId(Object row) {
		
		return 0;
		
	}
	
	// Reverses the XOR scrambling applied to string literals.
	private static String decodeText(String s) {
		// Guards the do-while, which would otherwise touch cs[0] of an empty array. Each char is
		// XORed with a key picked by i % 5, so index 5 wraps back to the case 0 key, 45.
		if (s.length() == 0) return "";
		
		char[] cs = s.toCharArray();
		int length = cs.length;
		int i = 0;
		
		do {
			
			int key;
			
			switch (i % 5) {
				case 0: key = 45; break;
				case 1: key = 117; break;
				case 2: key = 29; break;
				case 3: key = 67; break;
				default: key = 114; break;
			}
			
			cs[i] = (char) (cs[i] ^ key);
			i++;
			
		} while (i < length);
		
		return new String(cs);
		
	}
	
}
