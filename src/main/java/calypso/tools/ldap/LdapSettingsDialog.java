/*
 * A modal Swing dialog that reads one row of connection settings (an authentication choice, a host
 * with two port settings, a container with a second port pair, three addresses, account fields and
 * a credential mode) from the server through ServerConnection, shows them on three tabs, checks
 * the edits and writes back only the changed columns as one parameterized statement. The
 * constructor builds the widgets, sets action commands and default group selections, registers
 * listeners, then loads the row into the values vector and copies it into the fields. On OK,
 * validateAndSave compares each field with values and collects SQL fragments, and on success
 * saveSettings rereads the row and hands it to a ServerProbeTask thread while a ProgressDialog
 * runs. dismiss closes the progress dialog and either hides the dialog or reports an error. The
 * static toggleFlag, flipped on construction whenever TransferWindow.flag is set, changes how
 * several labeled blocks and switch cases fall through.
 */
package calypso.tools.ldap;

import calypso.Configuration.AppConfig;
import calypso.Utilities.AddressDocument;
import calypso.Utilities.DbMigrator;
import calypso.Utilities.LengthLimitedDocument;
import calypso.Utilities.LimitedDocument;
import calypso.Utilities.progress.ProgressDialog;
import calypso.DebugLog;
import calypso.ServerConnection;
import calypso.MessageTable;
import calypso.TransferWindow;
import calypso.MainWindow;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.io.File;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class LdapSettingsDialog extends JDialog {
    /* logger for this dialog */
    private Logger logger = Logger.getLogger(this.getClass().getName());

    /* settings values loaded from the server */
    Vector values = new Vector(14);

    /* reference to the owning MainWindow */
    MainWindow owner;

    /* reference to ServerConnection in order to connect to Server */
    ServerConnection client;

    /**
     * getSelectedModeValue yields 1 or 2 for a port group, and validateAndSave tests for
     * MODE_SIMPLE to decide which of the two port columns receives the typed number.
     */
    public static final int MODE_SIMPLE = 1;
    public static final int MODE_ADVANCED = 2;
    public static final int MODE_CUSTOM = 3;

    /**
     * Non-null only between startProgress and the next dismiss call, which closes it and clears
     * the reference.
     */
    ProgressDialog progressDialog;

    /**
     * Loaded once when the class initializes; if the bundle cannot be found, getBundle throws
     * MissingResourceException and the class cannot be initialized at all, while missing single
     * keys are handled by lookup.
     */
    static ResourceBundle messages = ResourceBundle.getBundle(decode(""));
    JPanel mainPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JTabbedPane tabbedPane = new JTabbedPane();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel serverTab = new JPanel();
    JPanel authTypePanel = new JPanel();
    JPanel detailsTab = new JPanel();
    JRadioButton noAuthRadio = new JRadioButton();
    JRadioButton simpleAuthRadio = new JRadioButton();
    JRadioButton sslAuthRadio = new JRadioButton();
    JRadioButton tlsAuthRadio = new JRadioButton();
    GridLayout authLayout = new GridLayout();
    Border groupBorder;
    ButtonGroup authGroup = new ButtonGroup();
    JPanel serverPanel = new JPanel();
    TitledBorder serverBorder;
    JLabel hostLabel = new JLabel();
    JTextField hostField = new JTextField(new LengthLimitedDocument(80), "", 80);
    JPanel portPanel = new JPanel();
    TitledBorder portBorder;
    JLabel portLabel = new JLabel();
    JTextField portField = new JTextField(new LimitedDocument(5), "", 10);
    JRadioButton defaultPortRadio = new JRadioButton();
    JRadioButton customPortRadio = new JRadioButton();
    JPanel bindPanel = new JPanel();
    TitledBorder bindBorder;
    JLabel dnLabel = new JLabel();
    JTextField dnField = new JTextField(new LengthLimitedDocument(80), "", 80);
    JLabel secondPortLabel = new JLabel();
    JTextField secondPortField = new JTextField (new LimitedDocument(5), "", 5);
    JPanel secondPortPanel = new JPanel();
    JRadioButton secondDefaultRadio = new JRadioButton();
    JRadioButton secondCustomRadio = new JRadioButton();
    ButtonGroup portGroup = new ButtonGroup();
    ButtonGroup secondPortGroup = new ButtonGroup();
    JPanel searchPanel = new JPanel();
    TitledBorder searchBorder;
    JLabel searchLabel1 = new JLabel();
    JLabel searchLabel2 = new JLabel();
    JTextField searchField1 = new JTextField(new AddressDocument(), "", 0);
    JTextField searchField2 = new JTextField(new AddressDocument(), "", 0);
    GridBagLayout bindLayout = new GridBagLayout();
    GridBagLayout secondPortLayout = new GridBagLayout();
    GridBagLayout portLayout = new GridBagLayout();
    GridBagLayout serverLayout = new GridBagLayout();
    JPanel accountTab = new JPanel();
    JPanel accountPanel = new JPanel();
    JPanel credentialsPanel = new JPanel();
    TitledBorder accountBorder;
    JPanel optionsPanel = new JPanel();
    TitledBorder optionsBorder;
    FlowLayout optionsLayout = new FlowLayout();
    JRadioButton defaultAuthRadio = new JRadioButton();
    JRadioButton altAuthRadio = new JRadioButton();
    JRadioButton thirdAuthRadio = new JRadioButton();
    ButtonGroup authMethodGroup = new ButtonGroup();
    JLabel userLabel = new JLabel();
    JLabel passwordLabel = new JLabel();
    JLabel adminLabel = new JLabel();
    JLabel extraLabel = new JLabel();
    JTextField userField = new JTextField(new LengthLimitedDocument(120), "", 0);
    JPasswordField passwordField = new JPasswordField(new LengthLimitedDocument(30), "", 0);
    JTextField adminField = new JTextField(new LengthLimitedDocument(80), "", 0);
    JTextField extraField = new JTextField(new LengthLimitedDocument(60), "", 0);
    GridLayout searchGridLayout = new GridLayout();
    GridBagLayout serverTabLayout = new GridBagLayout();
    BorderLayout mainLayout = new BorderLayout();
    JLabel searchLabel3 = new JLabel();
    JTextField searchField3 = new JTextField(new AddressDocument(), "", 0);
    GridBagLayout searchLayout = new GridBagLayout();
    JButton helpButton = new JButton();
    JPasswordField confirmPasswordField = new JPasswordField(new LengthLimitedDocument(30), "", 0);
    JLabel confirmLabel = new JLabel();
    GridBagLayout accountLayout = new GridBagLayout();
    BorderLayout accountTabLayout = new BorderLayout();
    GridBagLayout credentialsLayout = new GridBagLayout();

    /**
     * Shared by every instance; each constructor flips it after setup when TransferWindow.flag is
     * set, so the value seen during one dialog's loading is the one left by the previous
     * construction.
     */
    public static boolean toggleFlag;

    public LdapSettingsDialog(JFrame owner, ServerConnection client) throws HeadlessException {
        super(owner);

        // The logger's level is taken from the handler so that entering and exiting records reach
        // the same file the handler writes.
        FileHandler handler = DbMigrator.createFileHandler();
        logger.addHandler(handler);
        logger.setLevel(handler.getLevel());
        logger.entering(this.getClass().getName(), decode(""));

        // Any exception from the setup steps is logged and printed, and the remaining steps are
        // skipped, so a failure here still yields a dialog object, only partly set up.
        try {
            /* save reference to the parent */
            this.owner = (MainWindow) owner;

            /* save reference to the ServerConnection */
            this.client = client;

            // The order matters: widgets must exist before action commands are set, each radio
            // group needs a selected button before getScopeValue, getSelectedModeValue or
            // populateFields use it, and pack sizes the dialog before the listeners and the loaded
            // data arrive.
            buildComponents();
            setActionCommands();
            setSecondActionCommands();
            setGroupSelections();
            pack();
            addListeners();
            setModal(true);

            new DbMigrator().trackDialogResize(this);

            // loadSettings runs after addListeners, so the setText calls in populateFields reach
            // the document listeners already attached to hostField, searchField1 and searchField2.
            loadSettings();
            // Called with sender 1 so the enabled state of the container, second-port and address
            // widgets matches the host text just loaded.
            updateFieldState(1);
            DbMigrator.centerOnParent(this);
        } catch (Exception e) {
            logger.fine(decode("") + e.getMessage());
            e.printStackTrace();
        }

        logger.exiting(this.getClass().getName(), decode(""));

        // The flip happens after loadSettings, so it affects only later dialogs and later calls on
        // this one, such as validateAndSave and dismiss.
        if (TransferWindow.flag)
            toggleFlag = !toggleFlag;
    }

    /**
     * Builds three tabs in a fixed order: index 0 holds the four authentication radios, index 1
     * the server, bind and address panels, index 2 the account panel. setAdvancedTabsEnabled, the
     * error paths of validateAndSave and openHelp all rely on these indexes. Every text comes
     * through lookup, so a missing key shows its default instead of failing.
     */
    private void buildComponents() throws Exception {
        logger.entering(this.getClass().getName(), decode(""));

        this.setTitle(lookup(decode(""), decode("")));
        // The compound border puts an empty 20-pixel left margin inside the titled etched frame so
        // the radios sit indented under the title.
        groupBorder = BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), lookup(decode(""), decode(""))), BorderFactory.createEmptyBorder(0, 20, 0, 0));
        serverBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), lookup(decode(""), decode("")));
        portBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), lookup(decode(""), decode("")));
        bindBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), lookup(decode(""), decode("")));
        searchBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), lookup(decode(""), decode("")));
        accountBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), lookup(decode(""), decode("")));
        optionsBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), lookup(decode(""), decode("")));
        mainPanel.setLayout(mainLayout);
        buttonPanel.setLayout(buttonLayout);
        okButton.setText(lookup(decode(""), decode("")));
        cancelButton.setText(lookup(decode(""), decode("")));
        serverTab.setLayout(serverTabLayout);
        authTypePanel.setLayout(authLayout);
        authTypePanel.setBorder(groupBorder);
        authTypePanel.setDebugGraphicsOptions(0);
        detailsTab.setLayout(searchGridLayout);
        noAuthRadio.setText(lookup(decode(""), decode("")));
        simpleAuthRadio.setHorizontalTextPosition(SwingConstants.TRAILING);
        simpleAuthRadio.setText(lookup(decode(""), decode("")));
        sslAuthRadio.setText(lookup(decode(""), decode("")));
        tlsAuthRadio.setText(lookup(decode(""), decode("")));
        authLayout.setHgap(10);
        // Four rows, one for each authentication radio added below.
        authLayout.setRows(4);
        serverPanel.setLayout(serverLayout);
        serverPanel.setBorder(serverBorder);
        hostLabel.setText(lookup(decode(""), decode("")));
        portPanel.setBorder(portBorder);
        portPanel.setLayout(portLayout);
        portLabel.setText(lookup(decode(""), decode("")));
        defaultPortRadio.setText(lookup(decode(""), decode("")));
        customPortRadio.setText(lookup(decode(""), decode("")));
        bindPanel.setBorder(bindBorder);
        bindPanel.setLayout(bindLayout);
        dnLabel.setText(lookup(decode(""), decode("")));
        secondPortLabel.setText(lookup(decode(""), decode("")));
        // The second port panel reuses portBorder, so both port panels show the same title.
        secondPortPanel.setBorder(portBorder);
        secondPortPanel.setLayout(secondPortLayout);
        secondDefaultRadio.setText(lookup(decode(""), decode("")));
        secondCustomRadio.setText(lookup(decode(""), decode("")));
        searchPanel.setLayout(searchLayout);
        searchPanel.setBorder(searchBorder);
        searchLabel1.setText(lookup(decode(""), decode("")));
        searchLabel2.setText(lookup(decode(""), decode("")));
        accountTab.setLayout(accountTabLayout);
        accountPanel.setLayout(accountLayout);
        accountPanel.setBorder(accountBorder);
        optionsPanel.setBorder(optionsBorder);
        optionsPanel.setLayout(optionsLayout);
        defaultAuthRadio.setText(lookup(decode(""), decode("")));
        optionsLayout.setAlignment(FlowLayout.LEFT);
        optionsLayout.setHgap(45);
        altAuthRadio.setText(lookup(decode(""), decode("")));
        thirdAuthRadio.setText(lookup(decode(""), decode("")));
        credentialsPanel.setLayout(credentialsLayout);
        userLabel.setText(lookup(decode(""), decode("")));
        passwordLabel.setText(lookup(decode(""), decode("")));
        adminLabel.setText(lookup(decode(""), decode("")));
        extraLabel.setText(lookup(decode(""), decode("")));
        // Three rows hold the server, bind and address panels stacked on the details tab.
        searchGridLayout.setRows(3);
        searchLabel3.setText(lookup(decode(""), decode("")));
        confirmLabel.setText(lookup(decode(""), decode("")));
        tabbedPane.setPreferredSize(new Dimension(450, 399));
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        helpButton.setText(lookup(decode(""), decode("")));
        buttonPanel.add(helpButton, null);
        this.getContentPane().add(mainPanel, decode(""));
        mainPanel.add(tabbedPane, decode(""));
        tabbedPane.add(serverTab, lookup(decode(""), decode("")));
        // The large bottom inset pushes the authentication panel to the top of the tab, and the
        // internal padding widens it beyond its preferred size.
        serverTab.add(authTypePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 221, 0), 187, 41));
        authTypePanel.add(noAuthRadio, null);

        tabbedPane.add(detailsTab, lookup(decode(""), decode("")));
        detailsTab.add(serverPanel, null);
        authTypePanel.add(simpleAuthRadio, null);
        authTypePanel.add(sslAuthRadio, null);
        authTypePanel.add(tlsAuthRadio, null);
        // Joining the four radios to authGroup makes them mutually exclusive, and getScopeValue
        // reads the selected one's action command.
        authGroup.add(noAuthRadio);
        authGroup.add(simpleAuthRadio);
        authGroup.add(sslAuthRadio);
        authGroup.add(tlsAuthRadio);
        serverPanel.add(hostLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 49, 0));

        serverPanel.add(portPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 5, 0), 0, 0));
        portPanel.add(defaultPortRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 5, 0), 13, -5));
        // Host label, host field, port label and port field occupy columns 0 to 3 of row 0; only
        // the host field has horizontal weight, so it takes any extra width.
        serverPanel.add(portLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 29, 0, 0), 12, 10));
        serverPanel.add(portField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 35, 2));
        serverPanel.add(hostField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 144, 2));
        detailsTab.add(bindPanel, null);
        portPanel.add(customPortRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 9, 5, 0), 13, -5));
        // The bind panel copies the server panel's grid: label, container field, second port label
        // and field in row 0, and the two port radios in row 1.
        bindPanel.add(dnLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 49, 0));
        bindPanel.add(secondPortLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 29, 0, 0), 12, 10));
        bindPanel.add(secondPortField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 35, 2));
        bindPanel.add(secondPortPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 5, 0), 0, 0));
        secondPortPanel.add(secondDefaultRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 5, 0), 13, -5));
        secondPortPanel.add(secondCustomRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 9, 5, 0), 13, -5));
        bindPanel.add(dnField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 144, 2));
        detailsTab.add(searchPanel, null);
        mainPanel.add(buttonPanel, decode(""));
        // Each address field keeps a 150-pixel right inset, so it stays narrower than the panel
        // even though it fills horizontally.
        searchPanel.add(searchLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 49, 8));
        searchPanel.add(searchField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 150), 100, 2));
        searchPanel.add(searchLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 30, 8));
        searchPanel.add(searchField2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 150), 100, 2));
        searchPanel.add(searchLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 30, 8));

        tabbedPane.add(accountTab, lookup(decode(""), decode("")));
        accountTab.add(accountPanel, decode(""));
        // The credentials grid has label and field pairs in rows 0 to 4: user, password,
        // confirmation, admin and extra field.
        accountPanel.add(credentialsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER
            ,GridBagConstraints.BOTH, new Insets(7, 4, 0, 4), 66, -7));
        optionsPanel.add(defaultAuthRadio, null);
        optionsPanel.add(altAuthRadio, null);
        // authMethodGroup makes the credential-mode radios exclusive; getCredentialModeValue reads
        // its selection.
        authMethodGroup.add(defaultAuthRadio);
        authMethodGroup.add(altAuthRadio);
        authMethodGroup.add(thirdAuthRadio);
        credentialsPanel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 40, 9));
        credentialsPanel.add(userField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(13, 0, 0, 9), 80, 2));
        credentialsPanel.add(passwordField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 9), 80, 2));
        credentialsPanel.add(adminField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 9), 80, 2));
        credentialsPanel.add(extraLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 7, 23), 40, 9));
        credentialsPanel.add(extraField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 9), 80, 2));
        credentialsPanel.add(adminLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 7, 0), 40, 9));
        credentialsPanel.add(confirmPasswordField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 9), 80, 2));
        accountPanel.add(optionsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER
            ,GridBagConstraints.BOTH, new Insets(13, 4, 28, 4), 200, 21));
        // The options panel is hidden, so the credential mode stays at the selection set by
        // setSecondActionCommands or populateFields, which validateAndSave still compares with
        // column 16.
        optionsPanel.setVisible(false);
        searchPanel.add(searchField3, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 150), 100, 1));
        credentialsPanel.add(confirmLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 40, 9));
        credentialsPanel.add(userLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 5, 0, 0), 40, 9));

        logger.exiting(this.getClass().getName(), decode(""));
    }

    /**
     * Buttons, radios and the window each get their own adapter class; the integers 1, 2 and 3
     * passed with the host and address document listeners are the same values updateFieldState
     * switches on.
     */
    private void addListeners() {
        logger.entering(this.getClass().getName(), decode(""));

        cancelButton.addActionListener(new LdapSettingsDialog_cancelButton_actionAdapter(this));
        okButton.addActionListener(new LdapSettingsDialog_okButton_actionAdapter(this));
        helpButton.addActionListener(new LdapSettingsDialog_helpButton_actionAdapter(this));
        hostField.getDocument().addDocumentListener(new LdapSettingsDialog_hostField_keyAdapter(this, 1));
        searchField1.getDocument().addDocumentListener(new LdapSettingsDialog_hostField_keyAdapter(this, 2));
        searchField2.getDocument().addDocumentListener(new LdapSettingsDialog_hostField_keyAdapter(this, 3));

        noAuthRadio.addActionListener(new LdapSettingsDialog_noAuthRadio_actionAdapter(this));
        simpleAuthRadio.addActionListener(new LdapSettingsDialog_simpleAuthRadio_actionAdapter(this));
        sslAuthRadio.addActionListener(new LdapSettingsDialog_sslAuthRadio_actionAdapter(this));
        tlsAuthRadio.addActionListener(new LdapSettingsDialog_tlsAuthRadio_actionAdapter(this));
        defaultPortRadio.addActionListener(new LdapSettingsDialog_defaultPortRadio_actionAdapter(this));
        customPortRadio.addActionListener(new LdapSettingsDialog_customPortRadio_actionAdapter(this));

        secondDefaultRadio.addActionListener(new LdapSettingsDialog_secondDefaultRadio_actionAdapter(this));
        secondCustomRadio.addActionListener(new LdapSettingsDialog_secondCustomRadio_actionAdapter(this));

        this.addWindowListener(new LdapSettingsDialog_this_windowAdapter(this));
        logger.exiting(this.getClass().getName(), decode(""));
    }

    /**
     * The action commands set here are the strings getScopeValue compares; selecting noAuthRadio
     * first guarantees authGroup has a selection, since getSelection would otherwise return null
     * and getScopeValue would throw.
     */
    private void setActionCommands() {
        logger.entering(this.getClass().getName(), decode(""));

        noAuthRadio.setActionCommand(decode(""));
        noAuthRadio.setSelected(true);
        simpleAuthRadio.setActionCommand(decode(""));
        sslAuthRadio.setActionCommand(decode(""));
        tlsAuthRadio.setActionCommand(decode(""));
        logger.exiting(this.getClass().getName(), decode(""));
    }

    /**
     * Preselecting defaultAuthRadio keeps authMethodGroup.getSelection non-null for
     * getCredentialModeValue even though the options panel is never shown.
     */
    private void setSecondActionCommands() {
        logger.entering(this.getClass().getName(), decode(""));

        defaultAuthRadio.setActionCommand(decode(""));
        defaultAuthRadio.setSelected(true);
        altAuthRadio.setActionCommand(decode(""));
        thirdAuthRadio.setActionCommand(decode(""));
        logger.exiting(this.getClass().getName(), decode(""));
    }

    /**
     * Both port groups start on their default radio, so getSelectedModeValue always finds a
     * selection; populateFields may change it later.
     */
    private void setGroupSelections () {
        logger.entering(this.getClass().getName(), decode(""));
        portGroup.add(defaultPortRadio);
        defaultPortRadio.setActionCommand(decode(""));
        defaultPortRadio.setSelected(true);
        portGroup.add(customPortRadio);
        customPortRadio.setActionCommand(decode(""));

        secondPortGroup.add(secondDefaultRadio);
        secondDefaultRadio.setActionCommand(decode(""));
        secondDefaultRadio.setSelected(true);
        secondPortGroup.add(secondCustomRadio);
        secondCustomRadio.setActionCommand(decode(""));
        logger.exiting(this.getClass().getName(), decode(""));
    }

    /**
     * Tab 0 is never disabled, so the authentication choice stays reachable while the detail and
     * account tabs are switched.
     */
    private void setAdvancedTabsEnabled(boolean b) {
        tabbedPane.setEnabledAt(1, b);
        tabbedPane.setEnabledAt(2, b);
    }

    /**
     * Requests 17 named columns; when the first query returns nothing, updateRecords is called and
     * the query repeated once. An exception is only logged, leaving values as it was before the
     * failing call.
     */
    private void loadSettings() {
        logger.entering(this.getClass().getName(), decode(""));

        Vector columnNames = new Vector(16);
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));

        try {
            // The result is treated as a Vector of rows, each row itself a Vector of column
            // values.
            this.values = client.queryRows(decode(""), columnNames);
            if (this.values.size() == 0) {
                this.client.updateRecords(decode(""));
                this.values = client.queryRows(decode(""), columnNames);
            }
        } catch (Exception e) {
            logInfo(decode("") + e.getMessage());
        }

        // A single returned row replaces the list of rows, so values is indexed by column from
        // here on.
        if (this.values.size() == 1) {
            this.values = (Vector) this.values.get(0);
        }
        /* without the stored row there is nothing to compare the changes with */
        okButton.setEnabled(this.values.size() == 17);

        populateFields();

        logger.exiting(this.getClass().getName(), decode(""));
    }

    /**
     * Copies each column into its widget by position; the trimmed toString of each value becomes
     * the field text, and the mode columns choose which radio is selected.
     */
    private void populateFields() {
        logger.entering(this.getClass().getName(), decode(""));

        if (this.values.size() == 17) {
            /* with toggleFlag set, each matching branch also runs the following checks */
            authSelection: {
                // With toggleFlag clear the first matching comparison selects its radio and leaves
                // the block; when none matches, noAuthRadio is selected.
                if (this.values.get(0).equals("")) {
                    simpleAuthRadio.setSelected(true);
                    if (!toggleFlag)
                        break authSelection;
                }
                if (this.values.get(0).equals("")) {
                    sslAuthRadio.setSelected(true);
                    if (!toggleFlag)
                        break authSelection;
                }
                if (this.values.get(0).equals("")) {
                    tlsAuthRadio.setSelected(true);
                    if (toggleFlag)
                        noAuthRadio.setSelected(true);
                } else {
                    noAuthRadio.setSelected(true);
                }
            }
            // The detail and account tabs are enabled only when some radio other than noAuthRadio
            // ended up selected.
            setAdvancedTabsEnabled(!noAuthRadio.isSelected());

            hostField.setText(this.values.get(1).toString().trim());
            // The default port column is shown first and then replaced by the custom port column
            // when the port mode column selects the custom radio.
            portField.setText(this.values.get(2).toString().trim());
            if (this.values.get(4).equals("")) {
                defaultPortRadio.setSelected(true);
                if (toggleFlag) {
                    customPortRadio.setSelected(true);
                    portField.setText(this.values.get(3).toString().trim());
                }
            } else {
                customPortRadio.setSelected(true);
                portField.setText(this.values.get(3).toString().trim());
            }
            dnField.setText(this.values.get(5).toString().trim());
            // The second port pair follows the same pattern: column 6 by default, replaced by
            // column 7 when column 8 selects the custom radio.
            secondPortField.setText(this.values.get(6).toString().trim());
            if (this.values.get(8).equals("")) {
                secondDefaultRadio.setSelected(true);
                if (toggleFlag) {
                    secondCustomRadio.setSelected(true);
                    secondPortField.setText(this.values.get(7).toString().trim());
                }
            } else {
                secondCustomRadio.setSelected(true);
                secondPortField.setText(this.values.get(7).toString().trim());
            }
            searchField1.setText(this.values.get(9).toString().trim());
            searchField2.setText(this.values.get(10).toString().trim());
            searchField3.setText(this.values.get(11).toString().trim());
            userField.setText(this.values.get(12).toString().trim());
            // A blank stored user is replaced by a fixed default text, so the field is never shown
            // empty; the admin and extra fields below do the same.
            if (userField.getText().trim().length() == 0)
                userField.setText(decode(""));
            // The stored password column passes through DbMigrator.decrypt, and both password
            // fields receive the same text, so they match immediately after loading.
            passwordField.setText(DbMigrator.decrypt(this.values.get(13).toString().trim()));
            confirmPasswordField.setText(DbMigrator.decrypt(this.values.get(13).toString().trim()));
            adminField.setText(this.values.get(14).toString().trim());
            if (adminField.getText().trim().length() == 0)
                adminField.setText(decode(""));
            extraField.setText(this.values.get(15).toString().trim());
            if (extraField.getText().trim().length() == 0)
                extraField.setText(decode(""));
            if (this.values.get(16).equals("")) {
                defaultAuthRadio.setSelected(true);
                if (toggleFlag)
                    altAuthRadio.setSelected(true);
            }
            else {
                altAuthRadio.setSelected(true);
            }

            // Each caret is moved to position 0 so that long values are displayed from their first
            // character rather than their end.
            hostField.moveCaretPosition(0);
            dnField.moveCaretPosition(0);
            userField.moveCaretPosition(0);
            passwordField.moveCaretPosition(0);
            confirmPasswordField.moveCaretPosition(0);
            adminField.moveCaretPosition(0);
            extraField.moveCaretPosition(0);
        }

        logger.exiting(this.getClass().getName(), decode(""));
    }

    /**
     * Checks each field in tab order and, for every one that differs from the loaded row, appends
     * a fragment to sql; text values go in as placeholders with matching entries in params, in the
     * same order. Most checks apply only when an authentication radio other than noAuthRadio is
     * selected. The first failed check shows an error, switches to the field's tab, focuses the
     * field and returns false; the local sql and params are then discarded, so nothing is written.
     */
    private boolean validateAndSave() {
        logger.entering(this.getClass().getName(), decode(""));

        StringBuffer sql = new StringBuffer();
        Vector params = new Vector();
        // A value from 1 to 4, compared as text with column 0; for example scope 3 is compared as
        // "3".
        int ldapScope = getScopeValue();

        String portPrefix = lookup(decode(""), decode(""));
        String secondPortPrefix = lookup(decode(""), decode(""));
        String emptyFieldTemplate = lookup(decode(""), decode(""));
        String formatTemplate = lookup(decode(""), decode(""));

        /* true when noAuthRadio is not selected */
        boolean boolAdvancedMode = !noAuthRadio.isSelected();

        if (!this.values.get(0).equals("" + ldapScope)) {
            sql.append(decode("") + ldapScope + "");
        }

        // An empty host is rejected only outside the no-authentication case; otherwise a changed
        // host is added as a placeholder.
        String hostNameTrimmed = hostField.getText().trim();
        if (hostNameTrimmed.length() == 0 && boolAdvancedMode) {
            showError(lookup(decode(""), decode("")), emptyFieldTemplate.replaceFirst(decode(""), decode("") + hostLabel.getText().trim() + decode("")));
            tabbedPane.setSelectedIndex(1);
            this.hostField.requestFocus();
            this.hostField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        } else if (!this.values.get(1).equals(hostNameTrimmed)) {
            sql.append(decode("") + "?" + decode(""));
            params.add(hostNameTrimmed);
        }

        if (this.portField.getText().trim().length() == 0 && boolAdvancedMode) {
            showError(lookup(decode(""), decode("")), emptyFieldTemplate.replaceFirst(decode(""), decode("") + portPrefix + portLabel.getText().trim() + decode("")));
            tabbedPane.setSelectedIndex(1);
            this.portField.requestFocus();
            this.portField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }
        // A blank port becomes 0 instead of being parsed; other text goes straight to
        // Integer.parseInt, which throws NumberFormatException for non-numeric input and is not
        // caught in this method.
        boolean portFieldBlank = this.portField.getText().trim().length() == 0;
        String tmp = this.portField.getText().trim().length() < 1 ? "0" : this.portField.getText().trim();
        int portNumber = Integer.parseInt(tmp);
        // Only the upper bound is checked, and only outside the no-authentication case; 0 passes
        // this test.
        if (boolAdvancedMode && portNumber > 65535) {
            showError(lookup(decode(""), decode("")), lookup(decode(""), decode("")));
            tabbedPane.setSelectedIndex(1);
            this.portField.requestFocus();
            this.portField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }
        // Yields 1 for one particular action command of the group and 2 for the other.
        int ldapPortMode = getSelectedModeValue(portGroup);

        if (!this.values.get(4).equals("" + ldapPortMode)) {
            sql.append(decode("") + ldapPortMode + "");
        }
        /* with toggleFlag set, a changed default port also goes on to the custom port */
        portSelection: {
            // In simple mode the number is compared with the default port column and, with
            // toggleFlag clear, the block ends there; otherwise it is compared with the custom
            // port column. Blank fields get a fixed substitute number per column, which only
            // matters when noAuthRadio is selected, since blank fields are rejected in every other
            // case. Example: simple mode, blank field, stored default column equal to the
            // substitute, and no fragment is appended.
            if (ldapPortMode == MODE_SIMPLE) {
                if (portNumber == 0 && portFieldBlank)
                    portNumber = 389;
                if (this.values.get(2).equals("" + portNumber))
                    break portSelection;
                sql.append(decode("") + portNumber + "");
                if (!toggleFlag)
                    break portSelection;
            }
            if (portNumber == 0 && portFieldBlank)
                portNumber = 636;
            if (!this.values.get(3).equals("" + portNumber)) {
                sql.append(decode("") + portNumber + "");
            }
        }
        String container = dnField.getText().trim();
        if (!this.values.get(5).equals(container)) {
            sql.append(decode("") + "?" + decode(""));
            params.add(container);
        }
        // A second port is required only when a container is entered and an authentication radio
        // other than noAuthRadio is selected.
        if (this.secondPortField.getText().trim().length() == 0 && boolAdvancedMode &&
            container.length() != 0) {
            showError(lookup(decode(""), decode("")), emptyFieldTemplate.replaceFirst(decode(""), decode("") + secondPortPrefix + secondPortLabel.getText().trim() + decode("")));
            tabbedPane.setSelectedIndex(1);
            this.secondPortField.requestFocus();
            this.secondPortField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }
        boolean secondPortFieldBlank = this.secondPortField.getText().trim().length() == 0;
        tmp = secondPortField.getText().trim().length() < 1 ? "0" : secondPortField.getText().trim();
        int secondPortNumber = Integer.parseInt(tmp);
        if (boolAdvancedMode && secondPortNumber > 65535) {
            showError(lookup(decode(""), decode("")), lookup(decode(""), decode("")));
            tabbedPane.setSelectedIndex(1);
            this.secondPortField.requestFocus();
            this.secondPortField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }
        int ldapSecondPortMode = getSelectedModeValue(secondPortGroup);

        if (!this.values.get(8).equals("" + ldapSecondPortMode)) {
            sql.append(decode("") + ldapSecondPortMode + "");
        }
        // Mirrors the first port block, using columns 6 and 7 and the same substitute numbers for
        // blank fields.
        secondPortSelection: {
            if (ldapSecondPortMode == MODE_SIMPLE) {
                if (secondPortNumber == 0 && secondPortFieldBlank)
                    secondPortNumber = 389;
                if (this.values.get(6).equals("" + secondPortNumber))
                    break secondPortSelection;
                sql.append(decode("") + secondPortNumber + "");
                if (!toggleFlag)
                    break secondPortSelection;
            }
            if (secondPortNumber == 0 && secondPortFieldBlank)
                secondPortNumber = 636;
            if (!this.values.get(7).equals("" + secondPortNumber)) {
                sql.append(decode("") + secondPortNumber + "");
            }
        }
        String invalidAddressMessage = lookup(decode(""), decode(""));
        String address1 = searchField1.getText().trim();
        // The address format check runs only outside the no-authentication case, and an empty
        // address is always accepted here.
        if (boolAdvancedMode && address1.length() != 0 && !isValidIpAddress(address1)) {
            showError(lookup(decode(""), searchLabel1.getText().trim() + decode("")), invalidAddressMessage);
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            tabbedPane.setSelectedIndex(1);
            this.searchField1.requestFocus();
            this.searchField1.selectAll();
            return false;
        }
        else {
            if (!this.values.get(9).equals(address1)) {
                sql.append(decode("") + "?" + decode(""));
                params.add(address1);
            }
        }
        String address2 = searchField2.getText().trim();
        // The ordering rule holds in every mode: the second address needs the first, and below,
        // the third needs the second, so the three fields fill from the top.
        if (address1.length() == 0 && address2.length() != 0) {
            showError(lookup(decode(""), decode("")), emptyFieldTemplate.replaceFirst(decode(""), decode("") + searchLabel1.getText().trim() + decode("")));
            tabbedPane.setSelectedIndex(1);
            this.searchField1.requestFocus();
            this.searchField1.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }
        else if (boolAdvancedMode && address2.length() != 0 && !isValidIpAddress(address2)) {
            showError(lookup(decode(""), searchLabel2.getText().trim() + decode("")), invalidAddressMessage);
            tabbedPane.setSelectedIndex(1);
            this.searchField2.requestFocus();
            this.searchField2.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }
        else {
            if (!this.values.get(10).equals(address2)) {
                sql.append(decode("") + "?" + decode(""));
                params.add(address2);
            }
        }
        String address3 = searchField3.getText().trim();
        if (address2.length() == 0 && address3.length() != 0) {
            showError(lookup(decode(""), decode("")), emptyFieldTemplate.replaceFirst(decode(""), decode("") + searchLabel2.getText().trim() + decode("")));
            tabbedPane.setSelectedIndex(1);
            this.searchField2.requestFocus();
            this.searchField2.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }
        else
            if (boolAdvancedMode && address3.length() != 0 && !isValidIpAddress(address3)) {
                showError(lookup(decode(""), this.searchLabel3.getText().trim() + decode("")), invalidAddressMessage);
                tabbedPane.setSelectedIndex(1);
                this.searchField3.requestFocus();
                this.searchField3.selectAll();
                logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
                return false;
            }
            else {
                if (!this.values.get(11).equals(address3)) {
                    sql.append(decode("") + "?" + decode(""));
                    params.add(address3);
                }
            }

        // The user value must be present and pass isValidAttributeList when an authentication
        // radio other than noAuthRadio is selected; it then appears as a placeholder if it
        // changed.
        String userTrimmed = this.userField.getText().trim();
        if (boolAdvancedMode && userTrimmed.length() == 0) {
            showError(lookup(decode(""), decode("")), emptyFieldTemplate.replaceFirst(decode(""), decode("") + userLabel.getText().trim() + decode("")));
            tabbedPane.setSelectedIndex(2);
            this.userField.requestFocus();
            this.userField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }
        else if (boolAdvancedMode && !isValidAttributeList(userTrimmed)) {
            showError(lookup(decode(""), decode("")), formatTemplate.replaceAll(decode(""), this.userLabel.getText().trim()));
            tabbedPane.setSelectedIndex(2);
            this.userField.requestFocus();
            this.userField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }
        else {
            if (!this.values.get(12).equals(userTrimmed)) {
                sql.append(decode("") + "?" + decode(""));
                params.add(userTrimmed);
            }
        }

        // The password is used exactly as typed, without trimming, so leading or trailing spaces
        // count toward the comparison and the stored value.
        char tempPassword[] = this.passwordField.getPassword();
        String passwordTrimmed = "";
        if (tempPassword != null)
            passwordTrimmed = new String(tempPassword);

        if (boolAdvancedMode && passwordTrimmed.length() == 0) {
            showError(lookup(decode(""), decode("")), emptyFieldTemplate.replaceFirst(decode(""), decode("") + passwordLabel.getText().trim() + decode("")));
            tabbedPane.setSelectedIndex(2);
            this.passwordField.requestFocus();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }

        char tempConfirm[] = this.confirmPasswordField.getPassword();
        String confirmTrimmed = "";
        if (tempConfirm != null) {
            confirmTrimmed = new String(tempConfirm);
        }

        if (boolAdvancedMode && confirmTrimmed.length() == 0) {
            showError(lookup(decode(""), decode("")), emptyFieldTemplate.replaceFirst(decode(""), decode("") + confirmLabel.getText().trim() + decode("")));
            tabbedPane.setSelectedIndex(2);
            this.confirmPasswordField.requestFocus();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }

        // The typed password is encrypted and compared with the stored column; when they differ,
        // the encrypted form is what goes into params.
        if (!this.values.get(13).equals(DbMigrator.encrypt(passwordTrimmed))) {
            sql.append(decode("") + "?" + decode(""));
            params.add(DbMigrator.encrypt(passwordTrimmed));
        }

        String adminTrimmed = adminField.getText().trim();
        if (boolAdvancedMode && adminTrimmed.length() == 0) {
            showError(lookup(decode(""), decode("")), emptyFieldTemplate.replaceFirst(decode(""), decode("") + adminLabel.getText().trim() + decode("")));
            tabbedPane.setSelectedIndex(2);
            this.adminField.requestFocus();
            this.adminField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        } else if (boolAdvancedMode && !isValidAttributeList(adminTrimmed)) {
            showError(lookup(decode(""), decode("")), formatTemplate.replaceAll(decode(""), this.adminLabel.getText().trim()));
            tabbedPane.setSelectedIndex(2);
            this.adminField.requestFocus();
            this.adminField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        } else {
            if (!this.values.get(14).equals(adminTrimmed)) {
                sql.append(decode("") + "?" + decode(""));
                params.add(adminTrimmed);
            }
        }

        String extraTrimmed = this.extraField.getText().trim();
        if (boolAdvancedMode && extraTrimmed.length() == 0) {
            showError(lookup(decode(""), decode("")), emptyFieldTemplate.replaceFirst(decode(""), decode("") + this.extraLabel.getText().trim() + decode("")));
            tabbedPane.setSelectedIndex(2);
            this.extraField.requestFocus();
            this.extraField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        } else if (boolAdvancedMode && !isValidAttributeList(extraTrimmed)) {
            showError(lookup(decode(""), decode("")), formatTemplate.replaceAll(decode(""), extraLabel.getText().trim()));
            tabbedPane.setSelectedIndex(2);
            this.extraField.requestFocus();
            this.extraField.selectAll();
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        } else {
            if (!this.values.get(15).equals(extraTrimmed)) {
                sql.append(decode("") + "?" + decode(""));
                params.add(extraTrimmed);
            }
        }
        // Returns 1, 2 or 3 from the hidden credential radios; column 16 is compared with that
        // number as text.
        int credentialMode = getCredentialModeValue();
        if (!this.values.get(16).equals("" + credentialMode)) {
            sql.append(decode("") + credentialMode + "");
        }

        // The confirmation check comes last, after all fragments are built; on mismatch both
        // fields are cleared and focus returns to the password field.
        if (boolAdvancedMode && !passwordTrimmed.equals(confirmTrimmed)) {
            String message = lookup(decode(""), decode(""));
            String title = lookup(decode(""), decode(""));
            showError(title, message);
            tabbedPane.setSelectedIndex(2);
            this.passwordField.requestFocus();
            this.passwordField.setText("");
            this.confirmPasswordField.setText("");
            logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
            return false;
        }
        // The statement prefix is inserted at the front, and the last character, the separator
        // left by the final fragment, is removed before execution. With no fragments the dialog is
        // hidden directly through dismiss(true).
        if (sql.length() > 0) {
            sql.insert(0, decode(""));
            sql.deleteCharAt(sql.length() - 1);
            boolean result = false;
            try {
                // An exception from executeStatement shows an error and returns false, so
                // saveSettings runs only after a successful execution.
                result = this.client.executeStatement(sql.toString(), params.toArray());
            } catch (Exception se) {
                logInfo(decode("") + se.getMessage());
                showError(lookup(decode(""), decode("")),
                    lookup(decode(""), decode("")));
                logger.exiting(this.getClass().getName(), decode(""), Boolean.FALSE);
                return false;
            }
            // With toggleFlag clear, the dialog stays open but disabled by saveSettings until
            // dismiss is called.
            if (result) {
                saveSettings();
                if (toggleFlag)
                    dismiss(true);
            }
        } else {
            dismiss(true);
        }

        logger.exiting(this.getClass().getName(), decode(""), Boolean.TRUE);
        return true;
    }

    /**
     * Rereads the same 17 columns, drops the port columns that the two mode columns mark as
     * unused, and passes the shortened row to a ServerProbeTask on a new thread. Anything other
     * than exactly one row, or a query exception, ends the method without starting the task or the
     * progress dialog.
     */
    private void saveSettings () {
        logger.entering(this.getClass().getName(), decode(""));

        Vector columnNames = new Vector(15);
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        columnNames.add(decode(""));
        Vector newValues = null;
        try {
            newValues = client.queryRows(decode(""), columnNames);
            if (newValues.size() == 1)
                newValues = (Vector) newValues.get(0);
            else
                return;
        } catch (Exception e) {
            logInfo(decode("") + e.getMessage());
            logger.exiting(this.getClass().getName(), decode(""));
            return;
        }

        // Both mode values are read before any removal, because each remove shifts the later
        // entries down by one.
        Object portMode = newValues.get(4);
        Object secondPortMode = newValues.get(8);

        if (portMode.equals("")) {
            newValues.remove(3);
            if (toggleFlag)
                newValues.remove(2);
        } else {
            newValues.remove(2);
        }
        // When one column was removed above, index 6 now holds the original second custom port and
        // index 5 the original second default port, so the same pattern applies with shifted
        // indexes.
        if (secondPortMode.equals("")) {
            newValues.remove(6);
            if (toggleFlag)
                newValues.remove(5);
        } else {
            newValues.remove(5);
        }
        (new Thread(new ServerProbeTask(this, newValues))).start();
        // The progress dialog starts after the task thread, and the settings dialog is disabled so
        // no further edits can be made while the task runs.
        startProgress();
        this.setEnabled(false);

        logger.exiting(this.getClass().getName(), decode(""));
    }

    /**
     * Called with true after a save, or when nothing changed, it hides the dialog; with false it
     * shows an error, calls AppConfig.setBetaEnabled(true) and DebugLog.setEnabled(true), and
     * hides the dialog only when toggleFlag is set. In both cases any progress dialog is closed
     * first and the dialog is re-enabled.
     */
    public void dismiss(boolean b) {
        logger.entering(this.getClass().getName(), decode(""), new Boolean(b));

        if (progressDialog != null) {
            progressDialog.close();
            progressDialog = null;
        }
        this.setEnabled(true);
        if (!b) {
            showError(lookup(decode(""), decode("")),
                lookup(decode(""), decode("")));
            (new AppConfig()).setBetaEnabled(true);
            DebugLog.setEnabled(true);

            if (toggleFlag) {
                TransferWindow.flag = !TransferWindow.flag;
                this.setVisible(false);
            }
        } else {
            this.setVisible(false);
        }
        logger.exiting(this.getClass().getName(), decode(""), new Boolean(b));
    }

    public java.util.Vector getResults()
    {
        // Without an owner, an empty vector is returned instead of the owner's entries.
        return (owner != null) ? owner.getEntries() : new java.util.Vector(0);
    }

    /**
     * Starts at 1 and changes to 2 only when the selected button's command equals one fixed
     * string; a group with no selection would make getSelection return null and this line throw.
     */
    private int getSelectedModeValue(ButtonGroup bg) {
        int modeValue = 1;
        String cmd = bg.getSelection().getActionCommand();
        if (cmd.equals(decode("")))
            modeValue = 2;
        return modeValue;
    }

    /**
     * The two comparisons are made in order, the first giving 2 and the second 3; any other
     * command gives 1.
     */
    private int getCredentialModeValue() {
        String cmd = authMethodGroup.getSelection().getActionCommand();
        if(cmd.equals(decode("")))
            return 2;
        if(cmd.equals(decode("")))
            return 3;
        else
            return 1;
    }

    /**
     * The four authentication commands map to 1 through 4: the default 1 stays unless one of the
     * three compared commands matches, and the first match wins.
     */
    private int getScopeValue() {
        int scopeValue = 1;
        String cmd = authGroup.getSelection().getActionCommand();

        if (cmd.equals(decode("")))
            scopeValue = 2;
        else if (cmd.equals(decode("")))
            scopeValue = 3;
        else if (cmd.equals(decode("")))
            scopeValue = 4;
        return scopeValue;
    }

    private void checkSearchEmpty() {
        boolean hostIsDefined = hostField.getText().trim().length() == 0 ? false : true;
    }

    /**
     * Sender 1 follows a host change, 2 a first-address change, 3 a second-address change. With
     * toggleFlag clear each case stops after its own update; with it set, execution falls through
     * to the later cases. Example: clearing the host disables the container and second-port
     * widgets and all three address fields.
     */
    void updateFieldState(int sender) {
        switch (sender) {
        case 1:
            boolean isNotEmpty = hostField.getText().trim().length() != 0;
            setFieldsEnabled(isNotEmpty);
            updateSearchFields(isNotEmpty);
            if (!toggleFlag)
                break;
        case 2:
            boolean search1Filled = searchField1.getText().trim().length() != 0;
            updateSearchField2(search1Filled);
            if (!toggleFlag)
                break;
        case 3:
            boolean search2Filled = this.searchField2.getText().trim().length() != 0;
            updateSearchField3(search2Filled);
            break;
        default:
        }
    }

    /**
     * The first address field follows the passed flag; the second is enabled only if the first is
     * enabled and holds text, and that decision cascades down to the third field.
     */
    void updateSearchFields(boolean searchFieldsEnabled) {
        this.searchField1.setEnabled(searchFieldsEnabled);
        if (searchFieldsEnabled && this.searchField1.getText().trim().length() > 0) {
            updateSearchField2(searchFieldsEnabled);
            if (!toggleFlag)
                return;
        }
        searchFieldsEnabled = false;
        updateSearchField2(searchFieldsEnabled);
    }

    /**
     * The third field is enabled only when the second is both enabled and filled; in any other
     * case it is disabled.
     */
    void updateSearchField2(boolean enableS2) {
        this.searchField2.setEnabled(enableS2);
        if (enableS2 && this.searchField2.getText().trim().length() > 0) {
            updateSearchField3(enableS2);
            if (!toggleFlag)
                return;
        }
        enableS2 = false;
        updateSearchField3(enableS2);
    }

    void updateSearchField3(boolean b) {
        this.searchField3.setEnabled(b);
    }

    /**
     * Only the bind panel's widgets are switched; the host and first port widgets always stay
     * editable.
     */
    void setFieldsEnabled(boolean b) {
        this.dnField.setEnabled(b);
        this.secondDefaultRadio.setEnabled(b);
        this.secondCustomRadio.setEnabled(b);
        this.secondPortField.setEnabled(b);
    }

    /**
     * The progress dialog is shown, then run on its own thread; dismiss closes it through the
     * progressDialog field.
     */
    private void startProgress() {
        progressDialog = new ProgressDialog(null, lookup(decode(""), decode("")), false, lookup(decode(""), decode("")), 1000L);
        progressDialog.show();
        (new Thread(progressDialog)).start();
    }

    /**
     * An empty string is rejected at once; past the suffix test, the loop only counts periods, so
     * a string passes exactly when it has three of them, with no check of digits or ranges.
     */
    protected boolean isValidIpAddress (String ipAddress) {
        if (ipAddress.length() == 0)
            return false;
        if (ipAddress.endsWith(""))
            return false;

        int x = 0;
        int numPeriods = 0;

        while (x < ipAddress.length()) {
            if (ipAddress.charAt(x) == '.') {
                ++numPeriods;
            }
            x++;
        }
        return numPeriods == 3;
    }

    private boolean isValidAttributeList (String attributeTrimmed)
    {
        // Each outer token must split into exactly two inner tokens, otherwise the method returns
        // false; input with no outer tokens returns true, although validateAndSave rejects empty
        // values before calling this.
        StringTokenizer st = new StringTokenizer (attributeTrimmed, "");

        while (st.hasMoreTokens()) {
            String pair = st.nextToken();
            StringTokenizer pairSet = new StringTokenizer (pair, "");
            if (pairSet.countTokens() != 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * The message box is modal and parented to this dialog, so it blocks input until it is closed.
     */
    private void showError(String title, String message) {
        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The help key is a fixed prefix with the selected tab index appended, for example index 2
     * appends "2"; the bundle maps that key to a file path, which must exist before its file URL
     * is opened with Browser. A missing file or other failure is logged and shown in an error box.
     */
    private void openHelp() {
        try {
            String file, urlString, helpName;
            Browser.init();

            helpName = decode("");
            helpName += tabbedPane.getSelectedIndex();
            file = lookup(helpName, decode(""));
            File helpFile = new File(file);
            urlString = helpFile.toURL().toString();
            if (!helpFile.exists())
                throw new Exception(decode("") + helpFile.getAbsoluteFile() + "");
            Browser.displayURL(urlString);
        }
        catch (Exception exc) {
            logInfo(decode("") + exc.getMessage());
            JOptionPane.showMessageDialog(this, exc.getMessage(), messages.getString(decode("")), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Any exception from getString, such as a missing key, is logged and the default value is
     * returned instead, so widget texts never fail to load.
     */
    private String lookup(String key, String defaultValue) {
        String value = defaultValue;
        try {
            value = messages.getString(key);
        } catch (Exception e) {
            logInfo(decode("") + e.getMessage());
        }
        return value;
    }

    private void logInfo(String msg) {
        logger.info(msg);
    }

    /**
     * Launches the dialog on its own with a fresh frame and no server connection.
     */
    public static void main(String argv[]) throws HeadlessException {
        (new LdapSettingsDialog(new JFrame(), null)).show();
    }

    private void fixLabelText()
    {
        // When the uppercased message-table text lacks a fixed substring, the labels of three
        // authentication radios have a pattern replaced by the looked-up text; replaceAll treats
        // that pattern as a regular expression.
        final String replacement = lookup(decode(""), decode(""));
        String tableText = MessageTable.get(652).toUpperCase();
        int index = tableText.indexOf(decode(""));

        if (index == -1) {
            noAuthRadio.setText(noAuthRadio.getText().replaceAll(decode(""), replacement));
            sslAuthRadio.setText(sslAuthRadio.getText().replaceAll(decode(""), replacement));
            tlsAuthRadio.setText(tlsAuthRadio.getText().replaceAll(decode(""), replacement));
        }
    }

    /* accessors used by the listener classes */
    static boolean callValidateAndSave(LdapSettingsDialog dialog) {
        // These static bridges let the separate listener classes reach private methods of the
        // dialog.
        return dialog.validateAndSave();
    }

    static void callOpenHelp(LdapSettingsDialog dialog) {
        dialog.openHelp();
    }

    static void callSetAdvancedTabsEnabled(LdapSettingsDialog dialog, boolean enabled) {
        dialog.setAdvancedTabsEnabled(enabled);
    }

    /* each character is XORed with a repeating five-value key */
    private static String decode(String text) {
        // Empty input returns at once, since the do-while loop would otherwise index the first
        // element of an empty array. Each character is combined with a key chosen by its position
        // modulo 5, for example position 7 gives remainder 2 and key 81; because XOR undoes
        // itself, applying the method twice restores the input.
        if (text.length() == 0) return "";
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        return new String(chars);
    }
}
