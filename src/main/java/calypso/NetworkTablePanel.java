/*
 * shows facts about a named item in a two-column table of labels and values, with two more tables
 * held in scroll panes that start hidden. the constructor lays out the components, then reads four
 * row labels from a resource bundle, with defaults as a fallback. setCaption stores the name and
 * calls loadDetails, which runs one or two row queries against the host, cast to ServerConnection,
 * shapes a single result row into values and shows them beside the labels. private helpers fill a
 * summary table and build, fill and style a lower table with a grouped header from a RecordEntry.
 * the logging helpers prefix each message with the display form of the current name.
 */
package calypso;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class NetworkTablePanel extends calypso.BasePanel {

   /**
    * loaded once when the class initialises; ResourceBundle.getBundle throws if the bundle is
    * missing, which fails class initialisation
    */
   static ResourceBundle messages = ResourceBundle.getBundle(decodeText(""));
   /**
    * named after the runtime class, so subclasses log under their own name
    */
   private Logger logger = Logger.getLogger(this.getClass().getName());
   PanelHost host;
   JPanel mainPanel = new JPanel();
   JScrollPane topScroll = new JScrollPane();
   JTable summaryTable = new JTable();
   JTable detailTable = new JTable();
   GridBagLayout mainLayout = new GridBagLayout();
   GridBagLayout rootLayout = new GridBagLayout();
   JScrollPane bottomScroll = new JScrollPane();
   JTable bottomTable = new JTable();
   /**
    * four row labels built by loadLabels; loadDetails uses this same Vector as the label column
    */
   Vector labels;
   /**
    * null until setCaption; while it is null the logging helpers put fixed text in its place
    */
   String currentName = null;

   /**
    * labels load after the layout; if initUi throws, loadLabels is skipped and labels stays null
    */
   public NetworkTablePanel(PanelHost host) {
      super(host);

      try {
         this.initUi();
         this.loadLabels();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * the detail table sits directly in mainPanel rather than in a scroll pane, so no header shows
    * above it, and it is disabled with all selection off, so it only displays. the summary and
    * bottom tables sit in scroll panes on rows 1 and 2 that stay hidden here
    */
   void initUi() throws Exception {
      this.setLayout(this.rootLayout);
      this.setBackground(Color.white);
      this.setMinimumSize(new Dimension(594, 482));
      this.setPreferredSize(new Dimension(594, 482));
      this.mainPanel.setPreferredSize(new Dimension(594, 482));
      this.mainPanel.setMinimumSize(new Dimension(100, 200));
      this.mainPanel.setBackground(Color.white);
      this.mainPanel.setAlignmentX(0.0F);
      this.mainPanel.setMaximumSize(new Dimension(594, 482));
      this.mainPanel.setLayout(this.mainLayout);
      this.detailTable.setEnabled(false);
      this.add(this.mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 7, 6, 10), -8, -5));
      // negative vertical internal padding cuts this pane's height far below its preferred size
      this.mainPanel.add(this.topScroll, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(14, 22, 10, 15), 95, -237));
      this.mainPanel.add(this.detailTable, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 19, 0, 15), 202, -24));
      this.mainPanel.add(this.bottomScroll, new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 22, 0, 15), 95, 0));
      this.bottomScroll.getViewport().add(this.bottomTable, null);
      this.topScroll.getViewport().add(this.summaryTable, null);
      this.detailTable.setFont(new Font(decodeText(""), Font.BOLD, 12));
      this.detailTable.setForeground(new Color(100, 102, 156));
      this.detailTable.setDoubleBuffered(true);
      this.detailTable.setMaximumSize(new Dimension(350, 300));
      this.detailTable.setPreferredSize(new Dimension(350, 300));
      this.detailTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      this.detailTable.setGridColor(Color.white);
      this.detailTable.setRowHeight(22);
      this.detailTable.setRowSelectionAllowed(false);
      this.detailTable.setColumnSelectionAllowed(false);
      this.detailTable.setCellSelectionEnabled(false);
      this.summaryTable.setEnabled(false);
      this.bottomScroll.setVisible(false);
      this.topScroll.setVisible(false);
   }

   /**
    * the caption must be stored before loadDetails runs, because loadDetails builds its query from
    * currentName rather than from its argument
    */
   public void setCaption(String caption) {
      this.currentName = caption;
      this.loadDetails(this.currentName);
   }

   public void setValue(Object value) {
   }

   public void setHost(PanelHost host) {
      this.host = host;
   }

   /**
    * the argument is only traced. the first query sends two column names and must return exactly
    * one row, say [x, y], and the second query is keyed by y. with one result [[z]] and the mode
    * flag clear the row becomes [x, z, y], then [x, z, disp(y)], and the display form of the name
    * goes in at 1, giving [x, disp(name), z, disp(y)], four values for the four labels. with no
    * single second result y is copied instead, giving [x, disp(name), y, disp(y)]
    */
   public void loadDetails(String name) {
      this.traceEntry(decodeText(""), name);
      Vector rows = new Vector(4);
      rows.add(this.labels);
      Vector data = new Vector(2);
      data.add(decodeText(""));
      data.add(decodeText(""));

      try {
         String query = decodeText("") + this.currentName;
         data = ((ServerConnection)this.host).queryRows(query, data);
         // any other row count skips the reshaping, and the raw query result becomes the value
         // column
         if(data.size() == 1) {
            data = (Vector)data.get(0);
            query = decodeText("") + data.get(1);
            Vector columns = new Vector(1);
            columns.add(decodeText(""));
            Vector result = ((ServerConnection)this.host).queryRows(query, columns);
            if(result.size() == 1) {
               data.insertElementAt(((Vector)result.get(0)).get(0), 1);
               // with the mode flag set, the second query's value is inserted twice, giving one
               // value more than there are labels
               if(Flags.mode != 0) {
                  data.insertElementAt(data.get(1), 1);
               }
            } else {
               data.insertElementAt(data.get(1), 1);
            }

            data.setElementAt(calypso.Utilities.StringUtil.toDisplayName(data.get(2).toString()), 2);
            data.insertElementAt(calypso.Utilities.StringUtil.toDisplayName(this.currentName), 1);
         }
      } catch (Exception e) {
         this.logInfo(decodeText("") + calypso.Utilities.StringUtil.toDisplayName(this.currentName) + decodeText("") + e.getMessage());
         // on failure the value column is emptied, so the labels show with blank values
         data.clear();
      }

      rows.add(data);
      // the model starts with one row per label and two columns, then drops the columns and adds
      // labels and values back as named columns; addColumn leaves cells blank when values run
      // short and adds rows when they run long
      DefaultTableModel model = new DefaultTableModel(((Vector)rows.get(0)).size(), 2);
      model.setColumnCount(0);
      model.addColumn("", (Vector)rows.get(0));
      model.addColumn("", (Vector)rows.get(1));
      this.detailTable.setModel(model);
      ((DefaultTableModel)this.detailTable.getModel()).fireTableStructureChanged();
      this.traceExitOnly(decodeText(""));
   }

   /**
    * clears the summary table, then sets four headers from Messages with preferred widths 80, 100,
    * 120 and 125 and appends each Vector row from the record
    */
   private void fillSummary(RecordEntry details) {
      int mode = Flags.mode;
      DefaultTableModel model = (DefaultTableModel)this.summaryTable.getModel();

      // with the mode flag set, the first step of each loop runs before its check
      if(mode != 0) {
         ((DefaultTableModel)this.summaryTable.getModel()).removeRow(0);
      }

      // rows are removed at index 0 until none remain, since each removal shifts the rest up
      while(this.summaryTable.getRowCount() > 0) {
         ((DefaultTableModel)this.summaryTable.getModel()).removeRow(0);
      }

      // setting the identifiers rebuilds the table's columns, so the TableColumn lookups must come
      // after it
      model.setColumnIdentifiers(new String[]{Messages.get(480), Messages.get(481), Messages.get(482), Messages.get(483)});
      TableColumn nameCol = this.summaryTable.getColumnModel().getColumn(0);
      TableColumn hostCol = this.summaryTable.getColumnModel().getColumn(1);
      TableColumn typeCol = this.summaryTable.getColumnModel().getColumn(2);
      TableColumn labelCol = this.summaryTable.getColumnModel().getColumn(3);
      nameCol.setPreferredWidth(80);
      hostCol.setPreferredWidth(100);
      typeCol.setPreferredWidth(120);
      labelCol.setPreferredWidth(125);
      Vector summary = details.getRows();

      for(int index = 0; (index == 0 && mode != 0) || index < summary.size(); index++) {
         model.addRow((Vector)summary.get(index));
      }

      // moving view column 1 to position 3 makes the view order 0, 2, 3, 1 while the model keeps
      // its order; each column keeps the width set above, and turning off reordering stops users
      // changing the order
      this.summaryTable.moveColumn(1, 3);
      this.summaryTable.getTableHeader().setReorderingAllowed(false);
   }

   /**
    * builds a new bottom table from an EditableTableModel with no rows and four column names,
    * wraps it in a DetailTable, then applies the grouped header styling
    */
   private void createDetailTable() {
      DefaultTableModel model = new EditableTableModel();
      Vector columns = new Vector(4);
      columns.add(decodeText(""));
      columns.add(decodeText(""));
      columns.add(decodeText(""));
      columns.add(decodeText(""));
      model.setDataVector(new Vector(), columns);
      this.bottomTable = new DetailTable(this, model);
      this.styleDetailTable();
   }

   /**
    * each returned row gets the display form of the record id inserted at position 0, so three
    * queried fields become four cells matching the four columns; cell 3, the last queried field
    * after the shift, is replaced by its display form
    */
   private void fillDetailTable(RecordEntry details) {
      DefaultTableModel model = (DefaultTableModel)this.bottomTable.getModel();
      Vector columns = new Vector(4);
      columns.add(decodeText(""));
      columns.add(decodeText(""));
      columns.add(decodeText(""));
      columns.add(decodeText(""));
      Vector rows = new Vector(4);
      String query = decodeText("") + details.getId() + decodeText("");

      try {
         Vector fields = new Vector(4);
         fields.add(decodeText(""));
         fields.add(decodeText(""));
         fields.add(decodeText(""));
         rows = ((ServerConnection)this.host).queryRows(query, fields);
         String displayName = calypso.Utilities.StringUtil.toDisplayName(details.getId());

         // with the mode flag set, the first row is handled before the bound check
         for(int index = 0; (index == 0 && Flags.mode != 0) || index < rows.size(); index++) {
            ((Vector)rows.get(index)).insertElementAt(displayName, 0);
            ((Vector)rows.get(index)).setElementAt(calypso.Utilities.StringUtil.toDisplayName(((Vector)rows.get(index)).get(3).toString()), 3);
         }
      } catch (Exception e) {
         // if the query throws, rows stays the empty vector made above, so the table is cleared;
         // the error is printed only when DebugLog is enabled
         if(DebugLog.isEnabled()) {
            System.err.println(decodeText("") + details.getId() + decodeText("") + e.getMessage());
         }
      }

      // setDataVector recreates the table's columns, so the grouped header is styled again
      // afterwards, and the table is then disabled so it only displays
      model.setDataVector(rows, columns);
      this.bottomTable.getTableHeader().setReorderingAllowed(false);
      this.styleDetailTable();
      this.bottomTable.setEnabled(false);
   }

   /**
    * groups all four columns under one header group and sets column 2 to half the table's
    * preferred width, e.g. 600 gives 300; the table needs at least four columns and a header of
    * type ColumnHeader, or the lookup or the cast throws
    */
   private void styleDetailTable() {
      TableColumnModel columnModel = this.bottomTable.getColumnModel();
      calypso.Utilities.table.ColumnGroup group = new calypso.Utilities.table.ColumnGroup(decodeText(""));
      group.add(columnModel.getColumn(0));
      group.add(columnModel.getColumn(1));
      group.add(columnModel.getColumn(2));
      group.add(columnModel.getColumn(3));
      calypso.Utilities.table.ColumnHeader header = (calypso.Utilities.table.ColumnHeader)this.bottomTable.getTableHeader();
      header.addColumnGroup(group);
      int w = (int)(this.bottomTable.getPreferredSize().getWidth() * 0.5D);
      columnModel.getColumn(2).setPreferredWidth(w);
      this.bottomTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      this.bottomTable.getTableHeader().setReorderingAllowed(false);
   }

   /**
    * each label comes from the bundle or, when the lookup fails, from its default, so labels holds
    * four entries once this returns
    */
   private void loadLabels() {
      this.labels = new Vector(4);
      this.labels.add(this.lookupLabel(decodeText(""), decodeText("")));
      this.labels.add(this.lookupLabel(decodeText(""), decodeText("")));
      this.labels.add(this.lookupLabel(decodeText(""), decodeText("")));
      this.labels.add(this.lookupLabel(decodeText(""), decodeText("")));
   }

   /**
    * any exception from the bundle, such as a missing key, is logged and the default is returned;
    * entry and exit are traced with the arguments and the chosen result
    */
   private String lookupLabel(String base, String defaultResource) {
      this.traceEntry(decodeText(""), new Object[]{base, defaultResource});
      String labelName;

      try {
         labelName = messages.getString(base);
      } catch (Exception e) {
         this.logInfo(decodeText("") + e.getMessage());
         this.traceExit(decodeText(""), defaultResource);
         return defaultResource;
      }

      this.traceExit(decodeText(""), labelName);
      return labelName;
   }

   /**
    * the message is prefixed with the display form of currentName, or fixed text while it is null,
    * then a separator
    */
   private void logInfo(String value) {
      this.logger.info("" + (this.currentName == null?decodeText(""):calypso.Utilities.StringUtil.toDisplayName(this.currentName)) + decodeText("") + value);
   }

   /**
    * the entry and exit helpers build the same name prefix, so a method's trace pair appears under
    * one composed method name
    */
   private void traceEntry(String mName, Object oParam) {
      this.logger.entering(this.getClass().getName(), "" + (this.currentName == null?decodeText(""):calypso.Utilities.StringUtil.toDisplayName(this.currentName)) + decodeText("") + mName, oParam);
   }

   private void traceEntryOnly(String mName) {
      this.logger.entering(this.getClass().getName(), "" + (this.currentName == null?decodeText(""):calypso.Utilities.StringUtil.toDisplayName(this.currentName)) + decodeText("") + mName);
   }

   private void traceExit(String mName, Object oParam) {
      this.logger.exiting(this.getClass().getName(), "" + (this.currentName == null?decodeText(""):calypso.Utilities.StringUtil.toDisplayName(this.currentName)) + decodeText("") + mName, oParam);
   }

   private void traceExitOnly(String mName) {
      this.logger.exiting(this.getClass().getName(), "" + (this.currentName == null?decodeText(""):calypso.Utilities.StringUtil.toDisplayName(this.currentName)) + decodeText("") + mName);
   }

   /**
    * reports a thrown exception under the same composed method name as the entry and exit traces
    */
   private void traceThrow(String mName, Throwable tParam) {
      this.logger.throwing(this.getClass().getName(), "" + (this.currentName == null?decodeText(""):calypso.Utilities.StringUtil.toDisplayName(this.currentName)) + decodeText("") + mName, tParam);
   }

   /**
    * uses the same position-keyed XOR scheme as in NetworkDetailPanel, but with its own five keys;
    * e.g. index 8 takes the case for 3, key 124
    */
   private static String decodeText(String text) {
      // empty input returns early, because the do-while would otherwise index an empty array
      if (text.length() == 0) return "";
      char[] chars = text.toCharArray();
      int index = 0;

      // XOR each character with a five-value rotating key
      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 114;
            break;
         case 1:
            key = 68;
            break;
         case 2:
            key = 86;
            break;
         case 3:
            key = 124;
            break;
         default:
            key = 107;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < chars.length);

      return new String(chars);
   }
}
