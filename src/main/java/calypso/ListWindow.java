/*
 * Shows the entries for a code and deletes the selected ones. SelectionHelper.fill fills the list
 * and its parallel name and code vectors. The first button runs remove and the second hides the
 * dialog.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>Title: Calypso: ListWindow.java</p>
 * <p>Description: Lists a session's entries and removes the selected ones; confirmed tells if
 * an entry was removed.</p>
 */
public class ListWindow extends JDialog {

    boolean confirmed = false;
    private final SqlConnection connection;
    private final int code;
    final JList entryList = new JList(new DefaultListModel());
    final Vector names = new Vector(0);
    final Vector codes = new Vector(0);

    public ListWindow(MainFrame frame, SqlConnection connection, boolean modal, int code) {
        super(frame, modal);
        this.connection = connection;
        this.code = code;
        SelectionHelper.fill(connection, "" + code, entryList, names, codes);
        JPanel buttons = new JPanel();
        buttons.add(EditDialog.button(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                remove();
            }
        }));
        buttons.add(EditDialog.button(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        }));
        getContentPane().add(new JScrollPane(entryList), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    private void remove() {
        Object[] values = entryList.getSelectedValues();
        for (int i = 0; i < values.length; i++) {
            try {
                // Each selected name is mapped to its code through the parallel vectors. With
                // duplicate names the first match wins, and a name that is not found gives index
                // -1, whose exception the catch prints.
                if (connection.executeStatement("", new Object[] {Integer.valueOf(code),
                        codes.get(names.indexOf(values[i]))}))
                    confirmed = true;
            } catch (Exception e) {
                System.err.println(e);
            }
        }
        // Refilled after all statements, so the list shows what remains even when some removals
        // failed; confirmed turns true if any one succeeded.
        SelectionHelper.fill(connection, "" + code, entryList, names, codes);
    }
}

