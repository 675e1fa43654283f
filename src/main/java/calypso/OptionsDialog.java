/*
 * A dialog that creates or edits one option row. The constructor fills the section combo box from
 * a query, lays out the name, section, value and detail fields, and calls resetDefaults, which
 * loads the stored row when code is nonzero. OK calls save, which writes the fields together with
 * code; for a new option (code 0) it then reads the new code back, so getSelectedId returns it.
 * Cancel and reset go to DialogHideAction and DialogResetAction.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: Calypso: OptionsDialog.java</p>
 * <p>Description: Creates an option (or, with a code, edits it): its name, its section and,
 * for the first two sections, a value and a detail. accepted tells if it was saved.</p>
 */
public class OptionsDialog extends JDialog {

    /**
     * Set only by save, after writeStatement succeeds and any new code has been read; it stays
     * false on cancel or on a failed write.
     */
    boolean accepted = false;
    protected final SqlConnection connection;
    /**
     * 0 marks a new option; after the first successful save it holds the code read back, so later
     * saves pass that code instead of 0.
     */
    protected int code;
    JComboBox sectionList = new JComboBox();
    JPanel detailPanel = new JPanel();
    JPanel subPanel = new JPanel();
    private final JTextField nameField = new JTextField(20);
    private final JTextField valueField = new JTextField(20);
    private final JTextField detailField = new JTextField(20);

    public OptionsDialog(MainFrame frame, SqlConnection connection, boolean modal) {
        this(frame, connection, modal, 0);
    }

    protected OptionsDialog(MainFrame frame, SqlConnection connection, boolean modal, int code) {
        super(frame, modal);
        this.connection = connection;
        this.code = code;
        Vector columns = new Vector(1);
        columns.add("");
        try {
            // A failed query only prints the error, and the dialog opens with an empty section
            // list; save then sends section index -1.
            Vector rows = connection.queryRows("", columns);
            for (int i = 0; i < rows.size(); i++)
                sectionList.addItem(((Vector) rows.get(i)).get(0).toString().trim());
        } catch (Exception e) {
            System.err.println(e);
        }
        sectionList.addActionListener(new ComboSelectionAction(this));
        detailPanel.add(valueField);
        subPanel.add(detailField);
        JPanel fields = new JPanel(new GridLayout(0, 1));
        fields.add(nameField);
        fields.add(sectionList);
        fields.add(detailPanel);
        fields.add(subPanel);
        JPanel buttons = new JPanel();
        JButton okButton = new JButton();
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        JButton cancelButton = new JButton();
        cancelButton.addActionListener(new DialogHideAction(this));
        JButton resetButton = new JButton();
        resetButton.addActionListener(new DialogResetAction(this));
        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(resetButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        resetDefaults(this);
        pack();
        setLocationRelativeTo(frame);
    }

    private void save() {
        // The section is stored as its position in the combo box, and resetDefaults selects that
        // same position when reloading, so both depend on the list keeping the same order.
        Object[] values = {nameField.getText().trim(), Integer.valueOf(sectionList.getSelectedIndex()),
                valueField.getText().trim(), detailField.getText().trim(), Integer.valueOf(code)};
        Vector columns = new Vector(1);
        columns.add("");
        try {
            connection.writeStatement("", values);
            // For a new option only, the first column of the first returned row is parsed as the
            // new code. If this fails, the row is already written, but accepted stays false and
            // the dialog stays open.
            if (code == 0)
                code = Integer.parseInt(((Vector) connection.queryRows("", columns).get(0)).get(0).toString().trim());
            accepted = true;
            setVisible(false);
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    public int getSelectedId() {
        return code;
    }

    static void clearFields(OptionsDialog d) {
        d.nameField.setText("");
        d.valueField.setText("");
        d.detailField.setText("");
    }

    /** Shows the stored option again (empty fields for a new one). */
    static void resetDefaults(OptionsDialog d) {
        clearFields(d);
        // Index 0 is the default for a new option; when editing, the stored section replaces it
        // below.
        if (d.sectionList.getItemCount() > 0)
            d.sectionList.setSelectedIndex(0);
        if (d.code == 0)
            return;
        Vector columns = new Vector(4);
        for (int i = 0; i < 4; i++)
            columns.add("");
        try {
            Vector row = (Vector) d.connection.queryRows("" + d.code, columns).get(0);
            d.nameField.setText(row.get(0).toString().trim());
            // A stored index outside the list makes setSelectedIndex throw, and the catch only
            // prints it, so the value and detail fields stay empty.
            d.sectionList.setSelectedIndex(Integer.parseInt(row.get(1).toString().trim()));
            d.valueField.setText(row.get(2).toString().trim());
            d.detailField.setText(row.get(3).toString().trim());
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
