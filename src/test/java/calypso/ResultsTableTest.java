package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;

// The panel's constructor stops at the wall in initLayout (a BorderLayout constraint ""), so its
// listeners are not registered: the tests hand the listeners the panel as registerListeners would.
public class ResultsTableTest {

    private final Vector answer = new Vector(0);
    private ResultsTable t;

    @Before
    public void build() throws Exception {
        t = new ResultsTable(null, 0, new TestDatabase(answer));
        // the column titles come from a hidden label
        ((DefaultTableModel) t.table.getModel()).setColumnIdentifiers(new Object[] {"", "", ""});
    }

    private void page(String name, String value) {
        t.entries.add(TestDatabase.row(name, value));
        t.pageCombo.addItem(name);
    }

    private void add(String unit, String page) {
        t.categoryCombo.addItem(unit);
        t.categoryCombo.setSelectedItem(unit);
        t.pageCombo.setSelectedItem(page);
        new ComboSelectionListener(t).actionPerformed(null);
    }

    private Object column(int c) {
        Vector values = new Vector();
        for (int r = 0; r < t.table.getRowCount(); r++)
            values.add(t.table.getValueAt(r, c));
        return values;
    }

    @Test
    public void addedRowsStaySortedAndTheBlankPageOrRemoveTakesThemOut() {
        page("PageA", "10");
        page("PageB", "11");
        page("PageC", "12");
        add("Unit2", "PageA");
        add("Unit3", "PageB");
        add("Unit1", "PageC");
        assertEquals(Arrays.asList("Unit1", "Unit2", "Unit3"), column(0));
        assertEquals(Arrays.asList("PageC", "PageA", "PageB"), column(1));
        assertTrue(t.isDirty());

        // choosing the blank page for a unit removes its row
        t.categoryCombo.setSelectedItem("Unit2");
        t.pageCombo.setSelectedIndex(0);
        new ComboSelectionListener(t).actionPerformed(null);
        assertEquals(Arrays.asList("Unit1", "Unit3"), column(0));

        // remove takes out the row of the selected unit and page, remove-all the rest
        t.categoryCombo.setSelectedItem("Unit3");
        t.pageCombo.setSelectedItem("PageB");
        new RemoveRowListener(t).actionPerformed(null);
        assertEquals(Arrays.asList("Unit1"), column(0));
        new RemoveAllRowsListener(t).actionPerformed(null);
        assertEquals(0, t.table.getRowCount());
    }

    // a page is new unless its whole value is there: 30 is not 300
    @Test
    public void addedPagesAreInsertedInNameOrder() {
        page("Gamma", "300");
        answer.add(TestDatabase.row("Beta", "20"));
        answer.add(TestDatabase.row("alpha", "30"));
        assertTrue(t.applyEntries(TestDatabase.row("20", "30"), true, ResultsTable.TYPE_SECOND));
        assertEquals(Arrays.asList("", "alpha", "Beta", "Gamma"), items(t.pageCombo));
        assertEquals("30", ResultsTable.callPageValueAt(t, 1));
    }

    // with no parent dialog no page is in use; the removed page takes out its own row only (hex 11, not 1)
    @Test
    public void aRemovedPageTakesOutOnlyItsOwnRows() {
        page("PageA", "1");
        page("PageB", "17");
        add("Unit1", "PageA");
        add("Unit2", "PageB");
        answer.add(TestDatabase.row("PageB", "17"));
        assertTrue(t.applyEntries(TestDatabase.row("17"), false, ResultsTable.TYPE_SECOND));
        assertEquals(Arrays.asList("", "PageA"), items(t.pageCombo));
        assertEquals(Arrays.asList("Unit1"), column(0));
    }

    // the page and settings queries fail: the page list keeps its blank page, and a save has nothing to write
    @Test
    public void aFailedQueryLeavesTheBlankPageAndNothingToSave() throws Exception {
        TestDatabase db = new TestDatabase(new Vector());
        db.failQueries = true;
        ResultsTable lost = new ResultsTable(null, 0, db);
        assertEquals(Arrays.asList(""), items(lost.pageCombo));
        assertFalse(lost.commitChanges());
    }

    @Test
    public void aColourTakenOnOneSideLeavesTheOther() {
        fill(t.leftCombo, "Black", "Blue");
        fill(t.rightCombo, "Blue", "Red");
        t.rightCombo.setSelectedItem("Red");
        t.leftSelection = "Black";
        t.rightSelection = "Red";
        t.leftCombo.setSelectedItem("Blue");
        new FilterOnListener(t).actionPerformed(null);
        assertEquals(Arrays.asList("Black", "Red"), items(t.rightCombo));
        t.rightCombo.setSelectedItem("Black");
        new FilterOffListener(t).actionPerformed(null);
        assertEquals(Arrays.asList("Blue", "Red"), items(t.leftCombo));
    }

    @Test
    public void thePreviewShowsAndADoubleClickHidesIt() {
        new ColorChooserListener(t).actionPerformed(null);
        PopupStatus preview = t.colorChooser;
        assertTrue(preview.isVisible());
        java.awt.Component sample = preview.getContentPane().getComponent(0);
        for (java.awt.event.MouseListener l : sample.getMouseListeners())
            l.mouseClicked(new MouseEvent(sample, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
        assertFalse(preview.isVisible());
        preview.dispose();
    }

    private static void fill(JComboBox box, String... items) {
        box.removeAllItems();
        for (String item : items)
            box.addItem(item);
    }

    private static Vector items(JComboBox box) {
        Vector v = new Vector();
        for (int i = 0; i < box.getItemCount(); i++)
            v.add(box.getItemAt(i));
        return v;
    }
}
