/*
 * Checks that a failed database write during save leaves EntryEditorPanel marked as modified. The
 * test loads one entry, forces the modified flag and makes the store's writes fail before saving.
 */
package calypso.tools.nvision;

import static org.junit.Assert.assertTrue;

import calypso.TestDatabase;
import calypso.tools.Steps;

import java.util.Vector;

import org.junit.Test;

public class EntryEditorPanelTest {

    @Test
    public void editsStayUnsavedWhenTheSaveMeetsADatabaseError() throws Exception {
        TestDatabase store = new TestDatabase(new Vector());
        // the constructor stops where the table's blank column list has no second column (EntryEditorPanel.java:589)
        EntryEditorPanel panel = new EntryEditorPanel(TestDatabase.row(TestDatabase.row("5", "Bay5")), "", "", store,
                EntryEditorPanel.MODE_PRIMARY);
        Steps.run(panel, "loadEntries");
        // Set directly so that save has pending edits to write.
        panel.modified = true;
        store.failWrites = true;
        panel.save();
        assertTrue(panel.isModified());
    }
}
