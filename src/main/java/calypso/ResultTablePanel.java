/*
 * Shows one sync record in three stacked tables: a four-column results table at the top, a
 * two-column table in the middle and a detail table with a grouped header at the bottom.
 * setCaption loads a record by id through the host and fills all three, showing the bottom table
 * only for records that need a merge and pass a summary test. setValue takes a record that is
 * already loaded and refills only the middle table. The host is cast to RecordSink both to build
 * records and to query detail rows, so setHost must run before setCaption.
 */
package calypso;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import calypso.Utilities.DateUtil;
import calypso.Utilities.table.ColumnGroup;
import calypso.Utilities.table.ColumnHeader;

public class ResultTablePanel extends BasePanel {                             
   /**
    * Set only by fillFields; setCaption builds its own local record and leaves this field as it
    * was.
    */
   SyncTask record;
   /**
    * Assigned only through setHost; setCaption and fillBottomTable cast it to RecordSink, so the
    * host must also implement that interface.
    */
   PanelHost owner;
   JPanel tablePanel = new JPanel();
   JScrollPane topScroll = new JScrollPane();
   JTable topTable = new JTable();
   JTable mainTable = new JTable();
   GridBagLayout panelLayout = new GridBagLayout();
   GridBagLayout layout = new GridBagLayout();
   javax.swing.JScrollPane bottomScroll = new javax.swing.JScrollPane();
   /**
    * This starting JTable is replaced by a DetailTable in createTables before initComponents puts
    * the table into bottomScroll.
    */
   javax.swing.JTable bottomTable = new javax.swing.JTable();
	
	public ResultTablePanel(PanelHost parent) {                
		super(parent);        
		try {            
			// createTables must run first, because initComponents places bottomTable in its scroll
			// pane. Reversing the order would show the plain JTable while later fills go to the
			// DetailTable. Exceptions from either step are only printed, leaving a partly built
			// panel.
			createTables();
			initComponents();        
		} catch (Exception e) {            
			e.printStackTrace();        
		}    
	}    
	
	void initComponents() throws Exception {        
		this.setLayout(layout);        
		this.setBackground(Color.white);        
		this.setMinimumSize(new Dimension(594, 482));        
		this.setPreferredSize(new Dimension(594, 482));        
		tablePanel.setPreferredSize(new Dimension(594, 482));        
		tablePanel.setMinimumSize(new Dimension(100, 200));        
		tablePanel.setBackground(Color.white);        
		tablePanel.setAlignmentX(0);        
		tablePanel.setMaximumSize(new Dimension(594, 482));        
		tablePanel.setLayout(panelLayout);        
		// The middle table is disabled and, below, has every kind of selection turned off, so it
		// only displays values.
		mainTable.setEnabled(false);                        
		this.add(tablePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 7, 6, 10), -8, -5));        
		// The -237 internal vertical padding subtracts from the top pane's preferred height,
		// keeping it short next to the other rows.
		tablePanel.add(topScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(14, 22		, 10, 15), 95, -237));        

		// mainTable goes straight into grid row 0, above both scroll panes, with no scroll pane of
		// its own, so Swing draws no column header for it.
		tablePanel.add(mainTable, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 19, 0, 15), 202, -24));
		
		 tablePanel.add(bottomScroll,     
					       new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                 GridBagConstraints.CENTER,            
                 GridBagConstraints.BOTH, new Insets(0, 22, 0, 15), 95,
                 0));
		bottomScroll.getViewport().add(bottomTable, null);
		
		topScroll.getViewport().add(topTable, null);
		mainTable.setFont(new Font(decodeString(""), Font.BOLD, 12));
		mainTable.setForeground(new Color(100, 102, 156));
		mainTable.setDoubleBuffered(true);        
		mainTable.setMaximumSize(new Dimension(350, 300));        
		mainTable.setPreferredSize(new Dimension(350, 300));
		mainTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		mainTable.setGridColor(Color.white);        
		mainTable.setRowHeight(22);
		mainTable.setRowSelectionAllowed(false);
		mainTable.setColumnSelectionAllowed(false);
		mainTable.setCellSelectionEnabled(false);
		topTable.setEnabled(false);        
	}    
	
	public void  setCaption(String syncId)
	{
		
		try
		{
			// Built with the host as RecordSink and an extra true flag, unlike the two-argument
			// form SummaryPanel uses; loadRecord must finish before any fill reads from the
			// record.
			SyncTask record = new SyncTask((RecordSink) owner, syncId, true);
			record.loadRecord();
			fillTopTable(record);
			
			fillMainTable(record);
			// The bottom table is shown only for records that require a merge
			// and whose summary has more than two entries.
			if ( (record.requiresMerge()) && (record.fetchSummary().size() == 4) && (Integer.parseInt(record.fetchSummary().get(1).toString()) > 2))
			{
				bottomScroll.setVisible(true);
				fillBottomTable(record);
			}
			else {
				// The table is also hidden when the summary does not have exactly four entries. If
				// the second entry is not an integer, parseInt throws, the catch runs and
				// visibility stays as the previous call left it. Example: a second entry of "3"
				// shows the table, while "2" hides it.
				bottomScroll.setVisible(false);

			}
			
			// Each dose list is joined into one string. Every entry's text is appended, and when
			// the list has more than one entry a decoded separator follows each non-empty entry,
			// including the last one.
			String dose1 = decodeString("");
			String dose2 = decodeString("");
			String dose3 = decodeString("");
			
			Vector dar1  = record.getFirstDoses();
			for (int i=0; i< dar1.size(); i++) {
				dose1 += dar1.get(i).toString();
				if ( (dar1.size()>1) && (i<dar1.size()) && (!dar1.get(i).toString().equals(""))) 
					dose1 += decodeString("");
			}
			
			Vector dar2  = record.getSecondDoses();
			for (int i=0; i< dar2.size(); i++) {
				dose2 += dar2.get(i).toString();
				if ( (dar2.size()>1) && (i<dar2.size()) && (!dar2.get(i).toString().equals(""))) 
					dose2 += decodeString("");
			}
			
			Vector dar3  = record.getThirdDoses();
			for (int i=0; i< dar3.size(); i++) {
				dose3 += dar3.get(i).toString();
				if ( (dar3.size()>1) && (i<dar3.size()) && (!dar3.get(i).toString().equals(""))) 
					dose3 += decodeString("");
			}

		}
		catch (Exception e)
		{
			// Any failure, such as a missing host, a failed load or the bottom-table test, lands
			// here and skips the remaining steps.
			System.err.println(decodeString("") + e);
			e.printStackTrace();
			
		}

	}
	
	/**
	 * Expects a SyncTask; any other type throws ClassCastException to the caller, since the cast
	 * sits outside the try block in fillFields.
	 */
	public void setValue(Object searchObject)
	{
		fillFields((SyncTask)searchObject);
	}
	
	private void fillFields(SyncTask record)
	{
		try
		{
			this.record = record;

			if (Debug.isEnabled())
				System.out.println(decodeString(""));
			// Only the middle table is refreshed here; the top and bottom tables keep whatever
			// setCaption last put in them.
			fillMainTable(this.record);
			if (Debug.isEnabled())
				System.out.println(decodeString(""));
			// The dose strings are built the same way as in setCaption.
			String dose1 = decodeString("");
			String dose2 = decodeString("");
			String dose3 = decodeString("");
			
			Vector dar1  = record.getFirstDoses();
			for (int i=0; i< dar1.size(); i++) {
				dose1 += dar1.get(i).toString();
				if ( (dar1.size()>1) && (i<dar1.size()) && (!dar1.get(i).toString().equals(""))) 
					dose1 += decodeString("");
			}
			
			Vector dar2  = record.getSecondDoses();
			for (int i=0; i< dar2.size(); i++) {
				dose2 += dar2.get(i).toString();
				if ( (dar2.size()>1) && (i<dar2.size()) && (!dar2.get(i).toString().equals(""))) 
					dose2 += decodeString("");
			}
			
			Vector dar3  = record.getThirdDoses();
			for (int i=0; i< dar3.size(); i++) {
				dose3 += dar3.get(i).toString();
				if ( (dar3.size()>1) && (i<dar3.size()) && (!dar3.get(i).toString().equals(""))) 
					dose3 += decodeString("");
			}
			}
			catch (Exception e)
				{
				// Unlike setCaption, this prints only the message, with no stack trace.
				System.err.println(decodeString("") + e);
		}
	}

	public void setHost(PanelHost parent) {     
		owner = parent;	
	}  
	
	/**
	 * getDisplayTable must hold at least two Vectors, the values of the first and second columns,
	 * and the size of the first sets the row count. Example: two vectors of three entries each
	 * give a 3x2 table.
	 */
	public void fillMainTable (SyncTask record) {
		Vector tableFields = record.getDisplayTable();
		
		DefaultTableModel model = new DefaultTableModel((((Vector)tableFields.get(0)).size()), 2);
		// Dropping the two placeholder columns keeps the rows, so each addColumn fills the
		// existing rows with one value per row.
		model.setColumnCount(0);
		model.addColumn(decodeString(""), (Vector) tableFields.get(0));
		model.addColumn(decodeString(""), (Vector) tableFields.get(1));
		mainTable.setModel(model);
		
		//Ensure that the ui is updating    
		((DefaultTableModel)mainTable.getModel()).fireTableStructureChanged();        
	}
	
	//Fills the table at the top with the record's results    
	private void fillTopTable(SyncTask record) {
		DefaultTableModel model = (DefaultTableModel) topTable.getModel();
		// Rows are removed one at a time until none remain, which clears the previous record's
		// results before the new ones are added.
		while (true) {
			if (topTable.getRowCount() > 0)
				((DefaultTableModel) topTable.getModel()).removeRow(0);
			else
				break;
		}        
		// Four header texts are fetched by message number, and the column lookups below need all
		// four of them.
		String fields[] = {
			MessageTable.getText(480),
			MessageTable.getText(481),
			MessageTable.getText(482),
			MessageTable.getText(483),
		};
			// Replacing the identifiers makes the table rebuild its columns from the model. The
			// widths and the column move below are therefore reapplied on every call and do not
			// pile up across calls.
			model.setColumnIdentifiers(fields);
			TableColumn facilityColumn = topTable.getColumnModel().getColumn(0);
			TableColumn locationColumn = topTable.getColumnModel().getColumn(1);
			TableColumn patientColumn = topTable.getColumnModel().getColumn(2);
			TableColumn doctorColumn = topTable.getColumnModel().getColumn((3));
			facilityColumn.setPreferredWidth(80);
			locationColumn.setPreferredWidth(100);
			patientColumn.setPreferredWidth(120);
			doctorColumn.setPreferredWidth(125);
			// Each element of getResults must be a Vector holding one row of values in model
			// column order.
			Vector transferData = record.getResults();
			
			for (int i = 0; i < transferData.size(); i++) {
				model.addRow((Vector) transferData.get(i));        
			}
			// Moves view column 1 to the last position without changing the model; for example,
			// view order A,B,C,D becomes A,C,D,B.
			topTable.moveColumn(1, 3);
			topTable.getTableHeader().setReorderingAllowed(false);    
	}
	
	/**
	 * Creates the bottom table with four decoded header names and no rows, handing the DetailTable
	 * this panel and the editable model, then applies the grouped header.
	 */
	private void createTables()
		{
		DefaultTableModel dataModel = new EditableTableModel();
				
			Vector header = new Vector(4);
			header.add(decodeString(""));
			header.add(decodeString(""));
			header.add(decodeString(""));
			header.add(decodeString(""));
			
			dataModel.setDataVector(new Vector(), header);
			bottomTable = new DetailTable(this, dataModel);
			configureBottomTable();
			
	}

	private void fillBottomTable(SyncTask record)
	{
		DefaultTableModel dataModel = (DefaultTableModel) bottomTable.getModel();
					
			Vector columnNames = new Vector(4);
			columnNames.add(decodeString(""));
			columnNames.add(decodeString(""));
			columnNames.add(decodeString(""));
			columnNames.add(decodeString(""));
			
			Vector tableData  	= new Vector(4);
			// The query key is the record's process date placed between two decoded pieces.
			String longSyncId 		= decodeString("") + record.getProcessDate() +decodeString(""); 
			
			try
			{
				Vector findColumns = new Vector(4);         
				findColumns.add(decodeString(""));
				findColumns.add(decodeString(""));
				findColumns.add(decodeString(""));
				
				// Asks the host for three columns of matching rows; each returned row must be a
				// Vector that can be changed in place.
				tableData = ((RecordSink) owner).queryRows(longSyncId, findColumns);
				
				String processDate = DateUtil.formatDate(record.getProcessDate());
				// For each row the formatted process date is put in front, turning three values
				// into four. The value now at index 3, the third queried column, is then
				// reformatted as a date. Example: [a, b, d] becomes [date, a, b, formatted d].
				for (int i=0; i<tableData.size(); i++){                                            
					 ((Vector) tableData.get(i)).insertElementAt(processDate, 0);
					 ((Vector) tableData.get(i)).setElementAt(DateUtil.formatDate(((Vector) tableData.get(i)).get(3).toString()),3);
					 
				}
			}
			catch (Exception e) {
				// On failure tableData keeps what it had and is still shown below. That is the
				// empty initial Vector if the query threw, or rows already changed if formatting
				// threw part way through.
				if (Debug.isEnabled())
					System.err.println(decodeString("") + record.getProcessDate() +decodeString("") + e.getMessage());
			}
			// setDataVector rebuilds the columns, which drops the earlier group and width, so
			// configureBottomTable has to run again after it.
			dataModel.setDataVector(tableData, columnNames);
			bottomTable.getTableHeader().setReorderingAllowed(false);
			configureBottomTable();
			bottomTable.setEnabled(false);
			}
	
	/**
	 * Puts all four columns under one header group and gives column 2 half of the table's
	 * preferred width. The header cast needs the table to use a ColumnHeader, and getColumn throws
	 * if there are fewer than four columns. Example: a preferred width of 600 gives column 2 a
	 * preferred 300.
	 */
	private void configureBottomTable()
		{
			TableColumnModel cm = bottomTable.getColumnModel();
			ColumnGroup bottomColumnGroup = new ColumnGroup(decodeString(""));
			bottomColumnGroup.add(cm.getColumn(0));
			bottomColumnGroup.add(cm.getColumn(1));
			bottomColumnGroup.add(cm.getColumn(2));
			bottomColumnGroup.add(cm.getColumn(3));
			
			((ColumnHeader) bottomTable.getTableHeader()).addColumnGroup(bottomColumnGroup);
			int totalWidth = (int) (bottomTable.getPreferredSize().getWidth() * 0.5);
			cm.getColumn(2).setPreferredWidth(totalWidth);
			// Dragging a column border resizes only the columns after it.
			bottomTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			bottomTable.getTableHeader().setReorderingAllowed(false);
			
		}
	
	// Decodes an obfuscated string literal with a five-character XOR key
	private static String decodeString(String scrambled)
	{
		// Each character is XORed with a key character chosen by its position modulo 5; for
		// example, position 7 uses the case 2 key. Applying the function twice returns the input.
		char[] charArray = scrambled.toCharArray();

		byte code = '\0';
		char d;
		for (int i = 0, len = charArray.length; i < len; i++)
		{
			switch (i % 5)
			{
				case 0 :
					code = 'O';
					break;
				case 1 :
					code = 'e';
					break;
				case 2 :
					code = 'Q';
					break;
				case 3 :
					code = '!';
					break;
				default :
					code = 'X';
			}
			d = (char) (charArray[i] ^ code);
			charArray[i] = d;
		}
		return new String(charArray);
	}


	
}
