package calypso;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Two lists with parallel name and code vectors: the copy button moves the
 * names selected in the source list, with their codes, to the target list.
 */
public class ListPicker extends JPanel {

    Vector sourceItems;
    Vector sourceData;
    Vector targetItems;
    Vector targetData;
    JList sourceList;
    JList targetList;
}
