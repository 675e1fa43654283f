/*
 * Lets the user pick an object of one of eight kinds. Each change of kind refills the inherited
 * list and its name and code vectors through SelectionHelper.fill and then calls updateState. The
 * picker listeners are attached in addListeners.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
        // The items are the numbers 0 to 7, so the selected index is the kind itself; kind 3
        // reaches fill as the text "3".
        for (int i = 0; i < 8; i++)
            kindCombo.addItem(Integer.valueOf(i));
        kindCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SelectionHelper.fill(FindObjectDialog.this.connection, "" + kindCombo.getSelectedIndex(), list, names,
                        codes);
                updateState(FindObjectDialog.this);
            }
        });
        // JComboBox fires its action listeners on this call even though index 0 is already
        // selected, so the list is filled before the dialog shows.
        kindCombo.setSelectedIndex(0);
        getContentPane().add(kindCombo, BorderLayout.WEST);
        pack();
    }

    protected void addListeners() {
        input.addKeyListener(new KeyHandler(this));
        list.addMouseListener(new FindObjectDialogDoubleClickListener(this));
        list.addKeyListener(new FindObjectDialogEnterKeyListener(this));
        okButton.addActionListener(new PickerOkAction(this));
        cancelButton.addActionListener(new PickerCancelAction(this));
    }

    public int getSelectedCode() {
        return kindCombo.getSelectedIndex();
    }

    public String getSelectedValue() {
        return result;
    }
}
