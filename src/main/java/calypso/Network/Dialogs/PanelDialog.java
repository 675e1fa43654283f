package calypso.Network.Dialogs;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog that shows a single panel; closing the window cancels it.
 */
public class PanelDialog extends JDialog
{
    JPanel panel;

    public PanelDialog(Frame owner, String title, JPanel panel, boolean modal)
    {
        super(owner, title, modal);
        this.panel = panel;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getContentPane().add(panel, BorderLayout.CENTER);
        addWindowListener(new CloseOnlyAdapter(this));
        pack();
    }

    /**
     * Hides the dialog.
     */
    public void cancel()
    {
        setVisible(false);
    }
}
