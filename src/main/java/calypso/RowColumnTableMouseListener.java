/*
 * Mouse handling for DataTable rows. A press selects the cell under the pointer, and a left double
 * click with a selection looks up the model row at the lowest selected index. A popup trigger on
 * press, release or click shows the table's popup for the selected row, since platforms differ in
 * which event reports the trigger.
 */
package calypso;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

class RowColumnTableMouseListener extends MouseAdapter {

    private final DataTable t;

    RowColumnTableMouseListener(DataTable table) {
        this.t = table;
    }

    // on a left double click the selected row is fetched from the model
    public void mouseClicked(MouseEvent e) {
        maybeShowPopup(e);
        // BUTTON1_MASK in getModifiers limits this to the left button; getSelectedRow is -1
        // without a selection.
        if (t.getSelectedRow() != -1 && e.getClickCount() == 2 && (e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
            ListSelectionModel m = t.getSelectionModel();
            if (!m.isSelectionEmpty()) {
                DataModel model = (DataModel) t.getModel();
                Object te = model.getRow(m.getMinSelectionIndex());
            }
        }
    }

    public void mousePressed(MouseEvent e) {
        Point c = new Point(e.getX(), e.getY());
        // Selecting first lets a right press move the selection, so showPopup receives the row
        // under the pointer.
        t.changeSelection(t.rowAtPoint(c), t.columnAtPoint(c), false, false);
        maybeShowPopup(e);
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
