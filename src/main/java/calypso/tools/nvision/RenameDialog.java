package calypso.tools.nvision;

import calypso.Debug;
import calypso.RecordSink;
import calypso.Utilities.AddressDocument;
import calypso.Utilities.DbMigrator;
import calypso.Utilities.LengthLimitedDocument;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** A <code>RenameDialog</code> allows viewing/editing the name, alias
 * and description of a workspace.
 */
public class RenameDialog
extends JDialog
{
	// Decodes a string by XOR-ing each character with a repeating
	// five-character key.
	private static String decodeString(String s){
		if (s.length() == 0) return "";
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 'i';
				break;
			case 1:
				key = 'P';
				break;
			case 2:
				key = 'P';
				break;
			case 3:
				key = '5';
				break;
			default:
				key = 27;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < length);
		return new String(chars);
	}
	
	//********************************************************************
	// These class level variables will be used to "remember" the name
	// of the workspace while the end user is viewing the dialog
	String originalName = "";
	RecordSink dataStore = null;
	//********************************************************************

	//********************************************************************
	// All of the user-visible messages (used in error message dialogs)
	// are looked up from this resource bundle.
	ResourceBundle messages =
		ResourceBundle.getBundle(decodeString(""));


	//********************************************************************
	// These following variables depict the UI widgets, aka
	// Swing components, that comprise the whole widget.
	JPanel mainPanel = new JPanel();
	JPanel formPanel = new JPanel();
	JLabel currentNameLabel = new JLabel();
	JLabel aliasLabel = new JLabel();
	JTextField aliasField;
	JPanel buttonPanel = new JPanel();
	FlowLayout buttonLayout = new FlowLayout();
	JButton okButton = new JButton();
	JButton applyButton = new JButton();
	JButton helpButton = new JButton();
	JPanel namePanel = new JPanel();
	TitledBorder namePanelBorder;
	JTextField newNameField;
	JPanel aliasPanel = new JPanel();
	TitledBorder aliasPanelBorder;
	JPanel descriptionPanel = new JPanel();
	TitledBorder descriptionPanelBorder;
	JLabel descriptionLabel = new JLabel();
	JTextField descriptionField = new JTextField(
			new LengthLimitedDocument(20), "", 0);

	//********************************************************************
	// These class level variables keep track of whether the workspace
	// description and/or alias have been modified.
	private boolean modified = false;
	private boolean allowRename = false;
	private String newDescription = "";
	//********************************************************************

	//********************************************************************
	// Further Swing widget specifications
	GridBagLayout namePanelLayout = new GridBagLayout();
	GridBagLayout aliasPanelLayout = new GridBagLayout();
	GridBagLayout descriptionPanelLayout = new GridBagLayout();
	BorderLayout mainLayout = new BorderLayout();
	GridBagLayout formLayout = new GridBagLayout();
	/**
	 * Constructs a dialog that will prompt the user for information
	 * pertinent to the renaming of a given workspace.
	 * @param parent The owner of this dialog.
	 * @param dSink The database connection associated with the
	 * workspace the user wishes to rename.
	 * @param vName The current workspace name.
	 */
	public RenameDialog(
			JDialog parent, RecordSink dSink, String vName) throws
			HeadlessException{
		super(parent, true);
		try {
			if (vName != null) {
				originalName = vName.trim();
			}
			dataStore = dSink;
			initLayout();
			loadValues();
			addListeners();
			pack();
			//Now that the screen dimensions of the dialog can
			//be determined, automatically center it on its
			//parent's frame.
			DbMigrator.centerOnParent(this);
			new DbMigrator().trackDialogResize(this);
			setResizable(false);

		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Sets various Swing widget properties (e.g. text, size,
	 * etc.)
	 */
	private void initLayout()
	throws Exception
	{
		// Other Swing component specification
		namePanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)),
				decodeString(""));

		aliasPanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)),
				decodeString(""));

		descriptionPanelBorder = new TitledBorder(BorderFactory.
				createEtchedBorder(Color.white, new Color(148, 145, 140)),
				decodeString(""));

		mainPanel.setDebugGraphicsOptions(0);
		mainPanel.setLayout(mainLayout);
		formPanel.setLayout(formLayout);
		formPanel.setBackground(SystemColor.activeCaptionBorder);
		AddressDocument aliasDocument = new AddressDocument();
		AddressDocument newNameDocument = new AddressDocument();
		newNameField = new JTextField(newNameDocument, "", 0);
		aliasField = new JTextField(aliasDocument, "", 0);
		buttonPanel.setLayout(buttonLayout);
		okButton.setText(lookupString(
				decodeString(""), decodeString("")));

		applyButton.setText(lookupString(
				decodeString(""), decodeString("")));

		helpButton.setText(lookupString(
				decodeString(""), decodeString("")));

		setTitle(lookupString(decodeString(""), decodeString("")));
		namePanel.setBorder(namePanelBorder);
		namePanel.setLayout(namePanelLayout);
		newNameField.setText("");
		aliasPanel.setLayout(aliasPanelLayout);
		aliasPanel.setBorder(aliasPanelBorder);
		descriptionPanel.setBorder(descriptionPanelBorder);
		descriptionPanel.setLayout(descriptionPanelLayout);
		descriptionField.setText("");

		// build the UI and assemble Swing components with the help
		// of the Java layout gizmos.
		aliasPanel.add(aliasField, new GridBagConstraints(1, 0,
				1, 1, 0.0d, 0.0d
				,GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 1, 9, 4), 130, 0));

		aliasPanel.add(aliasLabel, new GridBagConstraints(0, 0, 1, 1,
				0.0d, 0.0d, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 16, 9, 0), 40, 10));


		formPanel.add(descriptionPanel, new GridBagConstraints(0,
				0, 1, 1, 1.0d, 1.0d, GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 5, 0, 5), 26, 20));


		getContentPane().add(mainPanel, decodeString(""));
		mainPanel.add(buttonPanel, decodeString(""));
		buttonPanel.add(okButton, null);
		buttonPanel.add(applyButton, null);
		buttonPanel.add(helpButton, null);
		mainPanel.add(formPanel, decodeString(""));
		namePanel.add(currentNameLabel, new GridBagConstraints(0, 0, 1,
				1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 16, 9, 0), 40, 10));
		namePanel.add(newNameField, new GridBagConstraints(1, 0, 1, 1,
				0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 1, 9, 4), 130, 0));
		descriptionPanel.add(descriptionLabel, new GridBagConstraints(0, 0, 1, 1,
				0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 16, 9, 0), 40, 10));
		descriptionPanel.add(descriptionField, new GridBagConstraints(1, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 1, 9, 4), 130, 0));

		formPanel.add(namePanel, new GridBagConstraints(0, 1, 1, 1,
				1.0d, 1.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 26, 20));

		formPanel.add(aliasPanel, new GridBagConstraints(0, 2, 1, 1, 1.0d, 1.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 2, 5), 26, 20));
	}


	/**
	 * Adds appropriate listeners to Swing components so that user
	 * events other than those that manipulate widgets themselves
	 * (mouse, windowing, key, etc) are detected.  Listeners are this
	 * Swing package's method of detecting user actions (i.e.
	 * "something happened").
	 */
	private void addListeners() {
		// Add doc listeners to detect edits in the JTextField areas
		// Detect when user hits the Apply button
		applyButton.addActionListener(new ApplyButtonListener(this));
		//Detect when user hits the Ok button
		okButton.addActionListener(new OkButtonListener(this));
		//Detect when the user would like to read the help
		// documentation
		helpButton.addActionListener(new HelpButtonListener(this));
		//Detect edits to the description field
		descriptionField.getDocument().addDocumentListener(
				new FieldEditListener(this));
		//Detect edits to the workspace name field
		newNameField.getDocument().addDocumentListener(
				new FieldEditListener(this));
		//Detect edits to the workspace alias field
		aliasField.getDocument().addDocumentListener(
				new AliasEditListener(this));
	}

	/**
	 * Responsible for applying the changes to the workspace's
	 * description, name and alias within a single transaction.
	 *	  @return boolean value indicating whether we were successful in applying the user's changes.
	 */

	private boolean applyChanges()
	{
			boolean ok;
			try {
				dataStore.setAutoCommit(false);
				//Apply the description first; the name and alias are
				//only applied if it succeeded
				ok = applyDescription(currentNameLabel.getText().trim());
				if (ok) {
					 ok = validateNewName();
					if (ok && allowRename) {
						ok = validateAlias(currentNameLabel.getText().trim());
					}
				}
				if (ok) {
						dataStore.commit();
						if (EntryEditorDialog.skipChecks) {
							dataStore.rollbackTransaction();
							modified = false;
						}
				}else {
					dataStore.rollbackTransaction();
					modified = false;
				}
			}catch (Exception ex) {
				logError(decodeString("") +
						newNameField.getText().trim() + decodeString("") + ex.getMessage());
				ok = false;
			}finally {
				try {
					dataStore.setAutoCommit(true);
				}catch (Exception ex) {
					logError(decodeString("") +
							newNameField.getText().trim() + decodeString("") + ex.getMessage());
					ok = false;
				}
			}
			return ok;
	}

	/**
	 * Method responsible for validating the new workspace name and
	 * making the corresponding changes in the database.
	 * @return If the workspace's new name is validated then we return
	 * true, otherwise false.
	 */
	private boolean validateNewName() {
		boolean vRetVal = true;

		//Check and see if we have an updated workspace name
		if (newNameField.getText().trim().length( ) > 0
				&& !newNameField.getText().trim().equals(
				currentNameLabel.getText().trim())) {
			if (!isValidName(newNameField.getText().trim())) {
				//The user provided an invalid name, warn them
				showMessage(getTitle(), lookupString(decodeString(""), decodeString("")),JOptionPane.ERROR_MESSAGE);
				//Select the entry and bring the focus to the entry field
				newNameField.selectAll();
				newNameField.requestFocus();
				vRetVal = false;
				if (!EntryEditorDialog.skipChecks) {
					return vRetVal;
				}
			}
			try {
				Vector colNames = new Vector(1);
				colNames.clear();
				colNames.add(decodeString(""));
				Vector rows = dataStore.queryRows((decodeString("") + DbMigrator.escapeText(newNameField.getText().trim()) + ""), colNames);

				if (rows.size( ) > 0) {
					showMessage(getTitle(), lookupString(decodeString(""), decodeString(""))
					,JOptionPane.ERROR_MESSAGE);
					vRetVal = false;
					return vRetVal;
				}


				rows.clear();
				rows.add(decodeString(""));
				Vector versKeys = dataStore.queryRows(
						(decodeString("") + DbMigrator.escapeText(newNameField.getText().trim()) + ""),
						rows);

				if (versKeys.size( ) > 0) {

					showMessage(getTitle(), lookupString(decodeString(""), decodeString(""))
					,JOptionPane.ERROR_MESSAGE);
					vRetVal = false;
					return vRetVal;
				}

				//Apply the new name to the workspace's records
				Vector newRows = new Vector(5);
				newRows.add(decodeString("") +
						DbMigrator.escapeText(newNameField.getText().trim()) + decodeString("") +
						DbMigrator.escapeText(currentNameLabel.getText().trim()) + "");

				newRows.add(decodeString("") +
						DbMigrator.escapeText(newNameField.getText().trim()) + decodeString("") +
						DbMigrator.escapeText(currentNameLabel.getText().trim()) + "");

				newRows.add(decodeString("") +
						DbMigrator.escapeText(newNameField.getText().trim()) + decodeString("") +
						DbMigrator.escapeText(currentNameLabel.getText().trim()) + "");

				newRows.add(decodeString("") +
						DbMigrator.escapeText(newNameField.getText().trim()) + decodeString("") +
						DbMigrator.escapeText(currentNameLabel.getText().trim()) + "");

				newRows.add(decodeString("") +
						DbMigrator.escapeText(newNameField.getText().trim()) + decodeString("") +
						DbMigrator.escapeText(currentNameLabel.getText().trim()) + "");

				if (dataStore.insertRows(newRows)) {
					currentNameLabel.setText(newNameField.getText().trim());
					modified = true;
				}else vRetVal = false;

			}catch (Exception ex) {
				logError(decodeString("") +
						newNameField.getText().trim() + decodeString("") +
						ex.getMessage());
				vRetVal = false;
			}
		}
		return vRetVal;
	}




	/**
	 * Validates the alias entered by the user and stores it for the
	 * workspace.
	 * @param currentName The current workspace name.
	 * @return true if the alias was accepted, otherwise false.
	 */
	private boolean validateAlias(String currentName) {

		if (aliasField.getText().trim().length( ) > 0) {
			if (aliasField.getText().trim().equals(
					currentNameLabel.getText().trim())) {
				showMessage(lookupString(decodeString(""), decodeString("")),lookupString
				(decodeString(""), decodeString(""))
				,JOptionPane.ERROR_MESSAGE);
				//The alias equals the workspace name, warn them
				aliasField.selectAll();
				aliasField.requestFocus();
				return false;
			}


			if (!isValidName(aliasField.getText().trim())) {
				showMessage(lookupString(decodeString(""), decodeString("")),lookupString
				(decodeString(""), decodeString(""))
				,JOptionPane.ERROR_MESSAGE);
				//The user provided a name with invalid characters,
				//warn them
				aliasField.selectAll();
				aliasField.requestFocus();
				return false;
			}
			try {
				Vector colNames = new Vector(1);
				colNames.clear();
				colNames.add(decodeString(""));

				Vector rows = dataStore.queryRows(
						(decodeString("") + DbMigrator.escapeText(aliasField.getText().trim()) + ""),
						colNames);

				if (rows.size( ) > 0) {
					showMessage(lookupString(decodeString(""), decodeString("")),lookupString
					(decodeString(""), decodeString(""))
					,JOptionPane.ERROR_MESSAGE);
					return false;
				}


				rows.clear();
				rows.add(decodeString(""));
				rows = dataStore.queryRows(
						(decodeString("") + DbMigrator.escapeText(aliasField.getText().trim()) + decodeString("")
						+ decodeString("") + DbMigrator.escapeText(currentName) + ""),
						rows);
				if (rows.size( ) > 0) {
					showMessage(lookupString(decodeString(""), decodeString("")),lookupString
					(decodeString(""), decodeString(""))
					,JOptionPane.ERROR_MESSAGE);
					return false;
				}

			}catch (Exception ex) {
				logError(decodeString("") +
						aliasField.getText().trim() + decodeString("") +
						ex.getMessage());
				if (EntryEditorDialog.skipChecks && currentNameLabel.getText().trim().equals(
						aliasField.getText().trim())) return true;
				return false;
			}
		} else if (currentNameLabel.getText().trim().equals(
				aliasField.getText().trim())) return true;

		//Store the alias for the workspace
		try {
			boolean vRetVal = true;
			vRetVal = dataStore.updateRecords(
					decodeString("") +
					DbMigrator.escapeText(aliasField.getText().trim()) + decodeString("") +
					DbMigrator.escapeText(currentName) + "");
			modified = true;
			return vRetVal;
		}catch (Exception ex) {

			logError(decodeString("") +
					currentName + decodeString("") +
					aliasField.getText().trim() + decodeString("") + ex.getMessage());
			return false;
		}
	}

	/**
	 * Called when the user modifies the workspace description.  A
	 * description that is not blank is written to the database.
	 * @param currentName The current workspace name.
	 * @return boolean value indicating whether the descriptive changes
	 * were entered into the database successfully.  true implies
	 * success, false implies a refused write or an exception.
	 */
	private boolean applyDescription(String currentName){

		boolean vRetVal = true;
		newDescription = descriptionLabel.getText().trim();

		if (descriptionLabel.getText( ).trim( ).equals(descriptionField.getText().trim() ) ) {
			return vRetVal;
		}

		try {
			if (descriptionField.getText().trim().length() != 0) {
				vRetVal = dataStore.updateRecords(decodeString("")
						+ DbMigrator.escapeText(descriptionField.getText().trim())
						+ decodeString("") + DbMigrator.escapeText(currentName) + "");
				modified = true;
				newDescription = descriptionField.getText().trim();
			}
		}catch (Exception ex) {
			logError(decodeString("") +
					currentName + decodeString("") +
					descriptionField.getText().trim() + decodeString("") + ex.getMessage());
			vRetVal = false;
		}

		return vRetVal;
	}

	/**
	 * Utility method for disabling/enabling the OK button depending
	 * on whether any changes have been made.
	 * @param isEnabled Boolean value that will be used to set the
	 *   enabled property of the OK button.
	 */
	private void setOkEnabled(boolean isEnabled) {
		okButton.setEnabled(isEnabled);
	}

	/**
	 * Allows the alias to be applied and enables the OK button.
	 */
	private void enableApply() {
		allowRename = true;
		setOkEnabled(allowRename);
	}

	/**
	 * Method that populates the User Interface with the workspace's
	 * current name, alias and description.  There are also essential
	 * variables initialized here.
	 */
	private void loadValues() {
		setOkEnabled(false);
		try {
			Vector colList = new Vector(2);
			//Clear the alias field and workspace description field
			int maxWidth = 0;
			currentNameLabel.setText(originalName);
			maxWidth = currentNameLabel.getPreferredSize().width;
			aliasField.setText(decodeString(""));
			descriptionField.setText("");
			newNameField.setText("");

			colList.add(decodeString(""));
			colList.add(decodeString(""));
			Vector rows = dataStore.queryRows((
				decodeString("") + DbMigrator.escapeText(originalName) + ""), colList);
			if (rows.size() == 1) {
				//Add the description of the workspace to the User Interface
				descriptionLabel.setText(((Vector)rows.get(0)).get(1).toString().trim());
				if (maxWidth < descriptionLabel.getPreferredSize().width) maxWidth = descriptionLabel.getPreferredSize().width;
				aliasLabel.setText(((Vector)rows.get(0)).get(0).toString().trim());
				if (maxWidth < aliasLabel.getPreferredSize().width) maxWidth = aliasLabel.getPreferredSize().width;
				aliasField.setText(aliasLabel.getText().trim());

			}
			adjustLabelWidths(maxWidth);

		}catch (Exception ex) {
			logError(decodeString("") + ex.getMessage());
		}
	}

	/**
	 * Reset all informational labels so that their width is the same size.
	 * @param maxWidth The width of the widest label, and thus the
	 * width that should be used for all labels on the dialog box.
	 * @see #loadValues()
	 */
	private void adjustLabelWidths(int maxWidth){
		if (aliasLabel.getPreferredSize().width < maxWidth) {
			aliasLabel.setPreferredSize(new Dimension(maxWidth,
					aliasLabel.getPreferredSize().height));
		}
		if (descriptionLabel.getPreferredSize().width < maxWidth) {
			descriptionLabel.setPreferredSize(new Dimension(maxWidth,
					descriptionLabel.getPreferredSize().height));
		}
		if (currentNameLabel.getPreferredSize().width < maxWidth) {
			currentNameLabel.setPreferredSize(new Dimension(maxWidth,
					currentNameLabel.getPreferredSize().height));
		}
	}

	/**
	 * Helper method for displaying a message to the user through a
	 * JOptionPane dialog.
	 *
	 * @param dialogName The dialog name - the information displayed to
	 *   the user in the dialog's title.
	 * @param dialogMessage The information the user is to read.
	 * @param dialogType The type of information provided the user (this
	 *   helps the Java Swing widgets produce an appropriate looking
	 *   (and sounding) message...see JOptionPane description.
	 */
	protected void showMessage(String dialogName, String dialogMessage
							   , int dialogType){
		JOptionPane.showMessageDialog(this, dialogMessage,
									  dialogName, dialogType);
	}


	/**
	 * Checks whether a name may be used for a workspace or alias.
	 *
	 * @param versionName The candidate string, aka workspace name
	 *
	 * @return true if the name is valid, otherwise false.
	 */
	protected boolean isValidName(String versionName){
		return DbMigrator.isValidVersion(versionName);
	}


	/**
	 * Launches a browser that shows the help file whose location is
	 * looked up from the resource bundle.
	 */
	private void showHelp() {
		try {

			Browser.init( );
			//Obtain the location of the help file we will attempt
			//to display
			File path = new File(lookupString(decodeString(""), decodeString("")));
			String pathStr = path.toURL( ).toString( );
			if (!path.exists( )) {
				throw new Exception(
					decodeString("") + path.getAbsoluteFile( ) + "");
			}
			Browser.displayURL(pathStr);
		}catch (Exception ex) {
			logError(decodeString("") + ex.getMessage( ));
			JOptionPane.showMessageDialog(this, ex.getMessage( ),
										  messages.getString(decodeString("")),
										  JOptionPane.ERROR_MESSAGE);
		}
	}


	//********************************************************************
	// Collection of minor routine related methods rather than for interfacing with Swing itself (aka glue).
	//********************************************************************

	/**
   * Helper method for looking up text message resources.
   * If the lookup fails we return an alternate string value.
	 *
	 *
   * @param key The string with which we use for the key lookup.
   * @param defaultValue The alternate string we return if a lookup fails.
   */
	private String lookupString(String key, String defaultValue)
	{
		try
		{
			return messages.getString(key);
		}
		catch (Exception ex)
		{
			logError(decodeString("") +
					 ex.getMessage());
			return defaultValue;
		}
	}

	/**
	 * Writes a message to standard error when debugging is enabled.
	 * @param msg The (error) message we want displayed.
	 */
	private void logError(String msg)
	{
		if (Debug.isEnabled()) {
			System.err.println(DbMigrator.getTimestamp( ) + decodeString("") + msg);
		}
	}

/**
   * Convenience method used when we want to display a message to the end user in the form of an error popup dialog box.
   *
	 *
   * @param windowTitle The title of the window, aka "popup"
   * @param message The actual text that will be printed in the "popup".
   */
	private void showInfo(String windowTitle,
						  String message)
	{
		JOptionPane.showMessageDialog(this,
									  message, windowTitle,
									  JOptionPane.ERROR_MESSAGE);
	}

	//********************************************************************
	// These methods allow access to class wide private data elements.
	//********************************************************************

	/**
	 * Access the modified flag.  The calling class should use this to
	 * determine if they need to refresh.
	 * @return The modified flag.
	 */
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Retrieve the new description that resulted if any changes were
	 * made.
	 * @return The edited description if it has been changed, otherwise
	 * the old, unaltered description.
	 */
	public String getNewDescription()
	{
		return newDescription;
	}

	/**
	 * Simple unit test for the RenameDialog
	 * @param argv Command line arguments (unused).
	 */
	public static void main(String[] argv)
		throws HeadlessException
	{
		new RenameDialog(null,null,"");
	}
	static boolean doApply(RenameDialog dialog) { return dialog.applyChanges( ); }
	static void doHelp(RenameDialog dialog) { dialog.showHelp( ); }
	static void doSetOkEnabled(RenameDialog dialog, boolean enabled) { dialog.setOkEnabled(enabled); }
	static void doEnableApply(RenameDialog dialog) { dialog.enableApply( ); }

}
