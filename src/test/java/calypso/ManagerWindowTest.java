package calypso;

import static calypso.TransferWindowTest.put;
import static calypso.TransferWindowTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ManagerWindowTest {

    // records what the windows hand to their port table
    static class Recorder extends ResultsTable {
        final Vector calls = new Vector();

        Recorder() {
            super(null, 0, null);
        }

        public boolean applyEntries(Vector ids, boolean adding, int type) {
            calls.add(Arrays.asList(new Vector(ids), adding, type));
            return true;
        }
    }

    @Test
    public void entriesAreAddedUpToTheLimitAndRemoved() {
        ManagerWindow mw = new ManagerWindow(null, null, false, null);
        Recorder table = new Recorder();
        mw.resultsTable = table;
        mw.limit = 2;
        put(mw.availableList, mw.availableItems, mw.availableData, "a", "1", "b", "2", "c", "3");
        mw.availableList.setSelectedIndices(new int[] {0, 1});

        new WarnedTransferAction(mw).actionPerformed(null);
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(rows(mw.selectedList)));
        assertEquals(Arrays.asList("1", "2"), mw.selectedData);
        assertEquals(Arrays.asList(Arrays.asList("1", "2"), true, 0), table.calls.get(0));
        assertTrue(ManagerWindow.exceedsLimit(mw, 1));

        mw.selectedList.setSelectedIndex(0);
        new RemoveSelectedAction(mw).actionPerformed(null);
        assertEquals(Arrays.asList("a", "c"), Arrays.asList(rows(mw.availableList)));
        assertEquals(Arrays.asList(Arrays.asList("1"), false, 0), table.calls.get(1));
        assertFalse(ManagerWindow.exceedsLimit(mw, 1));
        mw.dispose();
    }

    @Test
    public void allGroupsMoveAndAreHandedOn() {
        ManagerWindow mw = new ManagerWindow(null, null, false, null);
        Recorder table = new Recorder();
        mw.resultsTable = table;
        put(mw.availableGroupList, mw.availableGroupItems, mw.availableGroupData, "g1", "7", "g2", "8");
        new FirstTransferAction(mw).actionPerformed(null);
        assertEquals(Arrays.asList("7", "8"), mw.selectedGroupData);
        assertEquals(Arrays.asList(Arrays.asList("7", "8"), true, 2), table.calls.get(0));
        mw.dispose();
    }

    @Test
    public void settingsMovesMarkTheDialogChangedUntilReset() {
        ExtendedSettingsDialog d = new ExtendedSettingsDialog(null, null, false, 3, null);
        d.resultsTable = new Recorder();
        put(d.secondSelectedList, d.secondSelectedItems, d.secondSelectedData, "x", "9");
        d.secondSelectedList.setSelectedIndex(0);
        new CopyAndRefreshAction(d).actionPerformed(null);
        assertEquals(Arrays.asList("9"), d.selectedData);
        assertTrue(d.hasChanges());

        new CloseAndResetAction(d).actionPerformed(null);
        assertFalse(d.hasChanges());
        assertTrue(d.selectedData.isEmpty()); // reloaded from the (absent) database
        d.dispose();
    }
}
