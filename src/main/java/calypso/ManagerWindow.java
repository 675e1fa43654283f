/*
 * Creates a new setting record with the dialog inherited from ExtendedSettingsDialog. addPanes
 * builds two tabs: one moves items between the available list and two selected lists, the other
 * moves groups. write inserts the name, reads the new code back, and only then runs the inherited
 * write. getSavedId returns that code.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JList;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: ManagerWindow.java</p>
 * <p>Description: Creates a new setting record: its name, items and groups, with its
 * per-port table; the record's code is then given by getSavedId.</p>
 */
public class ManagerWindow extends ExtendedSettingsDialog {

    boolean saved = false;

    public ManagerWindow(MainFrame frame, SqlConnection connection, boolean modal,
            ServerRequestManager manager) {
        super(frame, connection, modal, 0, manager);
        resultsTable.setViewType(1);
        availableList.setCellRenderer(new ServerListRenderer(this));
    }

    protected void addPanes() {
        tabbedPane.add(pane(new JList[] {availableList, selectedList, secondSelectedList},
                new ActionListener[] {new AddSelectedAction(this), new RemoveSelectedAction(this),
                        new AddSelectedToSecondAction(this)}));
        tabbedPane.add(pane(new JList[] {availableGroupList, selectedGroupList},
                new ActionListener[] {new AddAllGroupsAction(this), new RemoveSelectedGroupsAction(this),
                        new RemoveAllGroupsAction(this)}));
    }

    protected ActionListener closeAction() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };
    }

    /** Inserts the new record, then writes it as its dialog does. */
    protected boolean write() {
        Vector columns = new Vector(1);
        columns.add("");
        try {
            connection.writeStatement("", new Object[] {nameField.getText()});
            // The code is the first cell of the first returned row, trimmed and parsed; an empty
            // result or non-numeric text throws into the catch.
            code = Integer.parseInt(((Vector) connection.queryRows("", columns).get(0)).get(0).toString().trim());
        } catch (Exception e) {
            // On failure the message is shown and the inherited write is skipped, so saved keeps
            // its earlier value.
            showMessage(this, getTitle(), e.toString());
            return false;
        }
        saved = super.write();
        return saved;
    }

    public int getSavedId() {
        return code;
    }
}
