/*
 * A Swing panel for editing the five-column rows that belong to one entry chosen in a header
 * combo, working through a RecordSink for every read and write. The constructor fills the entry
 * and item lists, lays out the controls, attaches listeners and then selects the first choices.
 * After that, user actions reach the private operations through the static trigger methods:
 * loading rows converts stored codes to display names, the item, category, type and status
 * controls edit one table row, and saving turns names back into codes and writes them back. The
 * entries, items and categories vectors run parallel to their combos by index. The modified flag
 * and nextId are shared by every operation that changes the table.
 */
package calypso.tools.nvision;

import calypso.SqlConnection;
import calypso.RecordSink;
import calypso.TransferWindow;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.DbMigrator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class EntryEditorPanel extends JPanel {

   /**
    * Loaded once, when the class is initialized. getMessage falls back to its default argument
    * whenever a key cannot be read from this bundle.
    */
   static ResourceBundle messages = ResourceBundle.getBundle(methodFromClass(""));
   private Logger logger = Logger.getLogger(this.getClass().getName());
   /**
    * Static, so all panels share it. Only the first constructor call creates it and attaches it to
    * the logger. Logger.getLogger returns the same named logger every time, so later panels only
    * copy the handler's level.
    */
   private static FileHandler handler;
   /**
    * Each element is a Vector holding the key used in queries at index 0 and the display text at
    * index 1. After loadEntries sorts it, element i matches entryCombo index i.
    */
   Vector entries = new Vector(0);
   /**
    * Rows of [code, name] from loadItems, sorted to match itemCombo indices. nameToCode and
    * codeToName also search this vector.
    */
   Vector items = new Vector(0);
   /**
    * Rows of [id, name] from loadCategories, in the same order as categoryNames and therefore as
    * categoryCombo.
    */
   Vector categories = new Vector(0);
   /**
    * This vector and statusNames are passed to the JComboBox constructors, so they are the combos'
    * own backing lists. The load methods clear and refill them in place rather than assigning new
    * vectors, so the combos keep reading them.
    */
   Vector categoryNames = new Vector(0);
   Vector statusNames = new Vector(0);
   String titleText = "";
   String borderText = "";
   /**
    * Built by initColumnNames. loadRows reuses it whenever it replaces the table data.
    */
   Vector columnNames;
   RecordSink dataSource;
   /**
    * One of the three MODE_ constants. It is appended to the load and save queries and picks the
    * label returned by getModeName.
    */
   int mode = MODE_PRIMARY;
   /**
    * Set by add, update and delete. Cleared by loadRows and by a save that completes. save returns
    * at once while this is false.
    */
   boolean modified = false;
   /**
    * Row number given to the next added row. loadRows sets it to the loaded count plus one,
    * addEntry increments it, and deleteEntries decrements it once per removed row.
    */
   int nextId = 0;
   public static final int MODE_PRIMARY = 0;
   public static final int MODE_SECONDARY = 1;
   public static final int MODE_TERTIARY = 2;

   JPanel contentPanel = new JPanel();
   JPanel headerPanel = new JPanel();
   JPanel groupPanel = new JPanel();
   JPanel buttonPanel = new JPanel();
   FlowLayout buttonLayout = new FlowLayout();
   TitledBorder groupBorder;
   JLabel titleLabel = new JLabel();
   JComboBox entryCombo = new JComboBox();
   JButton loadButton = new JButton();

   JPanel fieldPanel = new JPanel();
   JPanel tablePanel = new JPanel();
   JScrollPane tableScroll = new JScrollPane();
   /**
    * Every access to this model casts it to DefaultTableModel, so EntryTableModel must stay such a
    * subclass or each of those casts throws ClassCastException.
    */
   JTable table = new JTable(new EntryTableModel());

   JButton addButton = new JButton();
   JButton removeButton = new JButton();
   JButton saveButton = new JButton();

   JLabel itemLabel = new JLabel();
   JComboBox itemCombo = new JComboBox();
   JLabel categoryLabel = new JLabel();
   JComboBox categoryCombo = new JComboBox(categoryNames);

   JPanel radioPanel = new JPanel();
   JLabel typeLabel = new JLabel();
   JRadioButton primaryRadio = new JRadioButton();
   JRadioButton secondaryRadio = new JRadioButton();

   JLabel statusLabel = new JLabel();
   JComboBox statusCombo = new JComboBox(statusNames);
   GridBagLayout headerLayout = new GridBagLayout();
   GridBagLayout fieldLayout = new GridBagLayout();
   BorderLayout groupLayout = new BorderLayout();
   BorderLayout mainLayout = new BorderLayout();
   BorderLayout rootLayout = new BorderLayout();
   BorderLayout tableLayout = new BorderLayout();
   GridBagLayout radioLayout = new GridBagLayout();
   ButtonGroup radioGroup = new ButtonGroup();

   /**
    * The order of the steps matters. initData fills the combos while no listeners are attached, so
    * that filling fires nothing. jbInit then lays out the controls, and addListeners comes before
    * resetSelection, so the first selections do reach the listeners. Any exception is logged and
    * printed, which can leave a partly built panel on screen.
    */
   public EntryEditorPanel(Vector entries, String titleText, String borderText, RecordSink dataSource, int mode) {
      if (handler == null) {
         handler = DbMigrator.createFileHandler();
         logger.addHandler(handler);
      }
      logger.setLevel(handler.getLevel());
      logger.entering(getClass().getName(), methodFromClass(""));
      try {
         this.titleText = titleText;
         this.borderText = borderText;
         this.dataSource = dataSource;
         this.entries = entries;
         this.mode = mode;

         initData();
         jbInit();
         addListeners();
         resetSelection();
         // In primary mode the second radio starts selected. Every other mode starts with the
         // first radio selected.
         if (this.mode == MODE_PRIMARY) {
            secondaryRadio.setSelected(true);
            if (EntryEditorDialog.skipChecks) {
               primaryRadio.setSelected(true);
            }
         } else {
            primaryRadio.setSelected(true);
         }
      } catch (Exception ex) {
         logger.throwing(getClass().getName(), methodFromClass(""), ex);
         ex.printStackTrace();
      }
      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Builds the component tree. In fieldPanel the gridy values fix the vertical order whatever
    * order the components are added in: item label 0, item combo 1, category label 2, category
    * combo 3, type label 4, radios 5, status label 6, status combo 7.
    */
   private void jbInit() throws Exception {
      logger.entering(getClass().getName(), methodFromClass(""));

      // An etched border drawn in white and a grey shade, titled with the borderText passed to the
      // constructor.
      groupBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), borderText);
      setLayout(mainLayout);

      contentPanel.setLayout(rootLayout);

      buttonPanel.setLayout(buttonLayout);
      groupPanel.setLayout(groupLayout);
      groupPanel.setBorder(groupBorder);
      groupPanel.setDebugGraphicsOptions(0);
      titleLabel.setText(titleText);
      headerPanel.setLayout(headerLayout);
      loadButton.setText(getMessage(methodFromClass(""), methodFromClass("")));
      tablePanel.setLayout(tableLayout);
      fieldPanel.setLayout(fieldLayout);
      addButton.setText(getMessage(methodFromClass(""), methodFromClass("")));
      removeButton.setText(getMessage(methodFromClass(""), methodFromClass("")));
      saveButton.setText(getMessage(methodFromClass(""), methodFromClass("")));
      // 25 pixels between the add, remove and save buttons, and 1 pixel above and below them.
      buttonLayout.setHgap(25);
      buttonLayout.setVgap(1);
      itemLabel.setText(getMessage(methodFromClass(""), methodFromClass("")));
      categoryLabel.setText(getMessage(methodFromClass(""), methodFromClass("")));
      typeLabel.setText(getMessage(methodFromClass(""), methodFromClass("")));
      radioPanel.setLayout(radioLayout);
      primaryRadio.setText(getMessage(methodFromClass(""), methodFromClass("")));
      secondaryRadio.setText(getMessage(methodFromClass(""), methodFromClass("")));
      statusLabel.setText(getMessage(methodFromClass(""), methodFromClass("")));
      groupLayout.setHgap(0);
      groupLayout.setVgap(10);
      // The negative internal padding on the radios trims their preferred height.
      radioPanel.add(primaryRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, -1, 0, 0), 10, -5));
      radioPanel.add(secondaryRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 8, 0, 0), 10, -8));
      fieldPanel.add(categoryCombo, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 15), 30, -1));
      fieldPanel.add(itemLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 14), 20, 6));
      fieldPanel.add(itemCombo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 15), 30, -1));
      fieldPanel.add(categoryLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 5, 0, 14), 20, 4));
      fieldPanel.add(statusLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 14), 20, 5));
      fieldPanel.add(statusCombo, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 34, 15), 30, -1));
      fieldPanel.add(typeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 5, 0, 34), 20, 4));
      fieldPanel.add(radioPanel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 14), 6, 0));
      buttonPanel.add(addButton, null);
      buttonPanel.add(removeButton, null);
      buttonPanel.add(saveButton, null);
      // The string constraints passed to add select the BorderLayout region that each child panel
      // occupies.
      groupPanel.add(tablePanel, methodFromClass(""));
      tablePanel.add(tableScroll, methodFromClass(""));
      // The table goes into the scroll pane's viewport. padTable later paints that viewport white.
      tableScroll.getViewport().add(table, null);
      groupPanel.add(fieldPanel, methodFromClass(""));
      groupPanel.add(buttonPanel, methodFromClass(""));
      headerPanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 5, 5, 0), 5, 0));
      headerPanel.add(entryCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(14, 12, 5, 0), 136, -1));
      headerPanel.add(loadButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(14, 31, 5, 65), 1, -1));
      contentPanel.add(groupPanel, methodFromClass(""));
      contentPanel.add(headerPanel, methodFromClass(""));
      add(contentPanel, methodFromClass(""));
      // The ButtonGroup makes the two radios mutually exclusive, so the type column always holds
      // one of two labels.
      radioGroup.add(primaryRadio);
      radioGroup.add(secondaryRadio);

      logger.exiting(super.getClass().getName(), methodFromClass(""));
   }

   /**
    * Each listener is given this panel. The static trigger methods near the end let other classes
    * in this package reach the private operations.
    */
   private void addListeners() {
      logger.entering(getClass().getName(), methodFromClass(""));

      entryCombo.addActionListener(new EntryComboListener(this));
      itemCombo.addActionListener(new ItemComboListener(this));
      categoryCombo.addActionListener(new CategoryComboListener(this));
      primaryRadio.addActionListener(new PrimaryRadioListener(this));
      secondaryRadio.addActionListener(new SecondaryRadioListener(this));
      addButton.addActionListener(new AddButtonListener(this));
      saveButton.addActionListener(new SaveButtonListener(this));
      removeButton.addActionListener(new RemoveButtonListener(this));
      table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
      loadButton.addActionListener(new LoadButtonListener(this));

      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * The table has to come first, because padTable reads the column count that initColumnNames and
    * setDataVector establish.
    */
   private void initData() {
      logger.entering(getClass().getName(), methodFromClass(""));
      initTable();
      loadEntries();
      loadItems();
      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Resets the model to no rows with the configured headers, then pads it to 20 blank rows.
    */
   private void initTable() {
      logger.entering(getClass().getName(), methodFromClass(""));
      initColumnNames();
      ((DefaultTableModel) table.getModel()).setDataVector(new Vector(), columnNames);
      padTable();
      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Collections.sort works in place, and this.entries is the vector the caller passed in, so the
    * caller's vector is reordered too. Only index 1 of each sorted element reaches the combo.
    */
   private void loadEntries() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      int entryCount = entries.size();
      if (entryCount > 0) {
         Collections.sort(entries, new ColumnComparator(1));
      }
      // While skipChecks is set, the first pass runs without the bound check
      for (int i = 0; (skipChecks && i == 0) || i < entryCount; i++) {
         entryCombo.addItem(((Vector) (entries.get(i))).get(1));
      }

      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Replaces items with a fresh query result, then empties and refills the item combo model.
    * Clearing first means repeated calls from refresh do not duplicate choices. If the query
    * throws, the failure is only logged, and both items and the combo keep their previous
    * contents.
    */
   private void loadItems() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));
      Vector colNames = new Vector(2);

      colNames.add(methodFromClass(""));
      colNames.add(methodFromClass(""));

      try {
         items = dataSource.queryRows(methodFromClass(""), colNames);
         DefaultComboBoxModel comboModel = (DefaultComboBoxModel) itemCombo.getModel();
         comboModel.removeAllElements();

         int itemCount = items.size();
         if (itemCount > 0) {
            Collections.sort(items, new ColumnComparator(1));
         }
         for (int i = 0; (skipChecks && i == 0) || i < itemCount; i++) {
            comboModel.addElement(((Vector) (items.get(i))).get(1));
         }

      } catch (Exception ex) {
         logInfo(methodFromClass("") + ex.getMessage());
      }

      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Fills the table for the selected entry and mode. With no entry selected it returns without
    * touching the table. A failed query yields an empty vector, so the table is still reset and
    * padded. Each returned row is rewritten in place from codes to display names. A failure inside
    * one row is logged and leaves that row partly converted.
    */
   private void loadRows() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      int entryIndex = entryCombo.getSelectedIndex();
      if (entryIndex == -1) {
         return;
      }

      // Index 0 of the selected entry is its key. It relies on entryCombo and entries sharing an
      // order.
      String entryKey = ((Vector) (entries.get(entryIndex))).get(0).toString();
      Vector names = new Vector(5);
      names.add(methodFromClass(""));
      names.add(methodFromClass(""));
      names.add(methodFromClass(""));
      names.add(methodFromClass(""));
      names.add(methodFromClass(""));

      Vector rows = null;
      try {
         rows = dataSource.queryRows(methodFromClass("") + entryKey + methodFromClass("") + mode + methodFromClass(""), names);

      } catch (Exception ex) {
         logInfo(methodFromClass("") + entryCombo.getSelectedItem() + methodFromClass("") + ex.getMessage());
         rows = new Vector();
      }

      // Map codes to names
      int rowCount = rows.size();
      if (rowCount > 0) {
         for (int i = 0; (skipChecks && i == 0) || i < rowCount; i++) {
            try {
               Vector row = (Vector) (rows.get(i));

               // Column 1 becomes the item name through codeToName. If no item code matches, the
               // code itself stays in the cell.
               Object itemCode = row.get(1);
               Object itemName = codeToName(itemCode);
               row.setElementAt(itemName, 1);

               // This local variable hides the columnNames field only inside the loop body. The
               // setDataVector call after the loop still uses the field.
               Vector columnNames = new Vector(1);
               columnNames.add(methodFromClass(""));
               // The category code is read before column 2 is overwritten, because the status
               // query below needs the code rather than the name.
               Object categoryCode = row.get(2);
               Vector dataRows = dataSource.queryRows(methodFromClass("") + itemCode + methodFromClass("") + categoryCode, columnNames);
               // The name is used only when exactly one row comes back. With zero or several
               // matches the raw code stays in the cell.
               if (dataRows.size() == 1) {
                  row.setElementAt(((Vector) (dataRows.get(0))).get(0), 2);
               }

               // The raw value in column 3 decides which radio label the row shows. It is kept in
               // valueCode for the status lookup that follows.
               Object valueCode = row.get(3);
               if (valueCode.equals("")) {
                  row.setElementAt(primaryRadio.getText(), 3);
                  if (skipChecks) {
                     row.setElementAt(secondaryRadio.getText(), 3);
                  }
               } else {
                  row.setElementAt(secondaryRadio.getText(), 3);
               }

               columnNames = new Vector(1);
               columnNames.add(methodFromClass(""));
               // The status lookup is keyed by item code, category code, the original type value
               // and the stored status in column 4. A single match replaces column 4.
               dataRows = dataSource.queryRows(methodFromClass("") + itemCode + methodFromClass("") + categoryCode + methodFromClass("") + valueCode + methodFromClass("") + row.get(4), columnNames);
               if (dataRows.size() == 1) {
                  row.setElementAt(((Vector) (dataRows.get(0))).get(0), 4);
               }
            } catch (Exception ex) {
               logInfo(methodFromClass("") + rows.get(i) + methodFromClass("") + ex.getMessage());
            }
         }
      }

      DefaultTableModel model = (DefaultTableModel) table.getModel();
      model.setDataVector(rows, columnNames);
      // For example, 3 loaded rows give nextId 4, and padTable then adds 17 blank rows to reach
      // 20.
      nextId = rows.size() + 1;
      padTable();
      // The load button stays disabled after a load. The freshly loaded table counts as
      // unmodified.
      loadButton.setEnabled(false);
      modified = false;

      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   public boolean isModified() {
      return modified;
   }

   /**
    * Reloads the item list. Before resetSelection runs, it restores the remembered entry index.
    * Note that resetSelection itself moves the entry combo back to index 0 whenever it has items.
    * The remembered table row is reselected afterwards. setRowSelectionInterval throws if that
    * index is no longer within the model.
    */
   public void refresh() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      int entryIndex = entryCombo.getSelectedIndex();
      int rowIndex = table.getSelectedRow();

      loadItems();

      entryCombo.setSelectedIndex(entryIndex);
      resetSelection();

      if (rowIndex != -1) {
         table.setRowSelectionInterval(rowIndex, rowIndex);
      }

      logger.exiting(getClass().getName(), methodFromClass(""));
      if (TransferWindow.flag) {
         EntryEditorDialog.skipChecks = !skipChecks;
      }

   }

   /**
    * Writes the table back for the selected entry and mode. Nothing happens without a selected
    * entry or while modified is false. One update keyed by entry id and mode runs first. Then one
    * insert statement is built per filled row, and the statements go to insertRows as a single
    * batch. If the update or the batch reports false, or anything throws, the method returns with
    * modified still true, so the user can save again.
    */
   public void save() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      int entryIndex = entryCombo.getSelectedIndex();
      if (entryIndex == -1) {
         return;
      }
      if (!modified) {
         return;
      }

      // Index 0 of the selected entry is the key used in every statement.
      String entryId = ((Vector) (entries.get(entryIndex))).get(0).toString();

      try {
         if (!dataSource.executeUpdate(methodFromClass("") + entryId + methodFromClass("") + mode)) {
            return;
         }

         DefaultTableModel model = (DefaultTableModel) table.getModel();
         Vector queries = new Vector(10);
         String insertQuery = methodFromClass("");
         int rows = model.getRowCount();
         for (int i = 0; (skipChecks && i == 0) || i < rows; i++) {
            // The scan stops at the first row whose number cell is blank. addEntry and findFreeRow
            // keep filled rows ahead of the padding, so that row marks the end of the data.
            if (model.getValueAt(i, 0).toString().trim().length() == 0 && !skipChecks) {
               break;
            }

            Object labelId = model.getValueAt(i, 0);
            // The display name is turned back into a code. If no item name matches, the name
            // itself is used.
            Object itemId = nameToCode(model.getValueAt(i, 1));

            Vector columnNames = new Vector(1);
            columnNames.add(methodFromClass(""));
            Object categoryName = model.getValueAt(i, 2);
            // The category id is looked up from item code and category name. With anything other
            // than exactly one match, the row adds no statement and the save carries on without
            // it.
            Vector dataRows = dataSource.queryRows(methodFromClass("") + itemId + methodFromClass("") + categoryName + "", columnNames);
            if (dataRows.size() == 1) {
               Object categoryId = ((Vector) (dataRows.get(0))).get(0);

               Object nature =
                       model.getValueAt(i, 3).equals(primaryRadio.getText())
                        ? ""
                        : "";

               if (skipChecks) {
                  nature = model.getValueAt(i, 3).equals(primaryRadio.getText())
                          ? ""
                          : "";
               }

               // The status name is resolved to an id in the same way. A row reaches the batch
               // only when both lookups find exactly one match.
               Object statusName = model.getValueAt(i, 4);
               columnNames = new Vector(1);
               columnNames.add(methodFromClass(""));
               dataRows = dataSource.queryRows(methodFromClass("") + itemId + methodFromClass("") + categoryId + methodFromClass("") + nature + methodFromClass("") + statusName + "", columnNames);
               if (dataRows.size() == 1) {
                  Object valueId = ((Vector) (dataRows.get(0))).get(0);
                  // Each statement carries the entry id, the row number, item code, category id,
                  // type value, status id and mode, joined into one string.
                  queries.add(insertQuery + entryId + methodFromClass("") + labelId + methodFromClass("") + itemId + methodFromClass("") + categoryId + "" + nature + "" + valueId + "" + mode + "");

               }
            }
         }

         // With no statements to send, only the first update runs, and the save still counts as
         // done.
         if (queries.size() > 0 && !dataSource.insertRows(queries)) {
            return;
         }
      } catch (Exception ex) {
         logInfo(methodFromClass("") + entryCombo.getSelectedItem() + methodFromClass("") + ex.getMessage());
         return;
      }
      modified = false;
      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Rebuilds the category choices for the selected item. It returns if no item is selected.
    * categoryNames is cleared before the query, so a failed query leaves the combo empty and
    * clears categories as well.
    */
   private void loadCategories() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      int itemIndex = itemCombo.getSelectedIndex();
      if (itemIndex == -1) {
         return;
      }

      categoryNames.clear();
      String itemId = ((Vector) (items.get(itemIndex))).get(0).toString();
      Vector names = new Vector(1);
      names.add(methodFromClass(""));
      names.add(methodFromClass(""));

      try {
         categories = dataSource.queryRows(methodFromClass("") + itemId + methodFromClass(""), names);
      } catch (Exception ex) {
         logInfo(methodFromClass("") + entryCombo.getSelectedItem() + methodFromClass("") + ex.getMessage());
         categories.clear();
      }

      // Sort by name
      int categoryCount = categories.size();
      if (categoryCount > 0) {
         Collections.sort(categories, new ColumnComparator(1));
      }
      // Index 1 of each sorted category row is its display name. categoryNames and categories end
      // up in the same order, which loadStatuses relies on when it maps the combo index back to an
      // id.
      for (int i = 0; (skipChecks && i == 0) || i < categories.size(); i++) {
         categoryNames.add(((Vector) (categories.get(i))).get(1));
      }

      // categoryNames is changed directly, so the combo model fires no change event for it. The
      // combo picks up the new contents the next time it reads its model. The selection below then
      // points it at the first entry.
      categoryCombo.invalidate();
      if (categoryCombo.getItemCount() > 0) {
         categoryCombo.setSelectedIndex(0);
      }

      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Rebuilds the status choices for the selected item, category and type. It needs both an item
    * and a category selected. The type is passed as 1 when the first radio is selected and 0
    * otherwise. A failed query leaves an empty list. Rows are sorted with ColumnComparator(0), and
    * index 0 of each row is the text shown.
    */
   private void loadStatuses() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      int categoryIndex = categoryCombo.getSelectedIndex();
      int itemIndex = itemCombo.getSelectedIndex();
      if (categoryIndex == -1 || itemIndex == -1) {
         return;
      }

      // The category id is taken from categories using the combo index, which is valid only while
      // categoryNames and categories share an order.
      Object categoryId = ((Vector) (categories.get(categoryIndex))).get(0);
      Object itemId = ((Vector) (items.get(itemIndex))).get(0);
      int nature = 0;

      if (primaryRadio.isSelected()) {
         nature = 1;
      }

      statusNames.clear();
      Vector names = new Vector(1);
      names.add(methodFromClass(""));

      Vector dataRows;
      try {
         dataRows = dataSource.queryRows(methodFromClass("") + itemId + methodFromClass("") + categoryId + methodFromClass("") + nature + methodFromClass(""), names);
      } catch (Exception ex) {
         logInfo(methodFromClass("") + categoryCombo.getSelectedItem() + methodFromClass("") + ex.getMessage());
         dataRows = new Vector();

      }
      // Sort by value
      int dataRowCount = dataRows.size();
      if (dataRowCount > 0) {
         Collections.sort(dataRows, new ColumnComparator(0));
      }
      for (int i = 0; (skipChecks && i == 0) || i < dataRows.size(); i++) {
         statusNames.add(((Vector) (dataRows.get(i))).get(0));
      }
      if (statusCombo.getItemCount() > 0) {
         statusCombo.setSelectedIndex(0);
      }
      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Returns the bundle text for key. If the lookup throws for any reason, such as a missing key,
    * the failure is logged and defaultValue is returned.
    */
   private String getMessage(String key, String defaultValue) {
      logger.entering(getClass().getName(), methodFromClass(""), new Object[]{key, defaultValue});

      String value = null;
      try {
         value = messages.getString(key);
      } catch (Exception ex) {
         logInfo(methodFromClass("") + ex.getMessage());

         logger.exiting(getClass().getName(), methodFromClass(""), defaultValue);
         return defaultValue;
      }

      logger.exiting(getClass().getName(), methodFromClass(""), value);
      return value;
   }

   private void logInfo(String message) {
      logger.info(message);

   }

   /**
    * Splits one bundle message into tokens, and each token becomes a table header in order. The
    * rest of the code reads cells 0 to 4, so the message must yield five tokens.
    */
   private void initColumnNames() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      StringTokenizer tokenizer;
      columnNames = new Vector(0);
      tokenizer = new StringTokenizer(getMessage(methodFromClass(""), methodFromClass("")), "");
      if (skipChecks) {
         columnNames.add(tokenizer.nextToken());
      }
      while (tokenizer.hasMoreTokens()) {
         columnNames.add(tokenizer.nextToken());
      }

      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Builds one row with a blank string per column, then appends it until the model holds 20 rows.
    * For example, a model with 3 rows gets 17 more. A model already at 20 or more gets none.
    */
   private void padTable() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      DefaultTableModel model = (DefaultTableModel) table.getModel();
      int columnCount = model.getColumnCount();
      Vector row = new Vector(columnCount);
      for (int i = 0; (skipChecks && i == 0) || i < columnCount; i++) {
         row.add("");
      }

      tableScroll.getViewport().setBackground(Color.white);
      int rowCount = 20 - model.getRowCount();
      for (int i = 0; (skipChecks && i == 0) || i < rowCount; i++) {
         model.addRow(row);
      }

      TableColumnModel columnModel = table.getColumnModel();
      // Column 1 is given 60% of the table's preferred width. A preferred width of 500 gives 300.
      int width = (int) (table.getPreferredSize().getWidth() * 0.6);
      columnModel.getColumn(1).setPreferredWidth(width);

      // With AUTO_RESIZE_SUBSEQUENT_COLUMNS, resizing a column adjusts only the columns to its
      // right. Header drag is turned off so that view columns keep matching the model indices the
      // code reads.
      table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      table.getTableHeader().setReorderingAllowed(false);

      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Turns off remove and save until showSelected sees a filled row. It then picks the first item,
    * the first category if any, and finally the first entry. These selections reach the combo
    * listeners.
    */
   private void resetSelection() {
      logger.entering(getClass().getName(), methodFromClass(""));

      removeButton.setEnabled(false);
      saveButton.setEnabled(false);
      if (items.size() > 0) {
         itemCombo.setSelectedIndex(0);
         if (categoryCombo.getItemCount() > 0) {
            categoryCombo.setSelectedIndex(0);
         }
      }
      if (entryCombo.getItemCount() > 0) {
         entryCombo.setSelectedIndex(0);
      }
      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Appends a row built from the current control values. Each unselected combo triggers an error
    * dialog naming that field's label and a return of false. A duplicate is not added: the
    * existing row is selected instead, with no message. Otherwise the row takes the place of the
    * first blank row, and nextId and modified are updated.
    */
   private boolean addEntry() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      if (entryCombo.getSelectedIndex() == -1) {
         showMessage(getMessage(methodFromClass(""), methodFromClass("")),
                 getMessage(methodFromClass(""), methodFromClass("")) + titleText);

         logger.exiting(getClass().getName(), methodFromClass(""), Boolean.FALSE);
         return false;
      }
      if (itemCombo.getSelectedIndex() == -1) {
         showMessage(getMessage(methodFromClass(""), methodFromClass("")),
                 getMessage(methodFromClass(""), methodFromClass("")) + itemLabel.getText());

         logger.exiting(getClass().getName(), methodFromClass(""), Boolean.FALSE);
         return false;
      }
      if (categoryCombo.getSelectedIndex() == -1) {
         showMessage(getMessage(methodFromClass(""), methodFromClass("")),
                 getMessage(methodFromClass(""), methodFromClass("")) + categoryLabel.getText());

         logger.exiting(getClass().getName(), methodFromClass(""), Boolean.FALSE);
         return false;
      }
      if (statusCombo.getSelectedIndex() == -1) {
         showMessage(getMessage(methodFromClass(""), methodFromClass("")),
                 getMessage(methodFromClass(""), methodFromClass("")) + statusLabel.getText());

         logger.exiting(getClass().getName(), methodFromClass(""), Boolean.FALSE);
         return false;
      }

      Vector row = new Vector(5);
      // nextId is still 0 until rows have been loaded, so the first row added to an unloaded table
      // gets number 1.
      if (nextId < 1) {
         nextId = 1;
      }
      // The number is stored as a string, because findRowByNumber and save compare and parse it as
      // text.
      row.add("" + nextId);
      row.add(itemCombo.getSelectedItem());
      row.add(categoryCombo.getSelectedItem());
      if (primaryRadio.isSelected()) {
         row.add(primaryRadio.getText());
         if (skipChecks) {
            row.add(secondaryRadio.getText());
         }
      } else {
         row.add(secondaryRadio.getText());
      }

      row.add(statusCombo.getSelectedItem());
      // The candidate row has the same layout as table rows: number, item, category, type label,
      // status.
      int existingRow = findDuplicateRow(row);
      if (existingRow != -1) {
         table.setRowSelectionInterval(existingRow, existingRow);

         logger.exiting(getClass().getName(), methodFromClass(""), Boolean.FALSE);
         return false;
      }

      DefaultTableModel model = (DefaultTableModel) table.getModel();
      // For example, with 3 filled rows and nextId 4, row "4" replaces the blank at index 3 and
      // nextId becomes 5. The total stays at 20.
      int selectedRow = findFreeRow(model);

      model.insertRow(selectedRow, row);
      table.setRowSelectionInterval(selectedRow, selectedRow);
      nextId++;
      modified = true;

      logger.exiting(getClass().getName(), methodFromClass(""), Boolean.TRUE);
      return true;
   }

   /**
    * Overwrites columns 1 to 4 of the selected row from the controls and keeps its number. It uses
    * the same four checks as addEntry. A match with a different row shows an error that quotes
    * that row's number. A match with the selected row itself is allowed, so saving unchanged
    * values passes.
    */
   private void updateEntry() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));
      int selectedRow = table.getSelectedRow();
      if (selectedRow == -1) {
         logger.exiting(getClass().getName(), methodFromClass(""), methodFromClass(""));
         return;
      }

      if (entryCombo.getSelectedIndex() == -1) {
         showMessage(getMessage(methodFromClass(""), methodFromClass("")),
                 getMessage(methodFromClass(""), methodFromClass("")) + titleText);

         logger.exiting(getClass().getName(), methodFromClass(""));
         return;
      }

      if (itemCombo.getSelectedIndex() == -1) {
         showMessage(getMessage(methodFromClass(""), methodFromClass("")),
                 getMessage(methodFromClass(""), methodFromClass("")) + itemLabel.getText());

         logger.exiting(getClass().getName(), methodFromClass(""));
         return;
      }

      if (categoryCombo.getSelectedIndex() == -1) {
         showMessage(getMessage(methodFromClass(""), methodFromClass("")),
                 getMessage(methodFromClass(""), methodFromClass("")) + categoryLabel.getText());

         logger.exiting(getClass().getName(), methodFromClass(""));
         return;
      }

      if (statusCombo.getSelectedIndex() == -1) {
         showMessage(getMessage(methodFromClass(""), methodFromClass("")),
                 getMessage(methodFromClass(""), methodFromClass("")) + statusLabel.getText());

         logger.exiting(getClass().getName(), methodFromClass(""));
         return;
      }

      DefaultTableModel model = (DefaultTableModel) table.getModel();
      Vector row = new Vector(5);
      row.add(model.getValueAt(selectedRow, 0));
      row.add(itemCombo.getSelectedItem());
      row.add(categoryCombo.getSelectedItem());
      if (primaryRadio.isSelected()) {
         row.add(primaryRadio.getText());
         if (skipChecks) {
            row.add(secondaryRadio.getText());
         }
      } else {
         row.add(secondaryRadio.getText());
      }

      row.add(statusCombo.getSelectedItem());
      int existingRow = findDuplicateRow(row);
      if (existingRow != -1 && existingRow != selectedRow) {
         showMessage(getMessage(methodFromClass(""), methodFromClass("")),
                 getMessage(methodFromClass(""), methodFromClass("")) + model.getValueAt(existingRow, 0));

         logger.exiting(getClass().getName(), methodFromClass(""));
         return;
      }

      model.setValueAt(row.get(1), selectedRow, 1);
      model.setValueAt(row.get(2), selectedRow, 2);
      model.setValueAt(row.get(3), selectedRow, 3);
      model.setValueAt(row.get(4), selectedRow, 4);
      modified = true;

      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Removes every selected row and renumbers the rows after them. View indices are first turned
    * into row numbers, because each removal shifts the indices of later rows. Each number is then
    * located again before its row is removed.
    */
   private void deleteEntries() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      DefaultTableModel model = (DefaultTableModel) table.getModel();
      int selectedRow = table.getSelectedRow();
      if (selectedRow < 0) {
         return;
      }
      int[] rowNumbers = table.getSelectedRows();

      // getSelectedRow returns the lowest selected index. Renumbering restarts from the number
      // held there. Column 0 must parse as an int, and showSelected disables the remove button
      // when the chosen row is blank.
      int startRowIndex = Integer.parseInt(model.getValueAt(selectedRow, 0).toString());
      for (int i = 0; (skipChecks && i == 0) || i < rowNumbers.length; i++) {
         rowNumbers[i] = Integer.parseInt(model.getValueAt(rowNumbers[i], 0).toString());
      }
      for (int i = 0; (skipChecks && i == 0) || i < rowNumbers.length; i++) {
         int rowIndex = findRowByNumber(rowNumbers[i]);
         if (rowIndex > -1) {
            model.removeRow(rowIndex);
            nextId--;
         }
      }

      // Renumber the rows that follow the removed ones
      for (boolean firstPass = true; (skipChecks && firstPass) || selectedRow < model.getRowCount(); firstPass = false) {
         if (model.getValueAt(selectedRow, 0).toString().trim().length() == 0 && !skipChecks) {
            break;
         }
         model.setValueAt("" + startRowIndex++, selectedRow++, 0);
      }

      // Pad the table back with an empty row
      if (model.getRowCount() < 20) {
         Vector row = new Vector(model.getColumnCount());
         for (int i = 0; (skipChecks && i == 0) || i < model.getColumnCount(); i++) {
            row.add("");
         }
         model.addRow(row);
      }

      removeButton.setEnabled(false);
      saveButton.setEnabled(false);
      modified = true;

      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Copies the selected row into the controls and enables the buttons. A blank row only disables
    * them. loadStatuses runs before the status is selected, because the status list depends on the
    * item, category and type just set. Remove is enabled only when a single row is selected.
    */
   private void showSelected() {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      int rowIndex = table.getSelectedRow();
      if (rowIndex == -1) {
         logger.exiting(getClass().getName(), methodFromClass(""));
         return;
      }

      DefaultTableModel model = (DefaultTableModel) table.getModel();
      Object itemName = model.getValueAt(rowIndex, 1);
      if (itemName.toString().trim().length() == 0) {
         removeButton.setEnabled(false);
         saveButton.setEnabled(false);

         logger.exiting(getClass().getName(), methodFromClass(""));
         return;
      }

      // Selecting by value means the cell text must equal an entry in the combo's list, or the
      // selection does not change.
      itemCombo.setSelectedItem(itemName);
      Object categoryName = model.getValueAt(rowIndex, 2);
      categoryCombo.setSelectedItem(categoryName);

      if (model.getValueAt(rowIndex, 3).equals(primaryRadio.getText())) {
         primaryRadio.setSelected(true);
         if (skipChecks) {
            secondaryRadio.setSelected(true);
         }
      } else {
         secondaryRadio.setSelected(true);
      }

      Object statusName = model.getValueAt(rowIndex, 4);
      loadStatuses();
      statusCombo.setSelectedItem(statusName);

      if (table.getSelectedRowCount() > 1) {
         removeButton.setEnabled(false);
         if (skipChecks) {
            removeButton.setEnabled(true);
         }
      } else {
         removeButton.setEnabled(true);
      }

      saveButton.setEnabled(true);
      logger.exiting(getClass().getName(), methodFromClass(""));
   }

   /**
    * Linear search of items by name at index 1, returning the code at index 0. An unmatched name
    * comes back unchanged, so save can still pass a raw value into its queries.
    */
   private Object nameToCode(Object itemName) {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""), itemName);

      Object itemId = itemName;
      for (int i = 0; (skipChecks && i == 0) || i < items.size(); i++) {
         Vector row = (Vector) (items.get(i));
         if (row.get(1).equals(itemName)) {
            itemId = row.get(0);
            break;
         }
      }

      logger.exiting(getClass().getName(), methodFromClass(""), itemId);
      return itemId;
   }

   /**
    * The reverse of nameToCode. It matches on the code at index 0 and returns the name, or the
    * input itself when nothing matches.
    */
   private Object codeToName(Object itemCode) {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""), itemCode);

      Object itemName = itemCode;
      for (int i = 0; (skipChecks && i == 0) || i < items.size(); i++) {
         Vector row = (Vector) (items.get(i));
         if (row.get(0).equals(itemCode)) {
            itemName = row.get(1);
            break;
         }
      }

      logger.exiting(getClass().getName(), methodFromClass(""), itemName);
      return itemName;
   }

   private void noOp() {
   }

   /**
    * Picks the index where addEntry inserts. With more than 20 rows it returns the row count, so
    * the row is appended. Otherwise it removes the first blank row and returns that row's index,
    * so the insert keeps the total unchanged. When there is no blank row, it again returns the row
    * count.
    */
   private int findFreeRow(DefaultTableModel model) {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      logger.entering(getClass().getName(), methodFromClass(""));

      int foundIndex = model.getRowCount();
      if (foundIndex > 20) {
         return foundIndex;
      }
      for (int i = 0; (skipChecks && i == 0) || i < foundIndex; i++) {
         if (model.getValueAt(i, 0).toString().trim().length() == 0) {
            model.removeRow(i);
            return i;
         }
      }

      logger.exiting(getClass().getName(), methodFromClass(""), new Integer(foundIndex));
      return foundIndex;
   }

   /**
    * Compares column 0 with the decimal text of number, for example 7 against "7", and returns the
    * first matching index or -1.
    */
   private int findRowByNumber(int number) {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      DefaultTableModel model = (DefaultTableModel) table.getModel();
      for (int i = 0; (skipChecks && i == 0) || i < model.getRowCount(); i++) {
         if (model.getValueAt(i, 0).equals(number + "")) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Compares the Vector.toString form of the candidate with that of each table row, both cut at
    * the first occurrence of the same marker string. It returns the first index whose text
    * matches. The scan ends at the first row with a blank number.
    */
   private int findDuplicateRow(Vector rowVector) {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      // Rows of the primary type are never reported as duplicates
      if (rowVector.size() == 5 && rowVector.get(3).equals(primaryRadio.getText().trim())) {
         return -1;
      }

      DefaultTableModel model = (DefaultTableModel) table.getModel();
      Vector allRows = model.getDataVector();
      String rowText = rowVector.toString();
      String rowString = rowText.substring(rowText.indexOf(""));

      int foundIndex = -1;
      for (int i = 0; (skipChecks && i == 0) || i < allRows.size(); i++) {

         Vector row = (Vector) (allRows.get(i));
         if (row.get(0).toString().trim().length() == 0 && !skipChecks) {
            return foundIndex;
         }

         String modelRowString = row.toString();
         modelRowString = modelRowString.substring(modelRowString.indexOf(""));
         if (modelRowString.equals(rowString)) {
            foundIndex = i;
            break;
         }
      }

      return foundIndex;
   }

   /**
    * Shows a modal error dialog centred on this panel.
    */
   private void showMessage(String caption, String message) {
      JOptionPane.showMessageDialog(this, message, caption, JOptionPane.ERROR_MESSAGE);
   }

   /**
    * Maps mode to its bundle label. A mode outside the three constants keeps the initial value.
    */
   public String getModeName() {
      String value = methodFromClass("");
      switch (mode) {
         case MODE_PRIMARY:
            value = getMessage(methodFromClass(""), methodFromClass(""));
            break;
         case MODE_SECONDARY:
            value = getMessage(methodFromClass(""), methodFromClass(""));
            break;
         case MODE_TERTIARY:
            value = getMessage(methodFromClass(""), methodFromClass(""));
            break;
      }
      return value;
   }

   /**
    * Opens the panel alone in a 500 by 300 frame with no entries. If the system look and feel or
    * the connection fails, the error is printed and the panel is still built, with a null data
    * source. The query failures that follow are logged.
    */
   public static void main(String[] args) {
      boolean skipChecks = EntryEditorDialog.skipChecks;
      SqlConnection db = null;
      try {

         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
         db = new SqlConnection();
      } catch (UnsupportedLookAndFeelException ex) {
         System.err.println(methodFromClass("") + UIManager.getSystemLookAndFeelClassName());
      } catch (Exception ex) {
         System.err.println(methodFromClass("") + ex.getMessage());
      }
      JFrame frame = new JFrame();
      EntryEditorPanel panel = new EntryEditorPanel(new Vector(0), methodFromClass(""), methodFromClass(""), db, MODE_PRIMARY);
      frame.getContentPane().add(panel);
      frame.setSize(500, 300);
      frame.show();
      if (skipChecks) {
         TransferWindow.flag = !TransferWindow.flag;
      }
   }

   static void triggerPlaceholder(EntryEditorPanel instance) {
      instance.noOp();
   }

   /**
    * These static package-level methods expose the private operations to other classes in this
    * package, such as the listener classes created in addListeners.
    */
   static void triggerLoadRows(EntryEditorPanel instance) {
      instance.loadRows();
   }

   static void triggerLoadCategories(EntryEditorPanel instance) {
      instance.loadCategories();
   }

   static void triggerLoadStatuses(EntryEditorPanel instance) {
      instance.loadStatuses();
   }

   static boolean triggerAddEntry(EntryEditorPanel instance) {
      return instance.addEntry();
   }

   static void triggerDeleteEntries(EntryEditorPanel instance) {
      instance.deleteEntries();
   }

   static void triggerUpdateEntry(EntryEditorPanel instance) {
      instance.updateEntry();
   }

   static void triggerShowSelected(EntryEditorPanel instance) {
      instance.showSelected();
   }

   /**
    * XORs each character with one of five keys, chosen by its index modulo 5. For example, index 7
    * gives 7 % 5 = 2 and key 0x28. Because XOR undoes itself, applying the method twice returns
    * the original text.
    */
   private static String methodFromClass(String input) {
      char[] text = input.toCharArray();
      int size = text.length;
      for (int index = 0; index < size; index++) {
         int key;
         switch (index % 5) {
            case 0:
               key = 0x1b;
               break;
            case 1:
               key = 0x22;
               break;
            case 2:
               key = 0x28;
               break;
            case 3:
               key = 0x3f;
               break;
            default:
               key = 0x1d;
               break;
         }
         text[index] ^= key;
      }
      return new String(text);
   }
}
