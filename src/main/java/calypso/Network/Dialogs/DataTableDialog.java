/*
 * Shows rows of data in a SortableTable inside a modal dialog with Close, Help and Cancel buttons.
 * Each constructor stores its data, and its headers or header icon, before calling jbInit, which
 * builds the layout, creates the table and attaches DataDialogWindowAdapter. When the window
 * opens, that adapter calls back through the package-level static helpers to focus Close, call
 * trackDialogResize, run the column check and, if auto-close is on, schedule a ButtonClickTask.
 * Callers set the help URL, message, sorting and auto-close before showing, then read isCancelled
 * once the modal show returns.
 */
package calypso.Network.Dialogs;

import calypso.Utilities.ColumnComparator;
import calypso.Utilities.DbMigrator;
import calypso.Utilities.SortableTable;
import calypso.Utilities.rpt_Renderer;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Dialog class to display tables of data.
 */
public class DataTableDialog extends JDialog
{
    /**
     * Resolved once when the class loads; the bundle it names supplies the button labels, error
     * title and notice texts looked up through rb.
     */
    private static final String RESOURCE = DataTableDialog.decodeString("");
    static ResourceBundle rb = ResourceBundle.getBundle(RESOURCE);

    JPanel jPanel_main = new JPanel();
    JPanel jPanel_buttons = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jb_close = new JButton();
    JButton jb_help = new JButton();
    JButton jb_cancel = new JButton();
    JPanel jPanel_messages = new JPanel();
    JLabel jl_message = new JLabel();
    JPanel jPanel_table = new JPanel();
    JPanel jPanel_spacer = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();

    /**
     * Each row is expected to be a Vector; when sorting is enabled, checkColumns reads index 2 of
     * every row, so rows then need at least three entries.
     */
    private Vector m_vecData = new Vector(0);

    JPanel jPanel_head = new JPanel();
    /**
     * Built by create_table during jbInit and null before that, so setColumnWidth and sortByCol
     * depend on construction having succeeded.
     */
    SortableTable jt_data;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Set only by onCancel; the Close button and the window's close box both leave it false.
     */
    private boolean m_bCancelled = false;
    /**
     * Set by enableSort; in this class it is read only by checkColumns, to decide whether the
     * third-column check runs.
     */
    private boolean m_bSort = false;
    JLabel jl_icon = new JLabel();
    /**
     * The constructors that take a JDialog parent never assign this, so it stays this empty Vector
     * and create_table falls back to its three default headers.
     */
    Vector m_vecHeaders = new Vector(0);
    /**
     * Set only by the constructor that takes a JDialog and an icon; when it is null, jbInit leaves
     * jl_icon without text or icon.
     */
    private ImageIcon icn_header = null;
    FlowLayout flowLayout2 = new FlowLayout();

    /**
     * Data and headers are stored before jbInit because jbInit builds the table from them; an
     * Exception thrown while building is swallowed and printed only in debug mode, which leaves a
     * partly built dialog.
     */
    public DataTableDialog(JFrame fRef, Vector vData, Vector vHeaders)
    {
        super(fRef, true);
        try
        {
            m_vecData = vData;
            m_vecHeaders = vHeaders;
            jbInit();
            DbMigrator.centerDialog(this);
        }
        catch(Exception e)
        {
            if (calypso.DebugLog.isDebug()) e.printStackTrace();
        }
    }

    /**
     * @param   fRef    frame reference
     * @param   vData   data to display
     * @param   icn     icon, ignored by this constructor
     * @param   vHeaders    headers for the data table
     */
    public DataTableDialog(JFrame fRef, Vector vData, ImageIcon icn, Vector vHeaders)
    {
        super(fRef, true);
        try
        {
            m_vecData = vData;
            m_vecHeaders = vHeaders;
            jbInit();
            DbMigrator.centerDialog(this);
        }
        catch(Exception e)
        {
            if (calypso.DebugLog.isDebug()) e.printStackTrace();
        }
    }

    /**
     * @param   dRef    dialog reference
     * @param   vData   data to display
     */
    public DataTableDialog(JDialog dRef, Vector vData)
    {
        super(dRef, true);
        try
        {
            m_vecData = vData;
            jbInit();
            DbMigrator.centerDialog(this);
        }
        catch(Exception e)
        {
            if (calypso.DebugLog.isDebug()) e.printStackTrace();
        }
    }

    /**
     * @param   dRef    dialog reference
     * @param   vData   data to display
     * @param   icn     icon for the header
     */
    public DataTableDialog(JDialog dRef, Vector vData, ImageIcon icn)
    {
        super(dRef, true);
        try
        {
            // icn_header must be assigned before jbInit, which reads it to decide whether to fill
            // the icon label.
            m_vecData = vData;
            icn_header = icn;
            jbInit();
            DbMigrator.centerDialog(this);
        }
        catch(Exception e)
        {
            if (calypso.DebugLog.isDebug()) e.printStackTrace();
        }
    }

    //String used for help window
    private String m_strUrl_Help = "";

    /**
     * Opens the help file in the browser.
     */
    private void showUrl()
    {
        // Builds the file URL first and then checks that the file exists; a missing file becomes
        // an Exception whose message includes the absolute path, and the catch block shows that
        // message in an error dialog instead of passing it on.
        try
        {
            //Open the File, then translate it to a URL string
            Browser.init();
            File file = new File(m_strUrl_Help);
            String strRef = file.toURL().toString();
            //Fail if the file doesn't exist
            if (!file.exists())
            {
                throw new Exception(DataTableDialog.decodeString("") + file.getAbsoluteFile() + "");
            }

            Browser.displayURL(strRef);
        }
        catch (Exception except)
        {
            if (calypso.DebugLog.isDebug()) System.err.println(except.getMessage());
            JOptionPane.showMessageDialog(
                this,
                except.getMessage(),
                rb.getString(DataTableDialog.decodeString("")),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Hide the dialog.
     */
    private void dismiss()
    {
        setVisible(false);
    }

    /**
     * @throws Exception if an error occurs
     */
    private void jbInit() throws Exception
    {
        // Closing the window does nothing by itself; DataDialogWindowAdapter.windowClosing calls
        // hideDialog, which hides the dialog without setting m_bCancelled.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        jPanel_main.setLayout(borderLayout1);
        jPanel_buttons.setLayout(flowLayout1);
        jb_close.setText(rb.getString(DataTableDialog.decodeString("")));
        jb_close.addActionListener(new CloseButtonListener(this));
        jb_help.setText(rb.getString(DataTableDialog.decodeString("")));
        jb_help.addActionListener(new OpenUrlListener(this));
        jb_cancel.setText(rb.getString(DataTableDialog.decodeString("")));
        jb_cancel.addActionListener(new CancelButtonListener(this));
        jPanel_messages.setLayout(flowLayout2);
        jPanel_table.setBorder(BorderFactory.createEtchedBorder());
        jPanel_table.setLayout(gridBagLayout1);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setPreferredSize(new Dimension(454, 404));
        if (icn_header != null)
        {
            jl_icon.setText(DataTableDialog.decodeString(""));
            jl_icon.setIcon(icn_header);
        }
        jPanel_messages.setDebugGraphicsOptions(0);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout2.setHgap(25);
        this.getContentPane().add(jPanel_main, DataTableDialog.decodeString(""));
        jPanel_buttons.add(jb_close, null);
        jPanel_buttons.add(jb_help, null);
        jPanel_buttons.add(jb_cancel, null);

        jPanel_main.add(jPanel_head, DataTableDialog.decodeString(""));
        jPanel_main.add(jPanel_messages, DataTableDialog.decodeString(""));
        jPanel_messages.add(jl_message, null);
        jPanel_messages.add(jl_icon, null);
        jPanel_main.add(jPanel_table, DataTableDialog.decodeString(""));
        // GridBagLayout adds the negative internal padding to the scroll pane's 454 by 404
        // preferred size, so it is laid out at 394 by 236 (454-60, 404-168), and the 1.0 weights
        // let it grow into any extra space.
        jPanel_table.add(
            jScrollPane1,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(4, 2, 5, 3),
                -60,
                -168));
        // Must come before the viewport add, since jt_data is null until create_table builds it.
        create_table();
        jScrollPane1.getViewport().add(jt_data, null);
        jPanel_main.add(jPanel_spacer, DataTableDialog.decodeString(""));
        jPanel_main.add(jPanel_buttons, DataTableDialog.decodeString(""));
        addWindowListener(new DataDialogWindowAdapter(this));
        pack();
    }

    /**
     * Lets the utility helper track this dialog.
     */
    private void unregister()
    {
        // A new DbMigrator is made on every call because trackDialogResize is used as an instance
        // method here, unlike the static centerDialog.
        DbMigrator jwp = new DbMigrator();
        jwp.trackDialogResize(this);
    }

    /**
     * Creates table with the Data
     */
    private void create_table()
    {
        // The defaults are added to the caller's own Vector, so an empty header Vector passed in
        // comes back holding three entries.
        if (m_vecHeaders.size() == 0)
        {
            m_vecHeaders.add(DataTableDialog.decodeString(""));
            m_vecHeaders.add(DataTableDialog.decodeString(""));
            m_vecHeaders.add(DataTableDialog.decodeString(""));
        }
        // The table is built from the data and header Vectors; the renderer Class for the next
        // call is loaded once and then cached in the static rendererClass.
        jt_data = new SortableTable(m_vecData, m_vecHeaders);

        //set the default renderer
        jt_data.setDefaultRenderer(
            rendererClass == null ? (rendererClass = loadClass(DataTableDialog.decodeString(""))) : rendererClass,
            new rpt_Renderer());
        //Disable sorting by default
        jt_data.setSortKeys((Vector)null);
        // Column dragging is turned off, so columns keep the order given by the headers.
        jt_data.getTableHeader().setReorderingAllowed(false);
        //Add listener for mouse clicks in the header
        jt_data.getTableHeader().addMouseListener(new HeaderMouseListener(this));
    }

    //Buttons and their listeners
    void onClose(ActionEvent e) { dismiss(); }
    void onOpenUrl(ActionEvent e) { showUrl(); }
    void onCancel(ActionEvent e)
    {
        // The flag is set before hiding because hiding a modal dialog lets the caller's show()
        // return, and the caller reads isCancelled right after.
        m_bCancelled = true;
        dismiss();
    }

    /**
     * @return  true if the dialog was cancelled
     */
    public boolean isCancelled()
    {
        return m_bCancelled;
    }

    /**
     * Show a dialog for testing.
     */
    public static void main(String[] args)
    {
        try 
        { 
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {}
        JFrame frame = new JFrame();
        frame.setIconImage(Toolkit.getDefaultToolkit().createImage(DataTableDialog.decodeString("")));
        Vector vData = new Vector(0);
        Vector vRow1 = new Vector(0);
        Vector vRow2 = new Vector(0);

        vRow1.add(DataTableDialog.decodeString(""));
        vRow1.add(DataTableDialog.decodeString(""));
        vRow1.add(DataTableDialog.decodeString(""));
        vData.add(vRow1);
        vRow2.add(DataTableDialog.decodeString(""));
        // With one entry already in the row, index 1 equals its size, so this insert appends just
        // as add would.
        vRow2.add(1, DataTableDialog.decodeString(""));
        vRow2.add(DataTableDialog.decodeString(""));
        vData.add(vRow2);

        // The empty header Vector makes create_table use its default headers, and show() blocks
        // until the modal dialog is hidden.
        new DataTableDialog(frame, vData, new Vector(0)).show();
    }

    /**
     * This routine sets the width for the column
     *
     * @param   nColumn The column number whose width is to be set
     * @param   nWidth  The width to be set for the column
     */
    public void setColumnWidth(int nColumn, int nWidth)
    {
        // Example: with three columns, nColumn 3, nColumn -1 or nWidth -1 are ignored without
        // error, while nWidth 0 is accepted.
        TableColumnModel col_model = jt_data.getColumnModel();
        //Validate the column for range and a non-negative width
        if ((nColumn > -1) && (nColumn < col_model.getColumnCount()) && (nWidth > -1))
        {
            //Fetch the column descriptor
            TableColumn column = col_model.getColumn(nColumn);
            //Set the column width
            column.setPreferredWidth(nWidth);
        }
    }

    /**
     * @param nColumn   column to sort by
     */
    private void sortByCol(int nColumn)
    {
        //Create a comparator
        ColumnComparator comp = new ColumnComparator(nColumn);
        //Sort
        Collections.sort(((DefaultTableModel)jt_data.getModel()).getDataVector(), comp);
        //Repaint the table
        jt_data.repaint();
    }

    /**
     * @param strUrl    location of URL
     */
    public void setUrl(String strUrl)
    {
        // A null argument keeps the previous URL in place.
        if (strUrl != null) m_strUrl_Help = strUrl;
    }

    /**
     * @param strMsg    message for display
     */
    public void setMessage(String strMsg)
    {
        // Null or whitespace-only messages are ignored, so "   " leaves the label's earlier text
        // unchanged.
        if ((strMsg != null) && ( strMsg.trim().length() != 0)) jl_message.setText(strMsg);
    }

    /**
     * hides the help button
     */
    public void hideHelpButton()
    {
        // The button is taken out of jPanel_buttons rather than disabled, so it no longer takes
        // part in the layout.
        jPanel_buttons.remove(jb_help);
    }

    /**
     * enables sorting by column
     */
    public void enableSort()
    {
        m_bSort = true;
    }

    /**
     * Shows a notice when the third column differs between the rows.
     */
    private void checkColumns()
    {
        // Compares the trimmed third entry of each row with that of the first row; for example "A
        // ", "A", "B" trim to A, A, B, so the loop stops at the third row and one notice is shown.
        boolean bMismatch = false;
        //Return if sort isn't enabled
        if (!m_bSort) return;
        // Fewer than two rows cannot differ, and returning here also avoids reading row 0 of an
        // empty Vector.
        if (m_vecData.size() < 2) return;
        String strFirst = ((Vector) m_vecData.get(0)).get(2).toString().trim();
        for (int nRow = 1; nRow < m_vecData.size(); nRow++)
        {
            if (!strFirst.equals(((Vector) m_vecData.get(nRow)).get(2).toString().trim()))
            {
                bMismatch = true;
                break;
            }
        }
        if (bMismatch)
        {
            // Both the text and the title go through translate, so a missing bundle key shows the
            // given default instead of failing.
            JOptionPane.showMessageDialog(
                this,
                translate(DataTableDialog.decodeString(""), DataTableDialog.decodeString("")),
                translate(DataTableDialog.decodeString(""), DataTableDialog.decodeString("")),
                JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * @param strKey property key
     * @param strDefault default
     *
     * @return  string value
     */
    private String translate(String strKey, String strDefault)
    {
        // Any lookup failure, such as a missing key, is logged in debug mode and replaced by
        // strDefault rather than thrown.
        try
        {
            return rb.getString(strKey);
        }
        catch (Exception e)
        {
            if (calypso.DebugLog.isDebug()) System.err.println(DataTableDialog.decodeString("") + e.getMessage());
            return strDefault;
        }
    }

    /**
     * Sets flag to auto-close dialog.
     */
    private boolean m_bAutoClose = false;
    /**
     * Only sets the flag; DataDialogWindowAdapter reads it through isAutoClose when the window
     * first opens and then schedules a ButtonClickTask 5000 ms later on a daemon Timer, so calling
     * this after the first showing has no effect.
     */
    public void enableAutoClose()
    {
        m_bAutoClose = true;
    }

    /**
     * Filled lazily by create_table and shared by every instance.
     */
    static Class rendererClass;

    /**
     * These package-level static helpers let the window and mouse adapters reach this dialog's
     * private members.
     */
    static void hideDialog(DataTableDialog dialog)
    {
        dialog.dismiss();
    }

    static void unregisterOf(DataTableDialog dialog)
    {
        dialog.unregister();
    }

    static void checkColumnsOf(DataTableDialog dialog)
    {
        dialog.checkColumns();
    }

    static boolean isAutoClose(DataTableDialog dialog)
    {
        return dialog.m_bAutoClose;
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError, which is an Error, so the constructors'
     * catch of Exception does not absorb it.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exc)
        {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

    /**
     * Static entry to the private sortByCol, which sorts the model's row Vector in place with a
     * ColumnComparator for the given model column and then repaints.
     */
    static void sortColumnOf(DataTableDialog table, int column)
    {
        table.sortByCol(column);
    }

    /**
     * XORs each character with a key that repeats every five positions, taken from key_switch; for
     * example index 7 uses key_switch(2), and applying it twice gives back the input. The early
     * return is needed because the do-while would otherwise read chars[0] of an empty array.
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
     * Gives the key values for positions 0 to 3, and the default case covers 4, the only other
     * value i % 5 can produce.
     */
    private static int key_switch(int i)
    {
        switch (i)
        {
            case 0: return 46;

            case 1: return 31;

            case 2: return 59;

            case 3: return 3;

            default: return 122;
        }
    }
}
