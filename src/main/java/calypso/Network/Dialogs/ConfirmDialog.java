package calypso.Network.Dialogs;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

import calypso.SqlConnection;
import calypso.Utilities.AddressDocument;
import calypso.Utilities.DbMigrator;
import calypso.Utilities.LengthLimitedDocument;
import calypso.Utilities.progress.ProgressDialog;
import calypso.Network.Lookup;
import calypso.Network.Protocol.PacketListener;
import calypso.Network.Protocol.ResponseMessage;
import calypso.Network.Protocol.ResponsePacket;

/**
*	Dialog that takes an IP address and a data set name and submits a configuration task for them.
*/

public class ConfirmDialog extends JDialog {
	
	static ResourceBundle messages = ResourceBundle.getBundle(decodeLiteral(""));

	private Logger logger = Logger.getLogger(this.getClass().getName());

	Vector rows = new Vector(0);

	/**	The dialog's main panel */
	JPanel mainPanel = new JPanel();

	/**	The panel that holds all the children */
	JPanel formPanel = new JPanel();

	/**	The panel that holds the buttons */
	JPanel buttonPanel = new JPanel();

	/**	The button panel's flow layout */
	FlowLayout buttonLayout = new FlowLayout();

	/** Button to cancel submit */
	JButton cancelButton = new JButton();

	/** The help button */
	JButton helpButton = new JButton();

	/** The submit button */
	JButton submitButton = new JButton();

	/**	The border for etched panels. */
	Border etchedBorder;

	/**	The panel that holds the configuration hierarchy check box */
	JPanel configPanel = new JPanel();

	/**	The check box that allows configuration hierarchy use to be enabled or disabled. */
	JCheckBox configCheckBox = new JCheckBox();

	/**	The label for the configuration hierarchy combobox. */
	JLabel configLabel = new JLabel();

	/**	The main panel's border layout */
	BorderLayout borderLayout = new BorderLayout();

	/**	The state of the form's field a the time of the last action command */
	boolean fieldError = false;

	private Vector pending = new Vector(0);

	private ResponsePacket request = null;

	private PacketListener event = null;

	/**	The owner frame for this dialog */
	JFrame owner;

	/**	The dialog's progress dialog */
	private ProgressDialog progress = null;

	/**	The database connection */
	SqlConnection database = null;

	private Lookup network = new Lookup();

	/**	Dialog's grid bag panel */
	JPanel gridPanel = new JPanel();

	/**	IP field's label. */
	JLabel nameLabel = new JLabel();

	/**	Document for the IP field. */
	AddressDocument document = new AddressDocument();

	/**	IP field */
	JTextField nameField = new JTextField(document, "", 0);

	/**	Copy name field. */
	JTextField copyNameField = new JTextField(new LengthLimitedDocument(20), "", 0);

	/**	Copy name heading */
	JLabel titleLabel = new JLabel();

	/**	The layout manager for configPanel. */
	GridBagLayout configPanelLayout = new GridBagLayout();

	/**	The layout manager for the grid panel. */
	GridBagLayout gridLayout = new GridBagLayout();

	/**	The layout manager for formPanel. */
	GridBagLayout formLayout = new GridBagLayout();

	/**	The configuration hierarchy item selection combobox. */
	JComboBox configCombo = new JComboBox();

	/**
	*	Constructor submit dialog.
	*
	*	@param owner The dialog's owner frame.
	*	@param database The database connection.
	*/

	public ConfirmDialog(JFrame owner, SqlConnection database) {

		super(owner, true);

		FileHandler fileHandler = DbMigrator.createFileHandler();

		logger.addHandler(fileHandler);
		logger.setLevel(fileHandler.getLevel());

		logger.entering(getClass().getName(), decodeLiteral(""));

		try {

			// Set instance data
			this.owner = owner;
			this.database = database;

			loadCategories();

			// Build the UI
			buildUi();

			// Add listeners to UI
			addListeners();

			setCategoryEnabled(false);

			DbMigrator.centerOnParent(this);

		}
		catch(Exception exception) {

			logger.throwing(getClass().getName(), decodeLiteral(""), exception);

			exception.printStackTrace();

		}

	}

	/**

	*	Creates and configures the dialog's UI components
	*/

	void buildUi() throws Exception {

		logger.entering(getClass().getName(), decodeLiteral(""));

		etchedBorder = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		setTitle(lookupString(decodeLiteral(""), decodeLiteral("")));

		mainPanel.setLayout(borderLayout);

		formPanel.setLayout(formLayout);

		buttonPanel.setLayout(buttonLayout);

		cancelButton.setText(messages.getString(decodeLiteral("")));

		cancelButton.addActionListener(new CancelActionListener(this));

		helpButton.setText(messages.getString(decodeLiteral("")));

		nameLabel.setText(messages.getString(decodeLiteral("")));

		setSubmitText();

		// Add listeners
		submitButton.addActionListener(new SubmitActionListener(this));

		gridPanel.setLayout(gridLayout);

		titleLabel.setText(lookupString(decodeLiteral(""), decodeLiteral("")));

		configPanel.setLayout(configPanelLayout);

		configPanel.setBorder(etchedBorder);

		// Set check box and label
		configCheckBox.setText(lookupString(decodeLiteral(""), decodeLiteral("")));

		configLabel.setText(lookupString(decodeLiteral(""), decodeLiteral("")));

		// Set panel max sizes
		gridPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

		// Add components to main panel
		getContentPane().add(mainPanel, decodeLiteral(""));

		// Add button panel
		buttonPanel.add(cancelButton, null);

		buttonPanel.add(helpButton, null);

		buttonPanel.add(submitButton, null);

		mainPanel.add(formPanel, decodeLiteral(""));

		gridPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 5, 0, 0), 20, 21));

		gridPanel.add(titleLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 0), 20, 6));

		gridPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 9, 0, 16), 100, 2));

		gridPanel.add(copyNameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 9, 10, 16), 100, 0));

		formPanel.add(configPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 10, 7, 15), 14, 12));

		mainPanel.add(buttonPanel, decodeLiteral(""));

		formPanel.add(gridPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 5, 0));

		configPanel.add(configCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		  ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 16, -6));

		configPanel.add(configLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 41, 0));

		configPanel.add(configCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 11, 10, 0), 40, -3));

		nameField.setMargin(new Insets(0, 2, 0, 5));

		addWindowListener(new FirstFocusAdapter(this));

		setResizable(false);

		pack();

		logger.exiting(getClass().getName(), decodeLiteral(""));

	}

	/**

	*	Creates and adds listeners to various UI components.
	*
	*	@see java.awt.event.ActionListener
	*/

	private void addListeners() {

		logger.entering(getClass().getName(), decodeLiteral(""));

		configCheckBox.addActionListener(new CategoryToggleListener(this));

		helpButton.addActionListener(new HelpActionListener(this));

		logger.exiting(getClass().getName(), decodeLiteral(""));

	}

	/**

	*	Hides the dialog.
	*/

	private void hideDialog() {

		logger.entering(getClass().getName(), decodeLiteral(""));

		setVisible(false);

		logger.exiting(getClass().getName(), decodeLiteral(""));

	}

	/**

	*	Hides the dialog.
	*
	*	@param event ActionEvent triggered by the dialog's cancel button.
	*/

    void onCancel(ActionEvent event) {

		hideDialog();

    }

	/**

	*	Opens the help file.
	*
	*	@param event ActionEvent triggered by the dialog's help button.
	*/

    void onHelp(ActionEvent event) {

		openHelp();

    }

	/**

	*	Processes the form and submits data to the server, if the form is valid. Otherwise an error
	*	dialog is displayed.
	*/

	private void submit() {

	  	logger.entering(getClass().getName(), decodeLiteral(""));

		fieldError = false;

	  	if (!isValidName()) {

    		// Show error message
			showMessage(messages.getString(decodeLiteral("")), messages.getString(decodeLiteral("")),
				JOptionPane.ERROR_MESSAGE);

    		nameField.selectAll();

			nameField.requestFocus();

			logger.exiting(getClass().getName(), decodeLiteral(""));

			return;

	  	}

		// Check copy name
		String copyName = copyNameField.getText().trim();

		if (copyName.length() == 0) {

			copyName = nameField.getText();

			copyNameField.setText(copyName);

		}

		String ipName = nameField.getText().trim();

	  	if (!configCheckBox.isSelected()) {

			// Check for duplicates
			if (isNameTaken(copyName)) {

	  			// Show error message
				showMessage(messages.getString(decodeLiteral("")), messages.getString(decodeLiteral("")),
					JOptionPane.ERROR_MESSAGE);

	  			copyNameField.selectAll();

				copyNameField.requestFocus();

				fieldError = true;

				logger.exiting(getClass().getName(), decodeLiteral(""));

	  			return;

			}
			else if (isPathTaken(ipName)) {

	  			// Show error message
				showMessage(lookupString(decodeLiteral(""), decodeLiteral("")),

	  				lookupString(decodeLiteral(""), decodeLiteral("")),

					JOptionPane.ERROR_MESSAGE);

	  			nameField.selectAll();

				logger.exiting(getClass().getName(), decodeLiteral(""));

	  			return;

			}

		}
		else {

			// Get the data for this existing data set
  			int index = configCombo.getSelectedIndex();

			String name = ((Vector) rows.get(this.configCombo.getSelectedIndex())).get(0).toString();

			if (!validateRename(ipName, name)) {

		    	nameField.selectAll();

				logger.exiting(getClass().getName(), decodeLiteral(""));

	  			return;

			}

	  	}

		setBusy(true);

		setCategoryEnabled(false);

      	SubmitTask submitTask = new SubmitTask(this, ipName, copyName);

		(new Thread(submitTask)).start();

		setInputsEnabled(false);

		logger.exiting(getClass().getName(), decodeLiteral(""));

	}

	/**

	*	Validates an existing renaming operation.
	*
	*	@param newName
	*	@param oldName
	*
	*	@return boolean True if the rename may proceed.
	*/

	boolean validateRename(String newName, String oldName) {

		logger.entering(getClass().getName(), decodeLiteral(""),

			new Object[] {newName, oldName});

		Vector columns = new Vector(1);

		columns.add(decodeLiteral(""));

		try {

			String query = "";

			Vector results = null;

			// Does the source exist
			query = decodeLiteral("") + DbMigrator.escapeQuotes(oldName) + "";

			results = database.queryRows(query, columns);

			boolean oldExists = results.size() > 0 && ((Vector) results.get(0)).get(0).toString().trim().length() != 0;

			if (oldExists) {

				Object[] buttons = new Object[] {lookupString(decodeLiteral(""), decodeLiteral("")),
					lookupString(decodeLiteral(""), decodeLiteral(""))};

				String message = lookupString(decodeLiteral(""),
					decodeLiteral(""));

				message = message.replaceFirst(decodeLiteral(""), "" + oldName + "");

				String title = lookupString(decodeLiteral(""), decodeLiteral(""));

				int buttonID = JOptionPane.showOptionDialog(this, message, title,

					JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,

					null, buttons, buttons[0]);

				if (buttonID != JOptionPane.YES_OPTION) {

					logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.FALSE);

					return false;

				}

			}

			// Same name
			if (oldName.equals(newName)) {

		   		showMessage(lookupString(decodeLiteral(""), decodeLiteral("")),

					lookupString(decodeLiteral(""), decodeLiteral("")),

					JOptionPane.ERROR_MESSAGE);

				logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.FALSE);

			 	return false;

			}

			// Does the target already exist
			results.clear();

			results.add(decodeLiteral(""));

			query = decodeLiteral("") + DbMigrator.escapeQuotes(newName) + "";

			results = database.queryRows(query, results);

			if (results.size() > 0) {

		   		showMessage(lookupString(decodeLiteral(""), decodeLiteral("")),

		   			lookupString(decodeLiteral(""), decodeLiteral("")),

		   			JOptionPane.ERROR_MESSAGE);

				logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.FALSE);

				return false;

			}

			// Are there any records for both names
			results.clear();

			results.add(decodeLiteral(""));

			query = decodeLiteral("") + DbMigrator.escapeQuotes(newName) + decodeLiteral("")
				+ decodeLiteral("") + DbMigrator.escapeQuotes(oldName) + "";

			results = database.queryRows(query, results);

			if (results.size() > 0) {

		   		showMessage(lookupString(decodeLiteral(""), decodeLiteral("")),

		   			lookupString(decodeLiteral(""), decodeLiteral("")),

		   			JOptionPane.ERROR_MESSAGE);

				logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.FALSE);

				return false;

			}

		}
		catch(Exception exception) {

			logError(decodeLiteral("") + newName + decodeLiteral("") + exception.getMessage());

		}

		logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.TRUE);

		return true;

	}



	/**

	*	Asks the user to confirm an overwrite when data already exists for the IP address.
	*
	*	@param name The current config name
	*	@param ipName The current IP name
	*
	*	@return boolean True if no data exists, the user declined the overwrite, or the record check succeeded
	*/

	boolean confirmOverwrite(String name, String ipName) {

		logger.entering(getClass().getName(), decodeLiteral(""), new Object[] {name, ipName});

		Vector columns = new Vector(1);

		columns.add(decodeLiteral(""));

		try {

			String query = "";

			Vector results = null;

			query = decodeLiteral("") + DbMigrator.escapeQuotes(ipName) + "";

			results = database.queryRows(query, columns);

			if ((results.size() > 0 && ((Vector) results.get(0)).get(0).toString().trim().length() != 0)) {

				Object[] buttons = new Object[] {lookupString(decodeLiteral(""), decodeLiteral("")),
				  lookupString(decodeLiteral(""), decodeLiteral(""))};

				String message = lookupString(decodeLiteral(""),
							decodeLiteral(""));

				message = message.replaceFirst(decodeLiteral(""), "" + ipName + "");

				int buttonID = JOptionPane.showOptionDialog(this, message,

					lookupString(decodeLiteral(""), decodeLiteral("")),

				  	JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,

					null, buttons, buttons[0]);

				if (buttonID != JOptionPane.YES_OPTION) {

					logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.TRUE);

					return true;

				}
				else {

					logger.exiting(getClass().getName(), decodeLiteral(""));

					return database.executeUpdate(decodeLiteral("") + DbMigrator.escapeQuotes(ipName) + "");

				}

			}

		}
		catch(Exception exception) {

			logError(decodeLiteral("") + name + decodeLiteral("") + exception.getMessage());

			logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.FALSE);

			return false;

		}

		logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.TRUE);

		return true;

	}

	/**

	*	Called by the submit task's worker thread when the submit process has completed.
	*
	*   @param data The response data. Null indicates the request failed.
	*	@param targetName The submitted IP address.
	*   @param name The name of this configuration set.
	*/

	void onSubmitResult(byte[] data, String targetName, String name) {

		logger.entering(getClass().getName(), decodeLiteral(""), new Object[] {targetName, name});

		setInputsEnabled(true);

		setBusy(false);

		// Check if the request failed. Set an error message and force user to retry or cancel.
		if (data == null) {

			// Display error message
			String message = lookupString(decodeLiteral(""), decodeLiteral(""));

			showMessage(lookupString(decodeLiteral(""), decodeLiteral("")),

				message.replaceFirst(decodeLiteral(""), decodeLiteral("") + targetName + decodeLiteral("")),

				JOptionPane.ERROR_MESSAGE);
			nameField.selectAll();

			fieldError = false;

			setBusy(false);

			setCategoryEnabled(configCheckBox.isSelected());

			if (!fieldError) {

				nameField.requestFocusInWindow();

			}

			logger.exiting(getClass().getName(), decodeLiteral(""));

			return;

  		}

		// Parse message data
		ResponseMessage responseMessage = new ResponseMessage(data);

		if (responseMessage.hasError()) {

			int responseCode = ResponseMessage.toErrorCode(responseMessage.getError());

			if (!configCheckBox.isSelected() && responseCode == 20) {

				// Display error message
				String message = lookupString(decodeLiteral(""), decodeLiteral(""));

				showMessage(lookupString(decodeLiteral(""), decodeLiteral("")),

					message.replaceFirst(decodeLiteral(""), decodeLiteral("") + targetName + decodeLiteral("")),

					JOptionPane.ERROR_MESSAGE);
				nameField.selectAll();

				fieldError = false;

				setBusy(false);

				setCategoryEnabled(configCheckBox.isSelected());

				if (!fieldError) {

					nameField.requestFocusInWindow();

				}

				logger.exiting(getClass().getName(), decodeLiteral(""));

				return;

			}

		}

		Vector fields = responseMessage.getRows();

		if (!responseMessage.hasError() && configCheckBox.isSelected()) {

			// Display error message
			String message = lookupString(decodeLiteral(""), decodeLiteral(""));

			showMessage(lookupString(decodeLiteral(""), decodeLiteral("")),

				message.replaceFirst(decodeLiteral(""), decodeLiteral("") + targetName + decodeLiteral("")),

				JOptionPane.ERROR_MESSAGE);
			nameField.selectAll();

			fieldError = false;

			setBusy(false);

			setCategoryEnabled(configCheckBox.isSelected());

			if (!fieldError) {

				nameField.requestFocusInWindow();

			}

			logger.exiting(getClass().getName(), decodeLiteral(""));

			return;

  		}

		boolean debug = false;

  		for (int i = 0; i < fields.size(); i++) {

			logger.finest(decodeLiteral("") + fields.get(i));

  		}

		// Save the fields
		if (!configCheckBox.isSelected()) {

			saveEntries(fields, targetName, name);

			if (debug) {

				runUpdate(((Vector) rows.get(configCombo.getSelectedIndex())).get(0).toString(), targetName);

			}

		}
		else {

			runUpdate(((Vector) rows.get(configCombo.getSelectedIndex())).get(0).toString(), targetName);

		}

  		nameField.setText("");

  		copyNameField.setText("");

  		// Uncheck control with no event firing
  		configCheckBox.setSelected(false);

		logger.exiting(getClass().getName(), decodeLiteral(""));

	}

	/**

	*	Returns a flag indicating if a data set name is already in use.
	*
	*	@param name The name of the data set to check for uniqueness.
	*
	*	@return boolean Flag indicating if the name is already in use.
	*/

	boolean isNameTaken(String name) {

		logger.entering(getClass().getName(), decodeLiteral(""), name);

		try {

			String query = decodeLiteral("")
				+ DbMigrator.escapeQuotes(name) + "";

			Vector columns = new Vector(1);

			columns.add(decodeLiteral(""));

			Vector results = database.queryRows(query, columns);

			logger.exiting(getClass().getName(), decodeLiteral(""), new Boolean(results.size() > 0));

			return results.size() > 0;

		}
		catch(Exception exception) {

			logError(decodeLiteral("") + exception.getMessage());

			logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.FALSE);

		}

		return false;

	}

	/**

	*	Returns a flag indicating if an address is already in use.
	*
	*	@param address The address to check for uniqueness.
	*
	*	@return boolean Flag indicating if the address is already in use.
	*/

	boolean isPathTaken(String address) {

		logger.entering(getClass().getName(), decodeLiteral(""), address);

		try {

			String query = decodeLiteral("") + DbMigrator.escapeQuotes(address) + "";

			Vector columns = new Vector(1);

			columns.add(decodeLiteral(""));

			Vector results = database.queryRows(query, columns);

			logger.exiting(getClass().getName(), decodeLiteral(""), new Boolean(results.size() > 0));

			return results.size() > 0;

		}
		catch(Exception exception) {

			logError(decodeLiteral("") + exception.getMessage());

			logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.FALSE);

		}

		return false;

	}

	/**

	*	Saves the response rows as change records for the given address.
	*
	*	@param entries A collection containing collections of column values. These values are
	*				   used to construct the inserted rows.
	*	@param address The current IP being saved.
	*   @param name The name of the data set.
	*
	*	@return boolean The false value indicates that an error has occurred and data not saved.
	*/

	boolean saveEntries(Vector entries, String address, String name) {

		logger.entering(getClass().getName(), decodeLiteral(""), new Object[] {address, name});

		String insertPrefix = decodeLiteral("");

		Vector partition = new Vector(entries.size());

		Vector itemBuffer = new Vector(entries.size());

		for (int i = 0; i < entries.size(); i++) {

			Object[] values = new Object[9];

			values[0] = address;

			// Add data to vector
			Vector data = (Vector) entries.get(i);

			for (int j = 0; j < data.size(); j++) {

				values[j + 1] = data.get(j);

			}

			itemBuffer.add(values);

			partition.add(insertPrefix);

		}

		try {

			database.updateRecords(decodeLiteral("")
				+ DbMigrator.escapeQuotes(address) + decodeLiteral("")
				+ DbMigrator.escapeQuotes(name) + decodeLiteral(""));

			// Update categories list
			loadCategories();

			String query = decodeLiteral("") + DbMigrator.escapeQuotes(address) + "";

			database.executeUpdate(query);

			// Commit adds
			database.executeAll(partition, itemBuffer);

			insertPageRanges(address);

			database.commit();

		}
		catch(Exception exception) {

			logError(decodeLiteral("") + address + decodeLiteral("") + exception.getMessage());

			logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.FALSE);

			return false;

		}

		logger.exiting(getClass().getName(), decodeLiteral(""), Boolean.TRUE);

		return true;

	}

	/**

	*	Replace IP data.
	*
	*	@param rename The IP address of the original data set.
	*	@param address The IP address of the new data set.
	*/

	private void runUpdate(String rename, String address) {

		logger.entering(getClass().getName(), decodeLiteral(""), new Object[] {rename, address});

		try {

			database.updateRecords(decodeLiteral("")
				+ DbMigrator.escapeQuotes(address) + decodeLiteral("")
				+ DbMigrator.escapeQuotes(rename) + "");

		}
		catch(Exception exception) {

			logError(decodeLiteral("") + rename + decodeLiteral("") + address

				+ decodeLiteral("") + exception.getMessage());

		}

		logger.exiting(getClass().getName(), decodeLiteral(""));

	}

	/**

	*	Inserts change records for the page ranges of each model returned by the range query.
	*	@param address The target address.
	*/

	private void insertPageRanges(String address) {

		logger.entering(getClass().getName(), decodeLiteral(""), address);

		Vector columns = new Vector(2);

		columns.add(decodeLiteral(""));
		columns.add(decodeLiteral(""));
		columns.add(decodeLiteral(""));
		columns.add(decodeLiteral(""));
		columns.add(decodeLiteral(""));

		try {

			String escapedAddress = DbMigrator.escapeQuotes(address);

			String query = decodeLiteral("") + escapedAddress + "";

			Vector results = database.queryRows(query, columns);

			String insertPrefix = decodeLiteral("");

			String rangePrefix = decodeLiteral("");

			for (int i = 0; i < results.size(); i++) {

				Vector record = (Vector) results.get(i);

				Vector entries = new Vector(10);

				entries.add(insertPrefix
					+ escapedAddress
					+ decodeLiteral("")
					+ record.get(0)
					+ decodeLiteral("")
					+ record.get(0)
					+ "");

				// Add low and high range values
				int startRange = Integer.parseInt(record.get(1).toString());

				int endRange = Integer.parseInt(record.get(2).toString());

				// Ignore when low > high
				if (endRange - startRange > -1) {

					for (int j = startRange; j <= endRange; ) {

						entries.add(rangePrefix
							+ escapedAddress
							+ decodeLiteral("")
							+ record.get(0)
							+ ""
							+ j
							+ decodeLiteral("")
							+ j++
							+ decodeLiteral("")
							+ 1
							+ "");

					}

				}

				startRange = Integer.parseInt(record.get(3).toString());

				endRange = Integer.parseInt(record.get(4).toString());

				// Ignore when low > high
				if (endRange - startRange > -1) {

					for (int j = startRange; j <= endRange; ) {

						entries.add(rangePrefix
							+ escapedAddress
							+ decodeLiteral("")
							+ record.get(0)
							+ ""
							+ j
							+ decodeLiteral("")
							+ j++
							+ decodeLiteral("")
							+ 0
							+ "");

					}

				}

				if (entries.size() > 0) {

					database.insertRows(entries);

				}

			}

		}
		catch(Exception exception) {

			logError(decodeLiteral("") + address + decodeLiteral("") + exception.getMessage());

		}

		logger.exiting(getClass().getName(), decodeLiteral(""));

	}


	//========================== Action Methods ===============================//

  /**

	*	Submits the form.
	*/

  void onSubmit(ActionEvent event) {

    submit();

  }


  /**
	*	Checks to see that the input is a valid IP name.
	*
	*	@return Flag indicating if the current name is valid.
	*/

  protected boolean isValidName() {

    String name = nameField.getText().trim();

	// Check empty string
    if (name.length() == 0) {

      return false;

    }

	if (name.endsWith("")) {

		return false;

	}

	// Check that three '.' are present
	int count = 0;

    for (int i = 0; i < name.length(); i++) {

		if (name.charAt(i) == '.') {

			count++;

		}

    }

	if (count != 3) {

		return false;

  	}

    return true;

  }

	//============================== Networking Methods ===============================//

	/**

	*	Loads all configuration hierarchy data sets.
	*/

	private void loadCategories() {

		logger.entering(getClass().getName(), decodeLiteral(""));

		try {

    		// Save for later reference
    		rows = new Vector(1);

    		rows.add(decodeLiteral(""));

    		rows.add(decodeLiteral(""));

    		rows = database.queryRows(decodeLiteral(""), rows);

    		// Update UI
    		configCheckBox.setEnabled(rows.size() > 0);

    		configCombo.removeAllItems();

    		for (int i = 0; i < rows.size(); i++) {

				configCombo.addItem(((Vector) rows.get(i)).get(1));

    		}

		}
		catch(Exception exception) {

			logError(decodeLiteral("") + exception.getMessage());

		}

		logger.exiting(getClass().getName(), decodeLiteral(""));

  	}

	//=================================================================//

	/**

	*	Helper method to simplify the display those common message dialogs.
	*
	*	@param title Title bar text for the dialog.
	*	@param message The message data.
	*	@param messageType The message dialogs type.
	*/

	protected void showMessage(String title, String message, int messageType) {

		JOptionPane.showMessageDialog(this, message, title, messageType);

	}

	/**

	*	Logs the error message.
	*
	*	@param message The error's data.
	*/

	private void logError(String message) {

		logger.info(DbMigrator.getTimestamp() + decodeLiteral("") + message);

	}

	/**

	*	Helper method that loads locale specific strings from the resource bundle.
	*
	*	@param key The key to lookup in the resource bundle.
	*	@param value The default value if lookup fails.
	*
	*	@return String Either the resource bundle value or default.
	*/

	private String lookupString(String key, String value) {

		logger.entering(getClass().getName(), decodeLiteral(""), new Object[] {key, value});

		String localeString = "";

		try {

			localeString = this.messages.getString(key);

		}
		catch(Exception exception) {

			this.logError(decodeLiteral("") + exception.getMessage());

			logger.exiting(getClass().getName(), decodeLiteral(""), value);

			return value;

		}

		logger.exiting(getClass().getName(), decodeLiteral(""), localeString);

		return localeString;

	}

	/**

	*	Helper method to enable/disable UI components.
	*/

	private void setCategoryEnabled(boolean enabled) {

		this.configCombo.setEnabled(enabled);

	}

	/**

	*	Helper method to set or clear application busy status.
	*
	*	@param isBusy The controls busy state.
	*/

	private void setBusy(boolean isBusy) {

		if (isBusy) {

  			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

  		}
  		else {

  			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

  		}

	}

	/**

	*	Helper method that disables/enables all user repsonsible UI components.
	*
	*	@param enabled Flag indicating form controls should be disabled.
	*/

	private void setInputsEnabled(boolean enabled) {

		this.nameField.setEnabled(enabled);

		this.copyNameField.setEnabled(enabled);

		this.configCheckBox.setEnabled(enabled);

		this.cancelButton.setEnabled(enabled);

		this.helpButton.setEnabled(enabled);

	}

	/**

    *   Helper method for the help button. Instructs the default browser to open the help file
	*	named in the resource bundle.
    */

    private void openHelp() {

    	try {

			// Initialize browser component
			Browser.init();

			// Extract help file name from the resource bundle
			String helpFileName = this.lookupString(decodeLiteral(""),
				decodeLiteral(""));
			File helpFile = new File(helpFileName);
			String url = helpFile.toURL().toString();

			if (!helpFile.exists()) {

				throw new Exception(decodeLiteral("")
					+ helpFile.getAbsoluteFile()
					+ "");

			}

			Browser.displayURL(url);

		}
		catch (Exception exception) {

			logError(decodeLiteral("") + exception.getMessage());

			JOptionPane.showMessageDialog(this,
				exception.getMessage(),
				messages.getString(decodeLiteral("")),
				JOptionPane.ERROR_MESSAGE);

		}

    }

	/**

	*	Sets the text label of the submit button.
	*/

	private void setSubmitText() {

		this.submitButton.setText(messages.getString(decodeLiteral("")));

	}

	/**

	*	Main method for testing dialogs
	*/

  	public static void main(String[] args) {

		SqlConnection database = null;

    	try {

	  		// Set look and feel to system native
      		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

			database = new SqlConnection();

    	}
    	catch (Exception exception) {}

    	JFrame owner = new JFrame();

    	ConfirmDialog dialog = new ConfirmDialog(owner, database);

    	dialog.show();

  	}

	//=================================================================//

	static void closeDialog(ConfirmDialog dialog) {

		dialog.hideDialog();

	}

	static void setCategoryEnabledFor(ConfirmDialog dialog, boolean enabled) {

		dialog.setCategoryEnabled(enabled);

	}

	//=================================================================//

		/**
		*	Decodes an obfuscated string literal.
		*/
		private static String decodeLiteral(String name) {
		if (name.length() == 0) return "";
		char[] data = name.toCharArray();
		int length = data.length;
		int index = 0;
		do {
		switch(index % 5) {
		case 0 :
		data[index] ^= '3';
		break;
		case 1 :
		data[index] ^= '0';
		break;
		case 2 :
		data[index] ^= 0x7;
		break;
		case 3 :
		data[index] ^= ']';
		break;
		default:
		data[index] ^= '0';
		break;
		}
		index++;
		} while (index < length);
		return new String(data);
		}

}
