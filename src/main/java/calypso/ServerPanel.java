/*
 * A dialog that fills a combo box with the first column of each row of a query and shows the
 * selected item and the service's enabled state in a label. Its four buttons come from
 * EditDialog.button with action objects built with this panel. The static start, stop and pause
 * helpers change the ServerRequestManager's enabled flag and timer, then refresh the label.
 * Clicking the label also refreshes it.
 */
package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import calypso.Network.ServerRequestManager;

/**
 * <p>Title: Calypso: ServerPanel.java</p>
 * <p>Description: Starts, stops and pauses the network service and shows its state for the
 * selected server.</p>
 */
public class ServerPanel extends JDialog {

    private final ServerRequestManager service;
    private final JComboBox serverCombo = new JComboBox();
    private final JLabel stateLabel = new JLabel(" ");

    public ServerPanel(MainFrame frame, SqlConnection connection, ServerRequestManager service,
            boolean modal) {
        super(frame, modal);
        this.service = service;
        Vector columns = new Vector(1);
        columns.add("");
        try {
            Vector rows = connection.queryRows("", columns);
            for (int i = 0; i < rows.size(); i++)
                serverCombo.addItem(((Vector) rows.get(i)).get(0).toString().trim());
        } catch (Exception e) {
            // A failed query is printed, the combo keeps the rows added so far, and the dialog
            // still opens.
            System.err.println(e);
        }
        serverCombo.addActionListener(new ServerSelectAction(this));
        stateLabel.addMouseListener(new ClickHandler(this));
        JPanel buttons = new JPanel();
        buttons.add(EditDialog.button(new PanelStartAction(this)));
        buttons.add(EditDialog.button(new PanelStopAction(this)));
        buttons.add(EditDialog.button(new PanelPauseAction(this)));
        buttons.add(EditDialog.button(new ServerHideAction(this)));
        getContentPane().add(serverCombo, BorderLayout.NORTH);
        getContentPane().add(stateLabel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The label is set before pack, so its first text counts toward the dialog's size.
        refresh();
        pack();
        setLocationRelativeTo(frame);
    }

    /**
     * Enables the service before starting its timer, then shows the new state.
     */
    static void start(ServerPanel p) {
        p.service.setEnabled(true);
        p.service.startTimer();
        p.refresh();
    }

    /**
     * Disables the service and pauses its timer. It differs from pause only in the enabled flag.
     */
    static void stop(ServerPanel p) {
        p.service.setEnabled(false);
        p.service.pauseTimer();
        p.refresh();
    }

    /**
     * Leaves the enabled flag as it was, so the label text does not change.
     */
    static void pause(ServerPanel p) {
        p.service.pauseTimer();
        p.refresh();
    }

    /** Shows the selected server and whether the service is enabled. */
    void refresh() {
        // With nothing selected, the item prints as null, for example "null true".
        stateLabel.setText(serverCombo.getSelectedItem() + " " + service.getEnabled());
    }

    void handleClick() {
        refresh();
    }
}
