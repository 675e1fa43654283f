/*
 * Mouse handling for DataTable rows. A press selects the cell under the pointer and sets
 * t.pressed, and a left double click passes the selected model row to t.rowHandler. A popup
 * trigger on press, release or click shows t's popup for the selected row, since platforms differ
 * in which event carries the trigger.
 */
package calypso;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

class DataTableMouseListener extends MouseAdapter {

    private final DataTable t;

    DataTableMouseListener(DataTable table) {
        this.t = table;
    }

    // on a left double click the selected row is handed to the row handler
    public void mouseClicked(MouseEvent e) {
        maybeShowPopup(e);
        if (t.getSelectedRow() != -1 && e.getClickCount() == 2 && (e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
            ListSelectionModel m = t.getSelectionModel();
            if (!m.isSelectionEmpty()) {
                DataModel model = (DataModel) t.getModel();
                // getMinSelectionIndex takes the lowest selected index, so with several rows
                // selected only the first is passed, used directly as a model row index.
                Object item = model.getRow(m.getMinSelectionIndex());
                t.rowHandler.listItemClicked(item, e);
            }
        }
    }

    public void mousePressed(MouseEvent e) {
        Point p = new Point(e.getX(), e.getY());
        int r = t.rowAtPoint(p);
        int c = t.columnAtPoint(p);
        // Selecting before the popup check lets a right press move the selection, so the popup
        // acts on the row under the pointer.
        t.changeSelection(r, c, false, false);
        maybeShowPopup(e);
        t.pressed = true;
    }

    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);
    }

    public void maybeShowPopup(MouseEvent e) {
        if (e.isPopupTrigger() && t.getSelectedRow() != -1) {
            t.showPopup(e, t.getSelectedRow());
        }
    }
}
