/*
 * Tests two dialogs over an empty TestDatabase. Header clicks on an InfoDialog sort its model's
 * rows by the clicked column and reverse the order on a repeat click. An OptionsDialog shows or
 * hides its detail and sub panels as the selected section changes.
 */
package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/** The file info dialog and the options dialog. */
public class EditDialogsTest {

    @Test
    public void clickedColumnSortsTheInfoTableThenReversesIt() throws Exception {
        InfoDialog d = new InfoDialog(null, new TestDatabase(new Vector()), false, "f", null);
        DefaultTableModel model = (DefaultTableModel) d.table.getModel();
        model.addRow(new Object[] {"b", "2", "x"});
        model.addRow(new Object[] {"a", "3", "y"});
        model.addRow(new Object[] {"c", "1", "z"});
        JTableHeader header = d.table.getTableHeader();
        // The header needs a size and three 100-pixel columns, so that x = 150 falls in column 1.
        header.setSize(300, 20);
        for (int c = 0; c < 3; c++)
            d.table.getColumnModel().getColumn(c).setWidth(100);
        // One click at x 150, y 5 in the header, in column 1, whose values are 2, 3, 1.
        MouseEvent click = new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 150, 5, 1, false);
        header.dispatchEvent(click);
        // Column 1 sorted ascending (1, 2, 3) puts the rows in order c, b, a.
        assertEquals(Arrays.asList("c", "b", "a"), Arrays.asList(model.getValueAt(0, 0), model.getValueAt(1, 0),
                model.getValueAt(2, 0)));
        header.dispatchEvent(click);
        // A second click on the same column reverses the order, so a (value 3) comes first.
        assertEquals("a", model.getValueAt(0, 0));
        d.dispose();
    }

    @Test
    public void optionSectionsAfterTheSecondHideTheDetails() throws Exception {
        OptionsDialog d = new OptionsDialog(null, new TestDatabase(new Vector()), false);
        d.sectionList.addItem("s0");
        d.sectionList.addItem("s1");
        d.sectionList.addItem("s2");
        // Index 2 is the third section, so both panels hide; going back to index 1 shows them
        // again.
        d.sectionList.setSelectedIndex(2);
        assertFalse(d.detailPanel.isVisible() || d.subPanel.isVisible());
        d.sectionList.setSelectedIndex(1);
        assertTrue(d.detailPanel.isVisible() && d.subPanel.isVisible());
        d.dispose();
    }
}
