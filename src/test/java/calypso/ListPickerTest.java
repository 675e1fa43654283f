package calypso;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;

import org.junit.Test;

public class ListPickerTest {

    @Test
    public void copyMovesTheSelectedNamesWithTheirCodes() {
        ListPicker p = new ListPicker(new Vector(Arrays.asList("b", "a", "c")), new Vector(Arrays.asList("2", "1", "3")));
        p.sourceList.setSelectedIndices(new int[] {0, 2});
        new CopyOnlyAction(p).actionPerformed(null);
        assertEquals(Arrays.asList("b", "c"), Arrays.asList(((DefaultListModel) p.targetList.getModel()).toArray()));
        assertEquals(Arrays.asList("a"), Arrays.asList(((DefaultListModel) p.sourceList.getModel()).toArray()));
        assertEquals(Arrays.asList("2", "3"), p.targetData);
        assertEquals(Arrays.asList("1"), p.sourceData);
    }
}
