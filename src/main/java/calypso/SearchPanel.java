package calypso;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: Calypso: SearchPanel.java</p>
 * <p>Description: A text field filtering a list of names; Enter takes the selected name.</p>
 */
public class SearchPanel extends JPanel {

    final JTextField input = new JTextField(20);
    final JList list = new JList(new DefaultListModel());
    Vector names;
    String result = "";

    /** Shows the names starting with the typed text (any case) and selects the first. */
    static void filter(JTextField input, JList list, Vector names) {
        String text = input.getText().trim().toLowerCase();
        DefaultListModel model = (DefaultListModel) list.getModel();
        model.clear();
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).toString().toLowerCase().startsWith(text))
                model.addElement(names.get(i));
        }
        if (model.getSize() > 0)
            list.setSelectedIndex(0);
    }

    static void updateFilter(SearchPanel p) {
        filter(p.input, p.list, p.names);
    }

    static void submit(SearchPanel p) {
        Object value = p.list.getSelectedValue();
        p.result = value == null ? "" : value.toString();
    }
}
