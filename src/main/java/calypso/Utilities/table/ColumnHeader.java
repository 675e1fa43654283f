package calypso.Utilities.table;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** A table header that knows the groups its columns belong to and names a column's group as its tool tip. */
public class ColumnHeader extends JTableHeader {
    private final Vector groups = new Vector();

    public ColumnHeader(TableColumnModel model) {
        super(model);
        setToolTipText("");
    }

    public void addColumnGroup(ColumnGroup group) {
        groups.add(group);
    }

    public String getToolTipText(MouseEvent event) {
        int index = columnAtPoint(event.getPoint());
        if (index < 0)
            return null;
        TableColumn column = getColumnModel().getColumn(index);
        for (int i = 0; i < groups.size(); i++) {
            ColumnGroup group = (ColumnGroup) groups.get(i);
            if (group.columns.contains(column))
                return group.name;
        }
        return null;
    }
}
