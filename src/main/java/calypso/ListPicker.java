package calypso;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Two lists with parallel name and code vectors: the copy button moves the
 * names selected in the source list, with their codes, to the target list.
 */
public class ListPicker extends JPanel {

    Vector sourceItems;
    Vector sourceData;
    Vector targetItems = new Vector(0);
    Vector targetData = new Vector(0);
    JList sourceList = new JList(new DefaultListModel());
    JList targetList = new JList(new DefaultListModel());

    public ListPicker(Vector items, Vector data) {
        super(new GridLayout(1, 0));
        sourceItems = items;
        sourceData = data;
        for (int i = 0; i < items.size(); i++)
            ((DefaultListModel) sourceList.getModel()).addElement(items.get(i));
        JButton copy = new JButton(">");
        copy.addActionListener(new CopyOnlyAction(this));
        add(new JScrollPane(sourceList));
        add(copy);
        add(new JScrollPane(targetList));
    }
}
