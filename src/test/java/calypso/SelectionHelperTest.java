package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.Test;

public class SelectionHelperTest {

    private static JList list(Vector names) {
        DefaultListModel model = new DefaultListModel();
        for (Object name : names)
            model.addElement(name);
        return new JList(model);
    }

    @Test
    public void nothingMovesWithoutASelectionOrForAnUnknownRow() {
        Vector names = new Vector(Arrays.asList("a", "b"));
        Vector codes = new Vector(Arrays.asList("1", "2"));
        Vector dstNames = new Vector(), dstCodes = new Vector(), moved = new Vector();
        JList list = list(names);
        assertFalse(SelectionHelper.validateSelectedMove(names, codes, dstNames, dstCodes, list));
        ((DefaultListModel) list.getModel()).addElement("x");
        list.setSelectedIndices(new int[] {0, 2});
        assertFalse(SelectionHelper.collectSelectedMove(names, codes, dstNames, dstCodes, list, moved));
        assertEquals(2, names.size());
        assertEquals(0, dstNames.size() + moved.size());
    }
}
