package calypso;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import calypso.proxies.ProxyItem;

/**
 * <p>Title: Calypso: DataTable.java</p>
 * <p>Description: A content table listing the objects of a tree branch. A
 * selected row is passed to the selection handler, a double-clicked row to the
 * row handler, and a pop-up trigger opens the table's pop-up menu. A table
 * without a row handler (the plain row and column tables of profiles, rows and
 * accounts) takes the row and column listeners, whose double click does nothing.</p>
 */
public class DataTable extends JTable {
    MouseHandler rowHandler;
    SelectionHandler selectionHandler;
    JPopupMenu popupMenu;
    boolean pressed = false;
    boolean popupPress = false;

    public DataTable(DataModel model, SelectionHandler selectionHandler, MouseHandler rowHandler, JPopupMenu popupMenu) {
        super(model);
        this.selectionHandler = selectionHandler;
        this.rowHandler = rowHandler;
        this.popupMenu = popupMenu;
        setSelectionMode(0);
        if (rowHandler != null) {
            addMouseListener(new DataTableMouseListener(this));
            getTableHeader().addMouseListener(new DataTableHeaderListener(this));
        } else {
            addMouseListener(new RowColumnTableMouseListener(this));
            getTableHeader().addMouseListener(new RowColumnTableHeaderListener(this));
        }
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting() && !popupPress)
                    DataTable.this.selectionHandler.listItemSelected(getValue(), e);
            }
        });
    }

    /**
     * A press of any button but the left selects its row without handing it on, so the pop-up acts on it;
     * a left press selects its row anew, so that row is handed on even when a pop-up press chose it.
     */
    protected void processMouseEvent(MouseEvent e) {
        popupPress = e.getID() == MouseEvent.MOUSE_PRESSED && !SwingUtilities.isLeftMouseButton(e);
        if (e.getID() == MouseEvent.MOUSE_PRESSED && !popupPress)
            clearSelection();
        super.processMouseEvent(e);
        popupPress = false;
    }

    /** Returns the object of the selected row (the record proxy of a proxy row), or null. */
    public Object getValue() {
        int row = getSelectedRow();
        Object value = row == -1 ? null : ((DataModel) getModel()).getRow(row);
        return value instanceof ProxyItem ? ((ProxyItem) value).getProxy() : value;
    }

    public void showPopup(MouseEvent e, int row) {
        if (popupMenu != null)
            popupMenu.show(this, e.getX(), e.getY());
    }
}
