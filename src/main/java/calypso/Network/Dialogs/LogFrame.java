/*
 * Shows log output in a frame with a read-only text area and an OK button. Callers add lines with
 * appendText or wipe them with clearText. The OK button and the window's close box both lead to
 * hideWindow, which hides the frame and, for a frame built for an UpgradeDialog, makes that dialog
 * modal again. On first opening, LogWindowAdapter calls onOpened, which passes the frame to
 * DbMigrator.trackFrameResize.
 */
package calypso.Network.Dialogs;

import calypso.Utilities.DbMigrator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class LogFrame extends JFrame
{
    //From Resource bundle
    static ResourceBundle rb = ResourceBundle.getBundle(LogFrame.decodeString(""));

    JPanel jp_content = new JPanel();
    JPanel jp_text = new JPanel();
    TitledBorder tb_text;
    JScrollPane jsp_text = new JScrollPane();
    JPanel jp_buttons = new JPanel();
    FlowLayout fl_buttons = new FlowLayout();
    JButton jb_ok = new JButton();
    JTextArea jta_output = new JTextArea();
    Border border5;
    TitledBorder titledBorder1;

    private boolean m_bHide = false;
    /**
     * Set only by the UpgradeDialog constructor; while it is null, hideWindow leaves modality
     * alone.
     */
    private UpgradeDialog upgradeDialog;
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Constructor for LogFrame
     *
     * @param frame the parent
     *
     */
    public LogFrame(JFrame frame)
    {
        // jbInit runs before the icon is copied, so a failure while building also skips the icon;
        // exceptions here are always printed, not only in debug mode.
        try
        {
            jbInit();
            this.setIconImage(frame.getIconImage());
        }
        catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Constructor for LogFrame
     *
     * @param dialog    the upgrade dialog
     */
    public LogFrame(UpgradeDialog dialog)
    {
        try
        {
            jbInit();
            // The dialog's parent is cast to JFrame; if that cast fails, the exception is caught
            // below and upgradeDialog stays null, because it is assigned last.
            JFrame frame = (JFrame) dialog.getParent();
            this.setIconImage(frame.getIconImage());
            upgradeDialog = dialog;
        }
        catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Test code
     *
     * @param args  command line arguments
     */
    public static void main(String[] args)
    {
        try 
        { 
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {}
        JFrame frameRef = new JFrame();
        frameRef.setIconImage(Toolkit.getDefaultToolkit().createImage(LogFrame.decodeString("")));
        // A JFrame is not modal, so show() returns at once, unlike DataTableDialog's test.
        new LogFrame(frameRef).show();
    }

    /**
     * Initialize this frame.
     */
    private void jbInit() throws Exception
    {
        border5 = BorderFactory.createCompoundBorder(tb_text, BorderFactory.createEmptyBorder(6, 6, 6, 6));
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),LogFrame.decodeString(""));
        this.setTitle(rb.getString(LogFrame.decodeString("")));
        tb_text = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140)),LogFrame.decodeString(""));
        jp_content.setLayout(borderLayout1);
        jp_text.setLayout(borderLayout3);
        jp_buttons.setLayout(fl_buttons);
        fl_buttons.setAlignment(FlowLayout.RIGHT);
        jb_ok.setText(rb.getString(LogFrame.decodeString("")));
        jb_ok.addActionListener(new OkButtonListener(this));

        jta_output.setText("");
        jta_output.setMargin(new Insets(0, 5, 2, 2));
        // Users cannot type into the area; text reaches it through appendText, clearText or direct
        // calls on jta_output.
        jta_output.setEditable(false);
        jp_text.setBorder(titledBorder1);
        jsp_text.setBorder(BorderFactory.createLoweredBevelBorder());
        jsp_text.setPreferredSize(new Dimension(400, 250));
        this.getContentPane().add( jp_content, LogFrame.decodeString(""));
        jp_content.add(jp_text,  LogFrame.decodeString(""));
        jp_text.add(jsp_text, LogFrame.decodeString(""));
        jp_content.add(jp_buttons,  LogFrame.decodeString(""));
        jp_buttons.add(jb_ok, null);
        jsp_text.getViewport().add(jta_output, null);
        // The window listener is added before pack and before any showing, so the first
        // windowOpened event reaches LogWindowAdapter.
        registerListeners();
        pack();
    }

    /**
     * This routine is invoked to append log output to the log.
     * 
     * @param   strOut      Output string
     *
     */
    public void appendText(String strOut)
    {
        //Append string + EOL
        jta_output.append(strOut + "\n");
        //Scroll log window to end
        jta_output.setCaretPosition(jta_output.getDocument().getLength());
        //Repaint the frame
        jta_output.repaint();
        // Revalidating the scroll pane lets its scrollbars take in the added line.
        jsp_text.revalidate();
    }

    /**
     * Clears the output window of all text
     *
     */
    public void clearText()
    {
        jta_output.setText("");
    }

    /**
     * This routine hides the log window
     *
     */
    public void hideWindow()
    {
        this.setVisible(false);
        // Dialog modality changed while hidden applies the next time the dialog is shown.
        if (upgradeDialog != null) upgradeDialog.setModal(true);
    }

    /**
     * Handles "Ok" events.  This method is invoked when the 
     * OK button is pressed and hides the window.
     * 
     * @param   e   Action event describing the button press.
     *
     */
    void onOk(ActionEvent e)
    {
        hideWindow();
    }

    /**
     * Adds the window listener.
     */
    private void registerListeners()
    {
        addWindowListener(new LogWindowAdapter(this));
    }

    /**
     * Lets the utility helper track this frame.
     */
    private void registerWindow()
    {
        DbMigrator.trackFrameResize(this);
    }

    /**
     * Package-level bridge from LogWindowAdapter.windowOpened to the private registerWindow.
     */
    static void onOpened(LogFrame frame)
    {
        frame.registerWindow();
    }

    /**
     * Same XOR scheme as in DataTableDialog, but key_switch here supplies different key values, so
     * a string encoded for one class does not decode in the other.
     */
    private static String decodeString(String s)
    {
        if (s.length() == 0) return "";
        final int KEY_LENGTH = 5;

        char[] chars = s.toCharArray();
        int len = chars.length;
        int i = 0;
        do
        {
            chars[i] ^= key_switch(i % KEY_LENGTH);
            i++;
        }
        while (i < len);
        return new String(chars);
    }

    /**
     * Positions 0 to 3 have their own values, and the default serves position 4.
     */
    private static int key_switch(int i)
    {
        switch (i)
        {
            case 0: return 5;

            case 1: return 1;

            case 2: return 4;

            case 3: return 91;

            default: return 52;
        }
    }
}
