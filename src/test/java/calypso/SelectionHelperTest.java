/*
 * Checks that SelectionHelper refuses a move when no row is selected and when a selected index has
 * no entry in the name and code vectors, and that a refused move leaves the source and destination
 * untouched.
 */
package calypso;

import static calypso.TransferWindowTest.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.Test;

public class SelectionHelperTest {

    @Test
    public void nothingMovesWithoutASelectionOrForAnUnknownRow() {
        Vector names = new Vector(), codes = new Vector(), dstNames = new Vector(), dstCodes = new Vector();
        Vector moved = new Vector();
        JList list = new JList(new DefaultListModel());
        put(list, names, codes, "a", "1", "b", "2");
        // No index is selected yet, so validateSelectedMove must answer false.
        assertFalse(SelectionHelper.validateSelectedMove(names, codes, dstNames, dstCodes, list));
        ((DefaultListModel) list.getModel()).addElement("x");
        // Index 2 exists only in the list model, added after put, so it has no name or code behind
        // it.
        list.setSelectedIndices(new int[] {0, 2});
        assertFalse(SelectionHelper.collectSelectedMove(names, codes, dstNames, dstCodes, list, moved));
        assertEquals(2, names.size());
        assertEquals(0, dstNames.size() + moved.size());
    }
}
