/*
 * Shows one record, looked up by id through a RecordProxy, as read-only text: the fetched rows
 * first, then the listed details, one toString per line. An OK button below the text hides the
 * dialog through AboutDialogHideListener.
 */
package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import calypso.proxies.RecordProxy;

/**
 * <p>Title: Calypso: AboutDialog.java</p>
 * <p>Description: Shows a record: its name, label and kind, then its details, one row a line.</p>
 */
public class AboutDialog extends JDialog {

    public AboutDialog(MainFrame frame, SqlConnection connection, boolean modal, String id)
            throws ProtocolException {
        super(frame, modal);
        RecordProxy record = new RecordProxy(connection, id);
        JTextArea text = new JTextArea(12, 40);
        text.setEditable(false);
        Vector rows = record.fetchRows();
        // The details are appended to the same vector that fetchRows returned, so they print after
        // the rows.
        rows.addAll(record.listDetails());
        for (int i = 0; i < rows.size(); i++)
            text.append(rows.get(i).toString() + "\n");
        JButton okButton = new JButton();
        okButton.addActionListener(new AboutDialogHideListener(this));
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        getContentPane().add(okButton, BorderLayout.SOUTH);
        // pack fixes the size from the 12 by 40 text area and the button, and centring on the
        // frame needs that final size.
        pack();
        setLocationRelativeTo(frame);
    }
}
