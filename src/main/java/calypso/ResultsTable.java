/*
 * Edits one port's stored settings, and its table that gives each unit a page, through a
 * ServerConnection. The constructor runs a fixed order: the table column names, then initLayout,
 * whose loadData reads the page list and the port's ten-field settings record and creates the
 * controls that show them, then the table rows, the stored unit selection, the button states and a
 * multimedia tab. Several structures must stay in step: entries with the pageCombo items, the
 * table rows with the units left out of selectionCombo, and the two color combos, each of which
 * leaves out the other's selected color. commitChanges writes the settings fields that changed,
 * then the whole table if it changed. Many branches take another path when ControlFlags.mode is
 * nonzero.
 */
package calypso;

import calypso.Utilities.ColumnComparator;
import calypso.Utilities.DbMigrator;
import calypso.tools.multimedia.OptionsPanel;
import calypso.tools.multimedia.PlaybackPanel;

import com.avocent.utilities.model.CyclingSpinnerNumberModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class ResultsTable extends javax.swing.JPanel {
    /**
     * Loaded once when the class initialises. getLabel, loadOptionNames and confirmChange read
     * from it. A missing bundle makes ResourceBundle.getBundle throw MissingResourceException, so
     * the class cannot be loaded at all.
     */
    static ResourceBundle messages = ResourceBundle.getBundle(unscramble(""));
    /**
     * Read only by lookupText, which supplies the title of the tab that initMultimedia adds.
     */
    static ResourceBundle labels = ResourceBundle.getBundle(unscramble(""));

    /**
     * A logger per instance. The constructor attaches a file handler to it and copies that
     * handler's level, so the entering and exiting traces are kept only when the handler's level
     * allows them.
     */
    private Logger log = Logger.getLogger(getClass().getName());
    static final int MODE_NEW = 0;
    static final int MODE_EDIT = 1;
    static final int MODE_DELETE = 2;

    /**
     * Lookup type for applyEntries(): the entries are queried by their ids.
     */
    public static final int TYPE_FIRST = 0;

    /**
     * Lookup type for applyEntries(): the entries are queried as a list.
     */
    public static final int TYPE_SECOND = 1;

    /**
     * Lookup type for applyEntries(): the entries are queried in two steps.
     */
    public static final int TYPE_THIRD = 2;

    /**
     * Set in the constructor from getLabel before initLayout runs, because createUnitCombo inserts
     * it as item 0 of selectionCombo. showPageDetails treats a page value equal to it like a blank
     * one.
     */
    private String defaultItem = "";

    /**
     * Unit names in their stored order. optionIndex maps a name to its 1-based number and
     * optionName maps a 0-based index back to a name. loadOptionNames replaces these twelve
     * initial entries when its resource string yields any tokens.
     */
    String[] optionNames = { unscramble(""), unscramble(""), unscramble(""), unscramble(""),
            unscramble(""), unscramble(""), unscramble(""), unscramble(""),
            unscramble(""), unscramble(""), unscramble(""), unscramble("") };
    /**
     * Color names whose positions 0 to 8 match the cases of colorFor. Settings fields 7 and 8
     * store the position plus one. createLeftCombo and createRightCombo select indices 0 and 8, so
     * at least nine names must be present.
     */
    String[] colorNames = { unscramble(""), unscramble(""), unscramble(""), unscramble(""), unscramble(""),
            unscramble(""), unscramble(""), unscramble(""), unscramble("") };

    /**
     * Hold the item each color combo showed last, so moveSelection can put the item chosen before
     * back into the other combo when the selection changes.
     */
    Object leftSelection = ""; //currently selected left list item
    Object rightSelection = ""; //currently selected right list item

    /**
     * The page list, parallel to pageCombo: element i is a row Vector whose element 0 is the name
     * shown at combo index i and whose element 1 is the page value. loadPages puts a fixed dummy
     * row at index 0. applyEntries inserts into and removes from both structures at the same index
     * to keep them aligned.
     */
    Vector entries;
    /**
     * Set whenever table rows are added, replaced or removed. saveTable writes the table only
     * while it is true, and commitChanges reports it.
     */
    boolean dirty = false;

    /**
     * Set by saveChanges once a settings update or a multimedia panel save succeeds.
     */
    boolean applied = false;
    Vector pendingEntries;
    /**
     * The port's settings row. Every reader checks size() >= 10 before it uses fields 0 to 9, so
     * an empty vector after a failed fetch makes the controls fall back to their defaults.
     */
    Vector settings = new Vector(0);
    /**
     * The category that updateCategory holds out of categoryCombo at the moment. updateCategory
     * puts it back before it holds out the next one.
     */
    String previousItem = "";

    /**
     * The table header names from loadCategories. Every setDataVector call passes them, so the
     * model keeps the same columns after a reload or a re-sort.
     */
    Vector columnNames;
    
    /**
     * Appended to every query and update, so all reads and writes go to this one port.
     */
    private int portIndex = 0;

    ServerConnection client;
    private JDialog dialog = null;
    private int viewType = -1;
    /**
     * Created by showColorChooser on first use and reused after that.
     */
    PopupStatus colorChooser;
    
    BorderLayout mainLayout = new BorderLayout();
    JPanel tabHolder = new JPanel();
    JTabbedPane tabs = new JTabbedPane();
    JPanel firstTab = new JPanel();
    JPanel secondTab = new JPanel();
    JPanel contentPanel = new JPanel();
    JPanel infoPanel = new JPanel();
    TitledBorder infoBorder;
    JPanel tableHolder = new JPanel();
    TitledBorder tableBorder;
    JScrollPane tableScroll = new JScrollPane();
    TitledBorder buttonBorder;
    Vector emptyList = new Vector(0);
    /**
     * Rows have three columns: 0 is the unit name, 1 is the page key as shown in pageCombo, and 2
     * is the page value as a hex string. The code casts the model to DefaultTableModel wherever it
     * edits rows.
     */
    JTable table = new JTable(new EditableTableModel());
    JPanel selectionPanel = new JPanel();
    JLabel primaryLabel = new JLabel();
    JLabel secondaryLabel = new JLabel();
    JPanel comboPanel = new JPanel();
    /**
     * pageCombo and categoryCombo, like the color combos, the unit combo and the spinners below,
     * are created inside loadData during initLayout rather than here. Nothing may use them before
     * initLayout has called loadData.
     */
    JComboBox pageCombo;
    JComboBox categoryCombo;
    JLabel titleLabel = new JLabel();
    JLabel valueLabel = new JLabel();
    JLabel nameLabel = new JLabel();
    JLabel detailLabel = new JLabel();
    Border outerBorder;
    JLabel hintLabel = new JLabel();
    JLabel detailValueLabel = new JLabel();
    JPanel settingsPanel = new JPanel();
    JLabel rateLabel = new JLabel();
    JLabel intervalLabel = new JLabel();
    JPanel buttonPanel = new JPanel();
    TitledBorder buttonsBorder;
    JPanel groupPanel = new JPanel();
    TitledBorder groupBorder;
    JPanel checkPanel = new JPanel();
    TitledBorder checkBorder;
    JLabel keyLabel = new JLabel();
    JComboBox leftCombo;
    JLabel rowLabel = new JLabel();
    JRadioButton radioOn = new JRadioButton();
    JRadioButton radioOff = new JRadioButton();
    JComboBox rightCombo;
    JLabel countLabel = new JLabel();
    JLabel delayLabel = new JLabel();
    JSpinner  delaySpinner;
    JLabel heightLabel = new JLabel();
    JComboBox selectionCombo;
    JPanel optionsPanel = new JPanel();
    TitledBorder optionsBorder1;
    TitledBorder optionsBorder2;
    GridBagLayout optionsLayout = new GridBagLayout();
    TitledBorder optionsBorder;
    JRadioButton radioFirst = new JRadioButton();
    JRadioButton radioSecond = new JRadioButton();
    JRadioButton radioThird = new JRadioButton();
    JRadioButton radioFourth = new JRadioButton();
    GridBagLayout optionsGridLayout = new GridBagLayout();
    GridBagLayout listGridLayout = new GridBagLayout();
    BorderLayout secondTabLayout = new BorderLayout();
    BorderLayout rootLayout = new BorderLayout();
    TitledBorder ratePanelBorder;
    Border etchedBorder;
    JButton resetButton = new JButton();
    FlowLayout flowLayout = new FlowLayout();
    JButton addButton = new JButton();
    JPanel actionPanel = new JPanel();
    BorderLayout firstTabLayout = new BorderLayout();
    BorderLayout checkLayout = new BorderLayout();
    GridBagLayout groupLayout = new GridBagLayout();
    GridLayout gridLayout = new GridLayout();
    GridBagLayout infoLayout = new GridBagLayout();
    GridBagLayout comboLayout = new GridBagLayout();
    FlowLayout actionFlowLayout = new FlowLayout();
    ButtonGroup groupFirst = new ButtonGroup();
    ButtonGroup groupOn = new ButtonGroup();
    ButtonGroup groupThird = new ButtonGroup();
    Border panelBorderEdge;
    /**
     * Its selected index picks one of nine screen positions in computePosition. It is stored as
     * the index plus one in settings field 1.
     */
    JComboBox categoryChoices = new JComboBox();
    GridBagLayout groupGridLayout = new GridBagLayout();
    JPanel thirdTab = new JPanel();
    JSpinner  rateSpinner;
    JLabel rateCaption = new JLabel();
    JPanel ratePanel = new JPanel();
    GridBagLayout ratePanelLayout = new GridBagLayout();
    GridBagLayout thirdTabLayout = new GridBagLayout();
    JButton removeButton = new JButton();
    JButton removeAllButton = new JButton();
    
    /**
     * Created by initMultimedia. Which of the two exists depends on whether the port has a
     * single-port configuration, so saveChanges and setPlaybackFlags check each one for null.
     */
    OptionsPanel playbackPanel;
    PlaybackPanel recordingPanel;

    /**
     * Creates a new panel.
     *
     * @param parent The parent dialog. This may be passed as null.
     * @param port The port index, which is used to look up the entries for
     *        display.
     * @param server The ServerConnection object, used to communicate with the
     *        server.
     */
    public ResultsTable(JDialog parent, int port, ServerConnection server) {
        // The steps run in a fixed order, because later steps read the combos, spinners, column
        // names and page list that earlier steps build. Any exception ends construction in the
        // catch block. The caller still gets a panel object, which may then lack some of its
        // controls.
        try {
            dialog = parent;
            portIndex = port;

            //initialize logger
            FileHandler fileHandler = DbMigrator.createFileHandler();
            // The handler comes from DbMigrator. The logger's level is set to the handler's level,
            // so records below that level are dropped before they reach the handler.
            log.addHandler(fileHandler);
            log.setLevel(fileHandler.getLevel());
            log.entering(getClass().getName(), unscramble(""));

            //store the reference to the server connection for lookups
            client = server;

            // Must come before initLayout, because createUnitCombo inserts this value as the first
            // unit item.
            defaultItem = getLabel(unscramble(""), unscramble(""));
            // The column names must exist before loadTable calls setDataVector with them.
            loadCategories();

            // Builds every control and, through loadData, reads the page list and the stored
            // settings. loadTable below depends on both.
            initLayout();
            // Runs after initLayout because each loaded row takes its unit out of selectionCombo
            // and looks up its page key in entries.
            loadTable();
            // Needs the loaded table, since it warns when the stored unit already has a row.
            restoreSelection();

            //update spinner disabling based on selected delay option
            if (radioFourth.isSelected()) {
                delaySpinner.setEnabled(false);
            }
            // Sets the state of the remove buttons from the page and category selected now.
            updateButtons();
            // Runs last, so the multimedia tab follows the three fixed tabs.
            initMultimedia();

            log.exiting(getClass().getName(), unscramble(""));
        } catch (Exception e) {
            log.throwing(getClass().getName(), unscramble(""), e);
            log.exiting(getClass().getName(), unscramble(""));

            e.printStackTrace();
        }
    }

    /**
     * Creates the borders, calls loadData to create the controls that show data, then sets texts,
     * sizes and grid positions, and registers the listeners last. The GridBagConstraints arguments
     * are gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx and
     * ipady.
     */
    private void initLayout() throws Exception {
        log.entering(getClass().getName(), unscramble(""));
        panelBorderEdge = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)), "");
        // Has to run before the first use of categoryCombo, pageCombo, the color combos,
        // selectionCombo and the spinners below, since loadData creates them.
        loadData();
        ratePanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)),
                getLabel(unscramble(""), unscramble("")));
        etchedBorder = BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140));

        infoBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)),
                getLabel(unscramble(""), unscramble("")));
        tableBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)),
                getLabel(unscramble(""), unscramble("")));
        buttonBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)),
                getLabel(unscramble(""), unscramble("")));
        // Wraps the info border with a 10-pixel empty inset on the left so the labels keep clear
        // of the frame.
        outerBorder = BorderFactory.createCompoundBorder(infoBorder,
                BorderFactory.createEmptyBorder(0, 10, 0, 0));
        groupBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)),
                getLabel(unscramble(""), unscramble("")));
        checkBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)),
                getLabel(unscramble(""), unscramble("")));
        optionsBorder1 = new TitledBorder("");
        optionsBorder2 = new TitledBorder("");
        optionsBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)),
                getLabel(unscramble(""), unscramble("")));
        // registerListeners adds a second listener, CategoryChangeListener, to the same combo.
        // Both receive each action event.
        categoryCombo.addActionListener(new ForwardListener(this));
        comboPanel.setBorder(null);
        comboPanel.setLayout(comboLayout);
        secondaryLabel.setText(getLabel(unscramble(""), unscramble("")));
        primaryLabel.setHorizontalAlignment(SwingConstants.LEFT);
        primaryLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        primaryLabel.setText(getLabel(unscramble(""), unscramble("")));
        this.setLayout(mainLayout);
        firstTab.setLayout(firstTabLayout);
        contentPanel.setLayout(groupLayout);
        secondTab.setLayout(secondTabLayout);
        firstTab.setMinimumSize(new Dimension(450, 350));
        infoPanel.setBorder(outerBorder);
        infoPanel.setMinimumSize(new Dimension(230, 77));
        infoPanel.setPreferredSize(new Dimension(230, 77));
        infoPanel.setLayout(infoLayout);
        tableHolder.setBorder(tableBorder);
        tableHolder.setPreferredSize(new Dimension(200, 60));
        tableHolder.setLayout(checkLayout);

        tabHolder.setLayout(rootLayout);
        selectionPanel.setAlignmentX((float) 0.5);
        selectionPanel.setBorder(buttonBorder);
        selectionPanel.setLayout(gridLayout);
        comboPanel.setAlignmentX((float) 0.5);
        titleLabel.setText(getLabel(unscramble(""), unscramble("")));
        hintLabel.setText(getLabel(unscramble(""), unscramble("")));
        nameLabel.setText(getLabel(unscramble(""), unscramble("")));
        tableScroll.setMinimumSize(new Dimension(170, 28));
        tableScroll.setPreferredSize(new Dimension(170, 48));
        settingsPanel.setLayout(listGridLayout);
        rateLabel.setHorizontalAlignment(SwingConstants.LEFT);
        rateLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        rateLabel.setText(getLabel(unscramble(""), unscramble("")));
        intervalLabel.setAlignmentY((float) 0.0);
        intervalLabel.setText(getLabel(unscramble(""), unscramble("")));

        buttonPanel.setLayout(flowLayout);
        groupPanel.setBorder(groupBorder);
        groupPanel.setLayout(groupGridLayout);

        checkPanel.setLayout(optionsLayout);
        checkPanel.setBorder(checkBorder);
        keyLabel.setText(getLabel(unscramble(""), unscramble("")));
        rowLabel.setText(getLabel(unscramble(""), unscramble("")));
        radioOn.setText(getLabel(unscramble(""), unscramble("")));
        radioOff.setText(getLabel(unscramble(""), unscramble("")));
        countLabel.setHorizontalAlignment(SwingConstants.LEFT);
        countLabel.setText(getLabel(unscramble(""), unscramble("")));
        delayLabel.setRequestFocusEnabled(true);
        delayLabel.setHorizontalAlignment(SwingConstants.LEFT);
        delayLabel.setText(getLabel(unscramble(""), unscramble("")));
        heightLabel.setHorizontalAlignment(SwingConstants.LEFT);
        heightLabel.setText(getLabel(unscramble(""), unscramble("")));
        optionsPanel.setBorder(optionsBorder);
        optionsPanel.setDebugGraphicsOptions(0);
        optionsPanel.setLayout(optionsGridLayout);
        radioFirst.setText(getLabel(unscramble(""), unscramble("")));
        radioSecond.setText(getLabel(unscramble(""), unscramble("")));
        radioThird.setText(getLabel(unscramble(""), unscramble("")));
        radioFourth.setText(getLabel(unscramble(""), unscramble("")));
        settingsPanel.setMinimumSize(new Dimension(477, 185));
        settingsPanel.setPreferredSize(new Dimension(477, 185));
        buttonPanel.setMaximumSize(new Dimension(2147483647, 2147483647));
        resetButton.setText(getLabel(unscramble(""), unscramble("")));
        flowLayout.setAlignment(FlowLayout.CENTER);
        flowLayout.setHgap(5);
        flowLayout.setVgap(15);
        addButton.setText(getLabel(unscramble(""), unscramble("")));

        actionPanel.setLayout(actionFlowLayout);
        // Three rows stack comboPanel, infoPanel and actionPanel, in the order they are added
        // below.
        gridLayout.setRows(3);
        valueLabel.setText("");
        categoryCombo.setMinimumSize(new Dimension(26, 21));

        categoryCombo.setMinimumSize(new Dimension(69, 21));

        // JComponent.setEnabled affects only this panel itself. Swing does not pass it on to the
        // child controls, which stay enabled.
        setEnabled(false);

        actionFlowLayout.setAlignment(FlowLayout.RIGHT);
        thirdTab.setLayout(thirdTabLayout);
        rateSpinner.setPreferredSize(new Dimension(40, 24));
        rateCaption.setText(getLabel(unscramble(""), unscramble("")));
        ratePanel.setLayout(ratePanelLayout);
        ratePanel.setBorder(ratePanelBorder);
        ratePanel.setMinimumSize(new Dimension(140, 40));
        ratePanel.setPreferredSize(new Dimension(140, 40));

        removeAllButton.setText(getLabel(unscramble(""), unscramble("")));
        removeButton.setText(getLabel(unscramble(""), unscramble("")));
        // actionPanel aligns to the right. With the adds below, its buttons read remove-all,
        // remove, add from left to right.
        actionPanel.add(removeAllButton, null);

        // optionsPanel is a five-row grid with the labels in column 0. The first and second radios
        // are in row 0, on and off in row 1, third and fourth in row 2, delaySpinner in row 3 and
        // selectionCombo in row 4.
        optionsPanel.add(intervalLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 4, 0, 21), 14, 3));
        // settingsPanel puts optionsPanel on the left across two rows, groupPanel at the top right
        // and checkPanel below groupPanel.
        settingsPanel.add(checkPanel,
            new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(25, 9, 0, 0), 0, -7));
        optionsPanel.add(countLabel,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 4, 0, 0), 14, 3));
        optionsPanel.add(delaySpinner,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 26), 10, 0));
        optionsPanel.add(selectionCombo,
            new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 6, 20), 27, -3));
        optionsPanel.add(heightLabel,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 4, 6, 7), 19, 6));
        optionsPanel.add(delayLabel,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 4, 0, 0), 14, 3));
        settingsPanel.add(groupPanel,
            new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 12, 8));
        // The category and page combos sit in column 1 beside their labels in column 0. With
        // weightx 1.0 and horizontal fill, they take all the spare width.
        comboPanel.add(categoryCombo,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(12, 6, 0, 11), 30, -3));
        comboPanel.add(pageCombo,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(7, 6, 13, 11), 30, -3));
        comboPanel.add(primaryLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 5, 0, 0), 35, 5));
        comboPanel.add(secondaryLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 5, 13, 0), 21, 5));
        selectionPanel.add(comboPanel, null);
        selectionPanel.add(infoPanel, null);
        // tableHolder takes column 1 with weightx 0.6 and fills both ways, so it grows with the
        // dialog while selectionPanel keeps its size on the left.
        contentPanel.add(tableHolder,
            new GridBagConstraints(1, 0, 16, 1, 0.6, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 66, 3));
        tableHolder.add(tableScroll, unscramble(""));
        contentPanel.add(selectionPanel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), -6, -9));

        secondTab.add(settingsPanel, unscramble(""));
        secondTab.add(buttonPanel, unscramble(""));
        tableScroll.getViewport().add(table, null);
        selectionPanel.add(actionPanel, null);
        actionPanel.add(removeButton, null);
        actionPanel.add(addButton, null);
        // In checkPanel the left color combo goes in row 0 and the right color combo in row 1,
        // each after its label.
        checkPanel.add(keyLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 6, 0, 7), 3, 5));
        checkPanel.add(rowLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 6, 9, 0), 3, 5));
        checkPanel.add(rightCombo,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 6, 9, 1), 53, -3));
        checkPanel.add(leftCombo,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 6, 0, 1), 53, -3));
        settingsPanel.add(optionsPanel,
            new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 6, 10));
        optionsPanel.add(rateLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 4, 0, 0), 14, 3));
        optionsPanel.add(radioFourth,
            new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 6), 3, -7));
        optionsPanel.add(radioSecond,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 6), 7, -4));
        optionsPanel.add(radioThird,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 3, -3));
        optionsPanel.add(radioOn,
            new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 53), 0, 0));
        optionsPanel.add(radioFirst,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 0, 0, 0), 7, -4));
        optionsPanel.add(radioOff,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 6), 0, 0));
        buttonPanel.add(resetButton, null);
        // The large bottom and right insets hold ratePanel in the top-left corner of the tab.
        thirdTab.add(ratePanel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 0, 284, 300), 33, 16));
        ratePanel.add(rateCaption,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 5, 0), 0, 0));
        ratePanel.add(rateSpinner,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 5, 10, 10), 0, 0));
        firstTab.add(contentPanel, unscramble(""));
        groupPanel.add(categoryChoices,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 100, 0));

        // Tabs are added in a fixed order, so they get indices 0, 1 and 2. initMultimedia appends
        // the multimedia tab at index 3.
        String category1 = getLabel(unscramble(""), unscramble(""));
        tabs.add(firstTab, category1);

        String category2 = getLabel(unscramble(""), unscramble(""));
        tabs.add(secondTab, category2);

        String category3 = getLabel(unscramble(""), unscramble(""));
        tabs.add(thirdTab, category3);
        tabHolder.add(tabs, unscramble(""));
        this.add(tabHolder, unscramble(""));
        // infoPanel is a three-row grid. Column 1 holds valueLabel, detailLabel and
        // detailValueLabel, which showPageDetails fills or clears.
        infoPanel.add(detailLabel,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 34, 0));
        infoPanel.add(detailValueLabel,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 13, 0));
        infoPanel.add(valueLabel,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 38, 0));
        infoPanel.add(nameLabel,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 35, 0));
        infoPanel.add(hintLabel,
            new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 55, 5));
        infoPanel.add(titleLabel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 67, 0));
        // Each group makes one pair of radios exclusive: first and second, on and off, third and
        // fourth. These pairs match settings fields 3, 4 and 5.
        groupFirst.add(radioFirst);
        groupFirst.add(radioSecond);
        groupOn.add(radioOff);
        groupOn.add(radioOn);
        groupThird.add(radioThird);
        groupThird.add(radioFourth);
        // Registered only after loadData and applySettings have made their first selections, so
        // those setSelectedIndex calls reach no listener.
        registerListeners();
        log.exiting(getClass().getName(), unscramble(""));
    }

    /**
     * Loads all initial data elements before they are applied to their UI
     * elements: the lookup lists as well as the stored settings.
     */
    private void loadData() {
        // Order matters here. The color and option names must exist before applySettings builds
        // combos from them, and buildPageCombo must fill entries before loadTable looks up page
        // keys.
        log.entering(getClass().getName(), unscramble(""));

        //-- load color names
        loadColorNames();

        //load unit types
        loadOptionNames();

        //load page names
        buildPageCombo();

        //this needs to happen before data settings are applied
        fillCategoryCombo();
        // Reads the stored record and builds the color combos, the unit combo and both spinners
        // from it.
        applySettings();
        log.exiting(getClass().getName(), unscramble(""));
    }

    private void applySettings() {
        // Fetches the port's record, then builds the two color combos, the unit combo and both
        // spinners from it, with defaults when no record exists. A stored field that is not
        // numeric throws NumberFormatException, which ends construction in the constructor's catch
        // block.
        boolean use = ControlFlags.mode != 0;
        log.entering(getClass().getName(), unscramble(""));
        fetchRecord();
        createRightCombo();
        createLeftCombo();

        //filter out equivalent selections
        leftCombo.removeItem(rightCombo.getSelectedItem());
        leftSelection = leftCombo.getSelectedItem();
        rightCombo.removeItem(leftCombo.getSelectedItem());
        rightSelection = rightCombo.getSelectedItem();
        createUnitCombo();
        restoreCategory();

        // The spinners start at these values when no record exists or a stored value is below 3.
        int minDuration = 5;
        int rowLimit = 5;

        if (settings.size() >= 10) {
            // Field 0 feeds rateSpinner and field 6 feeds delaySpinner.
            minDuration = Integer.parseInt(settings.get(0).toString());

            //values below the spinner minimum fall back to the default
            if (minDuration < 3) {
                minDuration = 5;
            }

            rowLimit = Integer.parseInt(settings.get(6).toString());

            //values below the spinner minimum fall back to the default
            if (rowLimit < 3) {
                rowLimit = 5;
            }

            // An empty field 3 selects radioFirst and any other value selects radioSecond. When
            // ControlFlags.mode is nonzero, radioSecond is selected in both cases and the button
            // group then clears radioFirst. Fields 4 and 5 follow the same pattern for the on/off
            // and third/fourth pairs.
            if (settings.get(3).equals("")) {
                radioFirst.setSelected(true);

                if (use) {
                    radioSecond.setSelected(true);
                }
            } else {
                radioSecond.setSelected(true);
            }

            if (settings.get(4).equals("")) {
                radioOn.setSelected(true);

                if (use) {
                    radioOff.setSelected(true);
                }
            } else {
                radioOff.setSelected(true);
            }

            if (settings.get(5).equals("")) {
                radioThird.setSelected(true);

                if (use) {
                    radioFourth.setSelected(true);
                }
            } else {
                radioFourth.setSelected(true);
            }
        }

        // The range is 3 to 99 in steps of 1. The checks above keep the start value at or above
        // the minimum.
        CyclingSpinnerNumberModel rateModel = new CyclingSpinnerNumberModel(minDuration, 3, 99, 1);
        rateSpinner = new JSpinner(rateModel);

        //the editor might not be a default editor
        JSpinner.DefaultEditor rateEditor = (JSpinner.DefaultEditor) rateSpinner.getEditor();

        if (rateEditor != null) {
            JFormattedTextField rateField = rateEditor.getTextField();

            if (rateField != null) {
                rateField.setEditable(false);
            }
        }

        // delaySpinner gets the same range and read-only editor, starting at the value from field
        // 6.
        CyclingSpinnerNumberModel delayModel = new CyclingSpinnerNumberModel(rowLimit, 3, 99, 1);
        delaySpinner = new JSpinner(delayModel);

        JSpinner.DefaultEditor delayEditor = (JSpinner.DefaultEditor) delaySpinner.getEditor();

        if (delayEditor != null) {
            JFormattedTextField delayField = delayEditor.getTextField();

            if (delayField != null) {
                delayField.setEditable(false);
            }
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void fetchRecord() {
        // Reads the port's ten settings columns into settings. When the first query finds no row,
        // it creates the record and reads again. On any failure it logs the error and leaves
        // settings as last assigned, which can be the empty result, so callers then use defaults.
        log.entering(getClass().getName(), unscramble(""));

        //acquire base settings
        String query = unscramble("") + portIndex;
        // Ten column names, in the order of settings fields 0 to 9.
        Vector criteria = new Vector(10);
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));

        try {
            settings = client.queryRows(query, criteria);

            //create the record when none exists yet and read it again
            if (settings.size() == 0 && client.updateRecords(unscramble("") +
                        portIndex + "")) {
                settings = client.queryRows(query, criteria);

                if (settings.size() == 0) {
                    throw new Exception(unscramble("") +
                        portIndex + unscramble(""));
                }
            }

            // Only the first row is kept. Any further rows for the same port are ignored.
            settings = (Vector) settings.get(0);
        } catch (Exception e) {
            logInfo(unscramble("") + portIndex +
                unscramble("") + e.getMessage());
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void saveChanges() {
        // Compares each control with its stored field and appends an update fragment only for the
        // fields that differ. It then sends one update for the port, rereads the record and saves
        // the multimedia panels. Field map: 0 is rateSpinner, 1 is the categoryChoices index plus
        // one, 3 to 5 are the radio pairs, 6 is delaySpinner, 7 and 8 are the left and right color
        // positions plus one, and 9 is the unit number.
        boolean reset = ControlFlags.mode != 0;
        log.entering(getClass().getName(), unscramble(""));

        StringBuffer updateString = new StringBuffer();

        //without a stored record there is nothing to compare or update
        if (settings.size() >= 10) {
            // Spinner values are compared as trimmed strings. A stored "05" therefore differs from
            // a spinner showing 5 and is written again as "5".
            if (!settings.get(0).equals(rateSpinner.getValue().toString().trim())) {
                updateString.append(unscramble("") + 
                        rateSpinner.getValue().toString().trim() + "");
            }

            // Example: the third category, at index 2, is stored as "3".
            if (!settings.get(1).equals(categoryChoices.getSelectedIndex() + 1 + "")) {
                updateString.append(unscramble("") + (categoryChoices.getSelectedIndex() + 1) +
                    "");
            }

            if (radioFirst.isSelected() && !settings.get(3).equals("")) {
                updateString.append(unscramble(""));

                if (reset && radioSecond.isSelected()) {
                    updateString.append(unscramble(""));
                }
            } else if (radioSecond.isSelected() &&
                    !settings.get(3).equals("")) {
                updateString.append(unscramble(""));
            }

            if (radioOn.isSelected() && !settings.get(4).equals("")) {
                updateString.append(unscramble(""));

                if (reset && radioOff.isSelected()) {
                    updateString.append(unscramble(""));
                }
            } else if (radioOff.isSelected() &&
                    !settings.get(4).equals("")) {
                updateString.append(unscramble(""));
            }

            if (radioThird.isSelected() && !settings.get(5).equals("")) {
                updateString.append(unscramble(""));

                if (reset && radioFourth.isSelected()) {
                    updateString.append(unscramble(""));
                }
            } else if (radioFourth.isSelected() &&
                    !settings.get(5).equals("")) {
                updateString.append(unscramble(""));
            }

            if (!settings.get(6).equals(delaySpinner.getValue().toString().trim())) {
                updateString.append(unscramble("") + delaySpinner.getValue()
                        .toString().trim() + "");
            }

            // indexOfColor looks the name up in colorNames, not in the combo, so the stored number
            // does not shift after moveSelection has removed items from the combo.
            if (!settings.get(7).equals("" + (indexOfColor(leftCombo.getSelectedItem()) + 1))) {
                updateString.append(unscramble("") + (indexOfColor(leftCombo.getSelectedItem()) + 1) +
                    "");
            }

            if (!settings.get(8).equals("" + (indexOfColor(rightCombo.getSelectedItem()) + 1))) {
                updateString.append(unscramble("") + (indexOfColor(rightCombo.getSelectedItem()) + 1) +
                    "");
            }

            // optionIndex returns 0 for the default item and for any name outside optionNames, so
            // such a selection is stored as 0.
            if (!settings.get(9).equals(optionIndex(selectionCombo.getSelectedItem().toString()) + "")) {
                updateString.append(unscramble("") +
                    optionIndex(selectionCombo.getSelectedItem().toString()));
            }
        }

        // Nothing is sent when no field changed, and applied keeps its value.
        if (updateString.length() > 0) {
            //truncate trailing comma, then prepend the update and append the port clause
            if (updateString.charAt(updateString.length() - 1) == ',') {
                updateString.deleteCharAt(updateString.length() - 1);
            }

            updateString.insert(0, unscramble(""));
            updateString.append(unscramble("") + portIndex);
            updateString.toString();

            try {
                // On failure the method returns at once. applied is not set and neither multimedia
                // panel is saved.
                client.updateRecords(updateString.toString());
            } catch (Exception e) {
                logInfo(DbMigrator.getTimestamp() + unscramble("") +
                    unscramble("") + portIndex + unscramble("") + e.getMessage());
                log.exiting(getClass().getName(), unscramble(""));

                return;
            }

            applied = true;
            // Rereading makes the next comparison run against the values the server now holds.
            fetchRecord(); //reset base data from server
        }

        // When a recording panel exists, it decides the rest. If it is unchanged or its save
        // fails, the method returns. With ControlFlags.mode zero, a successful save also returns.
        // The playback panel is therefore saved only when there is no recording panel or the mode
        // is nonzero.
        if (recordingPanel != null) {
            if (!recordingPanel.isChanged() || !recordingPanel.saveOptions()) {
                log.exiting(getClass().getName(), unscramble(""));
                return;
            }

            applied = true;

            if (!reset) {
                log.exiting(getClass().getName(), unscramble(""));
                return;
            }
        }

        // The && chain calls saveOptions only for port 0 or for a changed panel. applied is set
        // only if that save returns true.
        if ((playbackPanel != null) && (portIndex == 0 || playbackPanel.isChanged()) &&
                playbackPanel.saveOptions()) {
            applied = true;
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void saveTable() {
        // Writes the whole table for the port as one batch, and does nothing unless the table is
        // dirty. The batch starts with a statement built from the port alone, followed by one
        // statement per row. Each row statement carries the port, the unit number from optionIndex
        // and the hex column parsed back to a long.
        log.entering(getClass().getName(), unscramble(""));

        if (!isDirty()) {
            log.exiting(getClass().getName(), unscramble(""));

            return;
        }

        Vector bufferVector = new Vector(0);
        DefaultTableModel tableModel;

        try {
            tableModel = (DefaultTableModel) table.getModel();
            
            int rowCount = table.getRowCount();

            for (int i = 0; i < rowCount; i++) {
                // Example: a row whose unit is optionNames[1] and whose hex value is "1f" adds
                // unit number 2 and value 31.
                bufferVector.add(unscramble("") + portIndex +
                    "" + optionIndex(tableModel.getValueAt(i, 0).toString()) +
                    "" +
                    Long.parseLong(tableModel.getValueAt(i, 2).toString(), 16) + "");
            }

            // Inserted at index 0 so it is sent before the row statements.
            bufferVector.insertElementAt(unscramble("") + portIndex, 0);

            // A false result is only logged, and dirty stays set.
            if (!client.insertRows(bufferVector)) {
                logInfo(DbMigrator.getTimestamp() + unscramble("") +
                    unscramble("") + portIndex + unscramble(""));
            }
        } catch (Exception e) {
            // If a hex value is invalid or above 7fffffffffffffff, Long.parseLong throws. The
            // catch then logs the statements built so far, and nothing is sent.
            logInfo(DbMigrator.getTimestamp() + unscramble("") +
                unscramble("") + bufferVector + unscramble("") + e.getMessage());
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void registerListeners() {
        // Each listener is built with this panel as its argument. All of them are attached after
        // the controls exist and hold their first selections.
        log.entering(getClass().getName(), unscramble(""));

        addButton.addActionListener(new ComboSelectionListener(this));

        categoryCombo.addActionListener(new CategoryChangeListener(this));

        pageCombo.addActionListener(new PageChangeListener(this));

        resetButton.addActionListener(new ColorChooserListener(this));

        radioFirst.addActionListener(new PlaceholderListener(this));

        radioSecond.addActionListener(new SpacerListener(this));

        radioThird.addActionListener(new EnableButtonListener(this));

        radioFourth.addActionListener(new DisableButtonListener(this));

        selectionCombo.addActionListener(new ComboApplyListener(this));

        table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));

        //key handling on the table
        table.addKeyListener(new DeleteKeyConsumer(this));

        //key handling on the whole panel
        addKeyListener(new DeleteKeyPrinter(this));

        removeButton.addActionListener(new RemoveRowListener(this));

        removeAllButton.addActionListener(new RemoveAllRowsListener(this));

        //right and left color combo boxes must be kept synchronized
        rightCombo.addActionListener(new FilterOffListener(this));

        leftCombo.addActionListener(new FilterOnListener(this));
        log.exiting(getClass().getName(), unscramble(""));
    }

    private void restoreCategory() {
        log.entering(getClass().getName(), unscramble(""));

        //-- restore the stored category or reset it if the stored value is out of range
        if (settings.size() >= 10) {
            // Stored field 1 is 1-based, so "3" selects index 2. A value outside the combo's range
            // is logged and replaced by index 0.
            int categoryIndex = (Integer.parseInt(settings.get(1).toString())) - 1;

            if ((categoryIndex >= categoryChoices.getItemCount()) ||
                    (categoryIndex < 0)) {
                logInfo(unscramble("") +
                    categoryIndex);
                categoryIndex = 0;
            }

            categoryChoices.setSelectedIndex(categoryIndex);
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void createUnitCombo() {
        log.entering(getClass().getName(), unscramble(""));

        // The items are defaultItem at index 0, then the unit names in optionNames order, so index
        // 0 never stands for a stored unit. loadTable later takes out each unit that already has a
        // row.
        selectionCombo = new JComboBox(optionNames);
        selectionCombo.insertItemAt(defaultItem, 0);
        log.exiting(getClass().getName(), unscramble(""));
    }

    private void createRightCombo() {
        log.entering(getClass().getName(), unscramble(""));

        // Built from a copy of colorNames. Stored field 8 is 1-based. A value outside the list is
        // logged and replaced by index 8. Index 8 is also used when there is no record, and
        // whenever ControlFlags.mode is nonzero. Index 8 needs nine names, or setSelectedIndex
        // throws IllegalArgumentException.
        rightCombo = new JComboBox((String[]) colorNames.clone());

        if (settings.size() >= 10) {
            int index = Integer.parseInt(settings.get(8).toString()) - 1;

            if ((index < 0) || (index >= rightCombo.getItemCount())) {
                logInfo(unscramble("") + index);
                index = 8;
            }

            rightCombo.setSelectedIndex(index);

            if (ControlFlags.mode != 0) {
                rightCombo.setSelectedIndex(8);
            }
        } else {
            rightCombo.setSelectedIndex(8);
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void createLeftCombo() {
        log.entering(getClass().getName(), unscramble(""));

        // Works like createRightCombo but reads field 7 and falls back to index 0.
        leftCombo = new JComboBox((String[]) colorNames.clone());

        if (settings.size() >= 10) {
            int index = Integer.parseInt(settings.get(7).toString()) - 1;

            if ((index < 0) || (index >= leftCombo.getItemCount())) {
                logInfo(unscramble("") + index);
                index = 0;
            }

            leftCombo.setSelectedIndex(index);

            if (ControlFlags.mode != 0) {
                leftCombo.setSelectedIndex(0);
            }
        } else {
            leftCombo.setSelectedIndex(0);
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void fillCategoryCombo() {
        log.entering(getClass().getName(), unscramble(""));

        // Each token of the label becomes one category item, in order. restoreCategory and
        // saveChanges address the items by position, so reordering the tokens changes which stored
        // number means which item.
        StringTokenizer stringTokenizer = new StringTokenizer(getLabel(unscramble(""), unscramble("")), "");

        while (stringTokenizer.hasMoreTokens()) {
            categoryChoices.addItem(stringTokenizer.nextToken());
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void loadOptionNames() {
        log.entering(getClass().getName(), unscramble(""));

        try {
            //tokenize the resource string to load the unit names from the resource bundle
            String optionText = messages.getString(unscramble(""));
            StringTokenizer stringTokenizer = new StringTokenizer(optionText,
                    "");
            // Only a non-empty token list replaces optionNames. Otherwise the exception below
            // keeps the initial array. A missing resource key throws MissingResourceException,
            // which the same catch handles.
            int tokenCount = stringTokenizer.countTokens();

            if (tokenCount > 0) {
                optionNames = new String[tokenCount];

                for (int i = 0; i < tokenCount; i++) {
                    optionNames[i] = stringTokenizer.nextToken();
                }
            } else {
                throw new Exception(unscramble("") +
                    stringTokenizer + "");
            }
        } catch (Exception e) {
            logInfo(unscramble("") + e.getMessage());
        }

        // categoryCombo lists the same names as selectionCombo but without the default item. Table
        // column 0 holds these names.
        categoryCombo = new JComboBox(optionNames);
        log.exiting(getClass().getName(), unscramble(""));
    }

    //assigns strings for the color combo boxes from the resource bundle
    private void loadColorNames() {
        log.entering(getClass().getName(), unscramble(""));

        try {
            // Goes through getLabel, which returns its default on a missing key instead of
            // throwing. The tokens replace colorNames only when there is at least one, and their
            // positions must line up with the cases of colorFor.
            String optionText = getLabel(unscramble(""), "");
            StringTokenizer stringTokenizer = new StringTokenizer(optionText,
                    "");
            int tokenCount = stringTokenizer.countTokens();

            if (tokenCount > 0) {
                colorNames = new String[tokenCount];

                for (int i = 0; i < tokenCount; i++) {
                    colorNames[i] = stringTokenizer.nextToken();
                }
            } else {
                throw new Exception(unscramble("") +
                    stringTokenizer + "");
            }
        } catch (Exception e) {
            logInfo(unscramble("") +
                e.getMessage());
        }
    }

    //updates the page details for the selected category
    private void showSelectedItem() {
        boolean mustSubtract = ControlFlags.mode != 0;
        log.entering(getClass().getName(), unscramble(""));

        String category = categoryCombo.getSelectedItem().toString();
        String key = lookupValue(category);

        if (key.trim().length() > 14) {
            selectPageByValue("" +
                Long.parseLong(key, 16));

            if (mustSubtract) {
                selectPageByValue(key);
            }
        } else {
            selectPageByValue(key);
        }

        showPageDetails();

        findRowIndex(category);

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void refreshSelections() {
        log.entering(getClass().getName(), unscramble(""));

        colorFor(rightCombo.getSelectedIndex(), false);

        colorFor(leftCombo.getSelectedIndex(), true);
        selectionCombo.getSelectedItem().toString().trim();

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void updateOptionEnablement() {
        boolean mustSubtract = ControlFlags.mode != 0;

        if (radioFirst.isSelected()) {
            radioOn.setEnabled(true);
            radioOff.setEnabled(true);
            radioThird.setEnabled(true);
            radioFourth.setEnabled(true);

            if (radioThird.isSelected()) {
                delaySpinner.setEnabled(true);

                if (!mustSubtract) {
                    return;
                }
            } else {
                return;
            }
        }

        radioOn.setEnabled(false);
        radioOff.setEnabled(false);
        radioThird.setEnabled(false);
        radioFourth.setEnabled(false);

        delaySpinner.setEnabled(false);
    }

    //fetches a possibly new set of page entries
    private void loadPages() {
        // Fills entries with the port's pages. After this method, element 0 is the dummy row
        // whatever the queries return.
        log.entering(getClass().getName(), unscramble(""));

        // Before the query this vector holds two column names and serves as the column list.
        // queryRows then replaces it with the result rows.
        entries = new Vector(2);
        entries.add(unscramble("")); //key

        entries.add(unscramble("")); //value field

        try {
            String query = unscramble("") + portIndex + "";
            Vector selectionOptions = new Vector(1);
            selectionOptions.add(unscramble(""));
            String securityQuery = unscramble("") + portIndex;
            // A result of one row whose first value matches a fixed string switches to a different
            // page query. Any other result keeps the port query.
            Vector securityList = client.queryRows(securityQuery, selectionOptions);

            //check for security first
            if ((securityList.size() == 1) &&
                    ((((Vector) securityList.get(0))).get(0).toString()).trim()
                     .equalsIgnoreCase(unscramble(""))) {
                query = unscramble("");
            }

            entries = client.queryRows(query, entries);
        } catch (Exception e) {
            logInfo(unscramble("") + portIndex +
                unscramble("") + e.getMessage());

            //no pages: the list keeps only the dummy page
            entries = new Vector(0);
        }

        //sort the page list
        Collections.sort(entries, new ColumnComparator(0));

        //add the dummy page to the top of the list
        Vector none = new Vector(2);
        none.add(unscramble(""));

        none.add(unscramble(""));
        entries.add(0, none);
        log.exiting(getClass().getName(), unscramble(""));
    }

    //creates the combo box for pages
    private void buildPageCombo() {
        log.entering(getClass().getName(), unscramble(""));

        loadPages();

        // The combo items are the element-0 names of entries in the same order, so a combo index
        // also indexes entries.
        Vector pageVector = new Vector(entries.size() + 1);

        for (int i = 0; i < entries.size(); i++) {
            pageVector.add(((Vector) entries.get(i)).get(0).toString());
        }

        pageCombo = new JComboBox(pageVector);

        // Only the dummy page is listed, so there is nothing to add.
        if (pageCombo.getItemCount() < 2) {
            addButton.setEnabled(false);
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    //shows the details associated with the selected page
    private void showPageDetails() {
        // Reads the entry at the combo's selected index, since entries and pageCombo are parallel.
        // For a value that is not blank and differs from defaultItem, it shows the value as hex
        // and asks the server for two detail columns. Exactly one row fills the detail labels; any
        // other result or a failure shows fallback labels. A blank or default value clears all
        // three labels, and so does every path when ControlFlags.mode is nonzero.
        boolean use = ControlFlags.mode != 0;
        log.entering(getClass().getName(), unscramble(""));

        Vector pageEntry = ((Vector) entries.get(pageCombo.getSelectedIndex()));

        if ((((pageEntry.get(1)).toString()).trim().length() > 0) &&
                (!(((pageEntry.get(1)).toString()).trim()).equals(defaultItem))) {
            valueLabel.setText(DbMigrator.longToHex(pageEntry.get(1).toString()));

            String query = unscramble("") + pageEntry.get(1) +
                "";

            try {
                Vector columns = new Vector(2);
                columns.add(unscramble(""));
                columns.add(unscramble(""));

                Vector tmp = client.queryRows(query, columns);

                // Zero rows or several rows fall through to the throw, so the catch shows the
                // fallback text.
                if (tmp.size() == 1) {
                    tmp = (Vector) tmp.get(0);
                    detailLabel.setText(tmp.get(0).toString());
                    detailValueLabel.setText(DbMigrator.longToHex(tmp.get(1).toString()));

                    if (!use) {
                        log.exiting(getClass().getName(), unscramble(""));
                        return;
                    }
                }

                throw new Exception(unscramble("") +
                    tmp.toString());
            } catch (Exception e) {
                logInfo(unscramble("") +
                    DbMigrator.longToHex(pageEntry.get(1).toString()) +
                    unscramble("") + e.getMessage());

                detailLabel.setText(getLabel(unscramble(""),
                        unscramble("")));
                detailValueLabel.setText(getLabel(unscramble(""),
                        unscramble("")));

                if (!use) {
                    log.exiting(getClass().getName(), unscramble(""));
                    return;
                }
            }
        }

        //blank page selected - don't show anything
        valueLabel.setText(unscramble(""));
        detailLabel.setText(unscramble(""));
        detailValueLabel.setText(unscramble(""));

        log.exiting(getClass().getName(), unscramble(""));
    }

    private void onReset() {
    }

    private void loadTable() {
        // Reads the port's rows of unit number and page value and turns each into unit name, page
        // key and hex value. Example: a stored row "2", "31" becomes optionNames[1], the key of
        // the page whose value is "31", and longToHex("31"). Rows whose number maps to no name are
        // dropped. Any failure leaves the table empty.
        boolean mustSubtract = ControlFlags.mode != 0;
        log.entering(getClass().getName(), unscramble(""));

        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();

        tableScroll.getViewport().add(table, null);
        tableScroll.getViewport().add(table, null);
        tableScroll.getViewport().add(table, null);

        //set up the query string
        Vector criteria = new Vector(3);
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));

        String query = unscramble("") + portIndex;

        Vector rows;

        try {
            rows = client.queryRows(query, criteria);

            for (int row1 = 0; row1 < rows.size(); row1++) {
                Vector row = (Vector) rows.get(row1);
                // Stored unit numbers are 1-based, so optionName receives the number minus one. A
                // number out of range gives an empty name.
                row.set(0, optionName(Integer.parseInt(row.get(0).toString()) - 1));

                //discard the row since it has no unit name
                if (row.get(0).toString().trim().length() == 0) {
                    rows.remove(row1);
                    // Stepping back one stops the loop from skipping the row that moved into the
                    // removed slot.
                    row1--;

                    if (mustSubtract) {
                        updateUnit(row.get(0).toString(), true);
                        row.insertElementAt(findKeyByName(row.get(1).toString()), 1);
                        row.set(2, DbMigrator.longToHex(row.get(2).toString()));
                    }
                } else {
                    //sync the table's unit with the combo box
                    updateUnit(row.get(0).toString(), true);

                    //insert the page key next to the page value
                    row.insertElementAt(findKeyByName(row.get(1).toString()), 1);

                    //-- convert the value into a hex string
                    row.set(2, DbMigrator.longToHex(row.get(2).toString()));
                }
            }
        } catch (Exception e) {
            logInfo(unscramble("") +
                portIndex + unscramble("") + e.getMessage());
            rows = new Vector(0);
        }

        // Sorted by unit name, so the ordered scan in upsertRow finds matches and insertion
        // points.
        Collections.sort(rows, new ColumnComparator(0));
        // Replaces every row and keeps the columnNames header.
        tableModel.setDataVector(rows, columnNames);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tableScroll.getViewport().setBackground(Color.white);

        //this must occur last
        configureTable();
        log.exiting(getClass().getName(), unscramble(""));
    }

    //searches the table for the given key and returns the value
    private String lookupValue(String key) {
        // Returns column 2, the hex value, of the first row whose unit name equals key, or the
        // empty string when no row does. restoreSelection treats a result that is not empty as a
        // unit already in the table.
        log.entering(getClass().getName(), unscramble(""), key);

        DefaultTableModel fastModel = (DefaultTableModel) table.getModel();
        int count = table.getRowCount();

        for (int i = 0; i < count; i++) {
            if (key.equals(fastModel.getValueAt(i, 0))) {
                log.exiting(getClass().getName(), unscramble(""),
                    fastModel.getValueAt(i, 2));

                return (fastModel.getValueAt(i, 2)).toString();
            }
        }

        log.exiting(getClass().getName(), unscramble(""),
            unscramble(""));

        return "";
    }

    //returns the first row whose key equals the given key, otherwise -1
    private int findRowIndex(String key) {
        log.entering(getClass().getName(), unscramble(""), key);

        DefaultTableModel fastModel = (DefaultTableModel) table.getModel();
        int count = table.getRowCount();

        for (int i = 0; i < count; i++) {
            if (key.equals(fastModel.getValueAt(i, 0))) {
                log.exiting(getClass().getName(), unscramble(""),
                    fastModel.getValueAt(i, 0));

                return i;
            }
        }

        log.exiting(getClass().getName(), unscramble(""),
            unscramble(""));

        return -1;
    }

    //select page list box item based on value
    private void selectPageByValue(String pageValue) {
        boolean mustSubtract = ControlFlags.mode != 0;
        int index = 0;

        for (int i = 0; i < entries.size(); i++) {
            if (((Vector) entries.get(i)).get(1).equals(pageValue)) {
                index = i;

                if (!mustSubtract) {
                    break;
                }
            }
        }

        pageCombo.setSelectedIndex(index);
    }

    //returns the index of the entry with the given value, otherwise -1
    private int findPageIndex(String pageValue) {
        boolean mustSubtract = ControlFlags.mode != 0;
        // Returns the index of the first entry whose element 1 equals the value, or the last such
        // entry when ControlFlags.mode is nonzero. It returns -1 when none matches, which
        // applyEntries reads as a page not listed yet.
        log.entering(getClass().getName(), unscramble(""), pageValue);

        int index = -1;

        for (int i = 0; i < entries.size(); i++) {
            if (((Vector) entries.get(i)).get(1).equals(pageValue)) {
                index = i;

                if (!mustSubtract) {
                    break;
                }
            }
        }

        log.exiting(getClass().getName(), unscramble(""),
            new Integer(index));

        return index;
    }

    //returns the value of the page entry at the given index
    private String pageValueAt(int row) {
        // Index 0 is the dummy page and a negative index means no page, so both give the empty
        // string. A larger index reads element 1 of that entry and must be below entries.size().
        log.entering(getClass().getName(), unscramble(""), new Integer(row));

        if (row < 1) {
            log.exiting(getClass().getName(), unscramble(""),
                unscramble(""));

            return "";
        }

        log.exiting(getClass().getName(), unscramble(""),
            ((Vector) entries.get(row)).get(1));

        return ((Vector) entries.get(row)).get(1).toString();
    }

    //returns the key associated with the page value--linear search
    private String findKeyByName(String name) {
        // Maps a page value, element 1, to its key, element 0. The key is the string shown in
        // pageCombo and stored in table column 1. An unknown value returns a fixed fallback
        // string.
        log.entering(getClass().getName(), unscramble(""), name);

        for (int i = 0; i < entries.size(); i++) {
            if (((Vector) entries.get(i)).get(1).toString().equals(name)) {
                log.exiting(getClass().getName(), unscramble(""),
                    ((Vector) entries.get(i)).get(0));

                return ((Vector) entries.get(i)).get(0).toString();
            }
        }

        //key not found
        log.exiting(getClass().getName(), unscramble(""),
            unscramble(""));

        return unscramble("");
    }

    private void upsertRow(String value, String key) {
        // Sets or clears the page for one unit. value is the unit name and key is the page value;
        // an empty key means remove. The method scans the sorted table for the unit's row or its
        // insertion point. After the user confirms, it removes, reassigns or overwrites a row;
        // otherwise it inserts a new row. Each change updates selectionCombo through updateUnit
        // and sets dirty.
        boolean mustSubtract = ControlFlags.mode != 0;
        log.entering(getClass().getName(), unscramble(""),
            new Object[] { value, key });

        int rowIndex = -1;
        int row = 0;
        boolean found = false;

        DefaultTableModel fastModel = (DefaultTableModel) table.getModel();
        int count = table.getRowCount();

        int test = -1;
        // The hex form is what column 2 stores and what saveTable parses back.
        String hexKey = DbMigrator.longToHex(key);

        //the table is sorted, so stop at the matching row or at the insertion point
        for (row = 0; row < count; row++) {
            Object rowValue = fastModel.getValueAt(row, 0);
            boolean decided = false;

            // Names of equal length compare as strings. Names of different length that both
            // contain the marker compare by the number after its last occurrence. A row number of
            // 10 against a unit number of 9 gives test -1, so the unit goes before that row. A row
            // number of 3 is passed over.
            if ((rowValue.toString()).trim().length() == value.trim().length()) {
                test = ((Comparable) value).compareTo(fastModel.getValueAt(
                            row, 0));
                decided = !mustSubtract;
            }

            if (!decided && (rowValue.toString()).lastIndexOf("") != -1 &&
                    value.lastIndexOf("") != -1) {
                int lowIndex = Integer.parseInt((rowValue.toString()).substring(
                            (rowValue.toString()).lastIndexOf("") + 1));
                int hiIndex = Integer.parseInt(value.substring(
                            value.lastIndexOf("") + 1));

                if (lowIndex == hiIndex) {
                    test = 0;
                    decided = !mustSubtract;
                }

                if (!decided) {
                    if (lowIndex <= hiIndex) {
                        continue;
                    }

                    test = -1;
                }
            }

            // With ControlFlags.mode zero, a match leaves row on the unit's own row, and a
            // negative test stops the scan at the insertion point. A scan that ends without either
            // leaves row equal to count.
            if (test == 0) {
                found = true;

                if (!mustSubtract) {
                    break;
                }
            }

            if (test < 0 && !mustSubtract) {
                break; //we've just passed the point of insertion
            }
        }

        if (found) {
            // To clear, the row is removed, the unit goes back into selectionCombo and the table
            // selection is reset.
            if (key.trim().length() == 0) {
                //remove the current row and update flags
                fastModel.removeRow(row);

                updateUnit(value, false);
                table.clearSelection();

                if (!mustSubtract) {
                    dirty = true;
                    updateButtons();
                    log.exiting(getClass().getName(), unscramble(""),
                        unscramble(""));

                    return;
                }
            }

            //search for the row which already holds the page
            int temp = findRowByName(findKeyByName(key));

            if (temp != -1) {
                // The unit already has this page, so nothing changes.
                if (temp == row) {
                    return;
                }

                //ask if the user wants to replace the existing row
                if (confirmChange(fastModel.getValueAt(temp, 1).toString(),
                            fastModel.getValueAt(temp, 0).toString()) != 0) {
                    return;
                }

                // The other row's unit returns to selectionCombo and this unit leaves it, because
                // this unit takes over that row.
                updateUnit(fastModel.getValueAt(temp, 0).toString(), false);

                updateUnit(value, true);

                if (row != -1) {
                    fastModel.removeRow(row);
                }

                // Removing the unit's own row moves the rows below it up by one. Example: row 1
                // and temp 3 give index 2 for the page's row.
                fastModel.setValueAt(value, (row < temp) ? temp - 1 : temp, 0);
                Vector tmpVector = fastModel.getDataVector();
                Collections.sort(tmpVector, new ColumnComparator(0));
                // Re-sorting after the rename keeps the unit-name order that the scan above relies
                // on.
                fastModel.setDataVector(tmpVector, columnNames);

                findRowIndex(value);

                dirty = true;
                updateButtons();

                return;
            }

            //ask if the user wants to replace the existing row
            if (confirmChange(fastModel.getValueAt(row, 0).toString(),
                        fastModel.getValueAt(row, 1).toString()) != 0) {
                return;
            }

            // The unit keeps its row and gets the new page's hex value and key.
            fastModel.setValueAt(hexKey, row, 2); // 2 = hex value column
            fastModel.setValueAt(findKeyByName(key), row, 1);

            if (!mustSubtract) {
                dirty = true;
                updateButtons();
                log.exiting(getClass().getName(), unscramble(""),
                    unscramble(""));

                return;
            }
        }

        // A request to remove a unit that has no row changes nothing.
        if (key.trim().length() <= 0) {
            log.exiting(getClass().getName(), unscramble(""));

            return;
        }

        // The page already belongs to another unit. After confirmation, that row is renamed to
        // this unit and the table is sorted again.
        int temp = findRowByName(findKeyByName(key));

        if (temp != -1) {
            //ask if the user wants to replace the existing row
            if (confirmChange(fastModel.getValueAt(temp, 1).toString(),
                        fastModel.getValueAt(temp, 0).toString()) != 0) {
                return;
            }

            updateUnit(fastModel.getValueAt(temp, 0).toString(), false);

            updateUnit(value, true);
            fastModel.setValueAt(value, temp, 0);
            Vector tmpVector = fastModel.getDataVector();
            Collections.sort(tmpVector, new ColumnComparator(0));
            fastModel.setDataVector(tmpVector, columnNames);

            findRowIndex(value);

            dirty = true;
            updateButtons();

            return;
        }

        //add a completely new row
        Vector rowVector = new Vector(3);
        rowVector.add(value);
        rowVector.add(findKeyByName(key));
        rowVector.add(hexKey);

        if (row == count) {
            fastModel.addRow(rowVector);

            if (mustSubtract) {
                fastModel.insertRow(row, rowVector);
            }
        } else {
            fastModel.insertRow(row, rowVector);
        }

        // The unit now has a row, so it is taken out of selectionCombo.
        updateUnit(value, true);

        findRowIndex(value);

        if (mustSubtract) {
            log.exiting(getClass().getName(), unscramble(""));

            return;
        }

        dirty = true;

        updateButtons();
        log.exiting(getClass().getName(), unscramble(""),
            unscramble(""));
    }

    /**
     * Maps a position in colorNames to an AWT color for 0 to 8. Any other position, such as -1 for
     * no selection, gives white when the flag is true and blue otherwise.
     */
    private Color colorFor(int key, boolean mustSubtract) {
        switch (key) {
        case 0:
            return Color.black;

        case 1:
            return Color.blue;

        case 2:
            return Color.cyan;

        case 3:
            return Color.darkGray;

        case 4:
            return Color.green;

        case 5:
            return Color.red;

        case 6:
            return Color.white;

        case 7:
            return Color.yellow;

        case 8:
            return Color.gray;

        default:
            return mustSubtract ? Color.white : Color.blue;
        }
    }

    private int indexOfColor(Object colorName) {
        // Searches colorNames rather than the combo, because combo items shift as moveSelection
        // removes and reinserts them. Example: if the right combo has lost colorNames[0], the name
        // at its model index 4 still gives 5. An unknown name gives 0.
        for (int i = 0; i < colorNames.length; i++) {
            if (colorNames[i].equals(colorName)) {
                return i;
            }
        }

        //default foreground
        return 0;
    }

    private String optionName(int index) {
        // The index is 0-based: optionName(0) is the first unit. An index out of range gives the
        // empty string, which loadTable treats as no unit.
        if ((index >= 0) && (index < optionNames.length)) {
            return optionNames[index];
        }

        return "";
    }

    private int optionIndex(String name) {
        // The result is 1-based: the first unit gives 1, which leaves 0 for the default item and
        // for unknown names. restoreSelection and loadTable subtract one to go back.
        for (int i = 0; i < optionNames.length; i++) {
            if (optionNames[i].equals(name)) {
                return i + 1;
            }
        }

        return 0;
    }

    private void configureTable() {
        // Makes the table read-only and unselectable, and fixes the column order so reading a
        // column by index matches the model order of unit, key and hex.
        log.entering(getClass().getName(), unscramble(""));

        TableColumnModel columnModel = table.getColumnModel();
        table.setEnabled(false);

        FontMetrics fontMetrics = getFontMetrics(getFont());
        // Column 0 gets the pixel width, in this panel's font, of the last unit name in
        // categoryCombo. The combo needs at least one item, or getItemAt returns null here.
        columnModel.getColumn(0).setPreferredWidth(fontMetrics.stringWidth(categoryCombo
                .getItemAt(categoryCombo.getItemCount() - 1).toString()));

        fontMetrics.stringWidth(Long.toHexString(79390284513505280L));

        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(false);

        int tableWidth = (int) (tableScroll.getViewport().getViewRect().getWidth());

        table.getTableHeader().setReorderingAllowed(false);
        log.exiting(getClass().getName(), unscramble(""));
    }

    private void showColorChooser() {
        log.entering(getClass().getName(), unscramble(""));

        if (colorChooser == null) {
            colorChooser = new PopupStatus();
        }

        // Both names go through indexOfColor, so an unknown name shows as position 0. The left
        // combo's color is passed to applyForeground and the right combo's to applyBackground.
        Color foreground = colorFor(indexOfColor(rightCombo.getSelectedItem()), false);
        Color background = colorFor(indexOfColor(leftCombo.getSelectedItem()), true);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Placed at the screen position chosen in categoryChoices, sized for a popup of 200 by 20
        // pixels.
        colorChooser.setLocation(computePosition(200, 20));

        colorChooser.applyForeground(background);
        colorChooser.applyBackground(foreground);

        colorChooser.show();
        log.exiting(getClass().getName(), unscramble(""));
    }

    private void showMessage(String title, String message) {
        JOptionPane.showMessageDialog(this, message, title,
            JOptionPane.ERROR_MESSAGE);
    }

    //queries the entries for a list of page ids
    private Vector sendList(Vector pageNums) {
        log.entering(getClass().getName(), unscramble(""));

        // An empty list returns at once without a query.
        if (pageNums.size() == 0) {
            return new Vector(0);
        }

        Vector criteria = new Vector(2);
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));

        // Vector.toString gives "[3, 7]", which becomes "(3, 7)" for the query's id list.
        String pageIds = pageNums.toString().replace('[', '(').replace(']', ')');

        String query = unscramble("") + pageIds + "";

        Vector resultVector;

        try {
            // Any failure is logged and yields an empty result, so applyEntries then changes
            // nothing.
            resultVector = client.queryRows(query, criteria);
        } catch (Exception e) {
            logInfo(unscramble("") +
                pageNums + unscramble("") + e.getMessage());
            log.exiting(getClass().getName(), unscramble(""),
                unscramble(""));

            return new Vector(0);
        }

        log.exiting(getClass().getName(), unscramble(""),
            unscramble("") + resultVector.size());

        return resultVector;
    }

    //looks up the keys for the list first, then queries the entries for those keys
    private Vector queryEntries(Vector theList) {
        // A lookup in two steps. The first query maps the ids to segment values, and a second
        // query built from those values returns rows with the two columns named at the start of
        // resultVector. An empty id list, no segments, a failure or a nonzero ControlFlags.mode
        // gives an empty result.
        boolean mustSubtract = ControlFlags.mode != 0;
        log.entering(getClass().getName(), unscramble(""));

        Vector resultVector = new Vector(2);
        resultVector.add(unscramble(""));
        resultVector.add(unscramble(""));

        String pageIds = theList.toString().replace('[', '(').replace(']', ')');
        String category = unscramble("");

        String criteria = unscramble("") +
            pageIds + "";
        String concat = unscramble("") + pageIds +
            unscramble("");

        try {
            if (pageIds.length() > 2) { //if only brackets, it's an empty list
                Vector criteria1 = new Vector(0);
                criteria1.add(unscramble(""));

                Vector segments = client.queryRows(criteria, criteria1);

                if (segments.size() > 0) {
                    Vector criteria3 = new Vector(2);
                    criteria3.add(unscramble(""));
                    criteria3.add(unscramble(""));

                    // resultVector still holds the two column names and serves as the column list.
                    // The toString text of the segment rows is cleaned with replaceAll and placed
                    // in the query.
                    resultVector = client.queryRows(category + "" +
                            (segments.toString().toString()).replaceAll(
                                unscramble(""), "").trim() +
                            "", resultVector);

                    if (mustSubtract) {
                        resultVector.clear();
                    }
                } else {
                    resultVector.clear(); //default to empty return result
                }
            } else {
                resultVector.clear();
            }
        } catch (Exception e) {
            logInfo(unscramble("") + theList +
                unscramble("") + e.getMessage());
            log.exiting(getClass().getName(), unscramble(""),
                unscramble(""));

            return new Vector(0);
        }

        log.exiting(getClass().getName(), unscramble(""),
            unscramble("") + resultVector.size());

        return resultVector;
    }

    //queries the entries for the given ids
    private Vector queryByIds(Vector entryIDs) {
        // Builds one query by appending each id after a fixed prefix. An empty id list returns an
        // empty result without a query, and any failure is logged and also returns an empty
        // result.
        log.entering(getClass().getName(), unscramble(""));

        Vector result;

        try {
            Vector selectionOptions = new Vector(2);
            selectionOptions.add(unscramble(""));
            selectionOptions.add(unscramble(""));

            String pageIds;
            StringBuffer tmpString = new StringBuffer(
                    unscramble(""));

            for (int i = 0; i < entryIDs.size(); i++) {
                tmpString.append("" +
                    entryIDs.get(i) + unscramble(""));
            }

            //without a trailing comma no id was appended
            if (tmpString.charAt(tmpString.length() - 1) == ',') {
                tmpString.deleteCharAt(tmpString.length() - 1);
            } else {
                log.exiting(getClass().getName(), unscramble(""),
                    unscramble(""));

                return new Vector(0);
            }

            tmpString.append("");
            pageIds = tmpString.toString();

            result = client.queryRows(pageIds, selectionOptions);
        } catch (Exception e) {
            logInfo(unscramble("") +
                entryIDs + unscramble("") + e.getMessage());
            log.exiting(getClass().getName(), unscramble(""),
                unscramble(""));

            return new Vector(0);
        }

        log.exiting(getClass().getName(), unscramble(""),
            unscramble("") + result.size());

        return result;
    }

    private void loadCategories() {
        log.entering(getClass().getName(), unscramble(""));

        // The table code reads columns 0, 1 and 2, so the label must split into at least three
        // names. setDataVector sizes every row to this count.
        columnNames = new Vector(3);

        StringTokenizer stringTokenizer = new StringTokenizer(getLabel(
                    unscramble(""), unscramble("")), "");

        while (stringTokenizer.hasMoreTokens()) {
            columnNames.add(stringTokenizer.nextToken());
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    void onAction(ActionEvent event) {
    }

    /**
     * Returns true if the table entries have been changed.
     *
     * @return The dirty flag.
     */
    public boolean isDirty() {
        return this.dirty;
    }

    /**
     * Returns true if a change to the settings has been applied.
     *
     * @return The applied flag.
     */
    public boolean isApplied() {
        return this.applied;
    }

    /**
     * Updates the record for the port taken in the constructor with the
     * settings as modified through the UI, then saves the table.
     *
     * @return True if anything was changed or applied.
     */
    public boolean commitChanges() {
        // saveChanges runs first and rereads the stored record after it updates. The result
        // combines both flags, and the flags stay set after saving.
        saveChanges(); //--do the updates first

        saveTable(); //--save the table after the update

        if (isDirty() || isApplied()) {
            return true;
        }

        return false;
    }

    /**
     * Adds page entries to the page combo box or removes them from it,
     * together with the table rows that refer to removed pages.
     *
     * @param pageIds The ids of the pages.
     * @param adding True to add the pages, false to remove them.
     * @param type The lookup type, one of TYPE_FIRST, TYPE_SECOND or
     *        TYPE_THIRD.
     * @return This method always returns true.
     */
    public boolean applyEntries(Vector pageIds, boolean adding, int type) {
        // Fetches page rows with one of three lookups, each returning rows of name and value, or
        // an empty vector on failure. Adding inserts unseen pages into entries and pageCombo at
        // the same sorted index. Removing drops the pages the parent dialog does not use and
        // deletes the table rows that refer to them. An unknown type fetches nothing.
        boolean mustSubtract = ControlFlags.mode != 0;
        log.entering(getClass().getName(), unscramble(""));

        Vector results = new Vector(0);

        //1. acquire the page data
        if (type == TYPE_FIRST) {
            results = queryByIds(pageIds);
        } else if (type == TYPE_SECOND) {
            results = sendList(pageIds);
        } else if (type == TYPE_THIRD) {
            results = queryEntries(pageIds);
        }

        //2. if adding, add new entries to the page combo box, else remove them
        DefaultComboBoxModel model = (DefaultComboBoxModel) pageCombo.getModel();

        if (adding) {
            int maxIndex;
            String dst = "";

            for (int i = 0; i < results.size(); i++) {
                //skip entries which are already present
                if (findPageIndex(((Vector) results.get(i)).get(1).toString().trim()) == -1) {
                    String pageName = ((Vector) results.get(i)).get(0).toString()
                                      .trim();
                    // Example: with items dummy, alpha, delta, adding beta gives index 2, so both
                    // structures insert beta between alpha and delta.
                    maxIndex = findInsertIndex(pageName);

                    // findInsertIndex returns the size when the name sorts last, and the page is
                    // then appended.
                    if (maxIndex < entries.size()) {
                        entries.insertElementAt(results.get(i), maxIndex);
                        model.insertElementAt(pageName, maxIndex);

                        if (mustSubtract) {
                            entries.add(results.get(i));
                            model.addElement(pageName);
                        }
                    } else {
                        entries.add(results.get(i));
                        model.addElement(pageName);
                    }
                }
            }
        } else {
            Vector purgedList = new Vector(0);

            //pages still in use by the parent dialog are kept
            String src = buildSummary();

            for (int i = 0; i < results.size(); i++) {
                Vector pageData = (Vector) results.get(i);

                int position = findPageIndex(pageData.get(1).toString().trim());

                if ((position != -1) &&
                        (src.indexOf(pageData.get(1).toString()) == -1)) {
                    // Stored in hex form to match table column 2.
                    purgedList.add(DbMigrator.longToHex(pageData.get(1).toString()));
                    entries.removeElementAt(position);
                    model.removeElementAt(position);
                }
            }

            //for each purged page, remove the corresponding rows from the table
            if (purgedList.size() > 0) {
                DefaultTableModel fastModel = (DefaultTableModel) table.getModel();

                for (int row = 0; row < table.getRowCount(); row++) {
                    if (purgedList.contains((fastModel.getValueAt(row, 2)).toString())) {
                        dirty = true;
                        // removeRow(row--) steps back, so the row that moves up is checked next.
                        fastModel.removeRow(row--);
                    }
                }

                // Only remove-all is updated here. The remove button keeps its state until
                // updateButtons runs.
                removeAllButton.setEnabled(table.getRowCount() > 0);
            }
        }

        // Applies the column sizing and read-only settings again.
        configureTable();

        // Add needs at least one real page besides the dummy. When ControlFlags.mode is nonzero,
        // add is enabled either way.
        if (pageCombo.getItemCount() < 2) {
            addButton.setEnabled(false);

            if (mustSubtract) {
                addButton.setEnabled(true);
            }
        } else {
            addButton.setEnabled(true);
        }

        log.exiting(getClass().getName(), unscramble(""),
            Boolean.TRUE);

        return true;
    }

    /**
     * Keeps selectionCombo to the units that have no table row. adding true removes theUnit, which
     * findModelIndex finds at its exact index. adding false puts it back at its sorted position,
     * or appends it. When a removal leaves fewer than two items, radioThird is selected and the
     * unit controls are disabled; otherwise they are enabled.
     */
    private void updateUnit(String theUnit, boolean adding) {
        boolean mustSubtract = ControlFlags.mode != 0;
        log.entering(getClass().getName(), unscramble(""),
            new Object[] { theUnit, new Boolean(adding) });

        ComboBoxModel comboModel = selectionCombo.getModel();
        int index = findModelIndex(comboModel, theUnit, adding);

        //a unit in use is taken out of the combo box
        if (adding) {
            log.finest(unscramble("") + theUnit +
                unscramble("") + index);

            // A unit that is not in the combo leaves everything unchanged.
            if (index < 0) {
                return;
            }

            selectionCombo.removeItemAt(index);

            if (comboModel.getSize() < 2) {
                //all units are used, disable the unit settings
                radioThird.setSelected(true);
                setOptionsEnabled(false);

                if (!mustSubtract) {
                    log.exiting(getClass().getName(), unscramble(""));

                    return;
                }
            }

            setOptionsEnabled(true);

            if (!mustSubtract) {
                log.exiting(getClass().getName(), unscramble(""));

                return;
            }
        }

        //add as new element if the index can't be found, else insert at the index
        if (index == -1) {
            selectionCombo.addItem(theUnit);

            if (mustSubtract) {
                selectionCombo.insertItemAt(theUnit, index);
            }
        } else {
            selectionCombo.insertItemAt(theUnit, index);
        }

        setOptionsEnabled(true);
        log.finest(unscramble("") + theUnit +
            unscramble("") + index);
        log.exiting(getClass().getName(), unscramble(""));
    }

    private void updateCategory(String cat, boolean adding) {
        // Holds one category at a time out of categoryCombo. adding true removes cat, and adding
        // false inserts it in sorted position. In both cases the category held before is then put
        // back and cat becomes the one held. Example: choosing x removes x; choosing y next
        // removes y and returns x.
        boolean mustSubtract = ControlFlags.mode != 0;
        log.entering(getClass().getName(), unscramble(""),
            new Object[] { cat, new Boolean(adding) });

        ComboBoxModel comboModel = categoryCombo.getModel();
        int index = findModelIndex(comboModel, cat, adding);
        boolean reinsert = true;

        if (adding) {
            log.finest(unscramble("") + cat +
                unscramble("") + index);

            if (index == -1) {
                reinsert = false;
            } else {
                categoryCombo.removeItemAt(index);
                reinsert = mustSubtract;
            }
        }

        if (reinsert) {
            //add as new element if the index can't be found, else insert at the index
            if (index == -1) {
                categoryCombo.addItem(cat);

                if (mustSubtract) {
                    categoryCombo.insertItemAt(cat, index);
                }
            } else {
                categoryCombo.insertItemAt(cat, index);
            }

            log.finest(unscramble("") + cat +
                unscramble("") + index);
        }

        //put the previously removed category back
        if (previousItem.trim().length() != 0) {
            index = findModelIndex(categoryCombo.getModel(), previousItem, false);

            if (index == -1) {
                categoryCombo.addItem(previousItem);

                if (mustSubtract) {
                    categoryCombo.insertItemAt(previousItem, index);
                }
            } else {
                categoryCombo.insertItemAt(previousItem, index);
            }
        }

        previousItem = cat;
        log.exiting(getClass().getName(), unscramble(""));
    }

    private int findRowByName(String theName) {
        // Matches column 1, the page key, and returns the first row holding it, or -1. The found
        // row's three cells are logged.
        log.entering(getClass().getName(), unscramble(""), theName);

        DefaultTableModel fastModel = (DefaultTableModel) table.getModel();
        int count = table.getRowCount();

        for (int i = 0; i < count; i++) {
            if (theName.equals(fastModel.getValueAt(i, 1))) {
                Object[] output = new Object[] {
                    unscramble("") +
                    fastModel.getValueAt(i, 0),
                    unscramble("") +
                    fastModel.getValueAt(i, 1),
                    unscramble("") +
                    fastModel.getValueAt(i, 2)
                };
                log.exiting(getClass().getName(), unscramble(""),
                    output);

                return i; //return the row which holds the given page key
            }
        }

        log.exiting(getClass().getName(), unscramble(""),
            unscramble(""));

        return -1;
    }

    /**
     * Shows a question with two buttons and fills the two strings into the message pattern, with
     * null becoming empty. Returns the index of the chosen button: 0 for the first, 1 for the
     * second, -1 when the dialog is closed. upsertRow goes on only for 0. A missing resource is
     * logged, and the dialog still opens with the pattern and button texts set before the failure.
     */
    private int confirmChange(String object, String newDiv) {
        Object[] arguments = { "", "" };
        String btn0 = unscramble("");
        String btn1 = unscramble("");

        if (object != null) {
            arguments[0] = object;
        }

        if (newDiv != null) {
            arguments[1] = newDiv;
        }

        MessageFormat messageForm = new MessageFormat("");
        String title = getLabel(unscramble(""),
                unscramble(""));

        try {
            messageForm.applyPattern(getLabel(unscramble(""),
                    unscramble("")));
            btn0 = messages.getString(
                    unscramble(""));
            btn1 = messages.getString(
                    unscramble(""));
        } catch (MissingResourceException e) {
            logInfo(unscramble("") + object +
                "" + newDiv +
                unscramble("") +
                unscramble("") + e.getMessage());
        }

        Object[] options = { btn0, btn1 };
        int val = JOptionPane.showOptionDialog(this,
                messageForm.format(arguments), title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

        return val; //0=ok, 1=cancel
    }

    private void restoreSelection() {
        log.entering(getClass().getName(), unscramble(""));

        //restore the stored unit selection
        if (settings.size() >= 10) {
            // The stored unit number is 1-based. If that unit is not in the combo, for example
            // because loadTable took it out or the number is 0, setSelectedItem leaves the
            // selection unchanged. The check below then falls back to index 0.
            String defUnit = optionName(Integer.parseInt(settings.get(9).toString()) - 1);
            selectionCombo.setSelectedItem(defUnit);

            selectionCombo.getSelectedItem().toString();

            if (!selectionCombo.getSelectedItem().equals(defUnit)) {
                selectionCombo.setSelectedIndex(0);
            }
        }

        String defUnit = selectionCombo.getSelectedItem().toString()
                                       .trim();

        //display a message if the selected unit is already used in the table
        if (defUnit.length() > 0) {
            // A hex value that is not empty means the selected unit already has a row. An error
            // dialog then shows that value in place of the message's placeholder.
            defUnit = lookupValue(defUnit);

            if (defUnit.trim().length() != 0) {
                String message = getLabel(unscramble(""),
                        unscramble(""));
                showMessage(getLabel(unscramble(""),
                        unscramble("")),
                    message.replaceAll(unscramble(""), defUnit));
            }
        }

        log.exiting(getClass().getName(), unscramble(""));
    }

    //returns the index of the given entry when greedy, otherwise the index where it should be inserted; -1 if none
    private int findModelIndex(ComboBoxModel checkModel, String cat,
        boolean greedy) {
        // greedy true returns the index of the item equal to cat, the first such item or the last
        // when ControlFlags.mode is nonzero, and -1 if there is none. greedy false returns the
        // first index where cat should be inserted, and -1 for the end. Items of equal length
        // compare as strings. For different lengths, when both strings contain character code 70,
        // the integers after its last occurrence decide, so cat with number 9 goes before an item
        // with number 10. A tail that is not numeric throws NumberFormatException.
        boolean mustSubtract = ControlFlags.mode != 0;

        int placeAt = -1;

        for (int i = 0; i < checkModel.getSize(); i++) {
            String tempObject = checkModel.getElementAt(i).toString();

            //the blank first element is skipped
            if (tempObject.trim().length() == 0 && !mustSubtract) {
                continue;
            }

            if (cat.compareTo(tempObject) == 0 && greedy) {
                placeAt = i;

                if (!mustSubtract) {
                    return placeAt;
                }
            }

            if (greedy) {
                continue;
            }

            if (cat.length() == tempObject.length()) {
                if (cat.compareTo(tempObject) >= 0) {
                    continue;
                }

                placeAt = i;

                if (!mustSubtract) {
                    return placeAt;
                }
            }

            if (cat.lastIndexOf(70) != -1 && tempObject.lastIndexOf(70) != -1
                    && Integer.parseInt(cat.substring(cat.lastIndexOf(70) + 1))
                    < Integer.parseInt(tempObject.substring(tempObject.lastIndexOf(70) + 1))) {
                placeAt = i;

                if (!mustSubtract) {
                    return placeAt;
                }
            }
        }

        return placeAt;
    }

    //compute the position of a popup with the given size for the selected screen location
    private Point computePosition(int controlWidth, int controlHeight) {
        // Turns categoryChoices index 0 to 8 into the top-left corner for a popup of the given
        // size. The indices run left, centre, right through the top, middle and bottom rows.
        // Example on a 1280 by 1024 screen with a popup of 200 by 20: index 4 gives (540, 512) and
        // index 8 gives (1080, 1004). Other indices give (0, 0). When ControlFlags.mode is
        // nonzero, each case falls into the next, so every index from 0 to 8 ends with the
        // bottom-right result.
        boolean mustSubtract = ControlFlags.mode != 0;

        Point result = new Point(0, 0);

        int x = 0;
        int y = 0;

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        switch (categoryChoices.getSelectedIndex()) {
        case 0: //top left
            if (!mustSubtract) {
                return result;
            }

        case 1: //top center
            result.setLocation((screenSize.width / 2) - (controlWidth / 2), y);

            if (!mustSubtract) {
                return result;
            }

        case 2: //top right
            x = screenSize.width - controlWidth;
            result.setLocation(x, y);

            if (!mustSubtract) {
                return result;
            }

        case 3: //middle left
            result.setLocation(x, screenSize.height / 2);

            if (!mustSubtract) {
                return result;
            }

        case 4: //center
            result.setLocation((screenSize.width / 2) - (controlWidth / 2),
                screenSize.height / 2);

            if (!mustSubtract) {
                return result;
            }

        case 5: //middle right
            x = screenSize.width - controlWidth;
            result.setLocation(x, screenSize.height / 2);

            if (!mustSubtract) {
                return result;
            }

        case 6: //bottom left
            result.setLocation(x, screenSize.height - controlHeight);

            if (!mustSubtract) {
                return result;
            }

        case 7: //bottom center
            result.setLocation((screenSize.width / 2) - (controlWidth / 2),
                screenSize.height - controlHeight);

            if (!mustSubtract) {
                return result;
            }

        case 8: //bottom right
            result.setLocation(screenSize.width - controlWidth,
                screenSize.height - controlHeight);

            return result;

        default:
            return result;
        }
    }

    //fetches the string label from the resource and returns the default upon exception
    private String getLabel(String labelID, String defLabel) {
        // Returns the messages bundle text for labelID. Any exception from the lookup, such as a
        // missing key, returns defLabel instead.
        log.entering(getClass().getName(), unscramble(""),
            new Object[] { labelID, defLabel });

        String effectText;

        try {
            effectText = messages.getString(labelID);
        } catch (Exception e) {
            logInfo(unscramble("") + e.getMessage());
            log.exiting(getClass().getName(), unscramble(""), defLabel);

            return defLabel;
        }

        log.exiting(getClass().getName(), unscramble(""), effectText);

        return effectText;
    }

    //controls enabling and disabling of the unit settings controls
    private void setOptionsEnabled(boolean enabled) {
        // Affects only the third and fourth radios and selectionCombo. The spinners and the other
        // radios keep their state.
        radioThird.setEnabled(enabled);
        radioFourth.setEnabled(enabled);

        selectionCombo.setEnabled(enabled);
    }

    private void logInfo(String errMsg) {
        log.info(errMsg);
    }

    public static void main(String[] args) {
        // Shows the panel in a 500 by 300 frame for port 0. SqlConnection is created after the
        // look and feel, in the same try. A failure in the look and feel therefore leaves client
        // null, and the panel's queries then fail, are logged and leave defaults.
        SqlConnection client = null;

        try {
            //attempt to use the system look & feel
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            client = new SqlConnection();
        } catch (UnsupportedLookAndFeelException e) {
            System.err.println(unscramble("") +
                UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            System.err.println(unscramble("") +
                e.getMessage());
        }

        JFrame demoFrame = new JFrame();
        ResultsTable dialog;
        dialog = new ResultsTable(null, 0, client);
        demoFrame.getContentPane().add(dialog);
        demoFrame.setSize(500, 300);
        demoFrame.show();
    }
    
    private void removeSelectedRows(){
        boolean mustSubtract = ControlFlags.mode != 0;
        
        int[] rows = table.getSelectedRows();
        int rowIndex = 0;
        Vector keysToDelete = new Vector();
        
        for(int i = 0; i < rows.length; i++){
            keysToDelete.add(table.getValueAt(rows[i], 0));
            if(i == 0) rowIndex = rows[i];
        }
                        
        for(int i = 0; i < keysToDelete.size(); i++){
            upsertRow(keysToDelete.get(i).toString(), "");
        }

        if(rowIndex < table.getRowCount()){
            table.setRowSelectionInterval(rowIndex, rowIndex);
            if(!mustSubtract) return;
        }

        if(table.getRowCount() > 0){
            table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
            if(!mustSubtract) return;
        }

        categoryCombo.setSelectedIndex(0);        
    }
    
    //enables and disables the remove-all and remove buttons
    private void updateButtons(){
        // Remove-all is enabled when the table has any row. Remove is enabled only when a row
        // pairs the unit selected in categoryCombo, in column 0, with the page selected in
        // pageCombo, in column 1 as the page key. The table selection is cleared at the end.
        boolean mustSubtract = ControlFlags.mode != 0;
        
        //if an entry matches the category & page selections, enable the remove button
        boolean enabled = false;
        String page = pageCombo.getSelectedItem().toString().trim();
        String category = categoryCombo.getSelectedItem().toString().trim();
                
        if(page == null || category == null) logInfo(unscramble(""));
        
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        int rowCount = table.getRowCount();
        
        removeAllButton.setEnabled(rowCount > 0);        
        
        for(int i = 0; i < rowCount;  i++){
            if(category.equals(tableModel.getValueAt(i, 0))
                    && page.equals(tableModel.getValueAt(i, 1))){
                enabled = true;
                
                if(!mustSubtract) break;
            }
        }    
        
        removeButton.setEnabled(enabled);
        table.clearSelection();
    }
    
    private void deleteEntries(boolean deleteAll){
        // Removes either every row or the row matching the selected category and page, and returns
        // each removed unit to selectionCombo through updateUnit. dirty is set even when no row
        // matched.
        boolean mustSubtract = ControlFlags.mode != 0;
        
        String page = pageCombo.getSelectedItem().toString().trim();
        String category = categoryCombo.getSelectedItem().toString().trim();
        
        if(page == null || (category == null && !deleteAll)) return;
        
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        //wipe out all the rows and leave the table empty
        if(deleteAll)
            while(tableModel.getRowCount() > 0){
                // Each unit goes back before its row is removed, so selectionCombo offers every
                // unit again afterwards.
                updateUnit(tableModel.getValueAt(0, 0).toString(), false);
                tableModel.removeRow(0);
            }
        else
            //wipe out only the row with the selected category and page
            for(int i = 0; i < tableModel.getRowCount();){
                if(category.equals(tableModel.getValueAt(i, 0))
                        && page.equals(tableModel.getValueAt(i, 1))){
                    tableModel.removeRow(i);
                    
                    //return the category to the combo box
                    updateUnit(category, false);  
                    // With ControlFlags.mode zero, only the first matching row is removed. The
                    // index does not advance after a removal, so the next row slides into place
                    // for the check.
                    if(!mustSubtract) break;
                }
                
                i++;
            }
        
        updateButtons();
        
        dirty = true;
    }
    
    /**
     * Disables the tabs, the category and page combo boxes and the add
     * button.
     */
    public void disableControls() {
        tabs.setEnabled(false);
        categoryCombo.setEnabled(false);
        pageCombo.setEnabled(false);
        addButton.setEnabled(false);
    }

    /**
     * Passes the playback options to the playback panel, if one exists.
     *
     * @param portZero The first option flag.
     * @param audio The second option flag.
     * @param usb The third option flag.
     */
    public void setPlaybackFlags(boolean portZero, boolean audio, boolean usb) {
        // playbackPanel exists only when initMultimedia found no single-port configuration.
        // Without it the flags are dropped.
        if (playbackPanel != null) {
            playbackPanel.setOptions(portZero, audio, usb);
        }
    }

    //returns the sorted insert position for the entry in the page combo box, skipping the first item
    private int findInsertIndex(String entry) {
        // Scans from index 1 to skip the dummy page and returns the first index whose item is not
        // less than entry, ignoring case. An equal name therefore goes before the existing one.
        // With ControlFlags.mode nonzero it returns the last such index. When no item qualifies it
        // returns the size, meaning append.
        boolean mustSubtract = ControlFlags.mode != 0;
        DefaultComboBoxModel model = (DefaultComboBoxModel) pageCombo.getModel();
        int index = model.getSize(); //by default add to the end of the list

        for (int i = 1; i < model.getSize(); i++) {
            if (entry.compareToIgnoreCase(model.getElementAt(i).toString()) < 1) {
                index = i;

                if (!mustSubtract) {
                    return index;
                }
            }
        }

        return index;
    }

    private void moveSelection(boolean leftBlock) {
        // Keeps each color combo free of the item selected in the other. With leftBlock false it
        // handles a change in rightCombo: the new item leaves leftCombo, and the item selected
        // before goes back into leftCombo before the first item that String.compareTo does not
        // place before it, or at the end. With leftBlock true it does the same from leftCombo into
        // rightCombo. With ControlFlags.mode nonzero, a call for the right combo also runs the
        // left half. An unchanged selection returns at once.
        boolean mustSubtract = ControlFlags.mode != 0;

        if (leftBlock == false) {
            Object selected = rightCombo.getSelectedItem();

            if (rightSelection.equals(selected)) {
                return;
            }

            //the selected item can't be chosen in the other list; the previous one returns there
            leftCombo.removeItem(selected);

            int index = -1;

            for (int i = 0; i < leftCombo.getItemCount(); i++) {
                if (((Comparable) rightSelection.toString()).compareTo(leftCombo
                            .getItemAt(i)) < 1) {
                    index = i;

                    if (!mustSubtract) {
                        break;
                    }
                }
            }

            if (index != -1) {
                // Example: if the right combo held B before and the left items are A, C, D, the
                // index is 1, so B lands between A and C.
                leftCombo.insertItemAt(rightSelection, index);

                if (mustSubtract) {
                    leftCombo.addItem(rightSelection);
                }
            } else {
                leftCombo.addItem(rightSelection);
            }

            // Stored so the next change knows which item to return.
            rightSelection = selected;

            if (!mustSubtract) {
                return;
            }
        }

        Object selected = leftCombo.getSelectedItem();

        if (leftSelection.equals(selected)) {
            return;
        }

        rightCombo.removeItem(selected);

        int index = -1;

        for (int i = 0; i < rightCombo.getItemCount(); i++) {
            if (((Comparable) leftSelection.toString()).compareTo(
                        rightCombo.getItemAt(i)) < 1) {
                index = i;

                if (!mustSubtract) {
                    break;
                }
            }
        }

        if (index != -1) {
            rightCombo.insertItemAt(leftSelection, index);

            if (mustSubtract) {
                rightCombo.addItem(leftSelection);
            }
        } else {
            rightCombo.addItem(leftSelection);
        }

        leftSelection = selected;
    }

    /**
     * Sets the type of the parent dialog used by the page filter: 0 for an
     * ExtendedSettingsDialog, 1 for a ManagerWindow.
     *
     * @param productType The type of the parent dialog.
     */
    public void setViewType(int productType) {
        viewType = productType;
    }

    private String buildSummary() {
        // Joins, without separators, the parent dialog's primary and secondary entries, the values
        // of its primary and secondary pages through pageValueAt, and the name for its unit index
        // through optionName. The dialog must be null, an ExtendedSettingsDialog or a
        // ManagerWindow, since any other type fails the cast.
        boolean mustSubtract = ControlFlags.mode != 0;
        String entryList = "";

        if (dialog instanceof ExtendedSettingsDialog) {
            entryList = ((ExtendedSettingsDialog) dialog).getPrimaryEntry().toString() +
                ((ExtendedSettingsDialog) dialog).getSecondaryEntry()
                 .toString() +
                (pageValueAt(((ExtendedSettingsDialog) dialog).getPrimaryPageIndex())
                 .toString()) +
                (pageValueAt(((ExtendedSettingsDialog) dialog).getSecondaryPageIndex())
                 .toString()) +
                (optionName(((ExtendedSettingsDialog) dialog).getUnitIndex())
                 .toString());

            if (!mustSubtract) {
                return entryList;
            }
        }

        //without a parent dialog no page is in use
        if (dialog == null) {
            return entryList;
        }

        entryList = ((ManagerWindow) dialog).getPrimaryEntry().toString() +
            ((ManagerWindow) dialog).getSecondaryEntry().toString() +
            (pageValueAt(((ManagerWindow) dialog).getPrimaryPageIndex()).toString()) +
            (pageValueAt(((ManagerWindow) dialog).getSecondaryPageIndex()).toString()) +
            (optionName(((ManagerWindow) dialog).getUnitIndex())
             .toString());

        return entryList;
    }

    private boolean matchesFilter(String filter) {
        Vector pageNames = new Vector(0);

        switch (viewType) {
        case TYPE_FIRST:

            if (((ExtendedSettingsDialog) dialog).getPrimaryEntry().toString().indexOf(filter) != -1) {
                return true;
            }

            if (((ExtendedSettingsDialog) dialog).getSecondaryEntry()
                     .toString()
                     .indexOf(filter) != -1) {
                return true;
            }

            if ((pageValueAt(((ExtendedSettingsDialog) dialog).getPrimaryPageIndex())
                     .toString()).indexOf(filter) != -1) {
                return true;
            }

            if ((pageValueAt(((ExtendedSettingsDialog) dialog).getSecondaryPageIndex())
                     .toString()).indexOf(filter) != -1) {
                return true;
            }

            if ((optionName(((ExtendedSettingsDialog) dialog).getUnitIndex())
                     .toString()).indexOf(filter) != -1) {
                return true;
            }

            break;

        case TYPE_SECOND:

            if (((ManagerWindow) dialog).getPrimaryEntry().toString().indexOf(filter) != -1) {
                return true;
            }

            if (((ManagerWindow) dialog).getSecondaryEntry().toString().indexOf(filter) != -1) {
                return true;
            }

            if ((pageValueAt(((ManagerWindow) dialog).getPrimaryPageIndex()).toString()).indexOf(filter) != -1) {
                return true;
            }

            if ((pageValueAt(((ManagerWindow) dialog).getSecondaryPageIndex()).toString()).indexOf(filter) != -1) {
                return true;
            }

            if ((optionName(((ManagerWindow) dialog).getUnitIndex())
                     .toString()).indexOf(filter) != -1) {
                return true;
            }

            break;

        default:
        }

        return false;
    }

    private void initMultimedia() {
        // Adds one multimedia tab with a title from the labels bundle. A one-row answer to the
        // port query marks a single-port configuration, which gets a PlaybackPanel held in
        // recordingPanel. Otherwise the tab is an OptionsPanel held in playbackPanel, and the
        // PlaybackPanel is added as well when ControlFlags.mode is nonzero. A failed query counts
        // as not single-port.
        boolean mustSubtract = ControlFlags.mode != 0;
        String label = lookupText(unscramble(""),
                unscramble(""));
        boolean singlePortConfig = false;

        try {
            Vector criteria = new Vector(1);
            criteria.add(unscramble(""));

            if (client.queryRows(unscramble("") + portIndex, criteria).size() == 1) {
                singlePortConfig = true;
            }
        } catch (Exception e) {
            logInfo(unscramble("") + e.getMessage());
        }

        if (!singlePortConfig) {
            playbackPanel = new OptionsPanel("" + portIndex,
                    client);
            tabs.add(playbackPanel, label);

            if (!mustSubtract) {
                return; //don't set recording panel if not single port
            }
        }

        recordingPanel = new PlaybackPanel(dialog, portIndex, client);
        tabs.add(recordingPanel, label);
    }

    //returns false if an entry has bit 6 set in both of its flag values
    private boolean isUnrestricted() {
        Vector criteria = new Vector(2);
        criteria.add(unscramble(""));
        criteria.add(unscramble(""));

        String query = unscramble("");

        try {
            Vector values = client.queryRows(query, criteria);

            for (int i = 0; i < values.size(); i++) {
                Vector fields = (Vector) values.get(i);

                int optionFlag0 = Integer.parseInt(fields.get(0).toString());
                int optionFlag1 = Integer.parseInt(fields.get(1).toString());

                if ((DbMigrator.getBit((byte) optionFlag0, 6) == 1) &&
                        (DbMigrator.getBit((byte) optionFlag1, 6) == 1)) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            logInfo(unscramble("") + e.getMessage());
        }

        return true;
    }

    private String lookupText(String labelID, String attribName) {
        // Uses the same fallback as getLabel but reads the labels bundle, and returns attribName
        // when the key cannot be read.
        log.entering(getClass().getName(), unscramble(""),
            new Object[] { labelID, attribName });

        String labelValue;

        try {
            labelValue = labels.getString(labelID);
        } catch (Exception e) {
            logInfo(unscramble("") + e.getMessage());
            log.exiting(getClass().getName(), unscramble(""),
                attribName);

            return attribName;
        }

        log.exiting(getClass().getName(), unscramble(""),
            labelValue);

        return labelValue;
    }

    /**
     * These static methods have package access and let other classes in the package reach a given
     * panel's private methods. Each passes its arguments through unchanged.
     */
    static String callPageValueAt(ResultsTable browser, int i) {
        return browser.pageValueAt(i);
    }

    static void callUpsertRow(ResultsTable browser, String s, String s1) {
        browser.upsertRow(s, s1);
    }

    static void callUpdateButtons(ResultsTable browser) {
        browser.updateButtons();
    }

    static void callShowPageDetails(ResultsTable browser) {
        browser.showPageDetails();
    }

    static void callShowColorChooser(ResultsTable browser) {
        browser.showColorChooser();
    }

    static void callUpdateCategory(ResultsTable browser, String s, boolean dock) {
        browser.updateCategory(s, dock);
    }

    static void callDeleteEntries(ResultsTable browser, boolean deleteAll) {
        browser.deleteEntries(deleteAll);
    }

    static void callMoveSelection(ResultsTable browser, boolean block) {
        browser.moveSelection(block);
    }

    //reverses the character masking of the string constants
    private static String unscramble(String s) {
        // Returns at once for an empty string, since the do-while would otherwise read chars[0] of
        // an empty array.
        if (s.length() == 0) return "";
        char[] chars = s.toCharArray();
        int i = 0;

        do {
            int key;

            // Each character is XOR-ed with one of five fixed keys picked by its position modulo
            // 5. XOR is its own inverse, so applying the same keys to the result gives the input
            // back.
            switch (i % 5) {
            case 0:
                key = 113;
                break;

            case 1:
                key = 14;
                break;

            case 2:
                key = 22;
                break;

            case 3:
                key = 120;
                break;

            default:
                key = 45;
                break;
            }

            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);

        return new String(chars);
    }
}
