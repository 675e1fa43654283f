package calypso;

import java.awt.BorderLayout;

import javax.swing.JComboBox;

/**
 * <p>Title: Calypso: FindObjectDialog.java</p>
 * <p>Description: Finds an object of one of eight kinds: getSelectedCode gives the kind,
 * getSelectedValue the picked object's key ("" when none).</p>
 */
public class FindObjectDialog extends DoubleClickPanel {

    private final JComboBox kindCombo = new JComboBox();

    public FindObjectDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        super(frame, connection, modal);
        for (int i = 0; i < 8; i++)
            kindCombo.addItem(Integer.valueOf(i));
        kindCombo.addActionListener(e -> {
            SelectionHelper.fill(connection, "" + kindCombo.getSelectedIndex(), list, names, codes);
            updateState(this);
        });
        getContentPane().add(kindCombo, BorderLayout.WEST);
        pack();
    }

    public int getSelectedCode() {
        return kindCombo.getSelectedIndex();
    }

    public String getSelectedValue() {
        return result;
    }
}
