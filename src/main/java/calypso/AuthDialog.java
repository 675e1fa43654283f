/*
 * Presents a modal Swing dialog for editing one record held by a SyncTask session: a category, a
 * type, a count and up to thirty-two text values laid out in a four-by-eight grid. The constructor
 * builds the components and fills the three combo boxes from resource-bundle text. It then
 * attaches listeners and only after that loads the stored record, so the loaded values reach those
 * listeners. The count selection decides which value fields are enabled, validated and saved, and
 * each field's database id is carried in its tool tip from loadRecord to saveRecord. saveRecord
 * sends its statements in one insertRows call, then writes a SyncTask for each row a follow-up
 * query returns; loadFailed blocks saving after any failed load.
 */
package calypso;

import calypso.Security.InputValidator;
import calypso.Utilities.DbMigrator;
import calypso.Utilities.LengthLimitedDocument;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * All editing state lives in this instance. The listener and focus-policy objects are each handed
 * this dialog, and they call back through the package-level static do* helpers and getValueField.
 */
public class AuthDialog extends JDialog {

   /**
    * Logger.getLogger returns one logger per name, so every instance of this class logs through
    * the same object and the same handlers.
    */
   private Logger logger = Logger.getLogger(getClass().getName());
   
  // variables needed by the dialog
  static ResourceBundle labelBundle = ResourceBundle.getBundle(decode(""));
  /**
   * Both bundles are loaded when the class initializes, so a missing bundle makes getBundle throw
   * a MissingResourceException before any dialog exists. Missing keys are handled later, by
   * lookupLabel and lookupMessage.
   */
  static ResourceBundle messageBundle = ResourceBundle.getBundle(decode(""));
  /**
   * Provides the stored record, the id used in every statement and every generated field id, and
   * the database handle used for queries and inserts.
   */
  SyncTask session;
  /**
   * Holds the field values in database row order. Each loadRecord clears and refills it, and
   * getNames hands out this same Vector.
   */
  private Vector names = new Vector(32);
  /**
   * Maps string keys to the type texts shown in typeCombo. Both loadTypes and loadExtendedTypes
   * write here, so a key that appears again in the second list replaces the first entry, while
   * both texts stay in the combo.
   */
  Hashtable typeLookup = new Hashtable(20);
  /**
   * Maps string keys, which must parse as ints, to category texts. getCategoryName reads it
   * forward from number to text, and getSelectedCategory reads it backward from text to number.
   */
  Hashtable categoryLookup = new Hashtable(20);
  
  // dialog components -- are loaded in the buildLayout method
  JPanel mainPanel = new JPanel();
  JPanel detailsPanel = new JPanel();
  TitledBorder detailsBorder;
  JPanel fieldsPanel = new JPanel();
  TitledBorder fieldsBorder;
  JPanel buttonPanel = new JPanel();
  FlowLayout buttonLayout = new FlowLayout();
  /**
   * markChanged enables this button. cancelDialog does not disable it again.
   */
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton helpButton = new JButton();
  
  // accepted is set by markChanged and cleared on cancel
  boolean accepted = false;
  // set when the stored fields could not be read, so that no save blanks them
  boolean loadFailed = false;
  
  // dialog components -- are loaded in the buildLayout method
  JLabel categoryLabel = new JLabel();
  JComboBox categoryCombo = new JComboBox();
  JLabel typeLabel = new JLabel();
  JComboBox typeCombo = new JComboBox();
  JLabel countLabel = new JLabel();  
  JComboBox countCombo = new JComboBox();
  JLabel nameLabel = new JLabel();
  /**
   * Every value field is built the same way: its own LengthLimitedDocument constructed with 15,
   * empty starting text, and a preferred width of 8 columns. The number in a field's name, not its
   * place in this list, decides its grid cell and its place in the save.
   */
  JTextField valueField1 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel1 = new JLabel();
  JTextField valueField17 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel2 = new JLabel();
  JLabel fieldLabel3 = new JLabel();
  JTextField valueField18 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JTextField valueField2 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JTextField valueField3 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JTextField valueField19 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel4 = new JLabel();
  JLabel fieldLabel5 = new JLabel();
  JTextField valueField4 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JTextField valueField20 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel6 = new JLabel();
  JLabel fieldLabel7 = new JLabel();
  JLabel fieldLabel8 = new JLabel();
  JTextField valueField5 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel9 = new JLabel();
  JTextField valueField21 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel10 = new JLabel();
  JTextField valueField6 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel11 = new JLabel();
  JTextField valueField22 = new JTextField(new LengthLimitedDocument(15),
                                                        "", 8);
  JLabel fieldLabel12 = new JLabel();
  JTextField valueField7 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel13 = new JLabel();
  JTextField valueField23 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel14 = new JLabel();
  JTextField valueField8 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel15 = new JLabel();
  JTextField valueField24 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel16 = new JLabel();
  JLabel fieldLabel17 = new JLabel();
  JTextField valueField9 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JTextField valueField25 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel18 = new JLabel();
  JTextField valueField10 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel19 = new JLabel();
  JTextField valueField11 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel20 = new JLabel();
  JTextField valueField12 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel21 = new JLabel();
  JTextField valueField13 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel22 = new JLabel();
  JTextField valueField14 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel23 = new JLabel();
  JTextField valueField15 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel24 = new JLabel();
  JTextField valueField16 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel25 = new JLabel();
  JTextField valueField26 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel26 = new JLabel();
  JTextField valueField27 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel27 = new JLabel();
  JTextField valueField28 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel28 = new JLabel();
  JTextField valueField29 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel29 = new JLabel();
  JTextField valueField30 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel30 = new JLabel();
  JTextField valueField31 = new JTextField(new LengthLimitedDocument(15), "", 8);
  JLabel fieldLabel31 = new JLabel();
  JTextField valueField32 = new JTextField(new LengthLimitedDocument(15), "", 8);
  GridBagLayout fieldsLayout = new GridBagLayout();
  GridBagLayout detailsLayout = new GridBagLayout();
  BorderLayout mainLayout = new BorderLayout();
  
  /**
   * Created together with the dialog and installed as the traversal policy at the end of
   * buildLayout.
   */
  private final AuthDialogFocusPolicy focusPolicy = new AuthDialogFocusPolicy(this);
  
  // record values and field ids are loaded from the session when the dialog
  // is opened
  Vector recordValues = new Vector(0);
  /**
   * Each load replaces this with the session's record vector. Index 0 is not read here; indexes 1,
   * 2 and 3 carry the category, count and type.
   */
  Vector recordIds = new Vector(0);

  
  /**
  * Creates the dialog.
  *
  * @param parent parent window for dialog
  * @param sess session containing the record to edit
  */
  public AuthDialog(JDialog parent, SyncTask sess) throws HeadlessException {
    // The dialog is modal: while it is shown it blocks input to its parent, and a caller's
    // setVisible(true) returns only after it is hidden.
    super(parent, true);
    try {
      // the logger is shared by every dialog of this class: its file handler is added once
      if (logger.getHandlers().length == 0) {
        FileHandler errorHandler = DbMigrator.createFileHandler();
        logger.addHandler(errorHandler);
        // Giving the logger the same level as the handler stops records below that level at the
        // logger, before they are built.
        logger.setLevel(errorHandler.getLevel());
      }
      logger.entering(getClass().getName(), decode(""));

      // keep the session
      this.session = sess;

      // build and initialize dialog
      buildLayout();
      // Order matters here. The combos are filled before addListeners, so the automatic first
      // selection made by addItem fires no listener. loadRecord runs afterwards, so its selections
      // and setText calls do reach the listeners.
      initLists();
      addListeners();
      loadRecord();
      // pack sizes the window to the filled layout, and the resize tracking and the centering on
      // the parent both work from that size.
      pack();
      new DbMigrator().trackDialogResize(this);
      DbMigrator.centerOnParent(this);
    } catch (Exception ex) {
      // Any failure during construction ends here: it is logged and printed, and the constructor
      // still returns a dialog that may be only partly built or loaded.
      logInfo(decode("") + ex.getMessage());
      ex.printStackTrace();
    }
  }
  
  
	/**
	 * Constructs the dialog's GUI.
	 */
  private void buildLayout()
      throws Exception {

    // set frame properties
    this.setTitle(lookupLabel(decode(""), decode("")));

    // build layout
    detailsBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                   new Color(148, 145, 140)),
                                     decode(""));
    // Both titled borders use the same etched frame, with a white highlight and a gray shadow.
    fieldsBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                  new Color(148, 145, 140)),
                                    decode(""));
    mainPanel.setLayout(mainLayout);
    detailsPanel.setBorder(detailsBorder);
    detailsPanel.setLayout(detailsLayout);
    fieldsPanel.setBorder(fieldsBorder);
    fieldsPanel.setLayout(fieldsLayout);
    buttonPanel.setLayout(buttonLayout);

    // define components
    okButton.setText(lookupMessage(decode(""), decode("")));
    cancelButton.setText(lookupMessage(decode(""), decode("")));
    helpButton.setText(lookupMessage(decode(""), decode("")));
    categoryLabel.setText(lookupLabel(decode(""), decode("")));
    typeLabel.setText(lookupLabel(decode(""), decode("")));
    countLabel.setText(lookupLabel(decode(""), decode("")));
    nameLabel.setText(decode(""));
    
    // component names hold the field numbers read by updateFieldStates
    valueField1.setName("");
    valueField2.setName("");
    valueField3.setName("");
    valueField4.setName("");
    valueField5.setName("");
    valueField6.setName("");
    valueField7.setName("");
    valueField8.setName("");
    valueField9.setName("");
    valueField10.setName(decode(""));
    valueField11.setName(decode(""));
    valueField12.setName(decode(""));
    valueField13.setName(decode(""));
    valueField14.setName(decode(""));
    valueField15.setName(decode(""));
    valueField16.setName(decode(""));
    valueField17.setName(decode(""));
    valueField18.setName(decode(""));
    valueField19.setName(decode(""));
    valueField20.setName(decode(""));
    valueField21.setName(decode(""));
    valueField22.setName(decode(""));
    valueField23.setName(decode(""));
    valueField24.setName(decode(""));
    valueField25.setName(decode(""));
    valueField26.setName(decode(""));
    valueField27.setName(decode(""));
    valueField28.setName(decode(""));
    valueField29.setName(decode(""));
    valueField30.setName(decode(""));
    valueField31.setName(decode(""));
    valueField32.setName(decode(""));

    // The thirty-one numbered labels plus nameLabel give one caption per value field; nameLabel
    // sits in the cell a label for valueField1 would take.
    fieldLabel1.setText(decode(""));
    fieldLabel2.setText(decode(""));
    fieldLabel3.setText(decode(""));
    fieldLabel4.setText(decode(""));
    fieldLabel5.setText(decode(""));
    fieldLabel6.setText(decode(""));
    fieldLabel7.setText(decode(""));
    fieldLabel8.setText(decode(""));
    fieldLabel9.setText(decode(""));
    fieldLabel10.setText(decode(""));
    fieldLabel11.setText(decode(""));
    fieldLabel12.setText(decode(""));
    fieldLabel13.setText(decode(""));
    fieldLabel14.setText(decode(""));
    fieldLabel15.setText(decode(""));
    fieldLabel16.setText(decode(""));
    fieldLabel17.setText(decode(""));
    fieldLabel18.setText(decode(""));
    fieldLabel19.setText(decode(""));
    fieldLabel20.setText(decode(""));
    fieldLabel21.setText(decode(""));
    fieldLabel22.setText(decode(""));
    fieldLabel23.setText(decode(""));
    fieldLabel24.setText(decode(""));
    fieldLabel25.setText(decode(""));
    fieldLabel26.setText(decode(""));
    fieldLabel27.setText(decode(""));
    fieldLabel28.setText(decode(""));
    fieldLabel29.setText(decode(""));
    fieldLabel30.setText(decode(""));
    fieldLabel31.setText(decode(""));

    // add components to panels
    buttonPanel.add(okButton, null);
    // FlowLayout places the buttons in the order they are added: OK, then Cancel, then Help.
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(helpButton, null);
    mainPanel.add(detailsPanel, decode(""));
    // Row 0 of the details grid holds the category label and combo in columns 0 and 1, and the
    // count label and combo in columns 2 and 3; row 1 holds the type label and combo. Only the
    // combos have weightx 1, so any extra width goes to them.
    detailsPanel.add(categoryLabel,
        new GridBagConstraints(0, 0, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(3, 5, 0, 0), 30, 0));
    detailsPanel.add(typeLabel,
        new GridBagConstraints(0, 1, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(3, 5, 0, 0), 30, 0));
    detailsPanel.add(typeCombo,
        new GridBagConstraints(1, 1, 1, 1, 1, 0,
                               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                               new Insets(3, 5, 0, 0), 80, 0));
    detailsPanel.add(countCombo,
        new GridBagConstraints(3, 0, 1, 1, 1, 0,
                               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                               new Insets(3, 5, 0, 5), 80, 0));
    // The left inset of 70 opens a gap between the category combo and the count label. The ipady
    // of 21 makes the label taller, and that sets the height of row 0.
    detailsPanel.add(countLabel,
        new GridBagConstraints(2, 0, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(3, 70, 0, 0), 30, 21));
    detailsPanel.add(categoryCombo,
        new GridBagConstraints(1, 0, 1, 1, 1, 0,
                               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                               new Insets(3, 5, 0, 0), 80, 0));
    mainPanel.add(fieldsPanel, decode(""));
    this.getContentPane().add(mainPanel, decode(""));
    // Value field n sits at grid column 1 + 2*((n-1)/8) and row (n-1)%8, so the fields run down
    // the grid in blocks of eight. For field 19, (19-1)/8 = 2 gives column 5, and 18%8 = 2 gives
    // row 2. Labels fill the even columns to the left of the fields.
    fieldsPanel.add(valueField3,
        new GridBagConstraints(1, 2, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    // Labels in columns 2, 4 and 6 get a left inset of 10 instead of 5, which separates the four
    // label-and-field blocks.
    fieldsPanel.add(fieldLabel19,
        new GridBagConstraints(2, 2, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(valueField11,
        new GridBagConstraints(3, 2, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField2,
        new GridBagConstraints(1, 1, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel18,
        new GridBagConstraints(2, 1, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(valueField10,
        new GridBagConstraints(3, 1, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel3,
        new GridBagConstraints(4, 1, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(valueField18,
        new GridBagConstraints(5, 1, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel25,
        new GridBagConstraints(6, 1, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(valueField26,
        new GridBagConstraints(7, 1, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel16,
        new GridBagConstraints(2, 0, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    // Label numbers do not follow field numbers: fieldLabel1 sits beside valueField17, and
    // fieldLabel16 beside valueField9. To change a field's caption, find its label by grid cell,
    // not by number.
    fieldsPanel.add(fieldLabel1,
        new GridBagConstraints(4, 0, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(valueField17,
        new GridBagConstraints(5, 0, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel17,
        new GridBagConstraints(6, 0, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(valueField25,
        new GridBagConstraints(7, 0, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(nameLabel,
        new GridBagConstraints(0, 0, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel2,
        new GridBagConstraints(0, 1, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel4,
        new GridBagConstraints(0, 2, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField1,
        new GridBagConstraints(1, 0, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel12,
        new GridBagConstraints(0, 6, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField15,
        new GridBagConstraints(3, 6, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel13,
        new GridBagConstraints(4, 6, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel22,
        new GridBagConstraints(2, 5, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel10,
        new GridBagConstraints(0, 5, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField6,
        new GridBagConstraints(1, 5, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel21,
        new GridBagConstraints(2, 4, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel8,
        new GridBagConstraints(0, 4, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField5,
        new GridBagConstraints(1, 4, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField4,
        new GridBagConstraints(1, 3, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel20,
        new GridBagConstraints(2, 3, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel6,
        new GridBagConstraints(0, 3, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel14,
        new GridBagConstraints(0, 7, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 0), 0, 0));
    // Only this field is anchored NORTHWEST instead of WEST, which makes a difference only when
    // its cell is taller than the field.
    fieldsPanel.add(valueField8,
        new GridBagConstraints(1, 7, 1, 1, 1, 0,
                               GridBagConstraints.NORTHWEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField9,
        new GridBagConstraints(3, 0, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel24,
        new GridBagConstraints(2, 7, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(valueField16,
        new GridBagConstraints(3, 7, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField12,
        new GridBagConstraints(3, 3, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField13,
        new GridBagConstraints(3, 4, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField14,
        new GridBagConstraints(3, 5, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel5,
        new GridBagConstraints(4, 2, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel7,
        new GridBagConstraints(4, 3, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel9,
        new GridBagConstraints(4, 4, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel11,
        new GridBagConstraints(4, 5, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel15,
        new GridBagConstraints(4, 7, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(valueField7,
        new GridBagConstraints(1, 6, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel23,
        new GridBagConstraints(2, 6, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(valueField19,
        new GridBagConstraints(5, 2, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField20,
        new GridBagConstraints(5, 3, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField21,
        new GridBagConstraints(5, 4, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField22,
        new GridBagConstraints(5, 5, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField23,
        new GridBagConstraints(5, 6, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField24,
        new GridBagConstraints(5, 7, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel26,
        new GridBagConstraints(6, 2, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel27,
        new GridBagConstraints(6, 3, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    // fieldLabel30 is in row 4, above fieldLabel28 and fieldLabel29, so the label numbers in
    // column 6 are out of sequence too.
    fieldsPanel.add(fieldLabel30,
        new GridBagConstraints(6, 4, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel28,
        new GridBagConstraints(6, 5, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel29,
        new GridBagConstraints(6, 6, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(fieldLabel31,
        new GridBagConstraints(6, 7, 1, 1, 0, 0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 10, 5, 0), 0, 0));
    fieldsPanel.add(valueField27,
        new GridBagConstraints(7, 2, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField28,
        new GridBagConstraints(7, 3, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField29,
        new GridBagConstraints(7, 4, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField30,
        new GridBagConstraints(7, 5, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField31,
        new GridBagConstraints(7, 6, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    fieldsPanel.add(valueField32,
        new GridBagConstraints(7, 7, 1, 1, 1, 0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 0), 0, 0));
    mainPanel.add(buttonPanel, decode(""));
    
    this.setFocusTraversalPolicy(focusPolicy);
  }

  /**
   * Called once from the constructor, after initLists. Each button and combo gets its own listener
   * object, and each of those objects holds this dialog.
   */
  private void addListeners() {
    okButton.addActionListener(new ConfirmCloseListener(this));
    cancelButton.addActionListener(new CancelListener(this));
    countCombo.addActionListener(new FieldCountListener(this));
    categoryCombo.addActionListener(new UpdateListener(this));
    typeCombo.addActionListener(new ApplyListener(this));
    // One listener instance serves all thirty-two documents, so an edit in any value field is
    // handled the same way.
    InputChangeListener fieldListener = new InputChangeListener(this);
    valueField1.getDocument().addDocumentListener(fieldListener);
    valueField2.getDocument().addDocumentListener(fieldListener);
    valueField3.getDocument().addDocumentListener(fieldListener);
    valueField4.getDocument().addDocumentListener(fieldListener);
    valueField5.getDocument().addDocumentListener(fieldListener);
    valueField6.getDocument().addDocumentListener(fieldListener);
    valueField7.getDocument().addDocumentListener(fieldListener);
    valueField8.getDocument().addDocumentListener(fieldListener);
    valueField9.getDocument().addDocumentListener(fieldListener);
    valueField10.getDocument().addDocumentListener(fieldListener);
    valueField11.getDocument().addDocumentListener(fieldListener);
    valueField12.getDocument().addDocumentListener(fieldListener);
    valueField13.getDocument().addDocumentListener(fieldListener);
    valueField14.getDocument().addDocumentListener(fieldListener);
    valueField15.getDocument().addDocumentListener(fieldListener);
    valueField16.getDocument().addDocumentListener(fieldListener);
    valueField17.getDocument().addDocumentListener(fieldListener);
    valueField18.getDocument().addDocumentListener(fieldListener);
    valueField19.getDocument().addDocumentListener(fieldListener);
    valueField20.getDocument().addDocumentListener(fieldListener);
    valueField21.getDocument().addDocumentListener(fieldListener);
    valueField22.getDocument().addDocumentListener(fieldListener);
    valueField23.getDocument().addDocumentListener(fieldListener);
    valueField24.getDocument().addDocumentListener(fieldListener);
    valueField25.getDocument().addDocumentListener(fieldListener);
    valueField26.getDocument().addDocumentListener(fieldListener);
    valueField27.getDocument().addDocumentListener(fieldListener);
    valueField28.getDocument().addDocumentListener(fieldListener);
    valueField29.getDocument().addDocumentListener(fieldListener);
    valueField30.getDocument().addDocumentListener(fieldListener);
    valueField31.getDocument().addDocumentListener(fieldListener);
    valueField32.getDocument().addDocumentListener(fieldListener);
    // The window listener is the last one added, and it also holds this dialog.
    helpButton.addActionListener(new HelpListener(this));
    addWindowListener(new AuthDialogWindowListener(this));
  }

  // restores the stored values before hiding the dialog
  private void cancelDialog() {
    loadRecord();
    // accepted is cleared after loadRecord on purpose. Reloading calls setText on the fields,
    // which fires the document listener, and accepted must still end up false once the dialog is
    // cancelled.
    accepted = false;
    setVisible(false);
  }

  private boolean wasAccepted() {
    return accepted;
  }

  /**
   * Reads the flag with no side effects. markChanged sets it and cancelDialog clears it, so once
   * the modal dialog has closed it shows whether the edits were kept.
   */
  public boolean isAccepted() {
    return accepted;
  }

  /**
   * loadTypes must run before loadExtendedTypes: loadTypes empties typeCombo first, while
   * loadExtendedTypes only appends to the combo and to typeLookup.
   */
  private void initLists() {
    loadCategories();
    loadTypes();
    loadExtendedTypes();
    loadCounts();
  }

  // enables only the value fields whose number is within the selected count
  private void updateFieldStates() {
    // The selected count item must parse as an int. With "8" selected, the fields named 1 to 8 are
    // enabled and 9 to 32 are disabled; labels are not text fields, so their state never changes
    // here.
    int count = Integer.parseInt(countCombo.getSelectedItem().toString());
    int componentCount = fieldsPanel.getComponentCount();
    for (int i = 0; i < componentCount; i++) {
      Component component = fieldsPanel.getComponent(i);
      if (component instanceof JTextField) {
        // Each text field's name must parse as an int. Otherwise parseInt throws
        // NumberFormatException and the loop stops partway through the panel.
        if (Integer.parseInt(component.getName()) > count) {
          component.setEnabled(false);
        } else {
          component.setEnabled(true);
        }
      }
    }
  }

  /**
   * Restores the dialog from the session. The record vector sets the three combos, then a query
   * fills the value fields with their stored values and ids. Called by the constructor and by
   * cancelDialog.
   */
  private void loadRecord() {
    loadFailed = false;
    recordValues = session.getRecord();
    // A record of any size other than four, an empty one included, leaves the combos as they are.
    // The field states are still refreshed so that they match the count combo.
    if (recordValues.size() != 4) {
      updateFieldStates();
      return;
    }
    int category = Integer.parseInt(recordValues.get(1).toString());
    // Categories 0 to 2 leave the combo on its current item. A higher number with no lookup entry
    // produces a text that setSelectedItem ignores on a non-editable combo, unless some item has
    // that text.
    if (category > 2) {
      categoryCombo.setSelectedItem(getCategoryName(category));
    }
    int count = Integer.parseInt(recordValues.get(2).toString());
    // A count of zero or less keeps the current count item and skips the refresh. A positive count
    // that is not among the items is ignored by setSelectedItem, and the refresh then uses
    // whatever item stays selected.
    if (count > 0) {
      countCombo.setSelectedItem("" + count);
      updateFieldStates();
    }
    int type = Integer.parseInt(recordValues.get(3).toString());
    // The upper bound is typeLookup.size(), which counts entries from both type lists. For
    // example, type 3 with five entries looks up key "3" and selects its text.
    if (type > -1 && type < typeLookup.size()) {
      typeCombo.setSelectedItem(typeLookup.get(type + ""));
    }
    String query = decode("") + session.getId() + decode("");
    try {
      Vector columns = new Vector(4);
      columns.add(decode(""));
      columns.add(decode(""));
      columns.add(decode(""));
      // Each returned row gives the field number, its value and its id, in the order of the three
      // requested columns.
      Vector rows = session.database.queryRows(query, columns);
      // The lists are cleared only after the query returns. A failed query leaves the previous
      // names and ids in place, and a failure while reading rows leaves the rows read so far.
      names.clear();
      recordIds.clear();
      for (int i = 0; i < rows.size(); i++) {
        Vector row = (Vector) rows.get(i);
        // setFieldValue ignores numbers outside 1 to 32, but the row's value and id are still
        // appended. So names and recordIds follow the row count, not the field count.
        setFieldValue(Integer.parseInt(row.get(0).toString()), row.get(1).toString(), row.get(2).toString());
        names.add(row.get(1).toString());
        recordIds.add(row.get(2).toString());
      }
    } catch (Exception e) {
      // Set on any error so that saveRecord refuses to write. The message goes to stderr only when
      // debug output is enabled.
      loadFailed = true;
      if (AppSettings.isDebugEnabled()) {
        System.err.println(decode("") + session.getId() + decode("") + e.getMessage());
      }
    }
  }

  /**
   * Returns true only if insertRows succeeds and every follow-up SyncTask write succeeds. Nothing
   * is written while loadFailed is set.
   */
  public boolean saveRecord() {
    logger.entering(getClass().getName(), decode(""));
    boolean saved = false;
    if (loadFailed) {
      logger.exiting(getClass().getName(), decode(""), new Boolean(saved));
      return saved;
    }
    // The statements are collected first so that insertRows receives the whole set in a single
    // call.
    Vector statements = new Vector(5);
    StringBuffer buffer = new StringBuffer();
    buffer.append(decode(""));
    buffer.append(decode(""));
    int category = getSelectedCategory();
    buffer.append(decode("") + category);
    // Category, count and type come from the current combo selections. A category or type whose
    // text has no match is stored as 0 by its getter.
    int count = Integer.parseInt(countCombo.getSelectedItem().toString());
    buffer.append(decode("") + count);
    buffer.append(decode("") + getSelectedType());
    buffer.append(decode("") + session.getId());
    statements.add(buffer.toString());
    // The second statement carries only the session id and comes before the per-field statements.
    statements.add(decode("") + session.getId());
    // Only fields 1 to count are written. With count 8, fields 9 to 32 are left out even if they
    // hold text.
    for (int i = 0; i < count; i++) {
      Vector field = getFieldValue(i + 1);
      // getFieldValue returns two elements for numbers 1 to 32 and none for any other number, so a
      // count above 32 writes nothing for the extra numbers. A blank field still gets a statement,
      // with an empty value.
      if (field.size() == 2) {
        buffer.setLength(0);
        buffer.append(decode(""));
        buffer.append(field.get(0) + "");
        buffer.append(session.getId() + decode(""));
        buffer.append(field.get(1) + decode(""));
        buffer.append((i + 1) + "");
        statements.add(buffer.toString());
      }
    }
    try {
      String idQuery = decode("") + session.getId();
      // Inserting at index 0 puts the idQuery statement first. The final order is: the idQuery
      // statement, the record statement, the session-id statement, then one statement per field.
      statements.add(0, decode("") + idQuery + "");
      saved = session.database.insertRows(statements);
      if (saved) {
        Vector columns = new Vector(1);
        columns.add(decode(""));
        columns.add(decode(""));
        // The same idQuery is then read back with two columns. Each row holding exactly two values
        // drives one SyncTask write.
        Vector rows = session.database.queryRows(idQuery, columns);
        Object lastRow = null;
        for (int i = 0; i < rows.size(); i++) {
          Vector row = (Vector) rows.get(i);
          if (row != null && row.size() == 2) {
            // The row's first column becomes the task id and its trimmed second column the task
            // value. An existing task is loaded before those values are set on it.
            SyncTask task = new SyncTask(session.database, row.get(0).toString());
            if (task.exists()) {
              task.load();
            }
            task.setValue(row.get(1).toString().trim());
            task.setType(99);
            task.setStatus(-11);
            if (task.exists()) {
              task.setMode(1);
              // The first update or insert that fails makes the result false and stops the loop.
              // Tasks written before it stay written.
              if (!task.update()) {
                saved = false;
                break;
              }
            } else if (!task.insert()) {
              saved = false;
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      // The exception is logged with the session id, and saved keeps whatever value it had. That
      // is false if insertRows threw, but true if only the later query or task writes threw.
      logInfo(decode("") + session.getId() + decode("") + e.getMessage());
    }
    logger.exiting(getClass().getName(), decode(""), new Boolean(saved));
    return saved;
  }

  /**
   * Returns the live Vector, so each later load changes what the caller holds.
   */
  public Vector getNames() {
    return names;
  }

  /**
   * Each load replaces this vector rather than clearing it, so a caller that took it earlier still
   * holds the older one.
   */
  public Vector getRecordValues() {
    return recordValues;
  }

  /**
   * Cleared and refilled in place, like names. Entry i here is the id from the same row as entry i
   * of names.
   */
  public Vector getRecordIds() {
    return recordIds;
  }

  /**
   * Tokens from the label text become combo items in order. A token that contains the separator is
   * split into a key before it and display text after it; any other token gets its zero-based
   * position as its key. The lookup is cleared but the combo is not, so a second call would add
   * the items twice.
   */
  private void loadCategories() {
    StringTokenizer tokenizer = new StringTokenizer(lookupLabel(decode(""), ""), "");
    categoryLookup.clear();
    int index = 0;
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      int split = token.indexOf("");
      if (split != -1 && split < token.length()) {
        categoryLookup.put(token.substring(0, split), token.substring(split + 1));
        categoryCombo.addItem(token.substring(split + 1));
      } else {
        // For example, a third token with no separator is stored under key "2".
        categoryLookup.put(index + "", token);
        categoryCombo.addItem(token);
      }
      index++;
    }
  }

  private void loadTypes() {
    StringTokenizer tokenizer = new StringTokenizer(lookupLabel(decode(""), ""), "");
    // Only the combo is emptied here; typeLookup is not cleared.
    typeCombo.removeAllItems();
    int index = 0;
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      int split = token.indexOf("");
      if (split != -1 && split < token.length()) {
        typeLookup.put(token.substring(0, split), token.substring(split + 1));
        typeCombo.addItem(token.substring(split + 1));
      } else {
        typeLookup.put(index + "", token);
        typeCombo.addItem(token);
      }
      index++;
    }
  }

  /**
   * Appends a second list to typeCombo and typeLookup without clearing either. Its position keys
   * restart at 0, so an unsplit token here replaces, in typeLookup, the entry at the same position
   * from the first list.
   */
  private void loadExtendedTypes() {
    StringTokenizer tokenizer = new StringTokenizer(lookupLabel(decode("") + "", ""), "");
    int index = 0;
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      int split = token.indexOf("");
      if (split != -1 && split < token.length()) {
        typeLookup.put(token.substring(0, split), token.substring(split + 1));
        typeCombo.addItem(token.substring(split + 1));
      } else {
        typeLookup.put(index + "", token);
        typeCombo.addItem(token);
      }
      index++;
    }
  }

  /**
   * Searches for the key whose text equals the selected item and parses that key. Hashtable
   * enumeration order is unspecified, so if two keys share a text either one may be returned.
   * Returns 0 when nothing is selected or no text matches; a non-numeric key throws
   * NumberFormatException.
   */
  private int getSelectedCategory() {
    Object selected = categoryCombo.getSelectedItem();
    if (selected != null) {
      Enumeration keys = categoryLookup.keys();
      while (keys.hasMoreElements()) {
        Object key = keys.nextElement();
        if (categoryLookup.get(key).equals(selected)) {
          return Integer.parseInt(key.toString());
        }
      }
      return 0;
    }
    return 0;
  }

  /**
   * Looks up the string form of the number; for example, 4 looks up key "4".
   */
  private Object getCategoryName(int category) {
    Object name = categoryLookup.get(category + "");
    if (name != null) {
      return name.toString();
    }
    return "";
  }

  /**
   * Runs the same reverse search as getSelectedCategory, over typeLookup, so the same tie and zero
   * rules apply.
   */
  private int getSelectedType() {
    Object selected = typeCombo.getSelectedItem();
    if (selected != null) {
      Enumeration keys = typeLookup.keys();
      while (keys.hasMoreElements()) {
        Object key = keys.nextElement();
        if (typeLookup.get(key).equals(selected)) {
          return Integer.parseInt(key.toString());
        }
      }
      return 0;
    }
    return 0;
  }

  /**
   * Each token is added as an item unchanged. updateFieldStates, validateFields and saveRecord all
   * parse the selected item with parseInt, so every item must be an integer string.
   */
  private void loadCounts() {
    StringTokenizer tokenizer = new StringTokenizer(lookupLabel(decode("") + "", decode("")), "");
    countCombo.removeAllItems();
    while (tokenizer.hasMoreTokens()) {
      countCombo.addItem(tokenizer.nextToken());
    }
  }

  /**
   * ResourceBundle.getString throws MissingResourceException for an absent key; in that case the
   * message is logged and defaultValue is returned. Entry and exit are logged at FINER, so they
   * show only when the logger's level allows it.
   */
  private String lookupLabel(String key, String defaultValue) {
    logger.entering(getClass().getName(), decode(""), new Object[]{key, defaultValue});
    String value;
    try {
      value = labelBundle.getString(key);
    } catch (Exception e) {
      logInfo(decode("") + e.getMessage());
      logger.exiting(getClass().getName(), decode(""), defaultValue);
      return defaultValue;
    }
    logger.exiting(getClass().getName(), decode(""), value);
    return value;
  }

  /**
   * Works like lookupLabel but reads messageBundle, which supplies the button captions.
   */
  private String lookupMessage(String key, String defaultValue) {
    logger.entering(getClass().getName(), decode(""), new Object[]{key, defaultValue});
    String value;
    try {
      value = messageBundle.getString(key);
    } catch (Exception e) {
      logInfo(decode("") + e.getMessage());
      logger.exiting(getClass().getName(), decode(""), defaultValue);
      return defaultValue;
    }
    logger.exiting(getClass().getName(), decode(""), value);
    return value;
  }

  // returns the value field with the given number (1 to 32), else null
  JTextField getValueField(int number) {
    // Package-private, so other classes in this package can reach a field by its number. 0,
    // negative numbers and numbers above 32 return null, and each caller in this class checks for
    // that.
    switch (number) {
      case 1: return valueField1;
      case 2: return valueField2;
      case 3: return valueField3;
      case 4: return valueField4;
      case 5: return valueField5;
      case 6: return valueField6;
      case 7: return valueField7;
      case 8: return valueField8;
      case 9: return valueField9;
      case 10: return valueField10;
      case 11: return valueField11;
      case 12: return valueField12;
      case 13: return valueField13;
      case 14: return valueField14;
      case 15: return valueField15;
      case 16: return valueField16;
      case 17: return valueField17;
      case 18: return valueField18;
      case 19: return valueField19;
      case 20: return valueField20;
      case 21: return valueField21;
      case 22: return valueField22;
      case 23: return valueField23;
      case 24: return valueField24;
      case 25: return valueField25;
      case 26: return valueField26;
      case 27: return valueField27;
      case 28: return valueField28;
      case 29: return valueField29;
      case 30: return valueField30;
      case 31: return valueField31;
      case 32: return valueField32;
      default: return null;
    }
  }

  // the field's id is kept in its tool tip
  private void setFieldValue(int number, String value, String id) {
    // A number outside 1 to 32 is ignored without any message.
    JTextField field = getValueField(number);
    if (field == null) {
      return;
    }
    field.setText(value);
    // A null id leaves any earlier tool tip, and therefore the earlier id, in place.
    if (id != null) {
      field.setToolTipText(id);
    }
  }

  /**
   * Enables OK and records acceptance. cancelDialog later resets acceptance but does not disable
   * OK.
   */
  private void markChanged() {
    okButton.setEnabled(true);
    accepted = true;
  }

  // returns the field's id and its trimmed value, or an empty vector
  private Vector getFieldValue(int number) {
    // For example, field 5 with an id in its tool tip and the text " abc " returns that id and
    // formatValue applied to "abc". For a number outside 1 to 32 the vector stays empty.
    Vector value = new Vector(0);
    JTextField field = getValueField(number);
    if (field != null) {
      String toolTipText = field.getToolTipText();
      if (toolTipText == null) {
        // A field never loaded from the database has no tool tip, so its id is built from the
        // session id and the field number; in that case session.getId() must parse as a long.
        toolTipText = "" + DbMigrator.buildFieldId(Long.parseLong(session.getId()), number);
      }
      value.add(toolTipText);
      value.add(field.getText().trim());
    }
    // Only non-blank values go through formatValue. A blank field keeps its empty trimmed text.
    if (value.size() == 2 && value.get(1).toString().trim().length() > 0) {
      value.setElementAt(DbMigrator.formatValue(value.get(1).toString().trim()), 1);
    }
    return value;
  }

  /**
   * Every message goes out through logger.info, on the same logger whose file handler the
   * constructor installs.
   */
  private void logInfo(String message) {
    logger.info(message);
  }

  /**
   * Returns true without any checks when the count combo is empty. Otherwise it tests fields 1 up
   * to the selected count and stops at the first invalid one.
   */
  private boolean validateFields() {
    if (countCombo.getItemCount() != 0) {
      String message = lookupLabel(decode(""), decode(""));
      String title = lookupLabel(decode(""), decode(""));
      int count = Integer.parseInt(countCombo.getSelectedItem().toString());
      for (int i = 0; i < count; i++) {
        JTextField field = getValueField(i + 1);
        // With count 3 and field 2 failing isValidLabel, the error is shown, focus moves to field
        // 2, and field 3 is never checked. A null field, which only a count above 32 produces, is
        // skipped.
        if (field != null && !InputValidator.isValidLabel(field.getText().trim())) {
          JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
          field.requestFocus();
          return false;
        }
      }
      return true;
    }
    return true;
  }

  /**
   * Opens the help file named in the label bundle in a browser, through Browser. Any failure is
   * logged and shown in an error dialog whose title comes from messageBundle.
   */
  private void showHelp() {
    try {
      Browser.init();
      String helpKey = decode("");
      File file = new File(lookupLabel(helpKey, decode("")));
      String url = file.toURL().toString();
      // The URL is built before the existence check, but displayURL runs only when the file
      // exists. Otherwise the thrown message includes the file's absolute path.
      if (!file.exists()) {
        throw new Exception(decode("") + file.getAbsoluteFile() + "");
      }
      Browser.displayURL(url);
    } catch (Exception e) {
      logInfo(decode("") + e.getMessage());
      JOptionPane.showMessageDialog(this, e.getMessage(), messageBundle.getString(decode("")),
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Creates an ownerless JDialog to act as the parent, then shows the editor with no session.
   */
  public static void main(String[] args) throws HeadlessException {
    JDialog dialog = new JDialog();
    new AuthDialog(dialog, null).show();
  }

  /**
   * These static bridges let the listener classes, which hold the dialog, run its private steps
   * without making those methods wider in access.
   */
  static boolean doValidateFields(AuthDialog dialog) {
    return dialog.validateFields();
  }

  static void doCancel(AuthDialog dialog) {
    dialog.cancelDialog();
  }

  static void doUpdateFieldStates(AuthDialog dialog) {
    dialog.updateFieldStates();
  }

  static void doMarkChanged(AuthDialog dialog) {
    dialog.markChanged();
  }

  static void doShowHelp(AuthDialog dialog) {
    dialog.showHelp();
  }

  // strings are stored XOR-scrambled with a five-value repeating key
  private static String decode(String text) {
    // Works on a copy of the characters and keeps the length. Applying decode to its own output
    // returns the input, because XOR with the same key undoes itself.
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Each character's key depends only on its position modulo 5, so positions 0, 5 and 10 share
      // one key.
      switch (i % 5) {
        case 0:
          key = 77;
          break;
        case 1:
          key = 49;
          break;
        case 2:
          key = 44;
          break;
        case 3:
          key = 56;
          break;
        default:
          key = 1;
          break;
      }
      // XOR of two char values fits in 16 bits, so the cast back to char loses nothing.
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }

}
