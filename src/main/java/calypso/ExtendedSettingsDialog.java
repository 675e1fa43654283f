/*
 * Edits one setting record, identified by code, in a dialog. The constructor loads the name, the
 * four indices and the paired name and code lists first, then builds the results table and the
 * list tabs. Save calls write, which stores the name, every assigned code tagged by its list, and
 * then the results table. Static helpers take the dialog as an argument to track the selected
 * count against limit, set the cursor, warn, confirm closing and reload.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: ExtendedSettingsDialog.java</p>
 * <p>Description: Edits a setting record: its name and the items (two selected lists), extras
 * (two selected lists) and groups assigned to it, with its per-port table (ResultsTable).</p>
 */
public class ExtendedSettingsDialog extends JDialog {

    static ResourceBundle resources = ResourceBundle.getBundle("");

    /**
     * Starts false and is set only by save, after write has succeeded.
     */
    boolean accepted = false;
    protected final SqlConnection connection;
    /**
     * Record key: it is appended to query text in load and passed as an Integer in every write.
     */
    protected int code;
    /**
     * Cleared by save and resetSettings; setModified keeps it in step with the Save button.
     */
    private boolean modified = false;
    /**
     * Counts the entries of the two selected item lists; exceedsLimit compares it plus a proposed
     * addition against limit.
     */
    int selectedCount = 0;
    int limit = 0;
    /**
     * Filled from columns 1 to 3 of the loaded row; a parse error stops the reads there, so later
     * values stay as they were (0 on first load).
     */
    private int primaryPageIndex = 0, secondaryPageIndex = 0, unitIndex = 0;

    /**
     * Each name vector holds the texts shown in its JList and the matching data vector holds the
     * codes at the same index, as SelectionHelper.fill fills them for DoubleClickPanel; write
     * stores only the data vectors.
     */
    Vector availableItems = new Vector(0), availableData = new Vector(0);
    Vector selectedItems = new Vector(0), selectedData = new Vector(0);
    Vector secondSelectedItems = new Vector(0), secondSelectedData = new Vector(0);
    Vector availableExtraItems = new Vector(0), availableExtraData = new Vector(0);
    Vector selectedExtraItems = new Vector(0), selectedExtraData = new Vector(0);
    Vector secondSelectedExtraItems = new Vector(0), secondSelectedExtraData = new Vector(0);
    Vector availableGroupItems = new Vector(0), availableGroupData = new Vector(0);
    Vector selectedGroupItems = new Vector(0), selectedGroupData = new Vector(0);
    JList availableList = new JList(new DefaultListModel());
    JList selectedList = new JList(new DefaultListModel());
    JList secondSelectedList = new JList(new DefaultListModel());
    JList availableExtraList = new JList(new DefaultListModel());
    JList selectedExtraList = new JList(new DefaultListModel());
    JList secondSelectedExtraList = new JList(new DefaultListModel());
    JList availableGroupList = new JList(new DefaultListModel());
    JList selectedGroupList = new JList(new DefaultListModel());

    ResultsTable resultsTable;
    JTabbedPane tabbedPane = new JTabbedPane();
    protected final JTextField nameField = new JTextField(20);
    private final JButton saveButton = new JButton();

    public ExtendedSettingsDialog(MainFrame frame, SqlConnection connection, boolean modal, int code,
            ServerRequestManager manager) {
        super(frame, modal);
        this.connection = connection;
        this.code = code;
        // load runs before the results table and the panes are built, so the name field, the lists
        // and selectedCount are set when they first appear.
        load();
        resultsTable = new ResultsTable(this, code, connection);
        resultsTable.setViewType(0);

        addPanes();
        // The results table becomes the last tab, after the three list panes.
        tabbedPane.add(resultsTable);
        tabbedPane.addChangeListener(new TabChangeListener(this));
        nameField.getDocument().addDocumentListener(new DocumentChangeListener(this));

        JPanel south = new JPanel();
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        // Save stays disabled until setModified(true) or setSaveEnabled(true) turns it on.
        saveButton.setEnabled(false);
        south.add(saveButton);
        // Comes from closeAction, so a subclass can change what this button does.
        south.add(button("", closeAction()));
        south.add(button("", new CloseAndResetAction(this)));
        getContentPane().add(nameField, BorderLayout.NORTH);
        getContentPane().add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    /** Adds the list panes with the moves between their lists. */
    protected void addPanes() {
        // Three lists with six actions give six arrow buttons; the group pane below has two lists
        // and four actions.
        tabbedPane.add(pane(new JList[] {availableList, selectedList, secondSelectedList},
                new ActionListener[] {new AddToSelectedAction(this), new RemoveFromSelectedAction(this),
                        new AddToSecondSelectedAction(this), new RemoveFromSecondSelectedAction(this),
                        new MoveToSecondSelectedAction(this), new MoveFromSecondSelectedAction(this)}));
        tabbedPane.add(pane(new JList[] {availableExtraList, selectedExtraList, secondSelectedExtraList},
                new ActionListener[] {new AddExtraToSelectedAction(this), new RemoveExtraFromSelectedAction(this),
                        new AddExtraToSecondSelectedAction(this), new RemoveExtraFromSecondSelectedAction(this),
                        new MoveExtraToSecondSelectedAction(this), new MoveExtraFromSecondSelectedAction(this)}));
        tabbedPane.add(pane(new JList[] {availableGroupList, selectedGroupList},
                new ActionListener[] {new AddGroupToSelectedAction(this), new RemoveGroupFromSelectedAction(this),
                        new AddAllGroupsToSelectedAction(this), new RemoveAllGroupsFromSelectedAction(this)}));
    }

    protected ActionListener closeAction() {
        return new CloseDialogAction(this);
    }

    // lists side by side; the buttons move first to second and back, first to third and back,
    // second to third and back (for two lists: the selected rows, then all rows)
    protected static JPanel pane(JList[] lists, ActionListener[] actions) {
        // One row with as many columns as components; the arrow column goes in at index 1, so
        // three lists lay out as first list, arrows, second list, third list.
        JPanel panel = new JPanel(new GridLayout(1, 0));
        JPanel arrows = new JPanel(new GridLayout(0, 1));
        for (int i = 0; i < lists.length; i++)
            panel.add(new JScrollPane(lists[i]));
        for (int i = 0; i < actions.length; i++)
            arrows.add(button((i % 2 == 0) ? ">" : "<", actions[i]));
        panel.add(arrows, 1);
        return panel;
    }

    protected static JButton button(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    /** Loads the record's name, settings and lists (through hidden queries). */
    protected void load() {
        // Five column entries, one for each value read from the row below: name, primary page,
        // secondary page, unit and limit.
        Vector columns = new Vector(4);
        for (int i = 0; i < 5; i++)
            columns.add("");
        try {
            // Only the first returned row is used; an empty result throws here, the error is
            // caught and printed, and the fields keep their values.
            Vector row = (Vector) connection.queryRows("" + code, columns).get(0);
            nameField.setText(row.get(0).toString().trim());
            // Values are trimmed before parseInt; a value that is not a number throws and ends the
            // reads at that column.
            primaryPageIndex = Integer.parseInt(row.get(1).toString().trim());
            secondaryPageIndex = Integer.parseInt(row.get(2).toString().trim());
            unitIndex = Integer.parseInt(row.get(3).toString().trim());
            limit = Integer.parseInt(row.get(4).toString().trim());
        } catch (Exception e) {
            System.err.println(e);
        }
        // The lists are filled after the row read, so they load even when reading the row failed.
        SelectionHelper.fill(connection, "" + code, availableList, availableItems, availableData);
        SelectionHelper.fill(connection, "" + code, selectedList, selectedItems, selectedData);
        SelectionHelper.fill(connection, "" + code, secondSelectedList, secondSelectedItems, secondSelectedData);
        SelectionHelper.fill(connection, "" + code, availableExtraList, availableExtraItems, availableExtraData);
        SelectionHelper.fill(connection, "" + code, selectedExtraList, selectedExtraItems, selectedExtraData);
        SelectionHelper.fill(connection, "" + code, secondSelectedExtraList, secondSelectedExtraItems,
                secondSelectedExtraData);
        SelectionHelper.fill(connection, "" + code, availableGroupList, availableGroupItems, availableGroupData);
        SelectionHelper.fill(connection, "" + code, selectedGroupList, selectedGroupItems, selectedGroupData);
        // Only the two selected item lists count toward the limit, not the extras or the groups;
        // for example 3 plus 2 gives 5.
        selectedCount = selectedItems.size() + secondSelectedItems.size();
    }

    /** Writes the record's name and assignments and its port table; false if a write failed. */
    protected boolean write() {
        // A list's position in this array is the kind written with each of its codes: 0 selected,
        // 1 second selected, 2 extra, 3 second extra, 4 groups.
        Vector[] assigned = {selectedData, secondSelectedData, selectedExtraData, secondSelectedExtraData,
                selectedGroupData};
        try {
            // The name is written first; any exception skips the remaining writes and the table
            // commit, shows a warning and returns false, and this method does not undo writes
            // already sent.
            connection.writeStatement("", new Object[] {Integer.valueOf(code), nameField.getText()});
            for (int kind = 0; kind < assigned.length; kind++) {
                for (int i = 0; i < assigned[kind].size(); i++)
                    connection.writeStatement("", new Object[] {Integer.valueOf(code), assigned[kind].get(i),
                            Integer.valueOf(kind)});
            }
            // The results table is committed only after every assignment write has succeeded.
            resultsTable.commitChanges();
            return true;
        } catch (Exception e) {
            showMessage(this, getTitle(), e.toString());
            return false;
        }
    }

    /**
     * On failure the dialog stays open, and modified and the Save button keep their state.
     */
    private void save() {
        if (write()) {
            accepted = true;
            modified = false;
            setVisible(false);
        }
    }

    /**
     * Returns the live data vector itself, so later moves between the lists show through it.
     */
    public Object getPrimaryEntry() {
        return selectedData;
    }

    public Object getSecondaryEntry() {
        return secondSelectedData;
    }

    public int getPrimaryPageIndex() {
        return primaryPageIndex;
    }

    public int getSecondaryPageIndex() {
        return secondaryPageIndex;
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    boolean hasChanges() {
        return modified;
    }

    void setModified(boolean modified) {
        this.modified = modified;
        setSaveEnabled(modified);
    }

    void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    static void setBusy(ExtendedSettingsDialog d, boolean busy) {
        d.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    /** True if adding count entries would take the selected entries over the record's limit. */
    static boolean exceedsLimit(ExtendedSettingsDialog d, int count) {
        // For example, with limit 10 and selectedCount 8, adding 2 gives 10, which is not over the
        // limit, but adding 3 gives 11, which is; if the row never loaded, limit is 0 and any
        // positive count exceeds it.
        return d.selectedCount + count > d.limit;
    }

    static void adjustSelectedCount(ExtendedSettingsDialog d, int delta) {
        // A negative delta lowers the count when entries are taken out of the selected lists.
        d.selectedCount += delta;
    }

    static void showMessage(ExtendedSettingsDialog d, String title, String text) {
        JOptionPane.showMessageDialog(d, text, title, JOptionPane.WARNING_MESSAGE);
    }

    static boolean confirmClose(ExtendedSettingsDialog d) {
        // True only for Yes; No or closing the question gives false. The record's name is the
        // question's text.
        return JOptionPane.showConfirmDialog(d, d.nameField.getText(), d.getTitle(),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /** Drops the changes: the record is loaded again. */
    static void resetSettings(ExtendedSettingsDialog d) {
        // Reloading also recomputes selectedCount; the flag and the Save button are then cleared
        // together, as setModified(false) would do.
        d.load();
        d.modified = false;
        d.setSaveEnabled(false);
    }
}
