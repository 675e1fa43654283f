package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.Test;

public class TransferWindowTest {

    static void put(JList list, Vector names, Vector codes, String... pairs) {
        DefaultListModel model = (DefaultListModel) list.getModel();
        for (int i = 0; i < pairs.length; i += 2) {
            names.add(pairs[i]);
            codes.add(pairs[i + 1]);
            model.addElement(pairs[i]);
        }
    }

    static Object[] rows(JList list) {
        return ((DefaultListModel) list.getModel()).toArray();
    }

    // the window is built without a database: its lists start empty, then are filled here
    @Test
    public void categoriesMoveToRegionsSortedAndAreNotedForSaving() {
        TransferWindow w = new TransferWindow(null, null, false, "1", null);
        put(w.ninthList, w.categoryNames, w.categoryCodes, "beta", "2", "Delta", "4");
        put(w.eleventhList, w.regionNames, w.regionCodes, "alpha", "1", "Charlie", "3");
        w.ninthList.setSelectedIndices(new int[] {0, 1});

        new TransferDownloadAction(w).actionPerformed(null);

        assertTrue(w.offline);
        assertEquals(Arrays.asList("alpha", "beta", "Charlie", "Delta"), Arrays.asList(rows(w.eleventhList)));
        assertEquals(0, rows(w.ninthList).length);
        assertEquals(Arrays.asList("1", "3", "2", "4"), w.regionCodes);
        assertEquals(Arrays.asList("2", "4"), w.keyList);
        w.dispose();
    }

    @Test
    public void allServersMoveBack() {
        TransferWindow w = new TransferWindow(null, null, false, "1", null);
        put(w.secondList, w.secondNames, w.secondValues, "s1", "1", "s2", "2");
        new TransferSyncSwapAction(w).actionPerformed(null);
        assertEquals(Arrays.asList("s1", "s2"), Arrays.asList(rows(w.serverList)));
        assertEquals(Arrays.asList("1", "2"), w.serverValues);
        assertTrue(w.secondValues.isEmpty());
        w.dispose();
    }

    @Test
    public void turningAutomaticLoginOffAuthenticatesAndCloseHidesAfterSaving() {
        TransferWindow w = new TransferWindow(null, null, false, "1", null);
        new MainWindowOptionToggleAction(w).actionPerformed(null);
        assertTrue(TransferWindow.isAuthenticated(w));
        assertFalse(w.forgetItem.isEnabled());

        w.setVisible(true);
        new MainWindowCloseAction(w).actionPerformed(null);
        assertFalse(w.isVisible());
        assertFalse(TransferWindow.isBusy(w));
        w.dispose();
    }
}
