/*
 * Shows one sync record as a form: a header line on top, three caption and value rows, and a
 * read-only scrolled text area for the description. setCaption loads a record by id through the
 * host, while setValue takes a record that is already loaded, and both fill the same labels
 * through fillFields. setHost must come before setCaption because the host is cast to RecordSink
 * to build the record.
 */
package calypso;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import calypso.Utilities.DateUtil;

public class SummaryPanel extends BasePanel {    
	/**
	 * Set only by setHost and cast to RecordSink in setCaption.
	 */
	PanelHost owner;
	JPanel contentPanel = new JPanel();
	JLabel titleValue  = new JLabel();
	JLabel titleCaption  = new JLabel();
	JLabel dateCaption  = new JLabel();
	JLabel authorCaption  = new JLabel();
	JLabel notesCaption  = new JLabel();
	JLabel authorValue  = new JLabel();
	JLabel pageValue  = new JLabel();
	JLabel dateValue  = new JLabel();
	JScrollPane bodyScroll  = new JScrollPane();
	JTextArea bodyArea = new JTextArea();
	GridLayout gridLayout = new GridLayout();
	GridBagLayout layout = new GridBagLayout();

	public SummaryPanel(PanelHost parent) {      
		super(parent);        
		try {            
			initComponents();        
		} catch (Exception e) {            
			e.printStackTrace();        
		}    
	}    
    
	void initComponents() throws Exception {        
		titleCaption.setMinimumSize(new Dimension(6, 17));        
		titleCaption.setText(MessageTable.getText(630));        
		dateCaption.setText(MessageTable.getText(631));        
		authorCaption.setText(MessageTable.getText(632));        
		notesCaption.setText(MessageTable.getText(633));        
		contentPanel.setBackground(Color.white);        
		contentPanel.setMaximumSize(new Dimension(268, 435));        
		contentPanel.setMinimumSize(new Dimension(268, 435));        
		contentPanel.setPreferredSize(new Dimension(268, 435));
		contentPanel.setLayout(layout);
		// The text area scrolls only vertically.
		bodyScroll.setHorizontalScrollBarPolicy		(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);        
		bodyScroll.setBorder(BorderFactory.createEtchedBorder());        
		bodyArea.setBorder(null);        
		bodyArea.setEditable(false);        
		this.setBackground(Color.white);        
		// 0X7fff is 32767, which in practice leaves the maximum size of the value labels
		// unbounded. Their zero preferred heights are raised to 17 by the ipady in the constraints
		// below.
		dateValue.setMaximumSize(new Dimension(0X7fff, 0X7fff));        
		dateValue.setMinimumSize(new Dimension(20, 0));        
		dateValue.setPreferredSize(new Dimension(60, 0));        
		titleValue.setMaximumSize(new Dimension(0X7fff, 0X7fff));        
		titleValue.setMinimumSize(new Dimension(20, 0));        
		titleValue.setPreferredSize(new Dimension(60, 0));        
		pageValue.setMaximumSize(new Dimension(0X7fff, 0X7fff));        
		pageValue.setMinimumSize(new Dimension(20, 0));        
		authorValue.setMaximumSize(new Dimension(0X7fff, 0X7fff));        
		authorValue.setMinimumSize(new Dimension(20, 0));        
		// Captions sit in column 0, rows 1 to 4, and values in column 1, rows 0 to 4, so each
		// caption shares a row with a value. titleCaption pairs with dateValue, authorCaption with
		// pageValue, dateCaption with authorValue, and notesCaption with the text area.
		contentPanel.add(titleCaption, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0		, 0), 75, 0));        
		contentPanel.add(authorCaption, new GridBagConstraints(0, 2, 1, 1, 0.0		, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 7, 		0, 0), 25, 0));        
		contentPanel.add(dateCaption, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0		, 0), 44, 0));        
		// The 243-pixel bottom inset raises the notes caption toward the top of its tall row
		// beside the text area.
		contentPanel.add(notesCaption, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 243		, 0), 31, 0));        
		contentPanel.add(authorValue, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0		, 179), 226, 17));        
		contentPanel.add(pageValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 0		, 137), 375, 17));        
		contentPanel.add(dateValue, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0		, 45), 698, 17));        
		// Only the text area has weights, so it takes all the extra space when the panel grows.
		contentPanel.add(bodyScroll, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets		(0, 8, 16, 23), 456, 223));        
		contentPanel.add(titleValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5		, 46, 1, 51), 402, 17));        
		bodyScroll.getViewport().add(bodyArea, null);        
		titleCaption.setVisible(true);        
		pageValue.setVisible(true);        
		// Adding before the layout is set still works, because GridLayout lays out existing
		// children on the next layout pass. With its single default row, the content panel fills
		// the whole panel.
		this.add(contentPanel, null);        
		this.setLayout(gridLayout);    
	}    
	
	public void  setCaption(String parent) {
		try {            
			// Uses the two-argument SyncTask constructor; loadRecord must finish before fillFields
			// reads the record.
			SyncTask record = new SyncTask((RecordSink) owner, parent);            
			record.loadRecord();            
			fillFields(record);        
		} catch (Exception e) {            
			// Errors from construction, loading or the RecordSink cast are printed with a decoded
			// prefix and leave the fields as they were.
			System.err.println(decodeString("") + e);        
		}    
	}
	
	/**
	 * An argument that is not a SyncTask throws ClassCastException here, outside the try block in
	 * fillFields.
	 */
	public void setValue(Object searchObject)
	{
		fillFields((SyncTask)searchObject);
	}
	
	private void fillFields(SyncTask record)
	{
		try
		{
			// Labels are set in order, so if a getter or formatDate throws, the labels already set
			// show the new record and the later ones keep the old values. authorValue shows the
			// title and pageValue shows the type label.
			titleValue.setText(record.getHeader());
			dateValue.setText(DateUtil.formatDate(record.getProcessDate()));
			authorValue.setText(record.getTitle());
			bodyArea.setText(record.getDescription());
			pageValue.setText(record.getTypeLabel());
		}
		catch (Exception e)
		{
			System.err.println(decodeString("") + e);
		}

	}

	public void setHost(PanelHost parent) {        
		owner = parent;    
	} 

	// Decodes an obfuscated string literal with a five-character XOR key
	private static String decodeString(String scrambled) {
		// Each character is XORed with a key character picked by its position modulo 5, the same
		// scheme as in ResultTablePanel but with different key characters. XORing twice with the
		// same key returns the input.
		char[] charArray = scrambled.toCharArray();

		byte code = '\0';
		char d;
		for (int i = 0, len = charArray.length; i < len; i++) {
			switch (i % 5) {
				case 0 :
					code = '!';
					break;
				case 1 :
					code = 'F';
					break;
				case 2 :
					code = '4';
					break;
				case 3 :
					code = 'D';
					break;
				default :
					code = '?';
			}
			d = (char) (charArray[i] ^ code);
			charArray[i] = d;
		}
		return new String(charArray);
	}


}
