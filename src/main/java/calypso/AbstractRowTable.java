/*
 * Backs a Swing table model with shared fields that subclasses fill by overriding loadNames,
 * loadRows and getCell. The constructor runs both loaders in order, and the model reads names,
 * counts and cells back through these fields. refresh only fires a structure change so that
 * attached tables re-read everything.
 */
package calypso;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Base of the event tables and views: loads the column names once, keeps the
 * rows fetched through the handler and shows them through its table model.
 */
public abstract class AbstractRowTable {

    protected OpenCloseHandler handler;
    protected OpenCloseHandler connection;
    protected Vector rows = new Vector(0);
    protected Vector data = new Vector(0);
    protected String[] columnNames = new String[0];

    public final AbstractTableModel model = new AbstractTableModel() {
        public int getRowCount() {
            // Counts data when it holds anything, else rows; with data empty and five rows, the
            // table shows five.
            return (data.isEmpty() ? rows : data).size();
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        public Object getValueAt(int row, int column) {
            return AbstractRowTable.this.getValueAt(row, column);
        }
    };

    public AbstractRowTable(OpenCloseHandler handler) {
        this.handler = handler;
        this.connection = handler;
        // These overridable loaders run inside the base constructor, before any subclass field
        // initializers have run.
        loadNames();
        loadRows();
    }

    protected void loadNames() {
    }

    protected void loadRows() {
    }

    protected Object getCell(int row, int column) {
        return null;
    }

    protected Object getValueAt(int row, int column) {
        return getCell(row, column);
    }

    protected void updateView() {
        // A structure change makes attached tables re-read the column count and names as well as
        // every row.
        model.fireTableStructureChanged();
    }

    public void refresh() throws ProtocolException {
        updateView();
    }
}
