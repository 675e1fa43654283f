package calypso;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Collections;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import calypso.Configuration.ConfigDialog;
import calypso.Utilities.DbMigrator;

/**
 * The "About" dialog showing title, version and copyright, read from the manifest where available.
 *
 * @see MainFrame
 */
public class MainFrame_AboutBox extends JDialog implements ActionListener {

    JPanel mainPanel = new JPanel();   // main panel
    JPanel centerPanel = new JPanel(); // panel with icon and information
    JPanel buttonPanel = new JPanel(); // panel for dialog buttons
    JPanel iconPanel = new JPanel();   // container for image / icon

    JPanel textPanel = new JPanel();   // panel for text
    JButton okButton = new JButton();  // pressed when user selects ok

    JLabel iconLabel = new JLabel();           // application logo
    JLabel titleLabel = new JLabel();          // product title
    JLabel versionLabel = new JLabel();        // program version
    JLabel copyrightLabel = new JLabel();      // copyright notice
    JLabel descriptionLabel = new JLabel();
    BorderLayout mainLayout = new BorderLayout();
    BorderLayout centerLayout = new BorderLayout();
    FlowLayout flowLayout = new FlowLayout();
    GridLayout gridLayout = new GridLayout();
    String titleText = Messages.get(653);
    String versionText = Messages.get(654);
    String copyrightText = Messages.get(655);

    String emptyText = "";

    /**
     * Set when the second manifest resource lookup succeeds; applyAttributes then appends a suffix
     * to the version text.
     */
    boolean hasManifest = false;

    // a public constructor to bind this dialog class to an owner frame
    public MainFrame_AboutBox(JFrame frame) {
        // true makes the dialog modal, so while it is shown it blocks input to the owner frame
        // until disposed.
        super(frame, true);
        // Window events must be enabled for processWindowEvent to see them without a registered
        // WindowListener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // A failure in layout or positioning is printed and swallowed, and pack still runs, so a
        // partly built dialog can appear.
        try {
            buildLayout();
            centerOnParent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // pack sizes the dialog from the preferred sizes set in buildLayout, such as 390 by 137
        // for the main panel.
        pack();
    }

    /**
     * Class that resource paths are resolved against; the first lookup stores it through loadClass
     * and later lookups reuse it. Being static, it is shared by all instances.
     */
    static Class mainClass;

    /**
     * Construct the Swing GUI.
     */
    private void buildLayout() throws Exception {
        // loadClass turns a missing class into NoClassDefFoundError, an Error the constructor's
        // catch of Exception does not trap.
        ImageIcon img = new ImageIcon((mainClass == null ? (mainClass = loadClass(decodeText(""))) : mainClass).getResource(decodeText("")));
        if (img != null) iconLabel.setIcon(img);
        this.setTitle(Messages.get(656) + decodeText("") + Messages.get(652));
        this.setResizable(false);
        mainPanel.setLayout(mainLayout);
        centerPanel.setLayout(centerLayout);
        buttonPanel.setLayout(flowLayout);
        iconPanel.setLayout(flowLayout);
        iconPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // One column of four rows, one row per label added to textPanel below.
        gridLayout.setRows(4);
        gridLayout.setColumns(1);
        setCopyrightYear();
        loadVersionInfo();
        titleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        titleLabel.setText(titleText);
        versionLabel.setText(versionText);
        copyrightLabel.setText(copyrightText);
        descriptionLabel.setText(decodeText(""));
        textPanel.setLayout(gridLayout);
        textPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        textPanel.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
        textPanel.setPreferredSize(new Dimension(140, 88));
        okButton.setText(Messages.get(657));
        okButton.addActionListener(this);
        // flowLayout is shared by buttonPanel and iconPanel, so these zero gaps apply to both.
        flowLayout.setHgap(0);
        flowLayout.setVgap(0);
        mainPanel.setPreferredSize(new Dimension(390, 137));
        getContentPane().add(mainPanel, null);
        textPanel.add(titleLabel, null);
        textPanel.add(versionLabel, null);
        textPanel.add(copyrightLabel, null);
        textPanel.add(descriptionLabel, null);
        centerPanel.add(iconPanel, decodeText(""));
        iconPanel.add(iconLabel, null);
        centerPanel.add(textPanel, decodeText(""));
        buttonPanel.add(okButton, null);
        mainPanel.add(buttonPanel, decodeText(""));
        mainPanel.add(centerPanel, decodeText(""));
        // F5, F1 and F12 are consumed after their action; with Flags.state equal to 0 the handler
        // returns at once, otherwise it goes on to the later checks, which cannot match the same
        // key code. Enter closes the dialog.
        okButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                int state = Flags.state;
                // if this is f5 then call method to prompt for a selection
                if (ke.getKeyCode() == KeyEvent.VK_F5) {
                    promptSelection();
                    ke.consume();
                    if (state == 0) return;
                }
                // f1 is only consumed
                if (ke.getKeyCode() == KeyEvent.VK_F1) {
                    ke.consume();
                    if (state == 0) return;
                }
                // if this is f12 then call method print info
                if (ke.getKeyCode() == KeyEvent.VK_F12) {
                    printUtilitiesInfo();
                    ke.consume();
                    if (state == 0) return;
                }
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) closeDialog();
            }

            public void keyTyped(KeyEvent ke) {

            }

            public void keyReleased(KeyEvent ke) {

            }
        });
    }

    //Overridden so we can close the dialog when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Disposing before the superclass handles WINDOW_CLOSING releases the dialog whatever its
        // default close operation is.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) closeDialog();
        super.processWindowEvent(e);
    }

    //	Close the dialog
    void closeDialog() {
        dispose();
    }

    // set what happens when buttons are pressed
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            closeDialog();
        }
    }

    // reads the manifest and applies its title and version
    void loadVersionInfo() {
        // Two resources are resolved against mainClass: url supplies the path the manifest
        // location is derived from, and versionurl only sets hasManifest.
        URL url = (mainClass == null ? (mainClass = loadClass(decodeText(""))) : mainClass).getResource(decodeText(""));
        String tmp = emptyText;
        URL versionurl = (mainClass == null ? (mainClass = loadClass(decodeText(""))) : mainClass).getResource(decodeText(""));
        if (versionurl != null) hasManifest = true;
        // Without url there is no path to derive from, so an error line is written and the
        // Messages defaults stay.
        if (url == null) {
            System.err.println(decodeText(""));
            return;
        }
        // The file path is cut just before the first occurrence of the package name and a suffix
        // is appended; e.g. "/app/classes/calypso/x" with package "calypso" becomes
        // "/app/classes/" before the suffix.
        String jars = url.getFile().substring(0, url.getFile().indexOf(this.getClass().getPackage().getName()));
        jars += decodeText("");
        try {
            Manifest temp = null;
            // inside a jar the manifest is read through a jar connection, otherwise from the file
            if (jars.indexOf(emptyText) != -1) {
                // A jar URL connection is opened on the derived path, cut two characters past the
                // position found, and getManifest reads that archive's manifest.
                JarURLConnection conn = (JarURLConnection) new URL(decodeText("") + jars.substring(0, jars.indexOf(emptyText) + 2)).openConnection();
                temp = conn.getManifest();
            } else {
                // Every match of the pattern, which replaceAll reads as a regular expression,
                // becomes a space before the path is opened as a file.
                if (jars.indexOf(decodeText("")) != -1) jars = jars.replaceAll(decodeText(""), " ");
                temp = new Manifest(new FileInputStream(jars));
            }
            String mainPackage = this.getClass().getPackage().getName();
            // A manifest section named after the package takes precedence; an absent or empty
            // section falls back to the main attributes.
            Attributes att = (Attributes) temp.getEntries().get(mainPackage);
            if (att == null || att.size() == 0)
                att = temp.getMainAttributes();
            applyAttributes(att);
        } catch (Exception e) {
            System.err.println(decodeText("") + e.getMessage());
        }
    }

    // set object model from attributes found in manifest
    void applyAttributes(Attributes att) {
        Attributes.Name attributeName = new Attributes.Name(decodeText(""));
        Object temp = att.get(attributeName);
        // Only Implementation-Title and Implementation-Version are applied, each replacing its
        // default only when present.
        temp = att.get(Attributes.Name.IMPLEMENTATION_TITLE);
        if (temp != null) {
            titleText = temp.toString();
        }
        temp = att.get(Attributes.Name.IMPLEMENTATION_VERSION);
        if (temp != null) {
            // The version gains a prefix, plus a suffix when hasManifest is true; getVersion
            // strips a prefix of that length.
            versionText = decodeText("") + temp.toString() + (hasManifest ? decodeText("") : emptyText);
        }
    }

    // shows config dialog
    private void showConfigDialog() {
        new ConfigDialog(this).show();
    }

    // open a dialog so user can select an entry
    private void promptSelection() {
        int state = Flags.state;
        // The frame's choices plus the Messages entry 0 are sorted and offered in an input dialog
        // with the first sorted item preselected.
        Vector temp = ((MainFrame) getParent()).getChoices();
        temp.add(Messages.get(0));
        // sort it
        Collections.sort(temp);
        // open dialog with choices
        String selection = (String) JOptionPane.showInputDialog(this, decodeText(""), decodeText(""), JOptionPane.QUESTION_MESSAGE, null, temp.toArray(), temp.get(0));
        // null means the user cancelled, and nothing else happens.
        if (selection != null) {
            // Picking the Messages entry 0 calls selectDefault; with Flags.state equal to 0 that
            // ends the method, otherwise the entry is also passed to select.
            if (selection.equals(Messages.get(0))) {
                ((MainFrame) getParent()).selectDefault();
                if (state == 0) return;
            }
            // The wait cursor covers the select call and its message dialogs and is reset after
            // either outcome.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // apply the selection and report the result
            showResult:
            {
                // The labelled block lets a successful select skip the error message when
                // Flags.state is 0; with any other state the error dialog follows the success
                // message.
                if (((MainFrame) getParent()).select(selection)) {
                    JOptionPane.showMessageDialog(this, decodeText("") + selection + decodeText(""));
                    if (state == 0) break showResult;
                }
                JOptionPane.showMessageDialog(this, decodeText("") + selection, decodeText(""), JOptionPane.ERROR_MESSAGE);
            }
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    // position dialog relative to the parent's size
    void centerOnParent() {
        Dimension d = getParent().getSize();
        Point p = getParent().getLocation();
        System.out.println(decodeText("") + this.getContentPane().getSize());
        // Places the dialog at a third of the parent's width and height in screen coordinates;
        // e.g. a 900 by 600 parent gives (300, 200).
        this.setLocation((int) d.width / 3, (int) d.height / 3);
    }

    // returns the version text without its prefix
    public String getVersion() {
        // If versionText contains the prefix anywhere, its first prefix-length characters are cut
        // off; otherwise it is returned as is.
        if (versionText.indexOf(decodeText("")) != -1) return versionText.substring(decodeText("").length());
        return versionText;
    }

    // prints the first three values of the utilities' stats
    private void printUtilitiesInfo() {
        // Indexes 0 to 2 are read, so memoryStats must return at least three entries or get throws
        // ArrayIndexOutOfBoundsException; the Vector is cleared afterwards.
        Vector v = DbMigrator.memoryStats();
        System.err.println(decodeText(""));
        System.err.println(decodeText("") + v.get(0));
        System.err.println(decodeText("") + v.get(1));
        System.err.println(decodeText("") + v.get(2));
        v.clear();
    }

    // used to set date in copyright notice
    private void setCopyrightYear() {
        Calendar cal = Calendar.getInstance();
        // get system year
        int year = cal.get(Calendar.YEAR);
        // want to make sure it's never less than 1996
        if (year < 1996) year = 1996;
        copyrightText = (copyrightText.replaceAll(emptyText, emptyText + year));
        return;
    }

    // loads a class by name
    static Class loadClass(String name) {
        try {
            // Class.forName loads and initialises the class; a missing class becomes
            // NoClassDefFoundError with the original message, so callers need no checked exception
            // handling.
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


    /**
     * Each character is XORed with one of five masks chosen by its index modulo 5; the output
     * keeps the input's length.
     */
    private static String decodeText(String key) {
        char[] txt = key.toCharArray();
        for (int a = 0; a < txt.length; a++) {
            int mask;
            switch (a % 5) {
                case 0:
                    mask = 68;
                    break;
                case 1:
                    mask = 14;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 18;
                    break;
                default:
                    mask = 38;
                    break;
            }
            txt[a] = (char) (txt[a] ^ mask);
        }
        return new String(txt);
    }

}
